/*
 * Extends ViewPager with an optional auto-advance that moves to the next page every three seconds
 * and wraps to the first, and with a listener that sees every touch before the pager handles it.
 * The one Runnable reposts itself, so setLooperPic and detaching remove it first to keep at most
 * one turn pending.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that can turn its pages by itself in a loop, and that shows every touch to a listener.
 */
public class LoopViewPager extends ViewPager {

    public interface OnDispatchTouchEventListener {
        void onDispatchTouchEvent(MotionEvent event);
    }

    private static final long TURN_MS = 3000;
    private OnDispatchTouchEventListener touchListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With one page or none it still reposts, so turning begins once an adapter with more
            // pages is set.
            if (adapter != null && adapter.getCount() > 1) {
                // Example: with 3 pages and page 2 shown, (2 + 1) % 3 = 0 goes back to the first
                // page.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, TURN_MS);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean loop) {
        removeCallbacks(turn);
        if (loop) {
            postDelayed(turn, TURN_MS);
        }
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
