/*
 * Bound service that plays rhythm mode: clients reach it through MetronomeBinder, set the pattern
 * and BPM, and call start and stop, while each ClickService tick steps to the next pattern entry,
 * clicks for 0 and 1 and reports the entry to the listener. Changing the pattern or BPM recomputes
 * interval at once, and ClickService adds it when scheduling the next tick, so a change applies
 * from the next entry.
 */
package com.vr9.cv62.tvl.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rhythm mode's player. A pattern divides one beat into its entries: 0 the accented beat start,
 * 1 a click, 2 a rest. So one entry lasts 60000 / BPM / size ms, e.g. 250 ms at 60 BPM with 4.
 */
public class MetronomeService extends ClickService {

    public interface MetronomeListener {
        void onTick(int beatIndex, int tickCount);

        void onBeatChanged(int beatState);

        void onMetronomePlaying();

        void onMetronomeReset();
    }

    public class MetronomeBinder extends Binder {
        public MetronomeService getService() {
            return MetronomeService.this;
        }
    }

    private final IBinder binder = new MetronomeBinder();
    private MetronomeListener listener;
    /**
     * Default pattern: an accented beat start followed by three rests.
     */
    private List<Integer> pattern = new ArrayList<>(Arrays.asList(0, 2, 2, 2));
    private int bpm;
    private int beatIndex;
    private int tickCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved tempo, until the screen sends another.
        setBpm(PrefsHelper.getInt("degree", 60));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void tick() {
        // The wrap is tested before the read, so a shorter pattern set mid-play never indexes past
        // its end; each wrap counts one more beat.
        if (tickCount >= pattern.size()) {
            tickCount = 0;
            beatIndex++;
        }
        int value = pattern.get(tickCount);
        if (value == 0 || value == 1) {
            click(value == 0);
        }
        if (listener != null) {
            listener.onBeatChanged(value);
            listener.onTick(beatIndex, tickCount);
        }
        tickCount++;
    }

    public void setListener(MetronomeListener listener) {
        this.listener = listener;
    }

    public void setBeatPattern(List<Integer> pattern) {
        this.pattern = new ArrayList<>(pattern);
        saveInterval();
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
        saveInterval();
    }

    /**
     * Saved as "interval", which the screen's bar sync reads.
     */
    private void saveInterval() {
        // Example: 120 BPM with 4 entries gives 60000 / 120 / 4 = 125 ms; integer division floors,
        // and both the BPM and the pattern size must be above zero.
        interval = 60000L / bpm / pattern.size();
        PrefsHelper.putLong("interval", interval);
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        // Every start begins at beat 0, entry 0; a start while already playing returns early and
        // keeps the counts.
        beatIndex = 0;
        tickCount = 0;
        PrefsHelper.putBoolean("classic_play", true);
        if (listener != null) {
            listener.onMetronomePlaying();
        }
        startTicking();
    }

    public void stop() {
        stopTicking();
        PrefsHelper.putBoolean("classic_play", false);
        if (listener != null) {
            listener.onMetronomeReset();
        }
    }
}
