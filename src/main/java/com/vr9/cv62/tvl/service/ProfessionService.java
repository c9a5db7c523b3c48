package com.vr9.cv62.tvl.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.vr9.cv62.tvl.bean.HistoryInfo;

import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Beat mode's player: one beat every 60000 / BPM ms, walking the bar's beats in order and around.
 * Each beat sounds by its tone (2 stress, 1 bass, 3 none is silent), then the listener hears of it
 * on the main thread.
 */
public class ProfessionService extends ClickService {

    public interface ProfessionListener {
        void onBeatChanged(int tone);

        void onPlayStarted();

        void onPlayStopped();

        void onBeat(int tone, int position);
    }

    public class ProfessionBinder extends Binder {
        public ProfessionService getService() {
            return ProfessionService.this;
        }
    }

    private final IBinder binder = new ProfessionBinder();
    private ProfessionListener listener;
    private List<HistoryInfo> beats = new ArrayList<>();
    private int position;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void tick() {
        if (beats.isEmpty()) {
            return;
        }
        if (position >= beats.size()) {
            position = 0;
        }
        int tone = beats.get(position).getTone();
        if (tone == 2 || tone == 1) {
            click(tone == 2);
        }
        if (listener != null) {
            listener.onBeatChanged(tone);
            listener.onBeat(tone, position);
        }
        position++;
    }

    public void setListener(ProfessionListener listener) {
        this.listener = listener;
    }

    public void setBeats(List<HistoryInfo> beats) {
        this.beats = new ArrayList<>(beats);
    }

    /**
     * Also saved as "professionInterval", which the screen's tick loop and light reverts read.
     */
    public void setBpm(int bpm) {
        interval = 60000L / bpm;
        PrefsHelper.putLong("professionInterval", interval);
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        position = 0;
        if (listener != null) {
            listener.onPlayStarted();
        }
        startTicking();
    }

    public void stop() {
        stopTicking();
        if (listener != null) {
            listener.onPlayStopped();
        }
    }
}
