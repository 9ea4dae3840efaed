/*
 * Installs itself at most once as the default uncaught-exception handler and chains to whichever
 * handler was there before. A crash overwrites crash.log, so only the latest crash before a
 * successful send is kept.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.base.log.LogMgr;

/**
 * 未捕获异常：崩溃现场写进crash.log后交给原来的处理者；下次启动时把它作为实时日志发出
 */
public class KwExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * MainService.onLowMemory置位，随崩溃记录一起写出
     */
    public static boolean lowMemory = false;

    private final Thread.UncaughtExceptionHandler previous;

    private KwExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    private static String crashFile() {
        return DirUtils.getDirectory(11) + "crash.log";
    }

    public static synchronized void initAndSendLogs() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops repeated calls from wrapping this handler around itself,
        // which would write the same crash more than once.
        if (!(current instanceof KwExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new KwExceptionHandler(current));
        }
        String crash = KwFileUtils.fileRead(crashFile());
        // The file is deleted only when logRealMsg reports success, so a failed send leaves it to
        // be retried on the next call.
        if (!TextUtils.isEmpty(crash) && LogMgr.logRealMsg("CRASH", crash, 0)) {
            KwFileUtils.deleteFile(crashFile());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        KwFileUtils.fileWrite(crashFile(), "thread:" + thread.getName() + " lowMemory:" + lowMemory + "\n"
                + Log.getStackTraceString(e));
        // previous is null when no default handler had been set before installation.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
