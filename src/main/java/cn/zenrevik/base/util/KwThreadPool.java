package cn.zenrevik.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs off the calling thread. IMMEDIATELY jobs each get a thread at once; NET and NORMAL
 * jobs queue for a few threads of their own, so a burst of requests cannot hold up the others.
 */
public class KwThreadPool {
    public enum JobType {
        IMMEDIATELY, NET, NORMAL
    }

    private static final ExecutorService immediate = Executors.newCachedThreadPool();
    private static final ExecutorService net = Executors.newFixedThreadPool(4);
    private static final ExecutorService normal = Executors.newFixedThreadPool(2);

    public static void runThread(JobType type, Runnable job) {
        switch (type) {
            case NET:
                net.execute(job);
                break;
            case NORMAL:
                normal.execute(job);
                break;
            default:
                immediate.execute(job);
        }
    }
}
