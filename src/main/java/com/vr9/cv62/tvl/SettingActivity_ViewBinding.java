/*
 * Binds SettingActivity to its layout. The constructor, annotated @UiThread, looks up each
 * required view in source, stores the typed views in the activity's fields and gives seven
 * clickable views a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this
 * by clearing the activity's fields and detaching every listener. The constructor must run before
 * the activity touches any bound field, and unbind may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.View.LoopViewPager;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public SettingActivity target;

  /**
   * This and the six fields below keep the clickable views so unbind can detach their listeners.
   */
  public View moreAppView;

  public View settingProView;

  public View aboutView;

  public View closeView;

  public View feedbackView;

  public View scoreView;

  public View shareView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or has another type; the quoted text
    // names the field in that error.
    target.banner_ad_tip = Utils.findRequiredViewAsType(source, R.id.banner_ad_tip, "field 'banner_ad_tip'", ImageView.class);
    target.banner_ad_close = Utils.findRequiredViewAsType(source, R.id.banner_ad_close, "field 'banner_ad_close'", ImageView.class);
    target.vp_more_app = Utils.findRequiredViewAsType(source, R.id.vp_more_app, "field 'vp_more_app'", LoopViewPager.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", RelativeLayout.class);
    moreAppView = view;
    // The listener passes only clicks that DebouncingOnClickListener does not drop as rapid
    // repeats, and onViewClicked then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    settingProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sb_rect = Utils.findRequiredViewAsType(source, R.id.sb_rect, "field 'sb_rect'", FSwitchButton.class);
    target.sb_shock = Utils.findRequiredViewAsType(source, R.id.sb_shock, "field 'sb_shock'", FSwitchButton.class);
    target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
    // The about, close, feedback, score and share rows are click targets only, so no activity
    // field is set for them.
    view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    shareView = view;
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
    SettingActivity target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_ad_tip = null;
    target.banner_ad_close = null;
    target.vp_more_app = null;
    target.rly_moreapp = null;
    target.csl_setting_pro = null;
    target.sb_rect = null;
    target.sb_shock = null;
    target.cl_more = null;

    // Removing each listener drops the views' references to the activity held by those listeners.
    moreAppView.setOnClickListener(null);
    moreAppView = null;
    settingProView.setOnClickListener(null);
    settingProView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
