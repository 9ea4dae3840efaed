/*
 * Every accepted line reopens the file in append mode under the instance lock, so lines written
 * from different threads do not interleave. The logcat copy is a switch that is checked on each
 * line. create is the only way to get an instance, and each level method funnels into write with a
 * fixed priority.
 */
package cn.zenrevik.base.log;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The debug log: lines at or above the level (android.util.Log priorities) go to a file, and to logcat when enabled. */
public class DebugLogger {
    private final String path;
    private final int level;
    /**
     * volatile, so a toggle made on one thread is seen by the next write on another.
     */
    private volatile boolean logcat;

    private DebugLogger(String path, int level) {
        this.path = path;
        this.level = level;
    }

    public static DebugLogger create(String path, int level) {
        return new DebugLogger(path, level);
    }

    public void enableLogcat() {
        logcat = true;
    }

    public void disableLogcat() {
        logcat = false;
    }

    public void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public void exception(String tag, Throwable throwable) {
        // The whole stack trace goes out as one ERROR message that spans several lines.
        write(Log.ERROR, tag, Log.getStackTraceString(throwable));
    }

    private synchronized void write(int priority, String tag, String msg) {
        // With level Log.INFO (4), debug (3) and verbose (2) lines are dropped, while info, warn
        // and error lines are kept.
        if (priority < level) {
            return;
        }
        if (logcat) {
            Log.println(priority, tag, msg);
        }
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter out = new FileWriter(path, true)) {
            // priority - Log.VERBOSE indexes "VDIWE": VERBOSE (2) gives 'V' and ERROR (6) gives
            // 'E', so a line reads "<time> W/Tag: msg".
            out.write(time + " " + "VDIWE".charAt(priority - Log.VERBOSE) + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // without its file the debug log goes to logcat only
        }
    }
}
