package com.vr9.cv62.tvl.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Base of every screen: sets the layout, binds its views, then lets the screen set itself up.
 */
public abstract class BaseActivity extends BFYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();
}
