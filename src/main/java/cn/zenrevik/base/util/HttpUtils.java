/*
 * Fetches an app uid from a server on a background network thread and persists it. fetchUid
 * applies three gates before doing any work: network availability, a one-day throttle, and a
 * static running flag that allows one fetch at a time. updateUid then does the request, parses the
 * response and stores the id. dosoyRequest separately queues another network request when the
 * device check allows it.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;

import java.io.File;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    static boolean mIsRunning = false;

    public static void fetchUid(String defalt) {
        if (!NetworkStateUtil.isAvaliable()) {
            return;
        }
        // The throttle applies only when a non-empty, non-"0" default uid exists; without one,
        // every call may fetch. 3600 * 24 * 1000 is 86,400,000 ms, which fits in an int.
        if (!TextUtils.isEmpty(defalt) && !defalt.equals("0")) {
            long lastGet = ConfMgr.getLongValue("appconfig", "appuid_lastget", 0L);
            long now = System.currentTimeMillis();
            if (now - lastGet < 3600 * 24 * 1000) {
                return;
            }
        }
        if (!mIsRunning) {
            mIsRunning = true;
        } else {
            return;
        }

        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                try {
                    updateUid(defalt);
                } finally {
                    // The flag is cleared in finally, so a throwing updateUid still lets later
                    // calls fetch.
                    mIsRunning = false;
                }
            }
        });
    }

    static void updateUid(String uid) {
        String url = UrlManagerUtils.getUidUrl(uid);
        String idString = HttpSession.getString(url);
        if (!TextUtils.isEmpty(idString)) {
            String tmpID = idString.toUpperCase();
            // The response must start with "ID=" in any letter case. For example, "id=12345"
            // uppercases to "ID=12345", index is 0, and the replace removes every "ID=" ignoring
            // case, leaving "12345".
            int index = tmpID.indexOf("ID=");
            if (index == 0) {
                String id = idString.replaceAll("(?i)ID=", "");
                if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                    // The timestamp is written only after a usable id is received, so failed
                    // fetches do not start the one-day throttle.
                    ConfMgr.setLongValue("appconfig", "appuid_lastget", System.currentTimeMillis(), false);
                    ConfMgr.setStringValue("appconfig", "appuid", id, false);
                    LogMgr.logWarn(TAG, "updateUid:" + id);

                    String strUidPath = DirUtils.getDirectory(10);
                    if (strUidPath != null) {
                        String filePath = strUidPath + File.separator + "uid.text";
                        KwFileUtils.fileWrite(filePath, id);
                    }
                }
            }
        }
    }


    public static void dosoyRequest(boolean isNew) {
        if (!DeviceUtils.isSend()) {
            return;
        }
        // The method returns at once; isNew is passed to the request, which runs on a pool network
        // thread.
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                UpdateUtils.doSoyReq(GlobalDefine.MOBILE, isNew);
            }
        });

    }

}
