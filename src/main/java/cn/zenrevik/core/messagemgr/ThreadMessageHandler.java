/*
 * Owns one started HandlerThread and a Handler bound to its looper, so work posted through
 * getHandler runs in order on that thread. quit stops the looper and ends the thread.
 */
package cn.zenrevik.core.messagemgr;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 带消息队列的工作线程，任务由MessageManager.runSync/postRunner投递到getHandler()
 */
public final class ThreadMessageHandler {

    private final HandlerThread thread;
    private final Handler handler;

    public ThreadMessageHandler(String name) {
        thread = new HandlerThread(name);
        // The thread must be started before getLooper, since the looper exists only once the
        // thread runs.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void quit() {
        thread.quit();
    }
}
