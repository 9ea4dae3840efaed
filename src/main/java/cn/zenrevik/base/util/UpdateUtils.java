/*
 * Sends one report request through the URL UrlManagerUtils builds, adding "&new=1" when isNew, and
 * reports whether any response came back.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.base.http.HttpSession;

/**
 * dosoy（p2p 在线）上报
 */
public class UpdateUtils {

    public static boolean doSoyReq(String from, boolean isNew) {
        String url = UrlManagerUtils.getDosoyUrl(isNew ? from + "&new=1" : from);
        return HttpSession.getString(url) != null;
    }
}
