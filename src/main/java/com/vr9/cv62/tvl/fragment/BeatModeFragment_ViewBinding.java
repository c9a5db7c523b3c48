/*
 * Binds BeatModeFragment's views. The constructor finds each required view under source by id,
 * casts it to the field's type and writes it into the fragment. For seven of those views it also
 * installs a debouncing click listener that forwards to target.onViewClicked. It keeps those seven
 * views in this object's own fields so that unbind can detach the listeners after the fragment's
 * fields are cleared. unbind may run once; a second call throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;

public class BeatModeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as a sign that it has already
   * run.
   */
  public BeatModeFragment target;

  public View viewHomePlay;

  public View viewFlash;

  public View viewShock;

  public View viewBeats;

  public View viewSeekNone;

  public View viewBpmDown;

  public View viewBpmUp;

  @UiThread
  public BeatModeFragment_ViewBinding(final BeatModeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the description string, when the
    // id is absent from source or the view has another type, so a layout missing any of these ids
    // stops construction.
    target.ll_profession_beat = Utils.findRequiredViewAsType(source, R.id.ll_profession_beat, "field 'll_profession_beat'", LinearLayout.class);
    // The view id is iv_home_play while the field written is iv_profession_play; the description
    // names the field, so error messages show the field name.
    view = Utils.findRequiredView(source, R.id.iv_home_play, "field 'iv_profession_play' and method 'onViewClicked'");
    target.iv_profession_play = Utils.castView(view, R.id.iv_home_play, "field 'iv_profession_play'", ImageView.class);
    viewHomePlay = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances and
    // re-enables it on the next main-thread post, so a second tap on any bound view before then is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same onViewClicked, which has to tell the views
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.tv_beats = Utils.findRequiredViewAsType(source, R.id.tv_beats, "field 'tv_beats'", TextView.class);
    target.iv_home_pull_down = Utils.findRequiredViewAsType(source, R.id.iv_home_pull_down, "field 'iv_home_pull_down'", ImageView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", IndicatorSeekBar.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    // The surface view, like the text and seek bar lookups, gets no listener, so it has no entry
    // in the listener removal list of unbind.
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'iv_flash' and method 'onViewClicked'");
    target.iv_flash = Utils.castView(view, R.id.iv_flash, "field 'iv_flash'", ImageView.class);
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shock, "field 'iv_shock' and method 'onViewClicked'");
    target.iv_shock = Utils.castView(view, R.id.iv_shock, "field 'iv_shock'", ImageView.class);
    viewShock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_profession_prestissimo = Utils.findRequiredViewAsType(source, R.id.tv_profession_prestissimo, "field 'tv_profession_prestissimo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.csl_beats, "field 'csl_beats' and method 'onViewClicked'");
    target.csl_beats = Utils.castView(view, R.id.csl_beats, "field 'csl_beats'", ConstraintLayout.class);
    viewBeats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_seek_none, "field 'csl_seek_none' and method 'onViewClicked'");
    target.csl_seek_none = Utils.castView(view, R.id.csl_seek_none, "field 'csl_seek_none'", ConstraintLayout.class);
    viewSeekNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bpm_down, "field 'iv_bpm_down' and method 'onViewClicked'");
    target.iv_bpm_down = Utils.castView(view, R.id.iv_bpm_down, "field 'iv_bpm_down'", ImageView.class);
    viewBpmDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bpm_up, "field 'iv_bpm_up' and method 'onViewClicked'");
    target.iv_bpm_up = Utils.castView(view, R.id.iv_bpm_up, "field 'iv_bpm_up'", ImageView.class);
    viewBpmUp = view;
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
    BeatModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the field resets makes any later unbind call hit the null check
    // above.
    this.target = null;

    target.ll_profession_beat = null;
    target.iv_profession_play = null;
    target.tv_beats = null;
    target.iv_home_pull_down = null;
    target.seekbar = null;
    target.tv_timer = null;
    target.surfaceview = null;
    target.iv_flash = null;
    target.iv_shock = null;
    target.tv_profession_prestissimo = null;
    target.csl_beats = null;
    target.csl_seek_none = null;
    target.iv_bpm_down = null;
    target.iv_bpm_up = null;

    // Removing each listener drops the anonymous instance that captured target, so the views no
    // longer reference the fragment. The binding's own fields are used here because the fragment's
    // fields were nulled above.
    viewHomePlay.setOnClickListener(null);
    viewHomePlay = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewShock.setOnClickListener(null);
    viewShock = null;
    viewBeats.setOnClickListener(null);
    viewBeats = null;
    viewSeekNone.setOnClickListener(null);
    viewSeekNone = null;
    viewBpmDown.setOnClickListener(null);
    viewBpmDown = null;
    viewBpmUp.setOnClickListener(null);
    viewBpmUp = null;
  }
}
