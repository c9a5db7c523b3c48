/*
 * Shows the app's name and version from AppInfoUtil and closes when the back text is tapped.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

import common.metronome.app.core.util.AppInfoUtil;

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
        ((TextView) findViewById(R.id.tv_about_name)).setText(AppInfoUtil.getAppName());
        ((TextView) findViewById(R.id.tv_about_version)).setText("Version " + AppInfoUtil.getVersionName());
        findViewById(R.id.tv_about_back).setOnClickListener(v -> finish());
    }

    /**
     * This screen opens no AnyLayer dialog, so the hook BaseActivity calls after initView is
     * empty.
     */
    @Override
    public void initAnylayerShow() {
    }
}
