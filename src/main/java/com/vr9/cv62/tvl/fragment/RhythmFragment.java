/*
 * Drives a metronome screen. It binds to MetronomeService in onStart, applies the saved beat
 * pattern once connected, and starts or stops playback from the play button, mirroring each change
 * onto MainActivity's views and notification. Settings live in PrefsHelper keys: "degree" holds
 * the BPM, "rhythm_mode" the selected pattern index 0 to 9, "rhythmMode" the chosen pattern's
 * length, and "rhythmFlash" and "rhythmShock" the per-cycle effects. While playing, two Handler
 * loops run: timerRunnable counts elapsed seconds, and beatRunnable sends clickCount to the
 * activity once per pattern cycle. The service calls back through onTick, onMetronomePlaying and
 * onMetronomeReset, and non-pro users under CommonUtil.isLimitEnabled() are capped on play starts
 * by a saved "playCount".
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.ImageView;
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
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.service.MetronomeService;

import common.support.util.device.VibrationUtil;
import common.metronome.app.core.util.CommonUtil;
import common.metronome.app.core.util.PermissionCallback;
import common.metronome.app.core.util.PermissionHelper;
import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Serves both as the ServiceConnection for its own bind and as the service's MetronomeListener, so
 * the service calls back into this instance once onServiceConnected registers it.
 */
public class RhythmFragment extends BaseFragment implements ServiceConnection, MetronomeService.MetronomeListener {
    @BindView(R.id.iv_rhythm_mode)
    public ImageView iv_rhythm_mode;
    /**
     * Position in the four-icon cycle advanced by onTick (0 to 3, then back to 0), reset by
     * onMetronomeReset and sent to MainActivity by beatRunnable.
     */
    public int clickCount = 0;
    /**
     * When true, timerRunnable neither counts nor reposts itself; the only write in this class is
     * the reset to false in startMetronome.
     */
    public boolean timerStopped = false;
    /**
     * Top icon stepped by onTick and put back to its origin image by onMetronomeReset.
     */
    @BindView(R.id.iv_rhythm_top)
    public ImageView iv_rhythm_top;
    @BindView(R.id.iv_rhythm_play)
    public ImageView iv_rhythm_play;
    @BindView(R.id.iv_flash)
    public ImageView iv_flash;
    @BindView(R.id.iv_shock)
    public ImageView iv_shock;
    @BindView(R.id.iv_bpm_down)
    public ImageView iv_bpm_down;
    @BindView(R.id.iv_bpm_up)
    public ImageView iv_bpm_up;
    @BindView(R.id.tv_profession_prestissimo)
    public TextView tv_profession_prestissimo;
    /**
     * Progress is BPM minus 30, and every progress change, whether from the user or from code,
     * goes through the listener set in finishCreateView.
     */
    @BindView(R.id.seekbar)
    public IndicatorSeekBar seekbar;
    @BindView(R.id.tv_timer)
    public TextView tv_timer;
    /**
     * Hidden when playback starts and shown again by stopAndReset.
     */
    @BindView(R.id.tv_click_change)
    public TextView tv_click_change;
    /**
     * Overlay shown during playback only for limited non-pro users; tapping it opens
     * MainActivity's pause dialog, and stopAndReset or hideSeekNone hide it.
     */
    @BindView(R.id.csl_seek_none)
    public ConstraintLayout csl_seek_none;
    /**
     * Patterns handed to MetronomeService.setBeatPattern, selected by "rhythm_mode" 0 to 9 in
     * order One to Ten. Each starts with 0; most have four entries, Nine has three and Ten has
     * six, and getLastBeatIndex returns the last index for whichever length is saved.
     */
    public List<Integer> beatPatternOne = new ArrayList<>(Arrays.asList(0, 2, 2, 2));
    public List<Integer> beatPatternTwo = new ArrayList<>(Arrays.asList(0, 2, 1, 2));
    public List<Integer> beatPatternThree = new ArrayList<>(Arrays.asList(0, 1, 1, 1));
    public List<Integer> beatPatternFour = new ArrayList<>(Arrays.asList(0, 2, 2, 1));
    public List<Integer> beatPatternFive = new ArrayList<>(Arrays.asList(0, 1, 2, 2));
    public List<Integer> beatPatternSix = new ArrayList<>(Arrays.asList(0, 1, 2, 1));
    public List<Integer> beatPatternSeven = new ArrayList<>(Arrays.asList(0, 2, 1, 1));
    public List<Integer> beatPatternEight = new ArrayList<>(Arrays.asList(0, 1, 1, 2));
    public List<Integer> beatPatternNine = new ArrayList<>(Arrays.asList(0, 1, 1));
    public List<Integer> beatPatternTen = new ArrayList<>(Arrays.asList(0, 1, 1, 1, 1, 1));
    /**
     * Handler bound to the looper of the thread that constructs the fragment; stopAndReset and
     * onDestroy remove its callbacks.
     */
    public Handler beatHandler = new Handler();
    /**
     * Started with post by requestStart and startMetronome, so its first run comes right away;
     * afterwards it repeats once per full pattern cycle.
     */
    public Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            // When the fragment is detached it returns without reposting, which ends the loop.
            if (getActivity() != null) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.syncRhythmState(clickCount);
                }
            } else {
                return;
            }

            // The cycle length is the saved per-beat "interval" in ms (250 when unset) times the
            // beat count. A four-beat pattern gives lastBeatIndex 3, so the next run is 250 × 4 =
            // 1000 ms later; the six-beat pattern gives 1500 ms.
            int lastBeatIndex = getLastBeatIndex();
            long interval = PrefsHelper.getLong("interval", 250L);

            // 计算下一次执行的时间
            long delay = interval * (lastBeatIndex + 1);  // 使用实际循环的总时长

            // 下一次执行
            beatHandler.postDelayed(this, delay);
        }
    };
    /**
     * Time of the last accepted flash or shock tap. Both buttons share it, so a tap on either
     * within 500 ms of the last accepted one is dropped.
     */
    public long lastClickTime = 0;

    /**
     * Restores the screen from saved preferences once views exist: press effects, mode icon, shock
     * and flash toggles, BPM label and tempo name, then the seekbar position and its listener.
     */
    @Override
    public void finishCreateView(Bundle state) {
        addPressScaleEffect(iv_rhythm_play);
        addPressScaleEffect(iv_flash);
        addPressScaleEffect(iv_shock);
        addPressScaleEffect(iv_bpm_down);
        addPressScaleEffect(iv_bpm_up);
        // Maps the saved "rhythm_mode" to both the local and the activity mode icon; a value
        // outside 0 to 9 leaves both unchanged.
        switch (PrefsHelper.getInt("rhythm_mode", 0)) {
            case 0:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_one);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_one);
                break;
            case 1:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_two);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_two);
                break;
            case 2:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_three);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_three);
                break;
            case 3:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_four);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_four);
                break;
            case 4:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_five);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_five);
                break;
            case 5:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_six);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_six);
                break;
            case 6:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_seven);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_seven);

                break;
            case 7:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_eight);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_eight);

                break;
            case 8:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_nine);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_nine);

                break;
            case 9:
                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_ten);
                ((MainActivity)requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_ten);

                break;
        }
        // Shock and flash are restored both on the local button and on MainActivity's full-screen
        // indicator, keeping the two views in step.
        if (PrefsHelper.getBoolean("rhythmShock", false)){
            iv_shock.setImageResource(R.mipmap.icon_shock_on);
            ((MainActivity)requireActivity()).setFullShockVisibility(View.VISIBLE);
        }else {
            iv_shock.setImageResource(R.mipmap.icon_bg_shock);
            ((MainActivity)requireActivity()).setFullShockVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean("rhythmFlash", false)){
            iv_flash.setImageResource(R.mipmap.icon_flash_on);
            ((MainActivity)requireActivity()).setFullFlashVisibility(View.VISIBLE);
        }else {
            iv_flash.setImageResource(R.mipmap.icon_bg_flash);
            ((MainActivity)requireActivity()).setFullFlashVisibility(View.GONE);
        }
        ((MainActivity) requireActivity()).setFullBpmText("BPM·" + PrefsHelper.getInt("degree", 60));
        // With the default of 60 BPM this shows Adagio, and the activity label reads BPM·60.
        tv_profession_prestissimo.setText(getTempoName(PrefsHelper.getInt("degree", 60)));

        // The slider position is BPM minus 30. The default 60 BPM gives progress 30.
        seekbar.setProgress(PrefsHelper.getInt("degree", 60) - 30);
        // Registered after the initial setProgress, so restoring the saved tempo does not write it
        // back, reach the service or update the notification.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the BPM buttons' setProgress calls take this same
                // path. Progress 90 becomes 120 BPM, named Allegro.
                int bpmValue = progress + 30; // 计算 BPM 值
                PrefsHelper.putInt("degree", bpmValue);
                ((MainActivity) requireActivity()).setFullBpmText("BPM·" + bpmValue);
                tv_profession_prestissimo.setText(getTempoName(bpmValue));
                // The service gets the new tempo once the connection has delivered an instance,
                // even while stopped.
                if (metronomeService != null) {
                    metronomeService.setBpm(bpmValue);
                }
                ((MainActivity)requireActivity()).updateNotification(3);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 触摸开始时的回调（这里不需要处理）
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 触摸结束时的回调（这里不需要处理）
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rhythm;
    }

    public RhythmFragment() {
    }

    /**
     * Shrinks the view to 80% on press and restores it on release, each over 50 ms.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addPressScaleEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_UP:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                    break;
            }
            // Returning false leaves the event unconsumed, so the view keeps its normal touch
            // handling and the @OnClick handler still fires.
            return false;
        });
    }

    /**
     * Puts all ten dialog mode buttons back to their unselected icons; each selection handler
     * calls it before highlighting its own button.
     */
    public final void setModeIcons(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five, ImageView six, ImageView seven, ImageView eight, ImageView nine, ImageView ten) {
        one.setImageResource(R.mipmap.icon_dialog_mode_one);
        two.setImageResource(R.mipmap.icon_dialog_mode_two);
        three.setImageResource(R.mipmap.icon_dialog_mode_three);
        four.setImageResource(R.mipmap.icon_dialog_mode_four);
        five.setImageResource(R.mipmap.icon_dialog_mode_five);
        six.setImageResource(R.mipmap.icon_dialog_mode_six);
        seven.setImageResource(R.mipmap.icon_dialog_mode_seven);
        eight.setImageResource(R.mipmap.icon_dialog_mode_eight);
        nine.setImageResource(R.mipmap.icon_dialog_mode_nine);
        ten.setImageResource(R.mipmap.icon_dialog_mode_ten);
    }

    /**
     * Returns the Italian tempo term for a BPM through ranges whose lower bound is exclusive and
     * upper bound inclusive. For example 60 falls in 55 < bpm ≤ 65 and gives Adagio, while 41
     * gives Lento.
     */
    public final String getTempoName(int bpm) {
        // This starting value also stays in place for bpm above 500, which no branch matches.
        String tempoName = "Grave";
        if (bpm <= 40) {
            tempoName = "Grave";
        } else if (bpm > 40 && bpm <= 45) {
            tempoName = "Lento";
        } else if (bpm > 45 && bpm <= 50) {
            tempoName = "Largo";
        } else if (bpm > 50 && bpm <= 55) {
            tempoName = "Larghetto";
        } else if (bpm > 55 && bpm <= 65) {
            tempoName = "Adagio";
        } else if (bpm > 65 && bpm <= 69) {
            tempoName = "Adagietto";
        } else if (bpm > 69 && bpm <= 72) {
            tempoName = "Andante moderato";
        } else if (bpm > 72 && bpm <= 77) {
            tempoName = "Andante";
        } else if (bpm > 77 && bpm <= 83) {
            tempoName = "Andantino";
        } else if (bpm > 83 && bpm <= 85) {
            tempoName = "Marcia moderato";
        } else if (bpm > 85 && bpm <= 97) {
            tempoName = "Moderato";
        } else if (bpm > 97 && bpm <= 109) {
            tempoName = "Allegretto";
        } else if (bpm > 109 && bpm <= 132) {
            tempoName = "Allegro";
        } else if (bpm > 132 && bpm <= 140) {
            tempoName = "Vivace";
        } else if (bpm > 140 && bpm <= 150) {
            tempoName = "Vivacissimo";
        } else if (bpm > 150 && bpm <= 167) {
            tempoName = "Allegrissimo";
        } else if (bpm > 167 && bpm <= 177) {
            tempoName = "Presto";
        } else if (bpm > 177 && bpm <= 500) {
            tempoName = "Prestissimo";
        }
        return tempoName;
    }

    // 当前节奏模式下最后一拍的下标：3拍为2，6拍为5，其余为3
    public final int getLastBeatIndex() {
        // Reads "rhythmMode", a different key from "rhythm_mode", which the mode dialog sets to
        // the chosen pattern's length: 3 for pattern Nine, 6 for Ten, and 4 for the rest and by
        // default.
        if (PrefsHelper.getInt("rhythmMode", 4) == 3) {
            return 2;
        }
        if (PrefsHelper.getInt("rhythmMode", 4) == 6) {
            return 5;
        }
        return 3;
    }

    /**
     * A single handler for every bound button, dispatched on the view ID.
     */
    @OnClick({R.id.iv_rhythm_play, R.id.iv_flash, R.id.iv_shock, R.id.iv_bpm_down, R.id.iv_bpm_up, R.id.ll_change_rhythm, R.id.csl_seek_none})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_rhythm:
                // Limited non-pro users cannot switch patterns mid-play: while the service is not
                // yet connected the tap is ignored, and while playing the pause dialog is shown
                // instead. Pro users, or any user when the limit is off, always get the mode
                // dialog.
                if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
                    if (!isServiceReady()) {
                        return;
                    }else if (metronomeService.isPlaying()) {
                        ((MainActivity) requireActivity()).showPauseDialog();
                        break;
                    }

                }
                showModeDialog();
                break;
            case R.id.csl_seek_none:
                ((MainActivity) requireActivity()).showPauseDialog();
                break;
            case R.id.iv_rhythm_play:
                // Ignored until the service is connected. Otherwise the button toggles: a running
                // metronome is stopped and reset, and a stopped one requests a start through the
                // play limit.
                if (isServiceReady()) {
                    if (metronomeService.isPlaying()) {
                        stopAndReset();
                        ((MainActivity) requireActivity()).updateNotification(1);
                    } else {
                        requestStart();
                        ((MainActivity) requireActivity()).updateNotification(2);

                    }
                }
                break;
            // Toggles "rhythmFlash", which finishCreateView and onTick read, and MainActivity's
            // rhythm-flash view.
            case R.id.iv_flash:
                // 防止快速连续点击
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis(); // 更新时间

                ((MainActivity) requireContext()).setPermissionStatus(0);

                // 检查相机权限
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {

                    // Only when camera permission is already granted does the tap flip
                    // "rhythmFlash" and both flash indicators.
                    if (!PrefsHelper.getBoolean("rhythmFlash", false)){
                        PrefsHelper.putBoolean("rhythmFlash", true);
                        iv_flash.setImageResource(R.mipmap.icon_flash_on);
                        ((MainActivity) requireActivity()).setFullFlashVisibility(View.VISIBLE);
                    }else {
                        PrefsHelper.putBoolean("rhythmFlash", false);
                        iv_flash.setImageResource(R.mipmap.icon_bg_flash);
                        ((MainActivity) requireActivity()).setFullFlashVisibility(View.GONE);

                    }


                } else {
                    // 检查是否是首次请求权限
                    if (PrefsHelper.getBoolean("camFirst", true)) {
                        // The flag is cleared before the dialog shows, so the explanation dialog
                        // appears only once while the flag stays false; later taps without
                        // permission only get the toast.
                        PrefsHelper.putBoolean("camFirst", false); // 标记已请求过
                        PermissionHelper.request(requireActivity(), new PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                // 授予权限时的逻辑
                                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // Asks the system for CAMERA with request code 102; this
                                    // branch itself does not toggle "rhythmFlash".
                                    ActivityCompat.requestPermissions(requireActivity(),
                                            new String[]{Manifest.permission.CAMERA},
                                            102);
                                }
                            }

                            @Override
                            public void onCancel() {
                                //拒绝权限
                                Toast.makeText(getActivity(), "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Shown when permission is missing and the one-time explanation dialog has
                        // already been used.
                        Toast.makeText(getActivity(), "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();

                    }
                }

                break;
            case R.id.iv_shock:
                // 防止快速连续点击
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis(); // 更新时间
                // Shock needs no permission. The tap flips "rhythmShock", which onTick reads at
                // each cycle start, together with both shock indicators.
                if (PrefsHelper.getBoolean("rhythmShock", false)) {
                    PrefsHelper.putBoolean("rhythmShock", false);
                    iv_shock.setImageResource(R.mipmap.icon_bg_shock);
                    ((MainActivity) requireActivity()).setFullShockVisibility(View.GONE);
                } else {
                    PrefsHelper.putBoolean("rhythmShock", true);
                    iv_shock.setImageResource(R.mipmap.icon_shock_on);
                    ((MainActivity) requireActivity()).setFullShockVisibility(View.VISIBLE);
                }


                break;
            // One step on the seekbar. setProgress then fires onProgressChanged, which saves the
            // tempo and pushes it to the service and the notification; at either end nothing
            // changes.
            case R.id.iv_bpm_down:
                seekbar.setProgress(seekbar.getProgress() - 1);
                break;
            case R.id.iv_bpm_up:
                seekbar.setProgress(seekbar.getProgress() + 1);
                break;
        }
    }

    /**
     * Start path for the play button. canPlayAndCount both checks the limit and counts the play;
     * after that the service starts, MainActivity's beat mode is stopped and both loops begin.
     */
    public void requestStart() {
        // A refusal shows MainActivity's play-limit dialog and leaves everything stopped.
        if (canPlayAndCount()) {
            // Guards against a double start, so a second call while playing changes nothing.
            if (isServiceReady() && !metronomeService.isPlaying()) {
                metronomeService.start();
                ((MainActivity) requireActivity()).stopBeatMode();

                tv_click_change.setVisibility(View.GONE);
                // Both loops are posted without delay, so they run on the next turn of the message
                // queue; the timer's first run already shows one second.
                timerHandler.post(timerRunnable);
                // The overlay appears only for limited non-pro users, matching the condition in
                // startMetronome.
                if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
                    csl_seek_none.setVisibility(View.VISIBLE);
                }
                beatHandler.post(beatRunnable);

            }

        } else {
            ((MainActivity) requireActivity()).showPlayLimitDialog();
        }
    }

    /**
     * True only after onServiceConnected has stored the instance and set serviceBound, and false
     * again after onServiceDisconnected.
     */
    public final boolean isServiceReady() {
        return serviceBound && metronomeService != null;
    }

    /**
     * Callbacks are removed first, so no runnable touches this fragment after it is destroyed.
     * Playback is then stopped and the service unbound if onStart bound it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (beatHandler != null) {
            beatHandler.removeCallbacks(beatRunnable);
        }
        if (isServiceReady() && metronomeService.isPlaying()) {
            metronomeService.stop();
        }
        if (bindRequested) {
            // Depends on bindRequested, which onStart sets only when bindService returned without
            // throwing.
            requireActivity().unbindService(this);
        }
    }

    /**
     * Called by the service for each tick. Only tickCount 0 triggers vibration, flash and the icon
     * step, and every other tick is ignored here.
     */
    @Override
    public void onTick(int beatIndex, int tickCount) {
        // Bails out, skipping vibration and flash as well, while the view field is null.
        if (iv_rhythm_top == null) return;

        if (tickCount == 0) {
            // 调用振动逻辑
            if (PrefsHelper.getBoolean("rhythmShock", false)) {
                // Vibrates for 400 ms at each cycle start while the shock toggle is on.
                VibrationUtil.vibrate(400L);
            }
            if (PrefsHelper.getBoolean("rhythmFlash", false)) {
                // The flash work runs on a new thread, so the sleep between turning the flash on
                // and off does not hold up the calling thread.
                try {
                    // 创建一个新的线程来设置延迟操作
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Held here, so the flash still goes off when the fragment
                            // detaches during the sleep.
                            MainActivity activity = (MainActivity) getActivity();
                            if (activity != null) {
                                activity.turnOnFlash();
                            } else {
                                return;
                            }

                            try {
                                // The pulse lasts 40 ms on API 21 and up and 10 ms below that.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Thread.sleep(40); // 在Lollipop以上设备中延迟0.04秒
                                } else {
                                    Thread.sleep(10); // 在Lollipop以下设备中延迟0.01秒
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // 关闭闪光灯
                            activity.turnOffFlash();
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 更新图标显示逻辑
            if (clickCount == 0) {
                // The top icon steps through four states, one per cycle start, whatever the
                // pattern length; after four cycle starts it shows state one again.
                iv_rhythm_top.setImageResource(R.mipmap.icon_rhythm_state_one);
                clickCount++;
            } else if (clickCount == 1) {
                iv_rhythm_top.setImageResource(R.mipmap.icon_rhythm_state_two);
                clickCount++;
            } else if (clickCount == 2) {
                iv_rhythm_top.setImageResource(R.mipmap.icon_rhythm_state_three);
                clickCount++;
            } else if (clickCount == 3) {
                iv_rhythm_top.setImageResource(R.mipmap.icon_rhythm_state_four);
                // Wraps back to 0, so the next cycle start shows state one.
                clickCount = 0;
            }
        }
    }

    /**
     * Bottom sheet offering the ten patterns. A touch outside does not close it; the rl_beats_bg
     * view and each selection do, and the current "rhythm_mode" choice is shown selected on
     * opening.
     */
    public final void showModeDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_change_rhythm)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.color_dialog_beats))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.rl_beats_bg)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView one = anyLayer.getView(R.id.iv_mode_one);
                        ImageView two = anyLayer.getView(R.id.iv_mode_two);
                        ImageView three = anyLayer.getView(R.id.iv_mode_three);
                        ImageView four = anyLayer.getView(R.id.iv_mode_four);
                        ImageView five = anyLayer.getView(R.id.iv_mode_five);
                        ImageView six = anyLayer.getView(R.id.iv_mode_six);
                        ImageView seven = anyLayer.getView(R.id.iv_mode_seven);
                        ImageView eight = anyLayer.getView(R.id.iv_mode_eight);
                        ImageView nine = anyLayer.getView(R.id.iv_mode_nine);
                        ImageView ten = anyLayer.getView(R.id.iv_mode_ten);
                        // Highlights the saved selection, while the other buttons keep the icons
                        // the layout gives them.
                        switch (PrefsHelper.getInt("rhythm_mode", 0)) {
                            case 0:
                                one.setImageResource(R.mipmap.icon_dialog_mode_one_s);
                                break;
                            case 1:
                                two.setImageResource(R.mipmap.icon_dialog_mode_two_s);
                                break;
                            case 2:
                                three.setImageResource(R.mipmap.icon_dialog_mode_three_s);
                                break;
                            case 3:
                                four.setImageResource(R.mipmap.icon_dialog_mode_four_s);
                                break;
                            case 4:
                                five.setImageResource(R.mipmap.icon_dialog_mode_five_s);
                                break;
                            case 5:
                                six.setImageResource(R.mipmap.icon_dialog_mode_six_s);
                                break;
                            case 6:
                                seven.setImageResource(R.mipmap.icon_dialog_mode_seven_s);
                                break;
                            case 7:
                                eight.setImageResource(R.mipmap.icon_dialog_mode_eight_s);
                                break;
                            case 8:
                                nine.setImageResource(R.mipmap.icon_dialog_mode_nine_s);
                                break;
                            case 9:
                                ten.setImageResource(R.mipmap.icon_dialog_mode_ten_s);
                                break;
                        }

                        // Every one of the ten handlers runs the same steps in order: save the
                        // pattern length to "rhythmMode", push the pattern and the saved BPM to
                        // the service if connected, redraw the dialog selection, update the local
                        // and activity icons, save the index to "rhythm_mode", refresh the
                        // notification and dismiss.
                        one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                // Without a connected service only preferences and icons change;
                                // onServiceConnected applies the saved pattern once it connects.
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternOne);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                // Clearing all ten first ensures only one button shows as
                                // selected.
                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                one.setImageResource(R.mipmap.icon_dialog_mode_one_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_one);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_one);

                                // Index 0 matches case 0 in finishCreateView and
                                // onServiceConnected, which restore this choice later.
                                PrefsHelper.putInt("rhythm_mode", 0);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternTwo);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }
                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                two.setImageResource(R.mipmap.icon_dialog_mode_two_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_two);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_two);

                                PrefsHelper.putInt("rhythm_mode", 1);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternThree);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }
                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                three.setImageResource(R.mipmap.icon_dialog_mode_three_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_three);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_three);

                                PrefsHelper.putInt("rhythm_mode", 2);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternFour);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                four.setImageResource(R.mipmap.icon_dialog_mode_four_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_four);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_four);

                                PrefsHelper.putInt("rhythm_mode", 3);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternFive);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                five.setImageResource(R.mipmap.icon_dialog_mode_five_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_five);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_five);

                                PrefsHelper.putInt("rhythm_mode", 4);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        six.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternSix);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                six.setImageResource(R.mipmap.icon_dialog_mode_six_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_six);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_six);

                                PrefsHelper.putInt("rhythm_mode", 5);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        seven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternSeven);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                seven.setImageResource(R.mipmap.icon_dialog_mode_seven_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_seven);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_seven);

                                PrefsHelper.putInt("rhythm_mode", 6);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        eight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefsHelper.putInt("rhythmMode", 4);
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternEight);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                eight.setImageResource(R.mipmap.icon_dialog_mode_eight_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_eight);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_eight);

                                PrefsHelper.putInt("rhythm_mode", 7);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        nine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The three-entry pattern stores 3, so getLastBeatIndex gives 2
                                // and beatRunnable waits three intervals, 750 ms at the default
                                // 250 ms interval.
                                PrefsHelper.putInt("rhythmMode", 3);
                                Log.e("mode2", "" + PrefsHelper.getInt("rhythmMode", 4));
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternNine);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                nine.setImageResource(R.mipmap.icon_dialog_mode_nine_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_nine);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_nine);

                                PrefsHelper.putInt("rhythm_mode", 8);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                        ten.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The six-entry pattern stores 6, so getLastBeatIndex gives 5 and
                                // beatRunnable waits six intervals, 1500 ms at the default 250 ms
                                // interval.
                                PrefsHelper.putInt("rhythmMode", 6);
                                Log.e("mode3", "" + PrefsHelper.getInt("rhythmMode", 4));
                                if (isServiceReady()) {
                                    metronomeService.setBeatPattern(beatPatternTen);
                                    metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
                                }

                                setModeIcons(one, two, three, four, five, six, seven, eight, nine, ten);

                                ten.setImageResource(R.mipmap.icon_dialog_mode_ten_s);
                                iv_rhythm_mode.setImageResource(R.mipmap.icon_mode_ten);
                                ((MainActivity) requireActivity()).setRhythmModeIcon(R.mipmap.icon_mode_ten);

                                PrefsHelper.putInt("rhythm_mode", 9);
                                ((MainActivity)requireActivity()).updateNotification(3);

                                anyLayer.dismiss();
                            }

                        });
                    }
                })
                .show();
    }

    /**
     * Drives timerRunnable; stopAndReset and onDestroy remove its callbacks.
     */
    public Handler timerHandler = new Handler();
    /**
     * Seconds since playback started; only stopAndReset sets it back to 0.
     */
    public int elapsedSeconds; // 记录已过秒数
    /**
     * While timerStopped is false, each run adds one second, updates the local and activity timer
     * text and the notification, and reposts itself 1000 ms later.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // When the fragment is detached it stops without reposting.
            if (getActivity() == null) {
                return;
            }
            if (!timerStopped) {
                elapsedSeconds++; // 每秒递增

                // Each run brightens the text to text_normal, and stopAndReset dims it back to
                // text_normal_30.
                tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                        ((MainActivity)requireActivity()).setFullTimerText(CommonUtil.formatTime(elapsedSeconds));
                // 更新文本颜色为有效状态
                tv_timer.setTextColor(getResources().getColor(R.color.text_normal));

                timerHandler.postDelayed(this, 1000); // 每1000毫秒 (1秒) 调用一次
                ((MainActivity)requireActivity()).updateNotification(0);
            }
        }
    };
    /**
     * Set in onServiceConnected from the binder. It keeps its reference after
     * onServiceDisconnected, which is why isServiceReady also checks serviceBound.
     */
    public MetronomeService metronomeService;
    public boolean serviceBound;
    /**
     * Set only when bindService returned without throwing, and onDestroy unbinds only in that
     * case.
     */
    private boolean bindRequested;

    /**
     * Same limit check as canPlayAndCount but without incrementing "playCount".
     */
    public boolean canPlay() {
        // An already running metronome always counts as playable.
        if (isServiceReady() && metronomeService.isPlaying()) {
            return true;
        }
        // 检查是否为专业版
        if (PrefsHelper.getBoolean("isPro", false)) {
            return true; // 专业版无限制
        } else {
            // With the limit on, the cap is 5 plays when "getAd" is true and 10 otherwise, and the
            // count is compared with equality.
            if (CommonUtil.isLimitEnabled()) {
                if (PrefsHelper.getBoolean("getAd", false)) {
                    if (PrefsHelper.getInt("playCount", 0) == 5) {
                        return false; // 已达到次数限制，不允许播放
                    }
                } else {
                    if (PrefsHelper.getInt("playCount", 0) == 10) {
                        return false; // 已达到次数限制，不允许播放
                    }
                }
            } return true;
        }

    }

    /**
     * Checks for null, so it can be called while the views are not bound.
     */
    public void hideSeekNone() {
        if (csl_seek_none != null) {
            csl_seek_none.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the play limit and, when a limited non-pro user passes, records one play in
     * "playCount". Pro users, a disabled limit and an already playing metronome pass without being
     * counted.
     */
    public boolean canPlayAndCount() {
        if (isServiceReady() && metronomeService.isPlaying()) {
            return true;
        }
        // 检查是否为专业版
        if (PrefsHelper.getBoolean("isPro", false)) {
            return true; // 专业版无限制
        } else {
            if (CommonUtil.isLimitEnabled()) {
                if (PrefsHelper.getBoolean("getAd", false)) {
                    if (PrefsHelper.getInt("playCount", 0) == 5) {
                        return false; // 已达到次数限制，不允许播放
                    }
                } else {
                    if (PrefsHelper.getInt("playCount", 0) == 10) {
                        return false; // 已达到次数限制，不允许播放
                    }
                }
                // 增加音频播放计数
                // Added after the check, so the play that reaches the cap is still allowed. For
                // example, a count of 9 passes and becomes 10, and the next start is refused.
                PrefsHelper.putInt("playCount", PrefsHelper.getInt("playCount", 0) + 1);
            }
            return true;
        }
    }

    public boolean isMetronomePlaying() {
        return isServiceReady() && metronomeService.isPlaying();
    }

    public void setFlashIcon(int resourceId) {
        iv_flash.setImageResource(resourceId);
    }

    /**
     * Start path without the play-limit check or count. It applies the saved BPM, starts the
     * service and repeats requestStart's UI and loop setup.
     */
    public void startMetronome() {
        try {
            // requireContext throws IllegalStateException when the fragment is not attached;
            // catching it turns the call into a no-op in that case.
            requireContext(); // 检查是否附加到 Activity
        } catch (Exception e) {
            e.printStackTrace(); // 打印异常信息
            return;
        }
        if (isServiceReady() && !metronomeService.isPlaying()) {
            metronomeService.setBpm(PrefsHelper.getInt("degree", 60));
            tv_click_change.setVisibility(View.GONE);
            metronomeService.start();
            ((MainActivity) requireActivity()).stopBeatMode();
            if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled()) {
                csl_seek_none.setVisibility(View.VISIBLE);
            }
            timerHandler.post(timerRunnable);
            beatHandler.post(beatRunnable);
            // timerRunnable reads this flag when it runs, not when it is posted, so on the
            // handler's own thread the reset here is seen by the first run.
            timerStopped = false;
        }
    }

    /**
     * Stop entry for outside callers. It does nothing while detached or while views are unbound
     * (csl_seek_none null); otherwise it stops, resets and sends notification code 1.
     */
    public void stopPlayback() {
        try {
            requireActivity(); // 检查是否附加到 Activity
        } catch (Exception e) {
            return;
        }
        if (csl_seek_none == null) return;
        stopAndReset();
        ((MainActivity) requireActivity()).updateNotification(1);
    }

    /**
     * Acts only when the service is connected and playing, and otherwise leaves the UI as it is.
     * It removes both loops, so no timer or beat-sync run follows the stop, and puts the timer
     * display back to zero.
     */
    public void stopAndReset() {
        if (isServiceReady() && metronomeService.isPlaying()) {
            metronomeService.stop();
            tv_click_change.setVisibility(View.VISIBLE);
            csl_seek_none.setVisibility(View.GONE);
            timerHandler.removeCallbacks(timerRunnable);
            beatHandler.removeCallbacks(beatRunnable);
            // Because of this reset the next start counts from 0, with the first timer run showing
            // one second.
            elapsedSeconds = 0;
            tv_timer.setText(CommonUtil.formatTime(0));
                    ((MainActivity)requireActivity()).setFullTimerText(CommonUtil.formatTime(0));
            tv_timer.setTextColor(getResources().getColor(R.color.text_normal_30));
        }
    }

    /**
     * Takes the service from the binder, registers this fragment as its listener and, when the
     * service is not playing and "classic_play" is set, calls stop on it. It then marks the
     * connection ready and applies the pattern saved in "rhythm_mode".
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 这个方法在成功绑定到服务时被调用
        MetronomeService.MetronomeBinder binder = (MetronomeService.MetronomeBinder) service;
        metronomeService = binder.getService(); // 获取服务实例

        // 注册监听器
        metronomeService.setListener(this);

        Log.e("1909", "isPlaying: " + metronomeService.isPlaying());
        if (metronomeService != null && !metronomeService.isPlaying()){
            if (PrefsHelper.getBoolean("classic_play", false)) {
                metronomeService.stop();
            }
        }

        // Must come before the switch, since isServiceReady checks serviceBound and would
        // otherwise skip every setBeatPattern call below.
        serviceBound = true;
        // An index outside 0 to 9 sets no pattern and leaves whatever the service already holds.
        switch (PrefsHelper.getInt("rhythm_mode", 0)) {
            case 0:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternOne);
                }
                break;
            case 1:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternTwo);
                }
                break;
            case 2:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternThree);
                }
                break;
            case 3:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternFour);
                }
                break;
            case 4:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternFive);
                }
                break;
            case 5:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternSix);
                }
                break;
            case 6:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternSeven);
                }
                break;
            case 7:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternEight);
                }
                break;
            case 8:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternNine);
                }
                break;
            case 9:
                if (isServiceReady()) {
                    metronomeService.setBeatPattern(beatPatternTen);
                }
                break;
        }
    }


    /**
     * Only the flag is cleared; metronomeService keeps its reference, but isServiceReady turns
     * false.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 这个方法在服务断开连接时被调用
        serviceBound = false;
    }

    /**
     * Binds with BIND_AUTO_CREATE on every start, which creates the service if needed; the
     * instance arrives later in onServiceConnected.
     */
    @Override
    public void onStart() {
        try {
            // 启动服务并绑定
            Intent intent = new Intent(requireActivity(), MetronomeService.class);
            requireActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);
            bindRequested = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onBeatChanged(int beatState) {

    }

    @Override
    public void onMetronomePlaying() {
        // The play icon switches to pause when the service reports that it is playing.
        iv_rhythm_play.setImageResource(R.mipmap.icon_home_pause);
    }

    @Override
    public void onMetronomeReset() {
        // Resetting the cycle makes the next cycle start show state one.
        clickCount = 0;
        // Both icons are set only when the play button view is not null.
        if (iv_rhythm_play != null) {
            iv_rhythm_play.setImageResource(R.mipmap.icon_play);
            iv_rhythm_top.setImageResource(R.mipmap.icon_rhythm_origin);
        }
    }
}
