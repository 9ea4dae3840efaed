package cn.zenrevik.base.log;

import cn.zenrevik.base.config.ConfMgr;

/** Log actions and the rules LogMgrImpl applies to them; the client log goes out at most once a day. */
public class LogDef {
    private static final long DAY = 86400000L;
    private static final String KEY_CLIENT_LOG_SENT = "client_log_last_send";

    public enum LogType {
        ERROR_LOG, PLAY_MUSIC, AppStart, PLAY, RADIO, LYRIC, SMALLPIC, BIGPIC
    }

    public static boolean isErrorLog(String action) {
        return LogType.ERROR_LOG.name().equals(action);
    }

    /** The service-level actions, whose failures are sent as error logs. */
    public static boolean canBeErrorLog(String action) {
        for (LogType type : LogType.values()) {
            if (type != LogType.ERROR_LOG && type.name().equals(action)) {
                return true;
            }
        }
        return false;
    }

    /** Every action is logged unless the server configuration switches it off. */
    public static boolean needLog(String action) {
        return ConfMgr.getBooleanValue("ServiceLevel", action, true);
    }

    public static long getDaysSinceLastSend() {
        return (System.currentTimeMillis() - ConfMgr.getLongValue("appconfig", KEY_CLIENT_LOG_SENT, 0L)) / DAY;
    }

    public static boolean canSendClientLog() {
        return getDaysSinceLastSend() >= 1;
    }

    public static void markClientLogSent() {
        ConfMgr.setLongValue("appconfig", KEY_CLIENT_LOG_SENT, System.currentTimeMillis(), false);
    }
}
