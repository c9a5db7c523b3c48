package com.vr9.cv62.tvl.service;

import android.app.Service;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * What both players share: a tick every interval ms on the main thread, kept to the clock so it
 * does not drift, and two clearly different clicks, an accent and a normal one.
 */
public abstract class ClickService extends Service {

    protected long interval = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    private boolean playing;
    private long nextTickAt;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            tick();
            nextTickAt += interval;
            handler.postAtTime(this, nextTickAt);
        }
    };

    /**
     * One tick: sound, then tell the listener.
     */
    protected abstract void tick();

    @Override
    public void onCreate() {
        super.onCreate();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        toneGenerator.release();
        super.onDestroy();
    }

    public boolean isPlaying() {
        return playing;
    }

    protected void click(boolean accent) {
        toneGenerator.startTone(accent ? ToneGenerator.TONE_DTMF_D : ToneGenerator.TONE_DTMF_1, 50);
    }

    protected void startTicking() {
        playing = true;
        nextTickAt = SystemClock.uptimeMillis();
        handler.post(ticker);
    }

    protected void stopTicking() {
        playing = false;
        handler.removeCallbacks(ticker);
    }
}
