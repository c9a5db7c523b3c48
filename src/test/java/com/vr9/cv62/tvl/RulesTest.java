/*
 * Drives the launched main screen with taps and checks the rules it keeps. These cover how picking
 * a beat count rebuilds the stored beats and their images, the play count with getAd set and with
 * isPro set, the tempo names at each range boundary, and what each rhythm pattern saves. Every
 * test calls launch() first. Results are read back from PrefsHelper, from the HistoryInfo rows in
 * LitePal and from the images the views show.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.ToneGenerator;

import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.fragment.BeatModeFragment;
import com.vr9.cv62.tvl.fragment.RhythmFragment;

import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;

/**
 * The rules the jobs rest on: the beats dialog's rebuilds, the play limit, the tempo names and the
 * rhythm patterns' timing.
 */
public class RulesTest extends AppTest {

    /**
     * Lists every HistoryInfo row as "num:tone" in the order findAll returns them, which in the
     * LitePal stub is by id, that is, insertion order.
     */
    private static List<String> storedBeats() {
        List<String> beats = new ArrayList<>();
        for (HistoryInfo info : LitePal.findAll(HistoryInfo.class)) {
            beats.add(info.getNum() + ":" + info.getTone());
        }
        return beats;
    }

    /**
     * Picking 2 beats must leave exactly two rows, beat 0 with tone 2 and beat 1 with tone 1, plus
     * two dots in the full-screen bar. Picking 1 rebuilds the rows down to one, whose tone is 1
     * and whose view shows the plain bass image.
     */
    @Test
    public void beatsDialogShrinksToStressThenBassAndOneBeatToBass() {
        launch();
        BeatModeJobsTest.pickBeats(main, 2);
        assertEquals(List.of("0:2", "1:1"), storedBeats());
        assertEquals("beats-2", main.tv_full_beats.getText().toString());
        assertEquals(2, main.ll_full_point.getChildCount());

        BeatModeJobsTest.pickBeats(main, 1);
        assertEquals(List.of("0:1"), storedBeats());
        assertEquals(R.mipmap.icon_bass_normal, image(main.beatModeFragment.beatViews.get(0)));

        // Growing to 16 rebuilds all sixteen rows; the last, index 15, keeps tone 1, and its view
        // uses the _four variant of the bass image.
        BeatModeJobsTest.pickBeats(main, 16);
        assertEquals(16, storedBeats().size());
        assertEquals("15:1", storedBeats().get(15));
        assertEquals(R.mipmap.icon_bass_normal_four, image(main.beatModeFragment.beatViews.get(15)));
    }

    /**
     * Taps play and, only if playback started, taps again to stop it. Each call that returns true
     * therefore counts one start and leaves the fragment stopped for the next call.
     */
    private static boolean playAndStop(BeatModeFragment beat) {
        tap(beat.iv_profession_play);
        boolean played = beat.isPlaying();
        if (played) {
            tap(beat.iv_profession_play);
        }
        return played;
    }

    /**
     * With getAd saved before launch, five starts go through and the sixth is refused, showing the
     * view that holds btn_get_pro. Once isPro is set, six more starts succeed while playCount
     * stays at 5, so those starts are not counted.
     */
    @Test
    public void playLimitIsFiveWithGetAdAndNoneForPro() {
        PrefsHelper.putBoolean("getAd", true);
        launch();
        for (int i = 0; i < 5; i++) {
            assertTrue(playAndStop(main.beatModeFragment));
        }
        assertFalse(playAndStop(main.beatModeFragment));
        assertNotNull("the limit dialog shows", main.findViewById(R.id.btn_get_pro));

        PrefsHelper.putBoolean("isPro", true);
        for (int i = 0; i < 6; i++) {
            assertTrue(playAndStop(main.beatModeFragment));
        }
        assertEquals(5, PrefsHelper.getInt("playCount", 0));
    }

    @Test
    public void rhythmModeCountsItsStartsAgainstTheSameLimit() {
        // From a saved count of 9, one rhythm start passes and must raise playCount to 10; the
        // next start is then refused with the btn_get_pro view.
        PrefsHelper.putInt("playCount", 9);
        launch();
        tap(main.rbt_main_rhythm);
        RhythmFragment rhythm = main.rhythmFragment;
        tap(rhythm.iv_rhythm_play);
        assertTrue(rhythm.isMetronomePlaying());
        // Playback is stopped through csl_seek_none and then the btn_unlimited_time button in the
        // view that appears, not through the play button.
        tap(rhythm.csl_seek_none);
        tap(main.findViewById(R.id.btn_unlimited_time));
        assertFalse(rhythm.isMetronomePlaying());
        assertEquals(10, PrefsHelper.getInt("playCount", 0));
        tap(rhythm.iv_rhythm_play);
        assertFalse(rhythm.isMetronomePlaying());
        assertNotNull(main.findViewById(R.id.btn_get_pro));
    }

    @Test
    public void tempoNamesChangeAtEachRangesUpperBound() {
        launch();
        // Each bound is paired with the value just past it: 40 is still Grave and 41 is Lento, so
        // each range includes its upper bound. 501 is past the top and falls back to Grave, and
        // both fragments must give the same name for every value.
        int[] bpms = {30, 40, 41, 55, 56, 65, 66, 85, 86, 109, 110, 132, 133, 177, 178, 500, 501};
        String[] names = {"Grave", "Grave", "Lento", "Larghetto", "Adagio", "Adagio", "Adagietto", "Marcia moderato",
                "Moderato", "Allegretto", "Allegro", "Allegro", "Vivace", "Presto", "Prestissimo", "Prestissimo", "Grave"};
        for (int i = 0; i < bpms.length; i++) {
            assertEquals(names[i], main.beatModeFragment.getTempoName(bpms[i]));
            assertEquals(names[i], main.rhythmFragment.getTempoName(bpms[i]));
        }
        // Setting the seekbar to 0 and then tapping down checks the floor: the saved
        // professionDegree and the full-screen label must both read 30.
        main.beatModeFragment.seekbar.setProgress(0);
        tap(main.beatModeFragment.iv_bpm_down);
        assertEquals("the tempo stops at 30", 30, PrefsHelper.getInt("professionDegree", 0));
        assertEquals("BPM·30", main.tv_full_beat_bpm.getText().toString());
        // The rhythm tab keeps its own tempo under the "degree" key, with the same floor of 30.
        main.rhythmFragment.seekbar.setProgress(0);
        tap(main.rhythmFragment.iv_bpm_down);
        assertEquals("the tempo stops at 30", 30, PrefsHelper.getInt("degree", 0));
    }

    /**
     * Each pattern is picked by opening ll_change_rhythm and tapping its icon, which saves an
     * interval and sets the last beat index the bar runs to.
     */
    @Test
    public void rhythmPatternsDivideOneBeatAndSetTheBarLength() {
        launch();
        tap(main.rbt_main_rhythm);
        tap(main.findViewById(R.id.ll_change_rhythm));
        tap(main.findViewById(R.id.iv_mode_nine));
        // Pattern nine must save interval 333 and make 2 the last index, giving positions 0 to 2.
        // Pattern one, below, saves 250 and index 3, giving positions 0 to 3.
        assertEquals(333L, PrefsHelper.getLong("interval", 0));
        assertEquals(2, main.rhythmFragment.getLastBeatIndex());

        tap(main.findViewById(R.id.ll_change_rhythm));
        tap(main.findViewById(R.id.iv_mode_one));
        assertEquals(250L, PrefsHelper.getLong("interval", 0));
        assertEquals(3, main.rhythmFragment.getLastBeatIndex());
        tap(main.rhythmFragment.iv_rhythm_play);
        // After Host.run(2000) with pattern one playing, the test expects exactly three tones, all
        // TONE_DTMF_D, and the rhythm background left on icon_rhythm_state_three.
        Host.run(2000);
        // accent, rest, rest, rest: one sound a beat
        assertEquals(List.of(ToneGenerator.TONE_DTMF_D, ToneGenerator.TONE_DTMF_D, ToneGenerator.TONE_DTMF_D),
                playedTones());
        assertEquals(R.mipmap.icon_rhythm_state_three, image(main.iv_bg_rhythm));
    }
}
