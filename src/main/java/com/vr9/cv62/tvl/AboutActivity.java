package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

import f.b.a.a.d_2;

/**
 * The about screen: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_about_name)).setText(d_2.a());
        ((TextView) findViewById(R.id.tv_about_version)).setText("Version " + d_2.c());
        findViewById(R.id.tv_about_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initAnylayerShow() {
    }
}
