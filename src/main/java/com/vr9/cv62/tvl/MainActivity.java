/*
 * Hosts the beat, rhythm and settings fragments in one container and switches them by show and
 * hide, and keeps what the tabs share: the sliding full-screen panel and its public setters, the
 * first-run guides, one ongoing playback notification, the pro dialogs and their result, and the
 * camera torch. Leaving the app stops whichever mode is playing and records it in stoppedMode, and
 * onRestart starts that mode again and clears the flag. Background play and jumpState 1 skip that
 * stop.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.BeatModeFragment;
import com.vr9.cv62.tvl.fragment.RhythmFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import common.metronome.app.core.util.AppInfoUtil;
import common.metronome.app.core.util.PrefsHelper;

import per.goweii.anylayer.AnyLayer;

/**
 * The main screen: the beat, rhythm and settings tabs, their first-run guides, the full-screen
 * panel that mirrors the playing mode, the playback notification and the pro page's result.
 */
public class MainActivity extends BaseActivity {

    public ConstraintLayout ban_click;
    public TextView red_point;
    public ImageView iv_new_update;
    public SurfaceView surfaceview;
    public FrameLayout tb;
    public RadioButton rbt_main_beats;
    public RadioButton rbt_main_rhythm;
    public RadioButton rbt_main_setting;
    /**
     * EXPANDED shows the full-screen panel and COLLAPSED hides it; onViewClicked moves between the
     * two from the pull-down strip and the close buttons.
     */
    public SlidingUpPanelLayout mLayout;
    public ConstraintLayout dragView;
    public ConstraintLayout csl_pannel_beat;
    public ConstraintLayout csl_pannel_rhythm;
    public ImageView iv_bg_rhythm;
    public ImageView iv_rhythm_full_close;
    public ImageView iv_full_shock;
    public ImageView iv_full_flash;
    public TextView tv_full_timer;
    public ImageView iv_full_rhythm_mode;
    public TextView tv_full_bpm;
    public TextView tv_full_beat_bpm;
    public TextView tv_full_beats;
    public LinearLayout ll_full_point;
    public TextView tv_full_beat_timer;
    public ImageView iv_full_beats;
    public ImageView iv_full_beat_shock;
    public ImageView iv_full_beat_flash;
    public ConstraintLayout csl_pull_down;
    public ConstraintLayout csl_guide_click;
    public ImageView iv_guide_one_finger;
    public ImageView iv_guide_two_finger;
    public ImageView iv_banner_one;
    public ImageView iv_banner_two;
    public ImageView iv_banner_three;
    public ImageView iv_banner_four;
    public ConstraintLayout csl_guide_rhythm_one;
    public ImageView iv_rhythm_guide_one_finger;
    public ConstraintLayout csl_guide_rhythm_two;
    public ImageView iv_rhythm_guide_two_finger;

    /**
     * Where the pro page was opened from: 0 settings tab, 1 a pause dialog.
     */
    public int proSource;

    public BeatModeFragment beatModeFragment;
    public RhythmFragment rhythmFragment;
    public SettingFragment settingFragment;

    /**
     * The tab on show: 0 beat, 1 rhythm, 2 settings.
     */
    public int currentTab = -1;
    /**
     * 1 while the user left on purpose (the feedback page), so playback goes on.
     */
    public int jumpState;
    /**
     * 0 once a flash button asked for the camera.
     */
    public int permissionStatus = -1;
    /**
     * The mode that leaving the app stopped: 0 none, 1 beat, 2 rhythm.
     */
    public int stoppedMode;

    /**
     * A single id, so every notify replaces the one playback notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * The channel is created in initView on Android 8 and later; the builder passes this id on
     * every version.
     */
    private static final String CHANNEL_ID = "metronome";
    /**
     * Indexed by syncRhythmState's clickCount, so only 0 to 3 are valid.
     */
    private static final int[] RHYTHM_STATES = {R.mipmap.icon_rhythm_state_one, R.mipmap.icon_rhythm_state_two,
            R.mipmap.icon_rhythm_state_three, R.mipmap.icon_rhythm_state_four};

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // An empty stored version marks the first launch: the current version is saved so this
        // block runs once, and App's initSdks is called only then.
        if (PrefsHelper.getString("app_version", "").equals("")) {
            PrefsHelper.putString("app_version", AppInfoUtil.getVersionName());
            App.getInstance().initSdks();
        }
        // Channels exist from Android 8; creating one with an id already registered does not add a
        // second, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        // From Android 13 posting a notification needs a runtime grant; its answer comes back with
        // request code 104, which onRequestPermissionsResult ignores because it acts only on 102.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 104);
        }
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragments under these tags, so they
        // are looked up first instead of adding a second set on top.
        beatModeFragment = (BeatModeFragment) manager.findFragmentByTag("beat");
        rhythmFragment = (RhythmFragment) manager.findFragmentByTag("rhythm");
        settingFragment = (SettingFragment) manager.findFragmentByTag("setting");
        // Only the beat fragment is tested because the three are always added together in one
        // transaction.
        if (beatModeFragment == null) {
            beatModeFragment = new BeatModeFragment();
            rhythmFragment = new RhythmFragment();
            settingFragment = new SettingFragment();
            // commitNow adds them synchronously, so showTab below can show and hide them straight
            // away.
            manager.beginTransaction()
                    .add(R.id.tb, beatModeFragment, "beat")
                    .add(R.id.tb, rhythmFragment, "rhythm")
                    .add(R.id.tb, settingFragment, "setting")
                    .commitNow();
        }
        // The beat tab opens first on every create, also after recreation.
        showTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings red dot hides once the stored PrivacyPolicy value equals the one BFYConfig
        // returns for that key.
        if (PrefsHelper.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            red_point.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks by view id for the tab buttons, the full-screen panel and the two guides.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbt_main_beats:
                showTab(0);
                break;
            case R.id.rbt_main_rhythm:
                showTab(1);
                break;
            case R.id.rbt_main_setting:
                showTab(2);
                break;
            case R.id.csl_pull_down:
                // Only the panel page of the current tab is shown before expanding; the pull-down
                // strip is hidden on the settings tab, so currentTab is 0 or 1 when this runs.
                csl_pannel_beat.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
                csl_pannel_rhythm.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.iv_full_beat_close:
            case R.id.iv_rhythm_full_close:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case R.id.btn_guide_one_sure:
                // The beat guide moves from its first step to its second.
                showBeatGuideStep(2);
                break;
            case R.id.btn_guide_two_sure:
                // The last beat guide step hides the overlay and stores beatGuideShown, so showTab
                // stops showing it.
                csl_guide_click.setVisibility(View.GONE);
                PrefsHelper.putBoolean("beatGuideShown", true);
                break;
            case R.id.btn_rhythm_guide_one_sure:
                // The rhythm guide swaps its first overlay for the second.
                csl_guide_rhythm_one.setVisibility(View.GONE);
                csl_guide_rhythm_two.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_rhythm_guide_two_sure:
                // The last rhythm guide step stores rhythmGuideShown, so showTab stops showing it.
                csl_guide_rhythm_two.setVisibility(View.GONE);
                PrefsHelper.putBoolean("rhythmGuideShown", true);
                break;
            default:
                // dragView and csl_guide_click take their clicks so that nothing under them does.
                break;
        }
    }

    /**
     * Shows one fragment and hides the other two in one synchronous transaction, checks the
     * matching radio button, and opens that tab's first-run guide while its flag is unset.
     * Example: showTab(1) shows rhythmFragment, hides the other two, checks rbt_main_rhythm, keeps
     * the pull-down strip visible and shows csl_guide_rhythm_one if rhythmGuideShown is false.
     */
    public void showTab(int tab) {
        currentTab = tab;
        Fragment[] tabs = {beatModeFragment, rhythmFragment, settingFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == tab) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNow();
        rbt_main_beats.setChecked(tab == 0);
        rbt_main_rhythm.setChecked(tab == 1);
        rbt_main_setting.setChecked(tab == 2);
        // The settings tab has no full-screen panel to pull down.
        csl_pull_down.setVisibility(tab == 2 ? View.GONE : View.VISIBLE);
        // The guide is shown again on each visit to the tab until its last confirm button stores
        // the flag.
        if (tab == 0 && !PrefsHelper.getBoolean("beatGuideShown", false)) {
            csl_guide_click.setVisibility(View.VISIBLE);
            showBeatGuideStep(1);
        } else if (tab == 1 && !PrefsHelper.getBoolean("rhythmGuideShown", false)) {
            csl_guide_rhythm_one.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the beat guide's two steps shows its finger image and confirm button and hides the
     * other pair; a step other than 1 or 2 hides all four.
     */
    public void showBeatGuideStep(int step) {
        iv_guide_one_finger.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_guide_one_sure).setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        iv_guide_two_finger.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_guide_two_sure).setVisibility(step == 2 ? View.VISIBLE : View.GONE);
    }

    // Beat mode's full-screen panel.

    public void setTimerText(String text) {
        tv_full_beat_timer.setText(text);
    }

    public void setBeatsText(String text) {
        tv_full_beats.setText(text);
    }

    public void setBpmText(String text) {
        tv_full_beat_bpm.setText(text);
    }

    public void setShockVisibility(int visibility) {
        iv_full_beat_shock.setVisibility(visibility);
    }

    public void setFlashVisibility(int visibility) {
        iv_full_beat_flash.setVisibility(visibility);
    }

    public void addBeatBackground(ImageView iv) {
        ll_full_point.addView(iv);
    }

    public void clearBeatBackgrounds() {
        ll_full_point.removeAllViews();
    }

    /**
     * Tone codes follow HistoryInfo: 2 stress, 1 bass, and any other value shows the none icon.
     */
    public void showBeatTone(int tone) {
        iv_full_beats.setImageResource(tone == 2 ? R.mipmap.icon_stress_highlight
                : (tone == 1 ? R.mipmap.icon_bass_highlight : R.mipmap.icon_none_highlight));
    }

    /**
     * Shrinks the beat icon to 80% over 50 ms and then grows it back over 50 ms, so one pulse
     * takes 100 ms.
     */
    public void onBeatTick() {
        iv_full_beats.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50)
                .withEndAction(() -> iv_full_beats.animate().scaleX(1f).scaleY(1f).setDuration(50).start())
                .start();
    }

    // Rhythm mode's full-screen panel.

    public void setFullTimerText(String text) {
        tv_full_timer.setText(text);
    }

    public void setFullBpmText(String text) {
        tv_full_bpm.setText(text);
    }

    public void setRhythmModeIcon(int resId) {
        iv_full_rhythm_mode.setImageResource(resId);
    }

    public void setFullShockVisibility(int visibility) {
        iv_full_shock.setVisibility(visibility);
    }

    public void setFullFlashVisibility(int visibility) {
        iv_full_flash.setVisibility(visibility);
    }

    /**
     * Once a bar, as the bar starts: clickCount is the state the rhythm tab shows for that beat.
     */
    public void syncRhythmState(int clickCount) {
        // clickCount picks one of the four RHYTHM_STATES images, so it must be between 0 and 3.
        iv_bg_rhythm.setImageResource(RHYTHM_STATES[clickCount]);
    }

    // One metronome at a time.

    public void onMetronomeStarted() {
        // Only one mode plays at a time: starting the beat metronome stops rhythm playback here,
        // and stopBeatMode serves the other direction.
        rhythmFragment.stopPlayback();
    }

    public void stopBeatMode() {
        beatModeFragment.stopPlayback();
    }

    /**
     * state: 1 stopped, 2 started, 0 a tick, 3 settings changed. While a mode plays, one
     * notification shows it and its BPM; a stop removes it.
     */
    public void updateNotification(int state) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boolean beatPlaying = beatModeFragment.isPlaying();
        // A stop, or neither fragment reporting play, removes the notification, so a tick or
        // settings change after everything stopped also clears it.
        if (state == 1 || (!beatPlaying && !rhythmFragment.isMetronomePlaying())) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Beat mode is shown when it plays, otherwise rhythm mode; the BPM is read from the saved
        // prefs, 60 when unset, not from the players.
        String text = beatPlaying ? "Beat mode · BPM " + PrefsHelper.getInt("professionDegree", 60)
                : "Rhythm mode · BPM " + PrefsHelper.getInt("degree", 60);
        // The same id with setOnlyAlertOnce updates the text in place on each tick without
        // alerting again; tapping it opens MainActivity, and FLAG_IMMUTABLE is required for
        // PendingIntents from Android 12.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Playing")
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /**
     * Leaving the app stops playback, unless background play is on or the user left on purpose.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // With background play on or a deliberate jump, playback continues and stoppedMode stays
        // as it was.
        if (PrefsHelper.getBoolean("backstage_play", false) || jumpState == 1) {
            return;
        }
        // Beat mode is checked first; only one of the two modes is stopped and recorded.
        if (beatModeFragment.isPlaying()) {
            stoppedMode = 1;
            beatModeFragment.forceStop();
        } else if (rhythmFragment.isMetronomePlaying()) {
            stoppedMode = 2;
            rhythmFragment.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts only the mode onStop recorded, then clears both flags so the next stop starts
        // fresh. Example: rhythm plays and the user presses home, so onStop sets stoppedMode to 2
        // and stops it; coming back calls startMetronome and sets stoppedMode to 0.
        if (stoppedMode == 1) {
            beatModeFragment.startPlaying();
        } else if (stoppedMode == 2) {
            rhythmFragment.startMetronome();
        }
        stoppedMode = 0;
        jumpState = 0;
    }

    public void setJumpState(int state) {
        jumpState = state;
    }

    // Limits and pro.

    public void showPlayLimitDialog() {
        proOffer(R.layout.dialog_play_limit).show();
    }

    /**
     * Rhythm mode's lock overlay: the pro page, or stop.
     */
    public void showPauseDialog() {
        // Besides proOffer's buttons, btn_unlimited_time here closes the dialog and stops rhythm
        // playback.
        proOffer(R.layout.dialog_click_pause)
                .onClick(R.id.btn_unlimited_time, (layer, view) -> {
                    layer.dismiss();
                    rhythmFragment.stopPlayback();
                })
                .show();
    }

    /**
     * A dialog that offers the pro page (btn_get_pro) or closes (iv_data_error_close).
     */
    private AnyLayer proOffer(int layoutId) {
        // Callers add their own clicks and call show; btn_get_pro closes the dialog, sets
        // proSource to 1 and opens the pro page.
        return AnyLayer.with(this)
                .contentView(layoutId)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(R.id.btn_get_pro, (layer, view) -> {
                    layer.dismiss();
                    setProSource(1);
                    showProPage();
                });
    }

    public void showProPage() {
        // Request code 100; onActivityResult checks only the result code.
        startActivityForResult(new Intent(this, SettingActivity.class), 100);
    }

    public void setProSource(int source) {
        proSource = source;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 from the pro page hides beat mode's limit bar and rhythm's seek-none
        // view and refreshes the settings tab's pro views.
        if (resultCode == 101) {
            beatModeFragment.hideLimitBar();
            rhythmFragment.hideSeekNone();
            settingFragment.updateProVisibility();
        }
    }

    // Flash.

    public void setPermissionStatus(int status) {
        permissionStatus = status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request (code 102) started from a flash button, marked by
        // permissionStatus 0, is handled here.
        if (requestCode != 102 || permissionStatus != 0) {
            return;
        }
        // An empty result means the request was interrupted, and it is handled like a denial: a
        // toast and no flash.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flash is enabled for the tab on show, rhythm on tab 1 and beat otherwise: its saved
        // flag, its tab icon and its full-screen panel icon.
        if (currentTab == 1) {
            PrefsHelper.putBoolean("rhythmFlash", true);
            rhythmFragment.setFlashIcon(R.mipmap.icon_flash_on);
            setFullFlashVisibility(View.VISIBLE);
        } else {
            PrefsHelper.putBoolean("professionFlash", true);
            beatModeFragment.setFlashIcon(R.mipmap.icon_flash_on);
            setFlashVisibility(View.VISIBLE);
        }
    }

    public void turnOnFlash() {
        setTorch(true);
    }

    public void turnOffFlash() {
        setTorch(false);
    }

    /**
     * Switches the torch of the first camera the system lists; errors from the camera service are
     * caught and printed, so a failed switch leaves playback untouched.
     */
    private void setTorch(boolean on) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length > 0) {
                cameraManager.setTorchMode(ids[0], on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
