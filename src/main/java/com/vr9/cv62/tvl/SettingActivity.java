/*
 * Builds the settings screen: a looping banner of app pictures, two switches that store the
 * "backstage_play" and "vibrator_switch" flags, rows for rating, sharing, feedback, more apps and
 * about, and a bottom sheet that offers a paid pro upgrade. initView fills the banner from
 * BFYConfig's cached picture list, or requests the list when none is cached. It then restores both
 * switches from PrefsHelper and hides the pro entry when the user is already pro. Both payment and
 * restore end in showVipDialog, which stores isPro; pendingPayAction records which of the two to
 * resume when a phone-state permission result arrives.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.sd.lib.switchbutton.FSwitchButton;
import com.sd.lib.switchbutton.SwitchButton;
import com.vr9.cv62.tvl.View.LoopViewPager;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.ProBean;

import lib.main.core.app.adapter.MoreAppAdapter;
import lib.main.core.app.adapter.ProPagerAdapter;
import common.metronome.app.core.util.CommonUtil;
import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.banner_ad_tip)
    public ImageView banner_ad_tip;
    @BindView(R.id.banner_ad_close)
    public ImageView banner_ad_close;
    @BindView(R.id.vp_more_app)
    public LoopViewPager vp_more_app;
    @BindView(R.id.rly_moreapp)
    public RelativeLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.sb_rect)
    public FSwitchButton sb_rect;
    @BindView(R.id.sb_shock)
    public FSwitchButton sb_shock;
    @BindView(R.id.cl_more)
    public ConstraintLayout cl_more;
    /**
     * Banner picture URLs; replaced in initView by BFYConfig's cached list and, when that is null,
     * by the list delivered to the request callback.
     */
    public List<String> morePicUrls = new ArrayList<>();

    /**
     * One ProBean per picture URL, in URL order; this is the list MoreAppAdapter pages through.
     */
    public List<ProBean> moreAppBeans = new ArrayList<>();
    /**
     * Time in ms of the last accepted click, shared by the banner tap and four of the rows. A
     * click less than 500 ms after it is dropped. Example: with a click accepted at 10000, a click
     * at 10300 is ignored and one at 10600 runs.
     */
    public long lastClickTime = 0;

    /**
     * Layer for the pro sheet, rebuilt on each showProDialog call.
     */
    public AnyLayer proDialog;
    /**
     * Index of the enabled dot in the pro sheet; reset to 0 on each opening so it matches the
     * first dot, which starts enabled.
     */
    public int currentPage = 0;
    /**
     * Set by the banner touch listener and cleared by any ACTION_MOVE, so a swipe never counts as
     * a tap.
     */
    public boolean touching;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        banner_ad_tip.bringToFront();
        banner_ad_close.bringToFront();
        BFYMethod.setShowMoreApp(rly_moreapp);
        morePicUrls = BFYConfig.getMoreAppPics();
        // A null list means nothing is cached yet. That case is handled by the request below, so
        // the adapter is set here only for a non-null list.
        if (morePicUrls != null) {
            // Each URL becomes one page, so an empty list gives an adapter with no pages.
            for (int i = 0; i < morePicUrls.size(); i++) {
                ProBean proBean = new ProBean();
                proBean.setUri(morePicUrls.get(i));
                moreAppBeans.add(proBean);
            }
            MoreAppAdapter moreAppAdapter = new MoreAppAdapter(moreAppBeans, this);

            vp_more_app.setAdapter(moreAppAdapter);
            vp_more_app.setLooperPic(true);

        } else {
            Log.e("zxca", "error");
        }

        // On success the banner is built exactly as in the cached branch above.
        if (morePicUrls == null) {
            BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {

                @Override
                public void onResult(boolean ret, ArrayList<String> urls) {
                    Log.e("zxca3334", "" + ret);
                    if (ret) {
                        morePicUrls = urls;
                        for (int i = 0; i < morePicUrls.size(); i++) {
                            ProBean proBean = new ProBean();
                            proBean.setUri(morePicUrls.get(i));
                            moreAppBeans.add(proBean);
                        }
                        MoreAppAdapter moreAppAdapter = new MoreAppAdapter(moreAppBeans, SettingActivity.this);
                        vp_more_app.setAdapter(moreAppAdapter);
                        vp_more_app.setLooperPic(true);
                    } else {
                        // On failure the whole more-apps block is hidden; runOnUiThread makes the
                        // visibility change run on the main thread whatever thread delivers the
                        // result.
                        SettingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cl_more.setVisibility(View.GONE);
                            }
                        });

                    }
                }
            });
        }
        // A tap (down then up without a move) on the banner opens the more-apps page
        vp_more_app.setOnDispatchTouchEventListener(new LoopViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchTouchEvent(MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The 500 ms guard is checked before touching, so a clean tap that comes right
                    // after an accepted click is still dropped.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return;
                    }
                    if (touching) {
                        // The time is recorded only when the page actually opens, so swipes never
                        // start the guard.
                        lastClickTime = System.currentTimeMillis();
                        BFYMethod.openUrl(SettingActivity.this, UrlType.UrlTypeMoreApp);
                    }
                }
            }
        });

        // Each switch writes its state to PrefsHelper on every change, under the same key that is
        // read back below.
        sb_rect.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton view) {
                PrefsHelper.putBoolean("backstage_play", isChecked);

            }
        });
        // Restores the stored state and defaults to off when nothing has been saved yet.
        sb_rect.setChecked(PrefsHelper.getBoolean("backstage_play", false), false, false);
        sb_shock.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton view) {
                PrefsHelper.putBoolean("vibrator_switch", isChecked);
            }
        });
        sb_shock.setChecked(PrefsHelper.getBoolean("vibrator_switch", false), false, false);

        boolean isPro = PrefsHelper.getBoolean("isPro", false);
        // The pro entry stays visible only for a user who is not pro while CommonUtil.isShowAd()
        // returns true.
        if (isPro || !CommonUtil.isShowAd()) {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    /**
     * requestCode is only logged. The result is handled only when the first permission is
     * READ_PHONE_STATE, and grantResults[0] decides the outcome. A grant resumes pay() when
     * pendingPayAction is 0 and restorePay() for any other value. A denial only shows a short
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1909", "requestCode: " + requestCode);
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingPayAction == 0) {
                    pay();
                } else {
                    restorePay();
                }
            } else {
                Toast.makeText(this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives the clicks wired by SettingActivity_ViewBinding and switches on the view id. Every
     * branch except the pro entry calls CommonUtil.showAd() before its action. Share, feedback,
     * more apps and about pass the 500 ms guard on lastClickTime first. Close, score and the pro
     * entry are not guarded.
     */
    @OnClick({R.id.iv_setting_close, R.id.rly_score, R.id.rly_share, R.id.rly_feedback, R.id.rly_moreapp,
            R.id.rly_l_about, R.id.csl_setting_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_close:
                CommonUtil.showAd();
                finish();
                break;
            case R.id.rly_score:
                CommonUtil.showAd();
                BFYMethod.score(this);
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                CommonUtil.showAd();
                BFYMethod.share(this);
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                CommonUtil.showAd();
                BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                CommonUtil.showAd();
                BFYMethod.openUrl(this, UrlType.UrlTypeMoreApp);
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                CommonUtil.showAd();
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.csl_setting_pro:
                showProDialog();
                break;
        }
    }


    /**
     * The amount charged is BFYConfig's "money" value with "6" as the second argument, the same
     * value the pro sheet shows as its price. Success opens the VIP dialog.
     */
    public final void pay() {
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money","6"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showVipDialog();
            }
        });
    }

    /**
     * Restores an earlier purchase; success leads to the same VIP dialog as a new payment.
     */
    public final void restorePay() {
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showVipDialog();
            }
        });
    }

    /**
     * Shows a confirmation that cannot be dismissed by touching outside it. isPro is stored right
     * after show(), before the user taps the button, so the next initView hides the pro entry.
     */
    public final void showVipDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, (layer, v) -> {
                    // Hands result code 101 back to the activity that started this one, then
                    // closes this screen.
                    setResult(101);
                    finish();
                    layer.dismiss();
                })
                .show();
        PrefsHelper.putBoolean("isPro", true);
    }

    /**
     * Action to run once the phone permission is granted: 0 pays, anything else restores a purchase.
     */
    public int pendingPayAction = 0;

    /**
     * Opens a sheet that slides in from the bottom. It holds a looping pager of three fixed
     * feature pages with one dot per page, the original price struck through beside the current
     * price, and buttons to pay, restore, go back, and open the terms and privacy pages. proBeans
     * is a fresh list on each call, so pages never pile up across openings.
     */
    public void showProDialog() {
        currentPage = 0;
        List<ProBean> proBeans = new ArrayList<>();
        proDialog = AnyLayer.with(this);
        proDialog.contentView(R.layout.dialog_pro_vip)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.rl_vip_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        LoopViewPager proPager = anyLayer.getView(R.id.vp_pro);
                        LinearLayout llPointGroup = anyLayer.getView(R.id.ll_point_group);
                        TextView tvPrice = anyLayer.getView(R.id.tv_price);
                        TextView tvOriginalPrice = anyLayer.getView(R.id.tv_original_price);
                        // Sets the paint flags to strike-through alone, replacing any flags
                        // already on the view.
                        tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvOriginalPrice.setText("¥" + BFYConfig.getOtherParamsForKey("original_price", "6"));
                        // Both prices read BFYConfig keys with "6" as the second argument; pay()
                        // charges this same "money" value.
                        tvPrice.setText("¥" + BFYConfig.getOtherParamsForKey("money", "6"));
                        ProBean proBean = new ProBean();
                        proBean.setSrc(R.mipmap.icon_pro_one);
                        proBean.setTitle(getResources().getString(R.string.pro_one));
                        proBean.setContent(getResources().getString(R.string.pro_one_tip));
                        proBeans.add(proBean);
                        ProBean proBean1 = new ProBean();
                        proBean1.setSrc(R.mipmap.icon_pro_two);
                        proBean1.setTitle(getResources().getString(R.string.pro_two));
                        proBean1.setContent(getResources().getString(R.string.pro_two_tip));
                        proBeans.add(proBean1);
                        ProBean proBean2 = new ProBean();
                        proBean2.setSrc(R.mipmap.icon_pro_three);
                        proBean2.setTitle(getResources().getString(R.string.pro_three));
                        proBean2.setContent(getResources().getString(R.string.pro_three_tip));
                        proBeans.add(proBean2);
                        proPager.setAdapter(new ProPagerAdapter(proBeans, SettingActivity.this));
                        proPager.setLooperPic(true);

                        // 设置底部小圆点
                        for (int i = 0; i < proBeans.size(); i++) {
                            // Each dot is 15 by 15 px with a 10 px bottom margin. Every dot but
                            // the first starts disabled with a 30 px left margin. Example with
                            // three pages: left margins 0, 30, 30, and only dot 0 enabled.
                            ImageView point = new ImageView(SettingActivity.this);
                            point.setBackgroundResource(R.drawable.point_selector);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                            if (i == 0) {
                                point.setEnabled(true);
                            } else {
                                point.setEnabled(false);
                                params.leftMargin = 30;
                            }
                            params.bottomMargin = 10;
                            point.setLayoutParams(params);
                            llPointGroup.addView(point);
                        }


                        proPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            //滚动
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            //选中
                            @Override
                            public void onPageSelected(int position) {
                                //切换被选中的点
                                llPointGroup.getChildAt(currentPage).setEnabled(false);
                                // After the previous dot is turned off, the new one is turned on
                                // and position is stored for the next change. Example: going from
                                // page 0 to page 1 disables dot 0, enables dot 1 and sets
                                // currentPage to 1.
                                llPointGroup.getChildAt(position).setEnabled(true);
                                currentPage = position;

                            }

                            //滚动状态发生改变
                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });


                    }
                })
                .onClick(R.id.ll_pro_bottom, (layer, view) -> {
                    // The sheet closes and pendingPayAction is set to 0 before paying, so a later
                    // permission grant in onRequestPermissionsResult resumes pay().
                    layer.dismiss();
                    pendingPayAction = 0;
                    pay();
                })
                .onClick(R.id.iv_pro_back, (layer, view) -> {
                    layer.dismiss();
                })
                .onClick(R.id.tv_pro_restore, (layer, view) -> {
                    // Unlike the pay button, restore leaves the sheet open; pendingPayAction 1
                    // makes a later permission grant resume restorePay().
                    pendingPayAction = 1;
                    restorePay();
                })
                .onClick(R.id.tv_terms_of_use, (layer, view) -> BFYMethod.openUrl(SettingActivity.this, UrlType.UrlTypeUserAgreement))
                .onClick(R.id.tv_privacy, (layer, view) -> BFYMethod.openUrl(SettingActivity.this, UrlType.UrlTypePrivacy))
                .show();
    }
}
