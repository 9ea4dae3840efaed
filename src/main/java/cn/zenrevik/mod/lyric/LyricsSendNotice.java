/*
 * Static helpers for lyric notices and service-level logging. Each notice method wraps its
 * arguments in a numbered runner class. It then posts that runner to MessageManager, sends it to
 * OBSERVER_LYRICS observers, or both. The logging helpers pair a begin call, which returns an id,
 * with either an end call for success or a report call for failure, each under the matching log
 * type.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.ServiceLevelLogger;
import cn.zenrevik.base.log.ServiceLevelToLog;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;

import java.util.List;

public final class LyricsSendNotice {

    /**
     * A status-only notice: both lyrics arguments are null.
     */
    public static void sendStatusFlag(Music music, LyricsDefine.DownloadStatus status, boolean isOtherMusic) {
        sendLyricsNotice(music, status, null, null, isOtherMusic);
    }

    public static void sendStatusWithoutBitmap(Music music, LyricsDefine.DownloadStatus status, boolean isOtherMusic) {
        sendStatusBitmapFlag(music, status, null, isOtherMusic);
    }

    public static void sendStatus(Music music, LyricsDefine.DownloadStatus status) {
        sendStatusWithBitmap(music, status, null);
    }

    public static void sendStatusWithBitmap(Music music, LyricsDefine.DownloadStatus status, Bitmap currentBitmap) {
        MessageManager.getInstance().post(new LyricsSendNotice$3(status, currentBitmap));
    }

    public static void sendStatusBitmapFlag(Music music, LyricsDefine.DownloadStatus status, Bitmap currentBitmap, boolean isOtherMusic) {
        MessageManager.getInstance().post(new LyricsSendNotice$4(status, currentBitmap, isOtherMusic));
    }

    /**
     * Each notice goes out twice, once as a posted runner and once as a send to OBSERVER_LYRICS
     * observers. Both carry the status, the two lyrics objects and the flag.
     */
    public static void sendLyricsNotice(Music music, LyricsDefine.DownloadStatus status, ILyrics currentLyrics, ILyrics lyrics, boolean isOtherMusic) {
        MessageManager.getInstance().post(new LyricsSendNotice$1(status, currentLyrics, lyrics, isOtherMusic));
        MessageManager.getInstance().send(MessageID.OBSERVER_LYRICS, new LyricsSendNotice$2(status, currentLyrics, lyrics, isOtherMusic));
    }

    public static void sendEmptyListNotice(Music music, LyricsDefine.DownloadStatus status) {
        sendListNotice(music, status, null);
    }

    public static void sendListNotice(Music music, LyricsDefine.DownloadStatus status, List<LyricsDefine.LyricsListItem> items) {
        MessageManager.getInstance().post(new LyricsSendNotice$5());
        MessageManager.getInstance().send(MessageID.OBSERVER_LYRICS, new LyricsSendNotice$6(status, items));
    }

    /**
     * The id is the current thread's id. The caller passes it back to endLyricLog on success or to
     * reportLyricResult on failure.
     */
    public static long beginLyricLog() {
        long pId = Thread.currentThread().getId();
        ServiceLevelToLog.getInstance().startLog(LogDef.LogType.LYRIC.name(), null, ServiceLevelToLog.LYRIC_TIME_LIMIT, pId);
        return pId;
    }

    public static void endLyricLog(long pId) {
        ServiceLevelToLog.getInstance().successLog(LogDef.LogType.LYRIC.name(), pId);
    }

    /**
     * A null result is logged with code 6, while a non-null result logs its own details. In both
     * cases the timed log is then marked failed.
     */
    public static void reportLyricResult(long pId, HttpResult r, Music music) {
        if (r == null) {
            ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.LYRIC.name(), null, 6);
        } else {
            ServiceLevelLogger.logResult(LogDef.LogType.LYRIC.name(), r, music);
        }
        ServiceLevelToLog.getInstance().failLog(LogDef.LogType.LYRIC.name(), pId);
    }

    public static long beginImageLog(LyricsDefine.ImageType imageType) {
        long pId = Thread.currentThread().getId();
        // Only HEADPIC (logged as SMALLPIC) and BACKGROUNDPIC (logged as BIGPIC) start a log, each
        // with its own time limit. Any other type returns the id without starting one.
        if (imageType.equals(LyricsDefine.ImageType.HEADPIC)) {
            ServiceLevelToLog.getInstance().startLog(LogDef.LogType.SMALLPIC.name(), null, ServiceLevelToLog.SMALLPIC_TIME_LIMIT, pId);
        } else if (imageType.equals(LyricsDefine.ImageType.BACKGROUNDPIC)) {
            ServiceLevelToLog.getInstance().startLog(LogDef.LogType.BIGPIC.name(), null, ServiceLevelToLog.BIGPIC_TIME_LIMIT, pId);
        }
        return pId;
    }

    public static void endImageLog(LyricsDefine.ImageType imageType, long pId) {
        if (imageType.equals(LyricsDefine.ImageType.HEADPIC)) {
            ServiceLevelToLog.getInstance().successLog(LogDef.LogType.SMALLPIC.name(), pId);
        } else if (imageType.equals(LyricsDefine.ImageType.BACKGROUNDPIC)) {
            ServiceLevelToLog.getInstance().successLog(LogDef.LogType.BIGPIC.name(), pId);
        }
    }

    /**
     * Follows the same pattern as reportLyricResult, split by image type; other image types log
     * nothing.
     */
    public static void reportImageResult(LyricsDefine.ImageType imageType, long pId, HttpResult r, Music music) {
        if (imageType.equals(LyricsDefine.ImageType.HEADPIC)) {
            if (r == null) {
                ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.SMALLPIC.name(), null, 6);
            } else {
                ServiceLevelLogger.logResult(LogDef.LogType.SMALLPIC.name(), r, music);
            }
            ServiceLevelToLog.getInstance().failLog(LogDef.LogType.SMALLPIC.name(), pId);
        } else if (imageType.equals(LyricsDefine.ImageType.BACKGROUNDPIC)) {
            if (r == null) {
                ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.BIGPIC.name(), null, 6);
            } else {
                ServiceLevelLogger.logResult(LogDef.LogType.BIGPIC.name(), r, music);
            }
            ServiceLevelToLog.getInstance().failLog(LogDef.LogType.BIGPIC.name(), pId);
        }
    }
}
