/*
 * Binds RhythmFragment's views. The constructor looks up each required view in source by id and
 * stores typed references in the fragment's fields. On seven views it attaches a debouncing click
 * listener that forwards to target.onViewClicked, and it keeps those seven views in its own
 * fields. unbind, allowed once, clears the fragment's twelve view fields and then detaches those
 * seven listeners.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;

public class RhythmFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which treats null as already unbound.
   */
  public RhythmFragment target;

  public View viewRhythmPlay;

  public View viewBpmDown;

  public View viewBpmUp;

  public View viewFlash;

  public View viewShock;

  public View viewSeekNone;

  /**
   * The only handle on ll_change_rhythm: that view has no fragment field, so unbind can reach it
   * only through here.
   */
  public View viewChangeRhythm;

  @UiThread
  public RhythmFragment_ViewBinding(final RhythmFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the description string, when the id is
    // missing or the view has another type, so construction stops at the first mismatch.
    target.iv_rhythm_top = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_top, "field 'iv_rhythm_top'", ImageView.class);
    target.iv_rhythm_mode = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_mode, "field 'iv_rhythm_mode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_rhythm_play, "field 'iv_rhythm_play' and method 'onViewClicked'");
    target.iv_rhythm_play = Utils.castView(view, R.id.iv_rhythm_play, "field 'iv_rhythm_play'", ImageView.class);
    viewRhythmPlay = view;
    // Clicks pass through ButterKnife's debouncing listener, whose shared enabled flag drops
    // further clicks on any bound view until the main thread runs its re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the IndicatorSeekBar reference is stored; no listener is attached to it here.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", IndicatorSeekBar.class);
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
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_click_change = Utils.findRequiredViewAsType(source, R.id.tv_click_change, "field 'tv_click_change'", TextView.class);
    view = Utils.findRequiredView(source, R.id.csl_seek_none, "field 'csl_seek_none' and method 'onViewClicked'");
    target.csl_seek_none = Utils.castView(view, R.id.csl_seek_none, "field 'csl_seek_none'", ConstraintLayout.class);
    viewSeekNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only: the description mentions no field and nothing is written to
    // target.
    view = Utils.findRequiredView(source, R.id.ll_change_rhythm, "method 'onViewClicked'");
    viewChangeRhythm = view;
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
    RhythmFragment target = this.target;
    // A second unbind finds target null here and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_rhythm_top = null;
    target.iv_rhythm_mode = null;
    target.iv_rhythm_play = null;
    target.seekbar = null;
    target.iv_bpm_down = null;
    target.iv_bpm_up = null;
    target.iv_flash = null;
    target.iv_shock = null;
    target.tv_profession_prestissimo = null;
    target.tv_timer = null;
    target.tv_click_change = null;
    target.csl_seek_none = null;

    // Listener removal runs after the fragment's fields are nulled and relies on this object's own
    // view fields, which stay non-null until this point. Detaching drops the listeners that
    // captured target.
    viewRhythmPlay.setOnClickListener(null);
    viewRhythmPlay = null;
    viewBpmDown.setOnClickListener(null);
    viewBpmDown = null;
    viewBpmUp.setOnClickListener(null);
    viewBpmUp = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewShock.setOnClickListener(null);
    viewShock = null;
    viewSeekNone.setOnClickListener(null);
    viewSeekNone = null;
    viewChangeRhythm.setOnClickListener(null);
    viewChangeRhythm = null;
  }
}
