package cn.zenrevik.base.log;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpResult;

/** Service-level records (start time, playback, radio, lyrics, pictures), handed to LogMgr. */
public class ServiceLevelLogger {

    public static void sendServiceLevelLog(String action, String content, int errorCode) {
        LogMgr.logRealMsg(action, content, errorCode);
    }

    public static void logResult(String action, HttpResult result, Music music) {
        LogMgr.logHttpResult(action, result, music);
    }
}
