/*
 * Gives each tab a fixed order of setup: onCreateView inflates getLayoutId without attaching it to
 * the container, binds views with ButterKnife and then calls finishCreateView before returning the
 * view; onDestroyView unbinds them.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab: inflates its layout, binds its views, and releases them with the view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the references to the old views, so a fragment that outlives its view
        // does not hold on to it.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);
}
