/*
 * Robolectric tests that drive MainActivity through AppTest's taps, frames and main-looper clock.
 * They check what the user sees, what is saved in preferences and in LitePal's HistoryInfo rows,
 * and which tones, vibration and torch changes come out. Every test starts through launch();
 * preferences written before launch act as saved state from an earlier run. Relaunches after
 * controller.pause().stop().destroy() check what survives a restart.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.ToneGenerator;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.vr9.cv62.tvl.View.WheelPicker;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.fragment.BeatModeFragment;

import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The start, the tabs, the guides, the full-screen panel and beat mode's jobs.
 */
public class BeatModeJobsTest extends AppTest {

    /**
     * Read on each call, because every launch() replaces main and with it the fragment.
     */
    private BeatModeFragment beat() {
        return main.beatModeFragment;
    }

    /**
     * One stored tone per beat of the bar, in findAll order. These tests show 2 for stress, 1 for
     * bass and 3 for none.
     */
    private List<Integer> storedTones() {
        List<Integer> tones = new ArrayList<>();
        for (HistoryInfo info : LitePal.findAll(HistoryInfo.class)) {
            tones.add(info.getTone());
        }
        return tones;
    }

    @Test
    public void appStartsOnTheBeatTab() {
        // The typeface is checked before launch, so it must already be loaded when the application
        // is created.
        assertEquals("bebas.ttf is loaded", true, App.typeface != null);

        launch();

        // Launch records the version name in preferences.
        assertEquals("1.0.0", PrefsHelper.getString("app_version", ""));
        // Only the beat tab's fragment is visible at start, and its tab button is checked.
        assertTrue(beat().isVisible() && !main.rhythmFragment.isVisible() && !main.settingFragment.isVisible());
        assertTrue(main.rbt_main_beats.isChecked());
    }

    @Test
    public void tabsSwitchAndPlaybackSurvives() {
        launch();
        // Beat mode is started before the tabs are switched, so the last assertion checks that
        // playback outlives the round trip.
        tap(beat().iv_profession_play);
        tap(main.rbt_main_rhythm);
        assertTrue(main.rhythmFragment.isVisible() && !beat().isVisible());
        tap(main.rbt_main_setting);
        assertTrue(main.settingFragment.isVisible() && !main.rhythmFragment.isVisible());
        tap(main.rbt_main_beats);
        assertTrue(beat().isVisible());
        assertTrue("beat mode still plays", beat().isPlaying());
    }

    @Test
    public void firstRunGuidesStepOnAndNeverShowAgain() {
        // On a first run the click guide shows step one, and each confirm button moves it on until
        // it is gone.
        launch();
        assertEquals(View.VISIBLE, main.csl_guide_click.getVisibility());
        assertEquals(View.VISIBLE, main.iv_guide_one_finger.getVisibility());
        tap(R.id.btn_guide_one_sure);
        assertEquals(View.GONE, main.iv_guide_one_finger.getVisibility());
        assertEquals(View.VISIBLE, main.iv_guide_two_finger.getVisibility());
        tap(R.id.btn_guide_two_sure);
        assertEquals(View.GONE, main.csl_guide_click.getVisibility());

        // The rhythm tab has its own two-step guide, shown the first time that tab opens.
        tap(main.rbt_main_rhythm);
        assertEquals(View.VISIBLE, main.csl_guide_rhythm_one.getVisibility());
        tap(R.id.btn_rhythm_guide_one_sure);
        assertEquals(View.VISIBLE, main.csl_guide_rhythm_two.getVisibility());
        tap(R.id.btn_rhythm_guide_two_sure);
        assertEquals(View.GONE, main.csl_guide_rhythm_two.getVisibility());

        // After destroy and relaunch neither guide returns, so the flags that mark them as seen
        // must be saved.
        controller.pause().stop().destroy();
        launch();
        tap(main.rbt_main_rhythm);
        assertEquals(View.GONE, main.csl_guide_click.getVisibility());
        assertEquals(View.GONE, main.csl_guide_rhythm_one.getVisibility());
    }

    @Test
    public void fullScreenPanelMirrorsTheMode() {
        // Vibration is switched on before launch, so the panel's vibration icon is expected to be
        // visible.
        PrefsHelper.putBoolean("shock", true);
        launch();
        // The panel slides by scrolling, so frames() must run before its state settles to
        // EXPANDED.
        tap(main.csl_pull_down);
        frames();
        assertEquals(PanelState.EXPANDED, main.mLayout.getPanelState());
        assertEquals(View.VISIBLE, main.csl_pannel_beat.getVisibility());
        assertEquals(View.GONE, main.csl_pannel_rhythm.getVisibility());
        // The defaults shown: four beats at 60 BPM, with one dot per beat in ll_full_point.
        assertEquals("beats-4", main.tv_full_beats.getText().toString());
        assertEquals("BPM·60", main.tv_full_beat_bpm.getText().toString());
        assertEquals(View.VISIBLE, main.iv_full_beat_shock.getVisibility());
        assertEquals(4, main.ll_full_point.getChildCount());
        // Right after play, the panel lights the first beat as stress and the timer already reads
        // 00:01, so the count starts at one second.
        tap(beat().iv_profession_play);
        assertEquals(R.mipmap.icon_stress_highlight, image(main.iv_full_beats));
        assertEquals("00:01", main.tv_full_beat_timer.getText().toString());
        tap(R.id.iv_full_beat_close);
        frames();
        assertEquals(PanelState.COLLAPSED, main.mLayout.getPanelState());

        // On the rhythm tab the same pull-down opens the rhythm half of the panel, showing that
        // mode's BPM and its first pattern.
        tap(main.rbt_main_rhythm);
        tap(main.csl_pull_down);
        frames();
        assertEquals(View.VISIBLE, main.csl_pannel_rhythm.getVisibility());
        assertEquals("BPM·60", main.tv_full_bpm.getText().toString());
        assertEquals(R.mipmap.icon_mode_one, image(main.iv_full_rhythm_mode));
        tap(main.iv_rhythm_full_close);
        frames();
        assertEquals(PanelState.COLLAPSED, main.mLayout.getPanelState());
    }

    @Test
    public void tappingABeatCyclesAndStoresItsTone() {
        launch();
        // The default bar is one stress beat followed by three bass beats.
        assertEquals(List.of(2, 1, 1, 1), storedTones());
        // Each tap steps the beat's tone from stress to bass to none and back to stress, so the
        // stored value goes 2, then 1, then 3.
        tap(beat().beatViews.get(0));
        assertEquals(List.of(1, 1, 1, 1), storedTones());
        tap(beat().beatViews.get(0));
        assertEquals(R.mipmap.icon_none_normal, image(beat().beatViews.get(0)));
        controller.pause().stop().destroy();

        // After relaunch the stored 3 comes back as the none icon, and one more tap wraps the beat
        // to stress, stored as 2.
        launch();
        assertEquals(List.of(3, 1, 1, 1), storedTones());
        assertEquals(R.mipmap.icon_none_normal, image(beat().beatViews.get(0)));
        tap(beat().beatViews.get(0));
        assertEquals(R.mipmap.icon_stress_normal, image(beat().beatViews.get(0)));
        assertEquals(List.of(2, 1, 1, 1), storedTones());
    }

    /**
     * Opens the beat-count dialog, turns the wheel through the picker's own change listener as a
     * scroll would, and confirms. The wheel value counts from zero, so 6 beats is value 5.
     */
    static void pickBeats(MainActivity main, int count) {
        tap(main.beatModeFragment.csl_beats);
        WheelPicker picker = main.findViewById(R.id.wheelpicker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), count - 1);
        tap(main.findViewById(R.id.iv_dialog_select));
    }

    @Test
    public void beatCountRebuildsTheBar() {
        launch();
        // Six beats give six views and six rows: the first is stress and the rest are bass.
        pickBeats(main, 6);
        assertEquals(List.of(2, 1, 1, 1, 1, 1), storedTones());
        assertEquals(6, beat().ll_profession_beat.getChildCount());
        assertEquals("beats-6", beat().tv_beats.getText().toString());
        assertEquals(R.mipmap.icon_bass_normal_two, image(beat().beatViews.get(5)));
        // The rebuilt beats cycle the same way, so the last beat goes from bass (1) to none (3).
        tap(beat().beatViews.get(5));
        assertEquals(List.of(2, 1, 1, 1, 1, 3), storedTones());
    }

    @Test
    public void playSoundsEachBeatByItsToneAndLightsIt() {
        // 120 BPM gives one beat every 500 ms.
        PrefsHelper.putInt("professionDegree", 120);
        launch();
        // Beat 2 goes from bass to none, so the third beat must light without a tone.
        tap(beat().beatViews.get(2));
        tap(beat().iv_profession_play);
        assertEquals(R.mipmap.icon_stress_highlight, image(beat().beatViews.get(0)));
        Host.run(1000);
        // 0 ms stress, 500 ms bass, 1000 ms none (silent)
        assertEquals(List.of(ToneGenerator.TONE_DTMF_D, ToneGenerator.TONE_DTMF_1), playedTones());
        assertEquals(R.mipmap.icon_none_highlight, image(beat().beatViews.get(2)));
        assertEquals(R.mipmap.icon_home_pause, image(beat().iv_profession_play));
        // One second into play the timer reads 00:02, one more than the 00:01 it shows at start.
        assertEquals("00:02", beat().tv_timer.getText().toString());
        // At 1500 ms the fourth beat, bass, adds the third tone.
        Host.run(500);
        assertEquals(3, playedTones().size());

        // Stopping resets the timer to 00:00 and turns the pause icon back into play.
        tap(beat().iv_profession_play);
        assertFalse(beat().isPlaying());
        assertEquals("00:00", beat().tv_timer.getText().toString());
        assertEquals(R.mipmap.icon_play, image(beat().iv_profession_play));
    }

    @Test
    public void tempoControlsSetShowAndSaveTheBpm() {
        launch();
        // Plus raises beat mode's tempo from 60 to 61, saves it as professionDegree and updates
        // the panel at once.
        tap(beat().iv_bpm_up);
        assertEquals(61, PrefsHelper.getInt("professionDegree", 0));
        assertEquals("BPM·61", main.tv_full_beat_bpm.getText().toString());
        tap(beat().iv_profession_play);
        // A seekbar progress of 90 is expected to give 120 BPM: the saved interval is 60000 / 120
        // = 500 ms and the playing notification reports the same tempo.
        beat().seekbar.setProgress(90);
        assertEquals("Allegro", beat().tv_profession_prestissimo.getText().toString());
        assertEquals(500L, PrefsHelper.getLong("professionInterval", 0));
        assertTrue(notifications().get(0).extras.getString("android.text").contains("BPM 120"));

        // Rhythm mode keeps its own tempo under "degree"; minus takes it from 60 to 59, shown by
        // the name Adagio.
        tap(main.rbt_main_rhythm);
        tap(main.rhythmFragment.iv_bpm_down);
        assertEquals(59, PrefsHelper.getInt("degree", 0));
        assertEquals("BPM·59", main.tv_full_bpm.getText().toString());
        assertEquals("Adagio", main.rhythmFragment.tv_profession_prestissimo.getText().toString());
    }

    @Test
    public void vibrationTogglesAndVibratesOnStressBeats() throws Exception {
        launch();
        // The toggle saves "shock" and switches the icon before any play.
        tap(beat().iv_shock);
        assertTrue(PrefsHelper.getBoolean("shock", false));
        assertEquals(R.mipmap.icon_shock_on, image(beat().iv_shock));
        // The 400 ms pulse for the first, stressed beat is polled for with await, for up to two
        // seconds, rather than read straight after the tap.
        tap(beat().iv_profession_play);
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) main.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        await(() -> vibrator.getMilliseconds() == 400L);
        assertEquals(400L, vibrator.getMilliseconds());
    }

    @Test
    public void flashAsksForTheCameraThenPulsesOnStressBeats() throws Exception {
        launch();
        // The first flash tap shows the explanation; agreeing makes the activity ask for the
        // camera with request code 102.
        tap(beat().iv_flash);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);

        // The torch recorder is set up before the grant, so that every switch made during play is
        // captured.
        List<Boolean> torch = torch();
        // The grant is simulated: the shadow application gets the permission, then the result is
        // delivered by hand as the system would deliver it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(PrefsHelper.getBoolean("professionFlash", false));
        assertEquals(R.mipmap.icon_flash_on, image(beat().iv_flash));
        assertEquals(View.VISIBLE, main.iv_full_beat_flash.getVisibility());

        // The first stress beat turns the torch on and then off again.
        tap(beat().iv_profession_play);
        await(() -> torch.size() >= 2);
        assertEquals(List.of(true, false), torch.subList(0, 2));

        // Playback is stopped, then restarted inside leaveDuringAPulse, which destroys the
        // activity while the pulse is held lit; the torch must still end up off.
        tap(beat().iv_profession_play);
        leaveDuringAPulse(beat().iv_profession_play, torch);
        assertEquals("leaving during a pulse still turns the torch off", List.of(true, false), torch);
    }

    @Test
    public void freePlaysRunOutAndPlayingLocksTheBar() {
        launch();
        // Ten starts and stops use up the free plays while the limit is on and resetBilling has
        // cleared any purchase.
        for (int i = 0; i < 10; i++) {
            tap(beat().iv_profession_play);
            assertTrue(beat().isPlaying());
            tap(beat().iv_profession_play);
        }
        // The eleventh start is refused, and the offer's button opens SettingActivity.
        tap(beat().iv_profession_play);
        assertFalse("the eleventh start is refused", beat().isPlaying());
        tap(main.findViewById(R.id.btn_get_pro));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Resetting playCount gives free plays back; while playing, csl_seek_none covers the bar.
        PrefsHelper.putInt("playCount", 0);
        tap(beat().iv_profession_play);
        assertEquals(View.VISIBLE, beat().csl_seek_none.getVisibility());
        // During play a beat tap shows the pause dialog instead of changing the tone, so the
        // stored bar stays the default.
        tap(beat().beatViews.get(1));
        assertEquals("the tap is locked", List.of(2, 1, 1, 1), storedTones());
        // The dialog's button stops playback and removes the cover.
        tap(main.findViewById(R.id.btn_unlimited_time));
        assertFalse(beat().isPlaying());
        assertEquals(View.GONE, beat().csl_seek_none.getVisibility());
    }

    @Test
    public void refusedCameraShowsAToastAndAsksOnlyOnce() throws InterruptedException {
        launch();
        // Refusing in the explanation dialog shows the toast asserted below, and the denied result
        // leaves professionFlash off.
        tap(beat().iv_flash);
        android.app.AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        tap(explanation.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertEquals("需要相机权限才能开启闪光灯", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(PrefsHelper.getBoolean("professionFlash", false));

        ShadowToast.reset();
        Thread.sleep(510); // flash taps within 500 ms are ignored
        // A second flash tap only repeats the toast: no second explanation dialog appears and the
        // icon stays off.
        tap(beat().iv_flash);
        assertEquals("no second explanation", explanation, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("需要相机权限才能开启闪光灯", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_bg_flash, image(beat().iv_flash));
    }
}
