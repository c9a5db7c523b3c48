/*
 * Runs a metronome screen. It builds a row of beat images from HistoryInfo rows stored with
 * LitePal, binds to ProfessionService in onStart, and starts or stops that service from the play
 * button or from startPlaying and tryStartPlaying. The tempo is kept in PrefsHelper under
 * professionDegree and reaches the service through the seek bar listener. Tapping a beat cycles
 * its tone, writes it back with updateAll and pushes every row again with setBeats. While playing,
 * two Handler loops count seconds and call MainActivity.onBeatTick, and the service's onBeat
 * callback highlights the beat at its position, then posts a reset. A PrefsHelper play counter
 * limits starts for non-pro users when CommonUtil.isLimitEnabled returns true.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;
import com.vr9.cv62.tvl.View.WheelPicker;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.service.ProfessionService;

import common.support.util.device.VibrationUtil;
import common.metronome.app.core.listener.BeatViewClickListener;
import common.metronome.app.core.util.CommonUtil;
import common.metronome.app.core.util.PermissionCallback;
import common.metronome.app.core.util.PermissionHelper;
import common.metronome.app.core.util.DimenUtil;
import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Implements ServiceConnection so it receives the binder that bindService in onStart asks for.
 * Implements ProfessionListener so the service can report starts, stops and beats back to it
 * through onPlayStarted, onPlayStopped and onBeat.
 */
public class BeatModeFragment extends BaseFragment implements ServiceConnection, ProfessionService.ProfessionListener {

    /**
     * ButterKnife injects these views from the fragment's layout. hideLimitBar and forceStop test
     * csl_seek_none for null before using it, and onPlayStopped does the same for the play icon.
     */
    @BindView(R.id.ll_profession_beat)
    public LinearLayout ll_profession_beat;
    @BindView(R.id.iv_home_play)
    public ImageView iv_profession_play;
    @BindView(R.id.iv_shock)
    public ImageView iv_shock;
    @BindView(R.id.surfaceview)
    public SurfaceView surfaceview;
    @BindView(R.id.seekbar)
    public IndicatorSeekBar seekbar;
    @BindView(R.id.csl_beats)
    public ConstraintLayout csl_beats;
    @BindView(R.id.iv_flash)
    public ImageView iv_flash;
    @BindView(R.id.iv_bpm_down)
    public ImageView iv_bpm_down;
    @BindView(R.id.iv_bpm_up)
    public ImageView iv_bpm_up;
    @BindView(R.id.tv_profession_prestissimo)
    public TextView tv_profession_prestissimo;
    @BindView(R.id.tv_beats)
    public TextView tv_beats;
    @BindView(R.id.csl_seek_none)
    public ConstraintLayout csl_seek_none;
    @BindView(R.id.tv_timer)
    public TextView tv_timer;
    @BindView(R.id.iv_home_pull_down)
    public ImageView iv_home_pull_down;

    /**
     * The foreground beat icons, which are the children of ll_profession_beat. The list index is
     * the beat position that onBeat receives, and every builder adds to this list and to
     * beatBackgrounds in the same loop so the two stay parallel.
     */
    public List<ImageView> beatViews = new ArrayList<>();
    /**
     * Background images paired by index with beatViews. They are never added to
     * ll_profession_beat; each one goes to MainActivity.addBeatBackground instead, and the beats
     * dialog empties the list and calls clearBeatBackgrounds together.
     */
    public List<ImageView> beatBackgrounds = new ArrayList<>();
    /**
     * Set in onServiceConnected and not cleared on disconnect, so a non-null reference alone does
     * not mean the connection is live.
     */
    public ProfessionService professionService;
    /**
     * True from onServiceConnected until onServiceDisconnected. isServiceReady requires it
     * together with a non-null service.
     */
    public boolean serviceBound;
    /**
     * Set once bindService has been called, so onDestroy only calls unbindService for a bind that
     * was requested.
     */
    private boolean bindRequested;
    /**
     * In-memory copy of the stored beat rows. Its size is the beat count that picks icon bands in
     * onBeat and the label text. It goes stale after a tap's updateAll, which is why the tap
     * listeners reload it before they read a tone.
     */
    public List<HistoryInfo> historyList;

    /**
     * timerRunnable stops rescheduling itself while this is true. Every start path in this class
     * sets it to false after posting the runnables.
     */
    public boolean stopped = false;
    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment. Both loops
     * and the beat resets post to such handlers.
     */
    public Handler tickHandler = new Handler();
    /**
     * Calls MainActivity.onBeatTick, then reposts itself after the interval saved under
     * professionInterval, 1000 ms by default. It does not read stopped, so only removeCallbacks in
     * the stop paths and onDestroy end this loop.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // requireActivity throws when the fragment is not attached. Returning from the catch
            // leaves the loop without a repost, so a detached fragment stops ticking.
            try {
                requireActivity();
            } catch (Exception e) {
                return;
            }
            ((MainActivity) requireActivity()).onBeatTick();
            // The interval is read on every pass, so a new professionInterval value takes effect
            // from the next tick.
            tickHandler.postDelayed(this, PrefsHelper.getLong("professionInterval", 1000L));
        }
    };

    public Handler timerHandler = new Handler();
    /**
     * Counts playing time: one increment per pass, with the result shown in tv_timer and in
     * MainActivity through setTimerText.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                requireActivity();
            } catch (Exception e) {
                return;
            }
            // Checked after the attachment test, so a set stopped flag ends the loop without
            // counting or reposting.
            if (stopped) {
                return;
            }
            // The start paths use post rather than postDelayed, so the first pass runs at once.
            // The counter goes from 0 to 1 straight away, and formatTime(1) is displayed at the
            // moment of starting.
            elapsedSeconds++;
            tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
            ((MainActivity) requireActivity()).setTimerText(CommonUtil.formatTime(elapsedSeconds));
            // Running time uses text_normal. Every stop path resets the colour to text_normal_30
            // together with the zero time.
            tv_timer.setTextColor(getResources().getColor(R.color.text_normal));
            timerHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Seconds since the current start. Each stop path sets it back to 0 before it shows
     * formatTime(0).
     */
    public int elapsedSeconds;
    /**
     * One timestamp shared by the shock and flash buttons. A tap on either within 500 ms of the
     * last accepted tap on either is dropped, so tapping shock and then flash 300 ms later ignores
     * the flash tap.
     */
    public long lastClickTime = 0L;
    /**
     * Wheel picker items "1" to "16", filled by initBeatNumbers. Picker position p stands for p +
     * 1 beats, which is why the dialog converts with plus and minus one.
     */
    public ArrayList<String> beatNumbers = new ArrayList<>();
    public ArrayList<String> beatLabels = new ArrayList<>();
    /**
     * Zero-based wheel position. The beats dialog builds selectedIndex + 1 beats when confirmed,
     * so position 5 gives six beats.
     */
    public int selectedIndex;
    /**
     * Set to 2 by the beat tap listeners in finishCreateView just before they open the pause
     * dialog instead of changing a tone.
     */
    public int pendingMode;

    /**
     * Requires both the bound flag and the reference, because onServiceDisconnected clears only
     * the flag and leaves professionService set.
     */
    public final boolean isServiceReady() {
        return serviceBound && professionService != null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beat_mode;
    }

    /**
     * Builds the beat row, then restores the play icon, labels, tempo, shock and flash states from
     * PrefsHelper. With no stored rows it seeds four default beats and saves them; otherwise it
     * rebuilds one view pair per stored row. The seek bar listener is attached last.
     */
    @Override
    public void finishCreateView(Bundle state) {
        // Each button shrinks while pressed; the listener returns false, so the @OnClick handlers
        // still get the tap.
        addPressAnimation(iv_profession_play);
        addPressAnimation(iv_flash);
        addPressAnimation(iv_shock);
        addPressAnimation(csl_beats);
        addPressAnimation(iv_bpm_down);
        addPressAnimation(iv_bpm_up);

        // The position of each row in this list becomes the beat index and its num. Later updates
        // find rows by num, so the list index and num have to agree.
        historyList = LitePal.findAll(HistoryInfo.class);
        // First run: four beats are seeded. Index 0 gets tone 2, shown with the stress images, and
        // indices 1 to 3 get tone 1, shown with the bass images. Each is saved with num "0" to
        // "3".
        if (historyList.size() == 0) {
            for (int i = 0; i < 4; i++) {
                ImageView iv = new ImageView(requireActivity());
                if (i == 0) {
                    iv.setImageResource(R.mipmap.bg_stress_normal);
                } else {
                    iv.setImageResource(R.mipmap.bg_bass_normal);
                }

                // Weight 1 splits the row evenly between beats.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // These margins, weight and height are the same values that applyBeatLayout uses
                // for four or fewer beats, so a seeded row looks like a row rebuilt later from the
                // database.
                lp.setMargins(20, 0, 20, 0);
                lp.weight = 1.0F;
                iv.setLayoutParams(lp);

                // The background is kept here for onBeat and given to MainActivity; only the icon
                // below joins ll_profession_beat.
                beatBackgrounds.add(iv);
                ((MainActivity) requireActivity()).addBeatBackground(iv);

                ImageView imageView = new ImageView(requireActivity());
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.icon_stress_normal);
                } else {
                    imageView.setImageResource(R.mipmap.icon_bass_normal);
                }

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp1.setMargins(20, 0, 20, 0);
                // Replaces the MATCH_PARENT height with 162 dp converted to pixels, so every beat
                // icon has the same fixed height.
                lp1.height = (int) DimenUtil.dpToPx(162.0f);
                lp1.weight = 1.0F;
                imageView.setLayoutParams(lp1);

                beatViews.add(imageView);
                ll_profession_beat.addView(imageView);

                // Tone codes as showTone draws them: 2 stress, 1 bass, and any other value none.
                // The tap cycle writes 3 for none.
                HistoryInfo history = new HistoryInfo();
                if (i == 0) {
                    history.setTone(2);
                } else {
                    history.setTone(1);
                }
                // num holds the index as a string, and the tap listener's updateAll("num=?", idx)
                // relies on that match.
                history.setNum(i + "");
                history.save();

                historyList.add(history);

                // A copy of the loop index, so each listener keeps its own beat position.
                int idx = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-pro user in limit mode cannot edit tones while the service is
                        // playing. The tap opens the pause dialog instead and writes nothing.
                        if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled() && isServiceReady() && professionService.isPlaying()) {
                            pendingMode = 2;
                            showPauseDialog();
                            return;
                        }
                        // Reloaded because earlier taps changed rows through updateAll, which
                        // leaves the objects already in historyList stale.
                        historyList = LitePal.findAll(HistoryInfo.class);

                        Log.e("1909", "imageViewIndex: " + idx);

                        // The first argument is the beat count minus one, which chooses the icon
                        // size band. With four beats it is 3, the smallest band. The stored tone
                        // goes in and the next tone is drawn.
                        showNextTone(historyList.size() - 1, historyList.get(idx).getTone(), imageView, iv);

                        HistoryInfo historyBean = new HistoryInfo();
                        historyBean.setNum(idx + "");
                        // The next tone is derived from the stored one: 1 becomes 3, and any other
                        // value drops by one, so 3 becomes 2 and 2 becomes 1.
                        if (historyList.get(idx).getTone() == 1) {
                            historyBean.setTone(3);
                        } else {
                            historyBean.setTone(historyList.get(idx).getTone() - 1);
                        }
                        // Writes the new tone to every row whose num equals this index. No new row
                        // is inserted, so the beat count stays the same.
                        historyBean.updateAll("num=?", idx + "");

                        // The whole row list is sent again, so the service plays the changed tone.
                        // Without a bound service the change is only stored and drawn.
                        if (isServiceReady()) {
                            professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                        }
                    }
                });
            }
        } else {
            // Rebuild path: one icon and one background per stored row, drawn from the stored
            // tone, with spacing chosen from the total count.
            for (int i = 0; i < historyList.size(); i++) {
                ImageView iv = new ImageView(requireActivity());
                ImageView imageView = new ImageView(requireActivity());
                // showTone draws the current tone, while the tap listener uses showNextTone. Both
                // take the count minus one for the size band, so ten beats pass 9 and get the
                // third band.
                showTone(historyList.size() - 1, historyList.get(i).getTone(), imageView, iv);

                // Spacing depends on the whole count, so every beat in a row of a given size gets
                // the same margins.
                applyBeatLayout(historyList.size(), imageView, iv);

                beatViews.add(imageView);
                beatBackgrounds.add(iv);

                ((MainActivity) requireActivity()).addBeatBackground(iv);
                ll_profession_beat.addView(imageView);

                int idx = i;

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled() && isServiceReady() && professionService.isPlaying()) {
                            pendingMode = 2;
                            showPauseDialog();
                            return;
                        }
                        Log.e("1909", "imageViewIndex: " + idx);

                        // Same tap flow as the seeded beats: reload, draw the next tone, update
                        // rows by num, then push the list to the service.
                        historyList = LitePal.findAll(HistoryInfo.class);

                        showNextTone(historyList.size() - 1, historyList.get(idx).getTone(), imageView, iv);

                        HistoryInfo historyBean = new HistoryInfo();
                        historyBean.setNum(idx + "");

                        if (historyList.get(idx).getTone() == 1) {
                            historyBean.setTone(3);
                        } else {
                            historyBean.setTone(historyList.get(idx).getTone() - 1);
                        }
                        historyBean.updateAll("num=?", idx + "");

                        if (isServiceReady()) {
                            professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                        }
                    }
                });
            }
        }

        // profession_play is written true by onPlayStarted and false by onPlayStopped. When it
        // says playing, the pause icon is restored, and the limit bar is shown for limited non-pro
        // users.
        if (PrefsHelper.getBoolean("profession_play", false)) {
            iv_profession_play.setImageResource(R.mipmap.icon_home_pause);
            if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
                csl_seek_none.setVisibility(View.VISIBLE);
            }
        }

        // The label and MainActivity both show the count from historyList, which here holds either
        // the four seeded rows or every stored row.
        tv_beats.setText("beats-" + historyList.size());
        ((MainActivity) requireActivity()).setBeatsText("beats-" + historyList.size());
        ((MainActivity) requireActivity()).setBpmText("BPM·" + PrefsHelper.getInt("professionDegree", 60));
        // Uses 60 BPM when nothing is saved, which getTempoName names "Adagio" because 60 lies
        // above 55 and at most 65.
        tv_profession_prestissimo.setText(getTempoName(PrefsHelper.getInt("professionDegree", 60)));
        // Progress is BPM - 30. For example, a saved 90 BPM sets progress 60, and the listener
        // maps it back with i + 30.
        seekbar.setProgress(PrefsHelper.getInt("professionDegree", 60) - 30);

        // Restores the shock toggle icon and mirrors its state in MainActivity. The shock key is
        // also read by onBeat on stress beats.
        if (PrefsHelper.getBoolean("shock", false)) {
            iv_shock.setImageResource(R.mipmap.icon_shock_on);
            ((MainActivity) requireActivity()).setShockVisibility(View.VISIBLE);
        } else {
            iv_shock.setImageResource(R.mipmap.icon_bg_shock);
            ((MainActivity) requireActivity()).setShockVisibility(View.GONE);
        }

        // Restores the flash toggle the same way. onBeat reads professionFlash to decide whether
        // to pulse the flash.
        if (PrefsHelper.getBoolean("professionFlash", false)) {
            iv_flash.setImageResource(R.mipmap.icon_flash_on);
            ((MainActivity) requireActivity()).setFlashVisibility(View.VISIBLE);
        } else {
            iv_flash.setImageResource(R.mipmap.icon_bg_flash);
            ((MainActivity) requireActivity()).setFlashVisibility(View.GONE);
        }

        // Attached after the restoring setProgress, so restoring the saved tempo does not write it
        // back or notify MainActivity. Later changes, including the BPM up and down buttons, do go
        // through this listener.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.e("2002", "i: " + i);
                ((MainActivity) requireActivity()).setBpmText("BPM·" + (i + 30));
                // Progress 0 stores 30 BPM. The top of the range depends on the seek bar's
                // maximum, which is set outside this class.
                PrefsHelper.putInt("professionDegree", i + 30);
                tv_profession_prestissimo.setText(getTempoName(i + 30));

                // Only the reference is tested here, so the tempo is also handed to a service
                // object whose connection has dropped.
                if (professionService != null) {
                    professionService.setBpm(i + 30);
                }

                ((MainActivity) requireActivity()).updateNotification(3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Scales the view to 0.8 on ACTION_DOWN and back to 1.0 on ACTION_UP, each over 50 ms.
     * Returning false leaves the event unconsumed, so normal click handling still runs.
     */
    public final void addPressAnimation(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                }
                return false;
            }
        });
    }

    /**
     * Maps a tempo to an Italian tempo term by upper-bounded ranges. For example, 120 gives
     * "Allegro" because it is above 109 and at most 132. Values of 40 or less, and values above
     * 500, match no branch and keep the "Grave" default.
     */
    public final String getTempoName(int bpm) {
        String tempo = "Grave";
        if (bpm > 40) {
            if (bpm > 40 && bpm <= 45) {
                tempo = "Lento";
            } else if (bpm > 45 && bpm <= 50) {
                tempo = "Largo";
            } else if (bpm > 50 && bpm <= 55) {
                tempo = "Larghetto";
            } else if (bpm > 55 && bpm <= 65) {
                tempo = "Adagio";
            } else if (bpm > 65 && bpm <= 69) {
                tempo = "Adagietto";
            } else if (bpm > 69 && bpm <= 72) {
                tempo = "Andante moderato";
            } else if (bpm > 72 && bpm <= 77) {
                tempo = "Andante";
            } else if (bpm > 77 && bpm <= 83) {
                tempo = "Andantino";
            } else if (bpm > 83 && bpm <= 85) {
                tempo = "Marcia moderato";
            } else if (bpm > 85 && bpm <= 97) {
                tempo = "Moderato";
            } else if (bpm > 97 && bpm <= 109) {
                tempo = "Allegretto";
            } else if (bpm > 109 && bpm <= 132) {
                tempo = "Allegro";
            } else if (bpm > 132 && bpm <= 140) {
                tempo = "Vivace";
            } else if (bpm > 140 && bpm <= 150) {
                tempo = "Vivacissimo";
            } else if (bpm > 150 && bpm <= 167) {
                tempo = "Allegrissimo";
            } else if (bpm > 167 && bpm <= 177) {
                tempo = "Presto";
            } else if (bpm > 177 && bpm <= 500) {
                tempo = "Prestissimo";
            }
        }

        return tempo;
    }

    /**
     * ButterKnife routes the listed view ids here, and the switch on the view id picks the action.
     */
    @OnClick({R.id.csl_seek_none, R.id.iv_home_play, R.id.iv_shock, R.id.csl_beats, R.id.iv_flash, R.id.iv_bpm_down, R.id.iv_bpm_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_play:
                // Counts a play before anything else. When the limit is reached,
                // MainActivity.showPlayLimitDialog is shown and neither start nor stop happens.
                // While the service is playing, consumePlay returns true without counting, so
                // stopping is never blocked.
                if (!consumePlay()) {
                    ((MainActivity) requireActivity()).showPlayLimitDialog();
                    return;
                }

                // Reloads rows from the database and hands them to the service before toggling, so
                // a start uses the latest tones.
                if (professionService != null) {
                    historyList = LitePal.findAll(HistoryInfo.class);
                    if (isServiceReady()) {
                        professionService.setBeats(historyList);
                    }
                }

                // Without a live connection nothing starts or stops.
                if (!isServiceReady()) {
                    return;
                }

                // The same button both stops and starts, depending on what the service reports.
                if (professionService.isPlaying()) {
                    professionService.stop();
                    csl_seek_none.setVisibility(View.GONE);
                    timerHandler.removeCallbacks(timerRunnable);
                    tickHandler.removeCallbacks(tickRunnable);
                    // The stop branch zeroes the counter, shows zero time in both places and dims
                    // the timer colour.
                    elapsedSeconds = 0;
                    tv_timer.setText(CommonUtil.formatTime(0));
                    tv_timer.setTextColor(getResources().getColor(R.color.text_normal_30));
                    ((MainActivity) requireActivity()).setTimerText(CommonUtil.formatTime(0));
                    ((MainActivity) requireActivity()).updateNotification(1);

                } else {
                    // The saved tempo is sent before start, so the service begins at the value the
                    // seek bar last wrote.
                    if (professionService != null) {
                        professionService.setBpm(PrefsHelper.getInt("professionDegree", 60));
                    }
                    professionService.start();
                    ((MainActivity) requireActivity()).onMetronomeStarted();
                    if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
                        csl_seek_none.setVisibility(View.VISIBLE);
                    }

                    // Both loops run their first pass at once; stopped is cleared afterwards,
                    // before the posted passes run.
                    timerHandler.post(timerRunnable);
                    tickHandler.post(tickRunnable);

                    stopped = false;
                    ((MainActivity) requireActivity()).updateNotification(2);
                }
                break;
            case R.id.iv_shock:
                // Debounce shared with the flash button through lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                if (PrefsHelper.getBoolean("shock", false)) {
                    PrefsHelper.putBoolean("shock", false);
                    iv_shock.setImageResource(R.mipmap.icon_bg_shock);
                    ((MainActivity) requireActivity()).setShockVisibility(View.GONE);
                } else {
                    PrefsHelper.putBoolean("shock", true);
                    iv_shock.setImageResource(R.mipmap.icon_shock_on);
                    ((MainActivity) requireActivity()).setShockVisibility(View.VISIBLE);
                }
                break;
            case R.id.csl_beats:
                // Same limit rule as the beat taps: a limited user cannot change the beat count
                // while playing.
                if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled() && isServiceReady() && professionService.isPlaying()) {
                    showPauseDialog();
                    return;
                }
                showBeatsDialog();
                break;
            // The limit bar opens the pause dialog, whose buttons go to the pro page or stop
            // playback.
            case R.id.csl_seek_none:
                showPauseDialog();
                break;
            case R.id.iv_flash:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                ((MainActivity) requireContext()).setPermissionStatus(0);
                // The flash needs the camera permission. On the first attempt, camFirst is cleared
                // and PermissionHelper shows its prompt; confirming there asks the system with
                // request code 102. Later attempts without the permission only show a toast.
                // Either way this tap returns without toggling, so the user has to tap again once
                // it is granted.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (PrefsHelper.getBoolean("camFirst", true)) {
                        PrefsHelper.putBoolean("camFirst", false);
                        PermissionHelper.request(requireActivity(), new PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                // Checked again because the permission may have been granted
                                // between the first check and the confirm.
                                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 102);
                                }
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(getActivity(), "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // Toggles the saved flag, the icon and MainActivity's flash indicator together, so
                // all three agree.
                if (PrefsHelper.getBoolean("professionFlash", false)) {
                    PrefsHelper.putBoolean("professionFlash", false);
                    iv_flash.setImageResource(R.mipmap.icon_bg_flash);
                    ((MainActivity) requireActivity()).setFlashVisibility(View.GONE);
                } else {
                    PrefsHelper.putBoolean("professionFlash", true);
                    iv_flash.setImageResource(R.mipmap.icon_flash_on);
                    ((MainActivity) requireActivity()).setFlashVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_bpm_down:
                // One step on the seekbar. When that changes the progress, its listener saves the
                // tempo and pushes it to the service; at either end nothing changes.
                seekbar.setProgress(seekbar.getProgress() - 1);
                break;
            case R.id.iv_bpm_up:
                seekbar.setProgress(seekbar.getProgress() + 1);
                break;
        }
    }

    /**
     * False while unbound, whatever the service object would report.
     */
    public boolean isPlaying() {
        return isServiceReady() && professionService.isPlaying();
    }

    /**
     * Starts without consuming a play and without updateNotification(2). Returns quietly when
     * detached, not bound or already playing.
     */
    public void startPlaying() {
        // Returns quietly when the fragment is not attached, before any view or service is
        // touched.
        try {
            requireContext();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!isServiceReady()) {
            return;
        }
        if (professionService != null) {
            historyList = LitePal.findAll(HistoryInfo.class);
            if (isServiceReady()) {
                professionService.setBeats(historyList);
            }
        }

        // Already playing: the rows were pushed above, but tempo, timers and the limit bar are
        // left as they are.
        if (professionService.isPlaying()) {
            return;
        }
        professionService.setBpm(PrefsHelper.getInt("professionDegree", 60));

        professionService.start();
        ((MainActivity) requireActivity()).onMetronomeStarted();
        if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
            csl_seek_none.setVisibility(View.VISIBLE);
        }

        timerHandler.post(timerRunnable);
        tickHandler.post(tickRunnable);

        stopped = false;
    }

    /**
     * Same start sequence as startPlaying, but it first counts a play through consumePlay and ends
     * with updateNotification(2). When blocked, it shows the play-limit dialog instead of
     * starting.
     */
    public void tryStartPlaying() {
        if (!consumePlay()) {
            ((MainActivity) requireActivity()).showPlayLimitDialog();
            return;
        }
        if (!isServiceReady()) {
            return;
        }
        if (professionService != null) {
            historyList = LitePal.findAll(HistoryInfo.class);
            if (isServiceReady()) {
                professionService.setBeats(historyList);
            }
        }

        if (professionService.isPlaying()) {
            return;
        }
        professionService.setBpm(PrefsHelper.getInt("professionDegree", 60));

        professionService.start();
        ((MainActivity) requireActivity()).onMetronomeStarted();
        if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
            csl_seek_none.setVisibility(View.VISIBLE);
        }

        timerHandler.post(timerRunnable);
        tickHandler.post(tickRunnable);

        stopped = false;
        ((MainActivity) requireActivity()).updateNotification(2);
    }

    /**
     * Gives the same answer consumePlay would, but without counting. Playing and pro users always
     * pass. With the limit on, a count of 5 blocks when getAd is set and a count of 10 blocks when
     * it is not; without the limit every call passes.
     */
    public boolean canPlay() {
        if (isServiceReady() && professionService.isPlaying()) {
            return true;
        }

        if (PrefsHelper.getBoolean("isPro", false)) {
            return true;
        }

        if (CommonUtil.isLimitEnabled()) {
            if (PrefsHelper.getBoolean("getAd", false)) {
                return PrefsHelper.getInt("playCount", 0) != 5;
            } else {
                return PrefsHelper.getInt("playCount", 0) != 10;
            }
        }

        return true;
    }

    /**
     * Returns at once unless the service is bound and playing. It then stops it, clears both
     * loops, hides the limit bar and resets the timer, but unlike the play button it sends no
     * notification update.
     */
    public void stopPlayback() {
        if (isServiceReady() && professionService.isPlaying()) {
            professionService.stop();
        } else {
            return;
        }
        timerHandler.removeCallbacks(timerRunnable);
        tickHandler.removeCallbacks(tickRunnable);
        csl_seek_none.setVisibility(View.GONE);
        elapsedSeconds = 0;
        tv_timer.setText(CommonUtil.formatTime(0));
        ((MainActivity) requireActivity()).setTimerText(CommonUtil.formatTime(0));
        tv_timer.setTextColor(getResources().getColor(R.color.text_normal_30));
    }

    // Counts a play for limited users; returns false once the play limit is reached.
    public boolean consumePlay() {
        // Returning true while playing lets the play button act as a stop without using up a play.
        if (isServiceReady() && professionService.isPlaying()) {
            return true;
        }

        if (PrefsHelper.getBoolean("isPro", false)) {
            return true;
        }

        if (CommonUtil.isLimitEnabled()) {
            if (PrefsHelper.getBoolean("getAd", false)) {
                if (PrefsHelper.getInt("playCount", 0) == 5) {
                    return false;
                }
            } else {
                if (PrefsHelper.getInt("playCount", 0) == 10) {
                    return false;
                }
            }
            // Counts the play. For example, with getAd unset and a stored count of 9, it becomes
            // 10 and this start is allowed, while the next call sees 10 and returns false.
            PrefsHelper.putInt("playCount", PrefsHelper.getInt("playCount", 0) + 1);
            return true;
        }

        return true;
    }

    /**
     * A full-screen AnyLayer dialog. iv_data_error_close only dismisses it, btn_get_pro opens the
     * pro page, and btn_unlimited_time stops playback if it is running and resets the timer and
     * notification like the play button's stop branch.
     */
    public final void showPauseDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_click_pause)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .onClickToDismiss(R.id.iv_data_error_close)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {

                    }
                })
                .onClick(R.id.btn_get_pro, (layer, view) -> {
                    // Dismissed first, then MainActivity gets source 1 before the pro page opens.
                    layer.dismiss();
                    ((MainActivity) requireActivity()).setProSource(1);
                    ((MainActivity) requireActivity()).showProPage();
                })
                .onClick(R.id.btn_unlimited_time, (layer, view) -> {
                    layer.dismiss();
                    if (isServiceReady() && professionService.isPlaying()) {
                        professionService.stop();

                        csl_seek_none.setVisibility(View.GONE);
                        timerHandler.removeCallbacks(timerRunnable);
                        tickHandler.removeCallbacks(tickRunnable);

                        elapsedSeconds = 0;
                        tv_timer.setText(CommonUtil.formatTime(0));
                        tv_timer.setTextColor(getResources().getColor(R.color.text_normal_30));
                        ((MainActivity) requireActivity()).setTimerText(CommonUtil.formatTime(0));
                        ((MainActivity) requireActivity()).updateNotification(1);
                    }
                }).show();
    }

    /**
     * A bottom sheet with a wheel picker for 1 to 16 beats. The picker starts at the current count
     * minus one, and iv_dialog_select rebuilds the beat row, the database rows and the service
     * beats from the chosen position. A tap on rl_beats_bg closes it; touching outside does not.
     */
    public final void showBeatsDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.layout_beats_notes)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.color_dialog_beats))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.rl_beats_bg)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Refilled on every opening, so the picker data stays at sixteen items.
                        initBeatNumbers();
                        ImageView imageView = anyLayer.getView(R.id.iv_dialog_select);
                        WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker);

                        wheelPicker.setData(beatNumbers);
                        // With four beats the wheel opens at position 3, and selectedIndex is set
                        // to match, so confirming without scrolling rebuilds four beats.
                        wheelPicker.setSelectedItemPosition(historyList.size() - 1);
                        selectedIndex = historyList.size() - 1;

                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                                Log.e("1909", "wheelpicker: " + position);
                                selectedIndex = position;
                            }
                        });

                        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                            @Override
                            public void onWheelScrolled(int i) {
                            }

                            @Override
                            public void onWheelScrollStateChanged(int i) {
                                Log.e("1909", "onWheelScrollStateChanged: " + i);
                                // The select button only accepts taps while the reported scroll
                                // state is 0, so a scroll in progress cannot be confirmed.
                                imageView.setEnabled(i == 0);
                            }

                            @Override
                            public void onWheelSelected(int i) {

                            }
                        });
                    }
                })
                .onClick(R.id.iv_dialog_select, (layer, view) -> {
                    // Confirm: every view, list and database row is cleared before the new row is
                    // built. The previous tones are not kept; rebuilt beats come back as stress on
                    // the first and bass on the rest.
                    ll_profession_beat.removeAllViews();
                    ((MainActivity) requireActivity()).clearBeatBackgrounds();
                    beatViews.clear();
                    beatBackgrounds.clear();
                    historyList.clear();

                    // The old rows are read first so their count can decide between the two
                    // branches, then all rows are deleted.
                    List<HistoryInfo> findAll = LitePal.findAll(HistoryInfo.class);
                    LitePal.deleteAll(HistoryInfo.class);

                    // Growing or keeping the count. For example, four old beats with position 5
                    // chosen: the first loop recreates beats 0 to 3, and the second adds beats 4
                    // and 5 as bass with num "4" and "5".
                    if (selectedIndex >= findAll.size()) {
                        for (int i = 0; i < findAll.size(); i++) {
                            ImageView iv = new ImageView(requireActivity());
                            ImageView imageView = new ImageView(requireActivity());

                            HistoryInfo history = new HistoryInfo();
                            if (i == 0) {
                                history.setTone(2);

                                // selectedIndex is the new count minus one, so the icon band
                                // matches the new row size and not the old one.
                                showTone(selectedIndex, 2, imageView, iv);
                            } else {
                                history.setTone(1);

                                showTone(selectedIndex, 1, imageView, iv);
                            }
                            history.setNum(i + "");
                            history.save();

                            // Layout uses the new count, selectedIndex + 1.
                            applyBeatLayout(selectedIndex + 1, imageView, iv);

                            beatViews.add(imageView);
                            beatBackgrounds.add(iv);
                            ll_profession_beat.addView(imageView);

                            ((MainActivity) requireActivity()).addBeatBackground(iv);

                            historyList.add(history);

                            int idx = i;
                            // Taps on rebuilt beats are handled by BeatViewClickListener with this
                            // index and view pair.
                            imageView.setOnClickListener(new BeatViewClickListener(BeatModeFragment.this, idx, imageView, iv));
                        }

                        // Adds new count minus old count beats; with six chosen after four, that
                        // is two.
                        for (int i = 0; i < selectedIndex + 1 - findAll.size(); i++) {
                            ImageView iv = new ImageView(requireActivity());
                            iv.setImageResource(R.mipmap.bg_bass_normal);

                            ImageView imageView = new ImageView(requireActivity());
                            // The same size bands showTone uses for position, here applied to bass
                            // icons only.
                            if (selectedIndex >= 0 && selectedIndex <= 3) {
                                imageView.setImageResource(R.mipmap.icon_bass_normal);
                            } else if (selectedIndex >= 4 && selectedIndex <= 7) {
                                imageView.setImageResource(R.mipmap.icon_bass_normal_two);
                            } else if (selectedIndex >= 8 && selectedIndex <= 11) {
                                imageView.setImageResource(R.mipmap.icon_bass_normal_three);
                            } else {
                                imageView.setImageResource(R.mipmap.icon_bass_normal_four);
                            }

                            applyBeatLayout(selectedIndex + 1, imageView, iv);

                            beatViews.add(imageView);
                            beatBackgrounds.add(iv);

                            ((MainActivity) requireActivity()).addBeatBackground(iv);

                            ll_profession_beat.addView(imageView);

                            HistoryInfo history = new HistoryInfo();
                            history.setTone(1);
                            // Numbering continues after the old rows, keeping num equal to the
                            // list index.
                            history.setNum((findAll.size() + i) + "");
                            history.save();

                            historyList.add(history);

                            int idx = findAll.size() + i;

                            imageView.setOnClickListener(new BeatViewClickListener(BeatModeFragment.this, idx, imageView, iv));
                        }

                    } else {
                        // Shrinking: only selectedIndex + 1 beats are built, numbered from 0.
                        for (int i = 0; i < selectedIndex + 1; i++) {
                            ImageView iv = new ImageView(requireActivity());
                            ImageView imageView = new ImageView(requireActivity());

                            HistoryInfo history = new HistoryInfo();
                            // A single beat is stored as bass, tone 1; with two or more beats, the
                            // first is stress.
                            if (i == 0 && (selectedIndex + 1) != 1) {
                                history.setTone(2);

                                showTone(selectedIndex, 2, imageView, iv);
                            } else {
                                history.setTone(1);

                                showTone(selectedIndex, 1, imageView, iv);
                            }

                            applyBeatLayout(selectedIndex + 1, imageView, iv);

                            beatViews.add(imageView);
                            beatBackgrounds.add(iv);

                            ((MainActivity) requireActivity()).addBeatBackground(iv);

                            ll_profession_beat.addView(imageView);

                            history.setNum(i + "");
                            history.save();

                            historyList.add(history);

                            int idx = i;
                            imageView.setOnClickListener(new BeatViewClickListener(BeatModeFragment.this, idx, imageView, iv));
                        }
                    }

                    // Label and MainActivity show the new count, selectedIndex + 1.
                    tv_beats.setText("beats-" + (selectedIndex + 1));
                    ((MainActivity) requireActivity()).setBeatsText("beats-" + (selectedIndex + 1));
                    // The service gets the rebuilt rows only when connected; otherwise they wait
                    // in the database for the next start, which reloads them.
                    if (isServiceReady()) {
                        professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                    }

                    ((MainActivity) requireActivity()).updateNotification(3);

                    // Dismissed after the rebuild and notification update.
                    layer.dismiss();
                })
                .show();
    }

    // Shows the tone a tap switches to: stress (2) -> bass (1) -> none (3) -> stress.
    public final void showNextTone(int position, int tone, ImageView imageView, ImageView iv) {
        // Draws the tone a tap moves to, with the stored tone as input: 3 draws stress, 2 draws
        // bass and anything else draws none.
        iv.setImageResource(tone == 3 ? R.mipmap.bg_stress_normal
                : (tone == 2 ? R.mipmap.bg_bass_normal : R.mipmap.bg_none_normal));

        // position is the beat count minus one. Bands 0 to 3, 4 to 7 and 8 to 11 use the plain,
        // _two and _three icons, and anything above 11 uses _four. For example, seven beats pass 6
        // and get the _two icons.
        if (position >= 0 && position <= 3) {
            if (tone == 3) {
                imageView.setImageResource(R.mipmap.icon_stress_normal);
            } else if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_bass_normal);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal);
            }
        } else if (position >= 4 && position <= 7) {
            if (tone == 3) {
                imageView.setImageResource(R.mipmap.icon_stress_normal_two);
            } else if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_bass_normal_two);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal_two);
            }
        } else if (position >= 8 && position <= 11) {
            if (tone == 3) {
                imageView.setImageResource(R.mipmap.icon_stress_normal_three);
            } else if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_bass_normal_three);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal_three);
            }
        } else {
            if (tone == 3) {
                imageView.setImageResource(R.mipmap.icon_stress_normal_four);
            } else if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_bass_normal_four);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal_four);
            }
        }
    }

    /**
     * Draws the tone as stored: 2 stress, 1 bass and any other value none, with the same position
     * bands as showNextTone.
     */
    public final void showTone(int position, int tone, ImageView imageView, ImageView iv) {
        iv.setImageResource(tone == 2 ? R.mipmap.bg_stress_normal
                : (tone == 1 ? R.mipmap.bg_bass_normal : R.mipmap.bg_none_normal));

        if (position >= 0 && position <= 3) {
            if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_stress_normal);
            } else if (tone == 1) {
                imageView.setImageResource(R.mipmap.icon_bass_normal);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal);
            }
        } else if (position >= 4 && position <= 7) {
            if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_stress_normal_two);
            } else if (tone == 1) {
                imageView.setImageResource(R.mipmap.icon_bass_normal_two);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal_two);
            }
        } else if (position >= 8 && position <= 11) {
            if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_stress_normal_three);
            } else if (tone == 1) {
                imageView.setImageResource(R.mipmap.icon_bass_normal_three);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal_three);
            }
        } else {
            if (tone == 2) {
                imageView.setImageResource(R.mipmap.icon_stress_normal_four);
            } else if (tone == 1) {
                imageView.setImageResource(R.mipmap.icon_bass_normal_four);
            } else {
                imageView.setImageResource(R.mipmap.icon_none_normal_four);
            }
        }
    }

    /**
     * Spacing for the counts 1 to 4, 5 to 8, 9 to 12 and above 12, with margins getting smaller as
     * the count grows. setMargins takes pixels. Every icon keeps the fixed 162 dp height and
     * weight 1, so each band still spreads the beats evenly.
     */
    public final void applyBeatLayout(int count, ImageView imageView, ImageView iv) {
        if (count <= 4) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(20, 0, 20, 0);
            layoutParams1.weight = 1.0F;
            iv.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(20, 0, 20, 0);
            layoutParams.height = (int) DimenUtil.dpToPx(162.0f);
            layoutParams.weight = 1.0F;
            imageView.setLayoutParams(layoutParams);
        } else if (count > 4 && count <= 8) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(15, 0, 15, 0);
            layoutParams1.weight = 1.0F;
            iv.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10, 0, 10, 0);
            layoutParams.height = (int) DimenUtil.dpToPx(162.0f);
            layoutParams.weight = 1.0F;
            imageView.setLayoutParams(layoutParams);
        } else if (count > 8 && count <= 12) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(10, 0, 10, 0);
            layoutParams1.weight = 1.0F;
            iv.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(5, 0, 5, 0);
            layoutParams.height = (int) DimenUtil.dpToPx(162.0f);
            // Only the 9 to 12 band gives the icon a set width, 10 px, instead of WRAP_CONTENT.
            layoutParams.width = 10;
            layoutParams.weight = 1.0F;
            imageView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(5, 0, 5, 0);
            layoutParams1.weight = 1.0F;
            iv.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(3, 0, 3, 0);
            layoutParams.height = (int) DimenUtil.dpToPx(162.0f);
            layoutParams.weight = 1.0F;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both lists are cleared first, so repeated dialog openings do not add more items; each holds
     * "1" to "16".
     */
    public final void initBeatNumbers() {
        beatNumbers.clear();
        beatLabels.clear();

        beatNumbers.add("1");
        beatNumbers.add("2");
        beatNumbers.add("3");
        beatNumbers.add("4");
        beatNumbers.add("5");
        beatNumbers.add("6");
        beatNumbers.add("7");
        beatNumbers.add("8");
        beatNumbers.add("9");
        beatNumbers.add("10");
        beatNumbers.add("11");
        beatNumbers.add("12");
        beatNumbers.add("13");
        beatNumbers.add("14");
        beatNumbers.add("15");
        beatNumbers.add("16");

        beatLabels.add("1");
        beatLabels.add("2");
        beatLabels.add("3");
        beatLabels.add("4");
        beatLabels.add("5");
        beatLabels.add("6");
        beatLabels.add("7");
        beatLabels.add("8");
        beatLabels.add("9");
        beatLabels.add("10");
        beatLabels.add("11");
        beatLabels.add("12");
        beatLabels.add("13");
        beatLabels.add("14");
        beatLabels.add("15");
        beatLabels.add("16");
    }

    /**
     * The binder is cast to ProfessionBinder to reach the service instance, and this fragment
     * becomes its listener before the connection is marked ready.
     */
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        professionService = ((ProfessionService.ProfessionBinder) iBinder).getService();
        professionService.setListener(this);
        serviceBound = true;

        // The saved flag says playing while the service is not, the state finishCreateView drew as
        // a pause icon; stop() is called in exactly that case.
        if (professionService != null && !professionService.isPlaying() && PrefsHelper.getBoolean("profession_play", false)) {
            professionService.stop();
        }
    }

    /**
     * Only the flag is cleared, so isServiceReady turns false while professionService keeps its
     * reference.
     */
    public void onServiceDisconnected(ComponentName componentName) {
        serviceBound = false;
    }

    @Override
    public void onStart() {
        // BIND_AUTO_CREATE creates the service if it is not running. Binding goes through the
        // activity, so onDestroy unbinds through requireActivity as well.
        Intent intent = new Intent(requireActivity(), ProfessionService.class);
        requireActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);
        bindRequested = true;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Both loops are removed before the service is stopped and unbound, so no tick or timer
        // pass runs against a destroyed view.
        super.onDestroy();

        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }

        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }

        if (isServiceReady() && professionService.isPlaying()) {
            professionService.stop();
        }
        // Unbinds whenever onStart bound, even before the connection arrives or after a disconnect.
        if (bindRequested) {
            requireActivity().unbindService(this);
        }
    }

    @Override
    public void onBeatChanged(int tone) {

    }

    /**
     * Keeps the saved play flag in step with the service, which finishCreateView and
     * onServiceConnected read later.
     */
    @Override
    public void onPlayStarted() {
        PrefsHelper.putBoolean("profession_play", true);

        iv_profession_play.setImageResource(R.mipmap.icon_home_pause);
    }

    @Override
    public void onPlayStopped() {
        // The flag is cleared even when the view is gone; the icon is only changed when the
        // binding is still set.
        PrefsHelper.putBoolean("profession_play", false);
        if (iv_profession_play != null) {
            iv_profession_play.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * tone is the beat's tone (2 stress, 1 bass, anything else none) and position is its slot.
     * Each beat is highlighted, then set back to its normal image by a delayed post.
     */
    @Override
    public void onBeat(int tone, int position) {
        ((MainActivity) requireActivity()).updateNotification(0);
        ((MainActivity) requireActivity()).showBeatTone(tone);

        // A stress beat, tone 2. A position past the end of either list, or a missing view,
        // returns before anything is drawn, which covers a row that was rebuilt shorter.
        if (tone == 2) {
            if (position >= beatViews.size()) {
                return;
            }
            if (beatViews.get(position) == null) {
                return;
            }
            if (position >= beatBackgrounds.size()) {
                return;
            }
            if (beatBackgrounds.get(position) == null) {
                return;
            }

            // The flash runs on its own thread: on, a 40 ms sleep (10 ms below Lollipop), then
            // off. The sleep therefore does not block the thread that delivered the beat.
            if (PrefsHelper.getBoolean("professionFlash", false)) {
                try {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Held here, so the flash still goes off when the fragment
                            // detaches during the sleep.
                            final MainActivity activity;
                            try {
                                activity = (MainActivity) requireActivity();
                            } catch (Exception e) {
                                return;
                            }
                            activity.turnOnFlash();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    Thread.sleep(40);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            activity.turnOffFlash();
                        }
                    });
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only stress beats vibrate, for 400 ms, from a separate thread. Bass and none beats
            // reach neither shock nor flash.
            if (PrefsHelper.getBoolean("shock", false)) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VibrationUtil.vibrate(400L);
                    }
                });
                thread.start();
            }

            // Highlighted background first, then the icon band picked from historyList size.
            beatBackgrounds.get(position).setImageResource(R.mipmap.bg_stress_select);

            // Bands by beat count: 1 to 4, 5 to 8, 9 to 12, and anything else, including an empty
            // list, falls to _four.
            if (historyList.size() > 0 && historyList.size() <= 4) {
                beatViews.get(position).setImageResource(R.mipmap.icon_stress_highlight);
            } else if (historyList.size() > 4 && historyList.size() <= 8) {
                beatViews.get(position).setImageResource(R.mipmap.icon_stress_highlight_two);
            } else if (historyList.size() > 8 && historyList.size() <= 12) {
                beatViews.get(position).setImageResource(R.mipmap.icon_stress_highlight_three);
            } else {
                beatViews.get(position).setImageResource(R.mipmap.icon_stress_highlight_four);
            }

            // With a single beat the highlight is reset after 300 ms. Otherwise it lasts one
            // interval; with professionInterval at 500 it resets after 500 ms.
            if (historyList.size() == 1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the reset runs, because the beats dialog may have
                        // emptied or rebuilt the lists during the delay.
                        if (position >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(position) == null) {
                            return;
                        }
                        if (position >= beatBackgrounds.size()) {
                            return;
                        }
                        if (beatBackgrounds.get(position) == null) {
                            return;
                        }

                        // Reset to the normal stress images, whatever tone the beat holds by the
                        // time the reset runs.
                        beatBackgrounds.get(position).setImageResource(R.mipmap.bg_stress_normal);
                        if (historyList.size() > 0 && historyList.size() <= 4) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal);
                        } else if (historyList.size() > 4 && historyList.size() <= 8) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal_two);
                        } else if (historyList.size() > 8 && historyList.size() <= 12) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal_three);
                        } else {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal_four);
                        }
                    }
                }, 300);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(position) == null) {
                            return;
                        }
                        if (position >= beatBackgrounds.size()) {
                            return;
                        }
                        if (beatBackgrounds.get(position) == null) {
                            return;
                        }
                        beatBackgrounds.get(position).setImageResource(R.mipmap.bg_stress_normal);

                        if (historyList.size() > 0 && historyList.size() <= 4) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal);
                        } else if (historyList.size() > 4 && historyList.size() <= 8) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal_two);
                        } else if (historyList.size() > 8 && historyList.size() <= 12) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal_three);
                        } else {
                            beatViews.get(position).setImageResource(R.mipmap.icon_stress_normal_four);
                        }
                    }
                }, PrefsHelper.getLong("professionInterval", 1000L));
            }
        } else if (tone == 1) {
            // Bass beat, tone 1: only the two size checks guard it, then highlight and a delayed
            // reset as for stress.
            if (position >= beatViews.size()) {
                return;
            }
            if (position >= beatBackgrounds.size()) {
                return;
            }
            beatBackgrounds.get(position).setImageResource(R.mipmap.bg_bass_select);

            if (historyList.size() > 0 && historyList.size() <= 4) {
                beatViews.get(position).setImageResource(R.mipmap.icon_bass_highlight);
            } else if (historyList.size() > 4 && historyList.size() <= 8) {
                beatViews.get(position).setImageResource(R.mipmap.icon_bass_highlight_two);
            } else if (historyList.size() > 8 && historyList.size() <= 12) {
                beatViews.get(position).setImageResource(R.mipmap.icon_bass_highlight_three);
            } else {
                beatViews.get(position).setImageResource(R.mipmap.icon_bass_highlight_four);
            }

            if (historyList.size() == 1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(position) == null) {
                            return;
                        }
                        if (position >= beatBackgrounds.size()) {
                            return;
                        }
                        if (beatBackgrounds.get(position) == null) {
                            return;
                        }

                        beatBackgrounds.get(position).setImageResource(R.mipmap.bg_bass_normal);

                        if (historyList.size() > 0 && historyList.size() <= 4) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal);
                        } else if (historyList.size() > 4 && historyList.size() <= 8) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal_two);
                        } else if (historyList.size() > 8 && historyList.size() <= 12) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal_three);
                        } else {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal_four);
                        }
                    }
                }, 300);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(position) == null) {
                            return;
                        }
                        if (position >= beatBackgrounds.size()) {
                            return;
                        }
                        if (beatBackgrounds.get(position) == null) {
                            return;
                        }
                        beatBackgrounds.get(position).setImageResource(R.mipmap.bg_bass_normal);

                        if (historyList.size() > 0 && historyList.size() <= 4) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal);
                        } else if (historyList.size() > 4 && historyList.size() <= 8) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal_two);
                        } else if (historyList.size() > 8 && historyList.size() <= 12) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal_three);
                        } else {
                            beatViews.get(position).setImageResource(R.mipmap.icon_bass_normal_four);
                        }
                    }
                }, PrefsHelper.getLong("professionInterval", 1000L));
            }
        } else {
            // Any tone other than 2 or 1 draws the none images, with the same size checks and
            // reset timing as bass.
            if (position >= beatViews.size()) {
                return;
            }
            if (position >= beatBackgrounds.size()) {
                return;
            }
            beatBackgrounds.get(position).setImageResource(R.mipmap.bg_none_select);

            if (historyList.size() > 0 && historyList.size() <= 4) {
                beatViews.get(position).setImageResource(R.mipmap.icon_none_highlight);
            } else if (historyList.size() > 4 && historyList.size() <= 8) {
                beatViews.get(position).setImageResource(R.mipmap.icon_none_highlight_two);
            } else if (historyList.size() > 8 && historyList.size() <= 12) {
                beatViews.get(position).setImageResource(R.mipmap.icon_none_highlight_three);
            } else {
                beatViews.get(position).setImageResource(R.mipmap.icon_none_highlight_four);
            }

            if (historyList.size() == 1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(position) == null) {
                            return;
                        }
                        if (position >= beatBackgrounds.size()) {
                            return;
                        }
                        if (beatBackgrounds.get(position) == null) {
                            return;
                        }

                        beatBackgrounds.get(position).setImageResource(R.mipmap.bg_none_normal);
                        if (historyList.size() > 0 && historyList.size() <= 4) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal);
                        } else if (historyList.size() > 4 && historyList.size() <= 8) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal_two);
                        } else if (historyList.size() > 8 && historyList.size() <= 12) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal_three);
                        } else {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal_four);
                        }
                    }
                }, 300);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(position) == null) {
                            return;
                        }
                        if (position >= beatBackgrounds.size()) {
                            return;
                        }
                        if (beatBackgrounds.get(position) == null) {
                            return;
                        }
                        beatBackgrounds.get(position).setImageResource(R.mipmap.bg_none_normal);

                        if (historyList.size() > 0 && historyList.size() <= 4) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal);
                        } else if (historyList.size() > 4 && historyList.size() <= 8) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal_two);
                        } else if (historyList.size() > 8 && historyList.size() <= 12) {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal_three);
                        } else {
                            beatViews.get(position).setImageResource(R.mipmap.icon_none_normal_four);
                        }
                    }
                }, PrefsHelper.getLong("professionInterval", 1000L));
            }
        }
    }

    /**
     * Lets other code set the flash button's image directly; the saved professionFlash flag is
     * left unchanged.
     */
    public void setFlashIcon(int resourceId) {
        iv_flash.setImageResource(resourceId);
    }

    /**
     * The null check covers calls made before or after the view binding exists.
     */
    public void hideLimitBar() {
        if (csl_seek_none != null) {
            csl_seek_none.setVisibility(View.GONE);
        }
    }

    /**
     * Stops and resets whether or not the service reports playing. It returns first when the
     * fragment is detached or the limit bar is not bound, and finally sends updateNotification(1)
     * like the play button's stop branch.
     */
    public void forceStop() {
        try {
            requireActivity();
        } catch (Exception e) {
            return;
        }
        if (csl_seek_none == null) {
            return;
        }

        professionService.stop();
        csl_seek_none.setVisibility(View.GONE);
        timerHandler.removeCallbacks(timerRunnable);
        tickHandler.removeCallbacks(tickRunnable);
        elapsedSeconds = 0;
        tv_timer.setText(CommonUtil.formatTime(0));
        tv_timer.setTextColor(getResources().getColor(R.color.text_normal_30));
        ((MainActivity) requireActivity()).setTimerText(CommonUtil.formatTime(0));
        ((MainActivity) requireActivity()).updateNotification(1);
    }
}
