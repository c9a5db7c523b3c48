/*
 * Robolectric tests for the rhythm tab: the pattern dialog and its sub-beat tones, vibration, and
 * a flash setting kept apart from beat mode's. They also cover how the two modes share one
 * notification and what playback does when the activity leaves and returns. Each test launches
 * through AppTest and uses the same taps, clock and shadows as the beat-mode tests.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.View;

import com.vr9.cv62.tvl.fragment.RhythmFragment;

import common.metronome.app.core.util.PrefsHelper;

import java.util.List;

import org.junit.Test;

/**
 * Rhythm mode's jobs and one metronome at a time in the background.
 */
public class RhythmModeJobsTest extends AppTest {

    /**
     * Read on each call, because every launch replaces main.
     */
    private RhythmFragment rhythm() {
        return main.rhythmFragment;
    }

    @Test
    public void patternDialogAndPlaySoundTheSubBeats() {
        launch();
        tap(main.rbt_main_rhythm);
        tap(main.findViewById(R.id.ll_change_rhythm));
        // The tenth pattern icon is saved as rhythm_mode 9, an index that counts from zero.
        tap(main.findViewById(R.id.iv_mode_ten));
        assertEquals(9, PrefsHelper.getInt("rhythm_mode", 0));
        assertEquals(R.mipmap.icon_mode_ten, image(rhythm().iv_rhythm_mode));

        tap(rhythm().iv_rhythm_play);
        assertTrue(rhythm().isMetronomePlaying());
        assertEquals(R.mipmap.icon_rhythm_state_one, image(rhythm().iv_rhythm_top));
        Host.run(1000);
        int d = ToneGenerator.TONE_DTMF_D;
        int c = ToneGenerator.TONE_DTMF_1;
        // 60 BPM, six entries a beat, one every 166 ms: the next beat starts at 996 ms
        assertEquals(List.of(d, c, c, c, c, c, d), playedTones());
        // At 1000 ms the top image has moved to its second state and the timer reads 00:02.
        assertEquals(R.mipmap.icon_rhythm_state_two, image(rhythm().iv_rhythm_top));
        assertEquals("00:02", rhythm().tv_timer.getText().toString());

        // Stopping resets the top image and the timer.
        tap(rhythm().iv_rhythm_play);
        assertFalse(rhythm().isMetronomePlaying());
        assertEquals(R.mipmap.icon_rhythm_origin, image(rhythm().iv_rhythm_top));
        assertEquals("00:00", rhythm().tv_timer.getText().toString());
    }

    @Test
    public void vibrationTogglesAndVibratesOnEachBeat() {
        launch();
        tap(main.rbt_main_rhythm);
        tap(rhythm().iv_shock);
        assertTrue(PrefsHelper.getBoolean("rhythmShock", false));
        assertEquals(View.VISIBLE, main.iv_full_shock.getVisibility());
        // The 400 ms pulse is read straight after the tap with no await, so it must be recorded by
        // the time the tap's posted work has run.
        tap(rhythm().iv_rhythm_play);
        assertEquals(400L, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void rhythmFlashIsItsOwnAndPulsesOnEachBeat() throws Exception {
        // The camera is granted before launch, so the flash tap switches on at once without an
        // explanation dialog.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        launch();
        List<Boolean> torch = torch();
        tap(main.rbt_main_rhythm);
        tap(rhythm().iv_flash);
        assertTrue(PrefsHelper.getBoolean("rhythmFlash", false));
        assertFalse("beat mode's flash stays as it was", PrefsHelper.getBoolean("professionFlash", false));
        assertEquals(View.VISIBLE, main.iv_full_flash.getVisibility());

        tap(rhythm().iv_rhythm_play);
        await(() -> torch.size() >= 2);
        assertEquals(List.of(true, false), torch.subList(0, 2));

        tap(rhythm().iv_rhythm_play);
        // After a relaunch each mode's flash icon follows its own saved flag: rhythm is on and
        // beat mode is off.
        controller.pause().stop().destroy();
        launch();
        assertEquals(R.mipmap.icon_flash_on, image(rhythm().iv_flash));
        assertEquals(R.mipmap.icon_bg_flash, image(main.beatModeFragment.iv_flash));

        tap(main.rbt_main_rhythm);
        leaveDuringAPulse(rhythm().iv_rhythm_play, torch);
        assertEquals("leaving during a pulse still turns the torch off", List.of(true, false), torch);
    }

    @Test
    public void oneMetronomeAtATimeAndStopsInTheBackground() {
        launch();
        tap(main.beatModeFragment.iv_profession_play);
        // Beat mode playing posts exactly one notification.
        assertEquals(1, notifications().size());
        tap(main.rbt_main_rhythm);
        // Starting rhythm mode stops beat mode, and the single notification now describes rhythm
        // mode.
        tap(rhythm().iv_rhythm_play);
        assertFalse("starting rhythm mode stops beat mode", main.beatModeFragment.isPlaying());
        assertTrue(notifications().get(0).extras.getString("android.text").startsWith("Rhythm mode"));

        // By default, leaving the app stops playback and clears the notification; restart and
        // resume start it again once the main looper runs.
        controller.pause().stop();
        assertFalse("leaving the app stops playback", rhythm().isMetronomePlaying());
        assertEquals(0, notifications().size());
        controller.restart().resume();
        Host.idle();
        assertTrue("coming back resumes it", rhythm().isMetronomePlaying());

        // With backstage_play set, leaving keeps it playing; stopping by hand afterwards clears
        // the notification.
        PrefsHelper.putBoolean("backstage_play", true);
        controller.pause().stop();
        assertTrue("background play keeps it playing", rhythm().isMetronomePlaying());
        controller.restart().resume();
        tap(rhythm().iv_rhythm_play);
        assertEquals(0, notifications().size());
    }
}
