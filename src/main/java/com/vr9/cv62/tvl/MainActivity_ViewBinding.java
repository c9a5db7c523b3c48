/*
 * Binds the views of a MainActivity layout into the activity's fields and sends clicks from twelve
 * of them to the activity's single onViewClicked method. The constructor finds each view by
 * resource id under a source view and casts it to the field's type. For each clickable view it
 * also keeps a reference of its own, so the listener can be detached later. unbind reverses all of
 * this and may run only once per binding, clearing the activity's view fields before detaching
 * listeners and dropping the held views.
 */
package com.vr9.cv62.tvl;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Implements ButterKnife's Unbinder so whoever created the binding can release the activity's
 * views and listeners with a single unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; a null value marks the binding as
   * already cleared.
   */
  public MainActivity target;

  /**
   * The view fields below keep each clickable view apart from the activity's fields, because
   * unbind nulls those first, and five of these views (iv_full_beat_close and the four guide
   * buttons) have no activity field at all.
   */
  public View viewRbtMainBeats;

  public View viewRbtMainRhythm;

  public View viewRbtMainSetting;

  public View viewDragView;

  public View viewIvRhythmFullClose;

  public View viewCslPullDown;

  public View viewCslGuideClick;

  public View viewIvFullBeatClose;

  public View viewBtnGuideOneSure;

  public View viewBtnGuideTwoSure;

  public View viewBtnRhythmGuideOneSure;

  public View viewBtnRhythmGuideTwoSure;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Temporary reused for each clickable view, so it can be cast for the field and also given a
    // listener.
    View view;
    // Views that only need a field are found and cast in one step; no listener is attached and no
    // extra reference is kept.
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", FrameLayout.class);
    // Clickable views with a field use two steps: find the plain View first, then cast it, since
    // the same instance is stored for unbind and gets the listener.
    view = Utils.findRequiredView(source, R.id.rbt_main_beats, "field 'rbt_main_beats' and method 'onViewClicked'");
    target.rbt_main_beats = Utils.castView(view, R.id.rbt_main_beats, "field 'rbt_main_beats'", RadioButton.class);
    viewRbtMainBeats = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same handler with the clicked view, so onViewClicked has
        // to tell the sources apart itself, for example by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_rhythm, "field 'rbt_main_rhythm' and method 'onViewClicked'");
    target.rbt_main_rhythm = Utils.castView(view, R.id.rbt_main_rhythm, "field 'rbt_main_rhythm'", RadioButton.class);
    viewRbtMainRhythm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_setting, "field 'rbt_main_setting' and method 'onViewClicked'");
    target.rbt_main_setting = Utils.castView(view, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    viewRbtMainSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name mLayout differs from the id sliding_layout; the description string uses the
    // field name, so a failure message names mLayout.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    // dragView is both stored on the activity and made clickable, so it follows the find-then-cast
    // pattern.
    view = Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'");
    target.dragView = Utils.castView(view, R.id.dragView, "field 'dragView'", ConstraintLayout.class);
    viewDragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csl_pannel_beat = Utils.findRequiredViewAsType(source, R.id.csl_pannel_beat, "field 'csl_pannel_beat'", ConstraintLayout.class);
    target.csl_pannel_rhythm = Utils.findRequiredViewAsType(source, R.id.csl_pannel_rhythm, "field 'csl_pannel_rhythm'", ConstraintLayout.class);
    target.iv_bg_rhythm = Utils.findRequiredViewAsType(source, R.id.iv_bg_rhythm, "field 'iv_bg_rhythm'", ImageView.class);
    // The full-rhythm close icon is kept as an ImageView field and also routes its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_rhythm_full_close, "field 'iv_rhythm_full_close' and method 'onViewClicked'");
    target.iv_rhythm_full_close = Utils.castView(view, R.id.iv_rhythm_full_close, "field 'iv_rhythm_full_close'", ImageView.class);
    viewIvRhythmFullClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_full_shock = Utils.findRequiredViewAsType(source, R.id.iv_full_shock, "field 'iv_full_shock'", ImageView.class);
    target.iv_full_flash = Utils.findRequiredViewAsType(source, R.id.iv_full_flash, "field 'iv_full_flash'", ImageView.class);
    target.tv_full_timer = Utils.findRequiredViewAsType(source, R.id.tv_full_timer, "field 'tv_full_timer'", TextView.class);
    target.iv_full_rhythm_mode = Utils.findRequiredViewAsType(source, R.id.iv_full_rhythm_mode, "field 'iv_full_rhythm_mode'", ImageView.class);
    target.tv_full_bpm = Utils.findRequiredViewAsType(source, R.id.tv_full_bpm, "field 'tv_full_bpm'", TextView.class);
    target.tv_full_beat_bpm = Utils.findRequiredViewAsType(source, R.id.tv_full_beat_bpm, "field 'tv_full_beat_bpm'", TextView.class);
    target.tv_full_beats = Utils.findRequiredViewAsType(source, R.id.tv_full_beats, "field 'tv_full_beats'", TextView.class);
    target.ll_full_point = Utils.findRequiredViewAsType(source, R.id.ll_full_point, "field 'll_full_point'", LinearLayout.class);
    target.tv_full_beat_timer = Utils.findRequiredViewAsType(source, R.id.tv_full_beat_timer, "field 'tv_full_beat_timer'", TextView.class);
    target.iv_full_beats = Utils.findRequiredViewAsType(source, R.id.iv_full_beats, "field 'iv_full_beats'", ImageView.class);
    target.iv_full_beat_shock = Utils.findRequiredViewAsType(source, R.id.iv_full_beat_shock, "field 'iv_full_beat_shock'", ImageView.class);
    target.iv_full_beat_flash = Utils.findRequiredViewAsType(source, R.id.iv_full_beat_flash, "field 'iv_full_beat_flash'", ImageView.class);
    // csl_pull_down and csl_guide_click are layout containers made clickable as a whole, not
    // single buttons.
    view = Utils.findRequiredView(source, R.id.csl_pull_down, "field 'csl_pull_down' and method 'onViewClicked'");
    target.csl_pull_down = Utils.castView(view, R.id.csl_pull_down, "field 'csl_pull_down'", ConstraintLayout.class);
    viewCslPullDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_guide_click, "field 'csl_guide_click' and method 'onViewClicked'");
    target.csl_guide_click = Utils.castView(view, R.id.csl_guide_click, "field 'csl_guide_click'", ConstraintLayout.class);
    viewCslGuideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_guide_one_finger = Utils.findRequiredViewAsType(source, R.id.iv_guide_one_finger, "field 'iv_guide_one_finger'", ImageView.class);
    target.iv_guide_two_finger = Utils.findRequiredViewAsType(source, R.id.iv_guide_two_finger, "field 'iv_guide_two_finger'", ImageView.class);
    target.iv_banner_one = Utils.findRequiredViewAsType(source, R.id.iv_banner_one, "field 'iv_banner_one'", ImageView.class);
    target.iv_banner_two = Utils.findRequiredViewAsType(source, R.id.iv_banner_two, "field 'iv_banner_two'", ImageView.class);
    target.iv_banner_three = Utils.findRequiredViewAsType(source, R.id.iv_banner_three, "field 'iv_banner_three'", ImageView.class);
    target.iv_banner_four = Utils.findRequiredViewAsType(source, R.id.iv_banner_four, "field 'iv_banner_four'", ImageView.class);
    target.csl_guide_rhythm_one = Utils.findRequiredViewAsType(source, R.id.csl_guide_rhythm_one, "field 'csl_guide_rhythm_one'", ConstraintLayout.class);
    target.iv_rhythm_guide_one_finger = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_guide_one_finger, "field 'iv_rhythm_guide_one_finger'", ImageView.class);
    target.csl_guide_rhythm_two = Utils.findRequiredViewAsType(source, R.id.csl_guide_rhythm_two, "field 'csl_guide_rhythm_two'", ConstraintLayout.class);
    target.iv_rhythm_guide_two_finger = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_guide_two_finger, "field 'iv_rhythm_guide_two_finger'", ImageView.class);
    // Method-only binding: the activity gets no field for this view, so viewIvFullBeatClose is the
    // only reference unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_full_beat_close, "method 'onViewClicked'");
    viewIvFullBeatClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guide confirm buttons follow the same method-only pattern; removing one of these ids
    // from the layout makes construction fail even though no field refers to it.
    view = Utils.findRequiredView(source, R.id.btn_guide_one_sure, "method 'onViewClicked'");
    viewBtnGuideOneSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_two_sure, "method 'onViewClicked'");
    viewBtnGuideTwoSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rhythm_guide_one_sure, "method 'onViewClicked'");
    viewBtnRhythmGuideOneSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rhythm_guide_two_sure, "method 'onViewClicked'");
    viewBtnRhythmGuideTwoSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the activity's fields can still be cleared after
    // this.target is nulled below.
    MainActivity target = this.target;
    // A second unbind call, or any call after a failed clear, ends here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a repeat call is rejected even if a later step
    // throws.
    this.target = null;

    // Nulls every field the constructor assigned on the activity, so the activity stops holding
    // its views once unbound.
    target.ban_click = null;
    target.red_point = null;
    target.iv_new_update = null;
    target.surfaceview = null;
    target.tb = null;
    target.rbt_main_beats = null;
    target.rbt_main_rhythm = null;
    target.rbt_main_setting = null;
    target.mLayout = null;
    target.dragView = null;
    target.csl_pannel_beat = null;
    target.csl_pannel_rhythm = null;
    target.iv_bg_rhythm = null;
    target.iv_rhythm_full_close = null;
    target.iv_full_shock = null;
    target.iv_full_flash = null;
    target.tv_full_timer = null;
    target.iv_full_rhythm_mode = null;
    target.tv_full_bpm = null;
    target.tv_full_beat_bpm = null;
    target.tv_full_beats = null;
    target.ll_full_point = null;
    target.tv_full_beat_timer = null;
    target.iv_full_beats = null;
    target.iv_full_beat_shock = null;
    target.iv_full_beat_flash = null;
    target.csl_pull_down = null;
    target.csl_guide_click = null;
    target.iv_guide_one_finger = null;
    target.iv_guide_two_finger = null;
    target.iv_banner_one = null;
    target.iv_banner_two = null;
    target.iv_banner_three = null;
    target.iv_banner_four = null;
    target.csl_guide_rhythm_one = null;
    target.iv_rhythm_guide_one_finger = null;
    target.csl_guide_rhythm_two = null;
    target.iv_rhythm_guide_two_finger = null;

    // Each listener closes over the activity passed to the constructor, so detaching it stops the
    // views from keeping the activity reachable; this uses the binding's own view fields, which
    // are still set at this point.
    viewRbtMainBeats.setOnClickListener(null);
    viewRbtMainBeats = null;
    viewRbtMainRhythm.setOnClickListener(null);
    viewRbtMainRhythm = null;
    viewRbtMainSetting.setOnClickListener(null);
    viewRbtMainSetting = null;
    viewDragView.setOnClickListener(null);
    viewDragView = null;
    viewIvRhythmFullClose.setOnClickListener(null);
    viewIvRhythmFullClose = null;
    viewCslPullDown.setOnClickListener(null);
    viewCslPullDown = null;
    viewCslGuideClick.setOnClickListener(null);
    viewCslGuideClick = null;
    // These five views have no activity field, so this is the only place their listeners get
    // removed.
    viewIvFullBeatClose.setOnClickListener(null);
    viewIvFullBeatClose = null;
    viewBtnGuideOneSure.setOnClickListener(null);
    viewBtnGuideOneSure = null;
    viewBtnGuideTwoSure.setOnClickListener(null);
    viewBtnGuideTwoSure = null;
    viewBtnRhythmGuideOneSure.setOnClickListener(null);
    viewBtnRhythmGuideOneSure = null;
    // Last listener removed; after this the binding holds no views and no activity, and only a new
    // binding instance can bind again.
    viewBtnRhythmGuideTwoSure.setOnClickListener(null);
    viewBtnRhythmGuideTwoSure = null;
  }
}
