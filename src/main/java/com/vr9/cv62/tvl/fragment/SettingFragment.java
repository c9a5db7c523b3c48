/*
 * Settings fragment that mirrors a switch into the "backstage_play" preference and dispatches its
 * row clicks by view id. It hides the pro entry, the banner block and a red dot according to
 * stored preferences and remote config values. Share, more-app, feedback and about clicks pass a
 * 500 ms throttle that shares lastClickTime, so a click on one of them also blocks the other three
 * for that window. Score, pro and banner-close clicks are not throttled.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.sd.lib.switchbutton.FSwitchButton;
import com.sd.lib.switchbutton.SwitchButton;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.View.LoopViewPager;
import com.vr9.cv62.tvl.base.BaseFragment;

import common.metronome.app.core.util.CommonUtil;
import common.metronome.app.core.util.PrefsHelper;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.banner_ad_tip)
    public ImageView banner_ad_tip;
    @BindView(R.id.banner_ad_close)
    public ImageView banner_ad_close;
    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.rly_moreapp)
    public RelativeLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;

    // 上次点击时间，用于防止重复点击
    public long lastClickTime = 0;

    @BindView(R.id.sb_rect)
    public FSwitchButton sb_rect;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SettingFragment() {
    }

    /**
     * 更新Pro UI
     */
    public void updateProVisibility() {
        // This method only hides the entry; nothing here makes it visible again, so once hidden it
        // stays hidden for this view.
        if (PrefsHelper.getBoolean("isPro", false) || !CommonUtil.isShowAd()) {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.vp_more_app)
    public LoopViewPager vp_more_app;
    @BindView(R.id.cl_more)
    public ConstraintLayout cl_more;

    @Override
    public void finishCreateView(Bundle state) {

        // The more-app row is hidden on every view creation, whatever the preferences hold.
        rly_moreapp.setVisibility(View.GONE);
        // Each toggle is written straight to "backstage_play", and the switch's starting state
        // below is read from the same key, defaulting to off.
        sb_rect.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton view ) {
                PrefsHelper.putBoolean("backstage_play",isChecked);
            }
        });
        sb_rect.setChecked(PrefsHelper.getBoolean("backstage_play",false),false,false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }


    @Override
    public void onResume() {
        super.onResume();
        // isBannerClose is set by the banner-close click, so a closed banner stays hidden on later
        // resumes and restarts.
        if (PrefsHelper.getBoolean("isBannerClose", false)) {
            cl_more.setVisibility(View.GONE);
        }
        // Both sides default to empty strings, so when neither value is present they match and the
        // red dot is hidden.
        if (PrefsHelper.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))){
            red_point.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.csl_setting_pro, R.id.rly_share, R.id.rly_score, R.id.rly_feedback, R.id.rly_moreapp, R.id.rly_l_about, R.id.banner_ad_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banner_ad_close:
                PrefsHelper.putBoolean("isBannerClose", true);
                cl_more.setVisibility(View.GONE);
                break;

            case R.id.rly_share:
                // Example: a share click at 10,000 ms followed by an about click at 10,300 ms
                // gives 300 < 500, so the second click returns without acting and without updating
                // lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(requireActivity());
                break;

            case R.id.rly_score:
                BFYMethod.score(requireActivity());
                break;

            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // Casts the host activity to BFYBaseActivity; a host of another type throws
                // ClassCastException.
                BFYMethod.openUrl(((BFYBaseActivity) requireActivity()), UrlType.UrlTypeMoreApp);

                break;

            case R.id.csl_setting_pro:
                Log.e("zxv1x3v","11");
                ((MainActivity)requireActivity()).showProPage();
                ((MainActivity)requireActivity()).proSource = 0;

                break;

            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ((MainActivity)requireContext()).setJumpState(1);
                // Opens only after setJumpState(1) has been called on the host, which is cast to
                // MainActivity through requireContext.
                BFYMethod.openUrl(((BFYBaseActivity) requireActivity()), UrlType.UrlTypeFeedBack);
                break;

            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;

            default:
                break;
        }
    }
}
