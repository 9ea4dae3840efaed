package cn.zenrevik.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread every interval after start(int), until stop().
 */
public class KwTimer {
    public interface Listener {
        void onTimer(KwTimer timer);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Posted again first, so a listener that stops the timer cancels this next tick.
            handler.postDelayed(this, interval);
            if (listener != null) {
                listener.onTimer(KwTimer.this);
            }
        }
    };

    public KwTimer(Listener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The first tick comes one interval (ms) from now; a running timer starts over. */
    public void start(int interval) {
        stop();
        this.interval = interval;
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
