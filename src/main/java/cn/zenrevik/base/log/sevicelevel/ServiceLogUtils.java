/*
 * Builds '|'-separated KEY:value strings for each behaviour log and hands them to
 * LogMgr.logRealMsg with code 0, each ending with the page source set last. The remaining methods
 * get and set values in ConfMgr's "servicelog" section: the last page, page-in time, normal-exit
 * flag, last-alive time, app start time, show time and whether that show's hide was logged.
 */
package cn.zenrevik.base.log.sevicelevel;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.bean.AppLog;
import cn.zenrevik.base.log.sevicelevel.bean.LoginLog;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.log.sevicelevel.bean.PageLog;
import cn.zenrevik.base.log.sevicelevel.bean.PlayLog;
import cn.zenrevik.base.log.sevicelevel.bean.SearchLog;

import java.util.List;

/**
 * User-behaviour logs (app, page, play, music operations, pay pages, search, login) sent through
 * LogMgr.logRealMsg with the current page source. The app and page times are kept in ConfMgr, so
 * the next start can send what a killed process never logged.
 */
public class ServiceLogUtils {
    private static final String SECTION = "servicelog";
    /**
     * Static and unsynchronized; until setCurrentSource runs it is null, and records then end in
     * "PSRC:null".
     */
    private static String currentSource;

    private static void send(String action, String content) {
        // The source always comes last, so content "TYPE:X" with source "home" becomes
        // "TYPE:X|PSRC:home".
        LogMgr.logRealMsg(action, content + "|PSRC:" + currentSource, 0);
    }

    private static String music(Music music) {
        // A null music keeps all three fields present but empty, so the record's layout stays the
        // same.
        return music == null ? "|RID:|NA:|AR:" : "|RID:" + music.musicId + "|NA:" + music.name + "|AR:" + music.artist;
    }

    public static void sendAppLog(AppLog.LogType type, long time, long duration) {
        send("APP_LOG", "TYPE:" + type + "|TM:" + time + "|DUR:" + duration);
    }

    public static void sendAppStateLog(AppLog.LogType type) {
        // Stamps the current wall-clock time and, unlike sendAppLog, writes no DUR field.
        send("APP_LOG", "TYPE:" + type + "|TM:" + System.currentTimeMillis());
    }

    public static void sendPageLog(PageLog.LogType type, String path, String source) {
        // Logs the page at the current time with duration 0.
        sendPageLog(type, path, System.currentTimeMillis(), 0, source);
    }

    /** A PageIn makes path the last page; a PageOut clears it. */
    public static void sendPageLog(PageLog.LogType type, String path, long time, long duration, String source) {
        // Every page log rewrites this key: PageIn stores the path, and every other type stores an
        // empty string.
        ConfMgr.setStringValue(SECTION, "last_page", type == PageLog.LogType.PageIn ? path : "", false);
        send("PAGE_LOG", "TYPE:" + type + "|PATH:" + path + "|TM:" + time + "|DUR:" + duration + "|SRC:" + source);
    }

    public static void sendPlayLog(PlayLog.LogType type, PlayLog.Result result, Music music, int quality, String listName) {
        // Records POS:-1 when the caller gives no position.
        sendPlayLog(type, result, music, quality, listName, -1);
    }

    public static void sendPlayLog(PlayLog.LogType type, PlayLog.Result result, Music music, int quality, String listName, int position) {
        send("PLAY_LOG", "TYPE:" + type + "|RESULT:" + result + music(music) + "|QUALITY:" + quality
                + "|LSRC:" + listName + "|POS:" + position);
    }

    public static void sendMusicOperationLog(MusicOperationLog.OperationType type, Music music, MusicList list, int quality) {
        // A null list gives an empty LIST field.
        send("MUSIC_OPERATION", "TYPE:" + type + music(music) + "|LIST:" + (list == null ? "" : list.getName())
                + "|QUALITY:" + quality);
    }

    public static void sendMusicOperationLog(MusicOperationLog.OperationType type, List musics, MusicList list, int quality) {
        // One record is sent per element, in list order; each element must be a Music or null, or
        // the cast throws.
        for (Object music : musics) {
            sendMusicOperationLog(type, (Music) music, list, quality);
        }
    }

    public static void sendMusicBagLog(MusicBagLog.LogType type, MusicBagLog.PathFrom from, Music music) {
        send("MUSIC_BAG", "TYPE:" + type + "|FROM:" + from + music(music));
    }

    public static void logSearch(SearchLog.LogType type, String key) {
        send("SEARCH_LOG", "TYPE:" + type + "|KEY:" + key);
    }

    public static void sendLoginLog(LoginLog.LogType type, String info) {
        send("LOGIN_LOG", "TYPE:" + type + "|INFO:" + info);
    }

    public static void setCurrentSource(String source) {
        currentSource = source;
    }

    public static String getLastPage() {
        // Empty when no page has been recorded, or when the last page log was not a PageIn.
        return ConfMgr.getStringValue(SECTION, "last_page", "");
    }

    public static long getPageInTime() {
        return ConfMgr.getLongValue(SECTION, "page_in_time", 0L);
    }

    public static void setPageInTime(long time) {
        ConfMgr.setLongValue(SECTION, "page_in_time", time, false);
    }

    public static boolean isKuwoNormalExit() {
        // Defaults to true when nothing has been stored yet.
        return ConfMgr.getBooleanValue(SECTION, "normal_exit", true);
    }

    public static void setKuwoNormalExit(boolean normal) {
        ConfMgr.setBooleanValue(SECTION, "normal_exit", normal, false);
    }

    public static long getLastCurrentMillis() {
        return ConfMgr.getLongValue(SECTION, "last_time", 0L);
    }

    /** Kept as the last time the app was seen alive. */
    public static void recordTime(long time) {
        ConfMgr.setLongValue(SECTION, "last_time", time, false);
    }

    public static long getAppStartTime() {
        return ConfMgr.getLongValue(SECTION, "app_start_time", 0L);
    }

    public static void setAppStartTime(long time) {
        ConfMgr.setLongValue(SECTION, "app_start_time", time, false);
    }

    public static boolean isHideLogged() {
        // Defaults to true, so there is no pending hide before the first setShowTime.
        return ConfMgr.getBooleanValue(SECTION, "hide_logged", true);
    }

    public static void setHideLogged(boolean logged) {
        ConfMgr.setBooleanValue(SECTION, "hide_logged", logged, false);
    }

    public static long getShowTime() {
        return ConfMgr.getLongValue(SECTION, "show_time", 0L);
    }

    /** A new show also opens a hide that is not logged yet. */
    public static void setShowTime(long time) {
        ConfMgr.setLongValue(SECTION, "show_time", time, false);
        // The hide flag is reset after the show time is stored, so the new show time is saved by
        // the time the flag reads false.
        setHideLogged(false);
    }
}
