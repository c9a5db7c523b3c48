package com.vr9.cv62.tvl.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.vr9.cv62.tvl.bean.HistoryInfo;

import common.metronome.app.core.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Beat mode's player: one beat every 60000 / BPM ms, walking the bar's beats in order and around.
 * Each beat sounds by its tone (2 stress, 1 bass, 3 none is silent), then the listener hears of it
 * on the main thread.
 */
public class ProfessionService extends Service {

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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    private ProfessionListener listener;
    private List<HistoryInfo> beats = new ArrayList<>();
    private long interval = 1000L;
    private long nextBeatAt;
    private int position;
    private boolean playing;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (position >= beats.size()) {
                position = 0;
            }
            if (!beats.isEmpty()) {
                int tone = beats.get(position).getTone();
                if (tone == 2) {
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_D, 60);
                } else if (tone == 1) {
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, 60);
                }
                if (listener != null) {
                    listener.onBeatChanged(tone);
                    listener.onBeat(tone, position);
                }
                position++;
            }
            nextBeatAt += interval;
            handler.postAtTime(this, nextBeatAt);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beat);
        toneGenerator.release();
        super.onDestroy();
    }

    public void setListener(ProfessionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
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
        if (playing) {
            return;
        }
        playing = true;
        position = 0;
        if (listener != null) {
            listener.onPlayStarted();
        }
        nextBeatAt = SystemClock.uptimeMillis();
        handler.post(beat);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(beat);
        if (listener != null) {
            listener.onPlayStopped();
        }
    }
}
