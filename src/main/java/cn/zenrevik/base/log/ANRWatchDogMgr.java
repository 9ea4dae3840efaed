/*
 * Keeps at most one ANRWatchDog thread in a static field, guarded by the class lock, and passes
 * each reported stall to LogMgr.logThrowable.
 */
package cn.zenrevik.base.log;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

/**
 * 主线程卡顿监视（ANR-WatchDog）：主线程卡住超过5秒时把它的调用栈记进日志
 */
public class ANRWatchDogMgr {
    private static ANRWatchDog watchDog;

    public static synchronized boolean isRunning() {
        return watchDog != null;
    }

    public static synchronized void start() {
        if (watchDog == null) {
            watchDog = new ANRWatchDog().setANRListener(new ANRWatchDog.ANRListener() {
                @Override
                public void onAppNotResponding(ANRError error) {
                    LogMgr.logThrowable("ANRWatchDog", error);
                }
            });
            watchDog.start();
        }
    }

    public static synchronized void stop() {
        if (watchDog != null) {
            // interrupt ends the watchdog thread. Clearing the field lets a later start build a
            // new one, since a Java thread cannot be started twice.
            watchDog.interrupt();
            watchDog = null;
        }
    }
}
