/*
 * Binds SettingFragment's views. The constructor looks up each required id under source and writes
 * typed references into the fragment's eight @BindView fields. It attaches a debouncing listener
 * that forwards to target.onViewClicked on seven views, matching the seven ids in that method's
 * @OnClick list. unbind clears the fragment fields, then detaches those listeners through this
 * object's own references; it may be called only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.View.LoopViewPager;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which uses that state to reject a second call.
   */
  public SettingFragment target;

  public View viewBannerAdClose;

  public View viewMoreApp;

  public View viewSettingPro;

  /**
   * The about, feedback, score and share rows have no fragment field, so these four references are
   * the only handles for removing their listeners.
   */
  public View viewAbout;

  public View viewFeedback;

  public View viewScore;

  public View viewShare;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type throws IllegalStateException with the description string,
    // so the layout must contain every id looked up here.
    target.banner_ad_tip = Utils.findRequiredViewAsType(source, R.id.banner_ad_tip, "field 'banner_ad_tip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.banner_ad_close, "field 'banner_ad_close' and method 'onViewClicked'");
    target.banner_ad_close = Utils.castView(view, R.id.banner_ad_close, "field 'banner_ad_close'", ImageView.class);
    viewBannerAdClose = view;
    // The debouncing listener shares one enabled flag across bound views, so of two taps before
    // the next main-thread post only the first reaches onViewClicked. SettingFragment's own 500 ms
    // check applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", RelativeLayout.class);
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    viewSettingPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sb_rect = Utils.findRequiredViewAsType(source, R.id.sb_rect, "field 'sb_rect'", FSwitchButton.class);
    target.vp_more_app = Utils.findRequiredViewAsType(source, R.id.vp_more_app, "field 'vp_more_app'", LoopViewPager.class);
    target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
    // Bound for its click only; nothing is written into target for this id.
    view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means a repeat call throws at the check above rather than touching
    // the views again.
    this.target = null;

    target.banner_ad_tip = null;
    target.banner_ad_close = null;
    target.red_point = null;
    target.rly_moreapp = null;
    target.csl_setting_pro = null;
    target.sb_rect = null;
    target.vp_more_app = null;
    target.cl_more = null;

    // Detaching each listener releases the anonymous class that captured target, so the views stop
    // referencing the fragment.
    viewBannerAdClose.setOnClickListener(null);
    viewBannerAdClose = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewSettingPro.setOnClickListener(null);
    viewSettingPro = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
