/*
 * Keeps one shared map from "action:id" to the entry's start time, limit and extra text. startLog
 * opens an entry, and whichever of successLog or failLog comes first removes it. A second call for
 * the same key finds nothing and sends nothing.
 */
package cn.zenrevik.base.log;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times service requests by action and id: successLog sends the time taken (as error 999 when it
 * is over the entry's limit); failLog only closes the entry, since the caller logs the failure.
 */
public class ServiceLevelToLog {
    public static final int DEFAULT_TIMEOUT = 10000;
    public static final int LYRIC_TIME_LIMIT = 5000;
    public static final int SMALLPIC_TIME_LIMIT = 5000;
    public static final int BIGPIC_TIME_LIMIT = 8000;
    private static final ServiceLevelToLog instance = new ServiceLevelToLog();

    private final Map<String, Entry> entries = new HashMap<>();

    private static class Entry {
        /**
         * elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
         * time.
         */
        final long start = SystemClock.elapsedRealtime();
        final int limit;
        final String extra;

        Entry(int limit, String extra) {
            this.limit = limit;
            this.extra = extra;
        }
    }

    public static ServiceLevelToLog getInstance() {
        return instance;
    }

    public synchronized void startLog(String action, String extra, int limit, long id) {
        // Starting the same action and id again replaces the entry and restarts its clock.
        entries.put(action + ":" + id, new Entry(limit, extra));
    }

    public void successLog(String action, long id) {
        Entry entry;
        synchronized (this) {
            // Only the map removal is locked; the send runs outside the lock, so a slow log call
            // does not hold up other threads.
            entry = entries.remove(action + ":" + id);
        }
        if (entry != null) {
            long time = SystemClock.elapsedRealtime() - entry.start;
            // A LYRIC entry with limit 5000 that ends after 6200 ms sends "TM:6200|<extra>" with
            // code 999; after 5000 ms or less it sends code 0.
            String content = "TM:" + time + (entry.extra == null ? "" : "|" + entry.extra);
            ServiceLevelLogger.sendServiceLevelLog(action, content, time > entry.limit ? 999 : 0);
        }
    }

    public synchronized void failLog(String action, long id) {
        entries.remove(action + ":" + id);
    }
}
