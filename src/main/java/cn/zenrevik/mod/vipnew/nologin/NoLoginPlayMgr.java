/*
 * Keeps a temporary user for paying without login. requestTempUserInfo fetches one on a network
 * thread, stores uid and sid in the "vip" config section, then hands getTempUserInfo's result to
 * the listener on the main thread. getTempUserInfo rebuilds the user from config on every call, so
 * a failed request still yields any user stored earlier.
 */
package cn.zenrevik.mod.vipnew.nologin;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KSingUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;

import java.util.Map;

/**
 * 未登录时付费用的临时用户：向登录服务申请（vuser），uid 和 sid 保存在设置里。
 */
public class NoLoginPlayMgr {
    /**
     * Eager singleton, created when the class loads.
     */
    private static final NoLoginPlayMgr instance = new NoLoginPlayMgr();

    public static NoLoginPlayMgr getInstance() {
        return instance;
    }

    /** 没有申请过时为 null */
    public UserInfo getTempUserInfo() {
        int uid = ConfMgr.getIntValue("vip", "temp_uid", 0);
        // A uid of 0 or less counts as no temp user, so the default 0 gives null.
        if (uid <= 0) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setSessionId(ConfMgr.getStringValue("vip", "temp_sid", ""));
        return info;
    }

    /**
     * 答复 {"status":"200","uid":"…","sid":"…"}；结果（失败为 null）在主线程交给 listener，
     * 连同网页给的回调名。
     */
    public void requestTempUserInfo(final OnTempUserInfoListener listener, final String callbackName) {
        // The query string carries the app's common request parameters from appendRequestOtherUrl.
        final String url = UrlManagerUtils.GET_TEMP_USER_URL + "?" + UrlManagerUtils.appendRequestOtherUrl(new StringBuilder());
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpSession(10000L).get(url);
                // The body is decoded with decodeKSing before JSON parsing; a non-OK result leaves
                // answer null.
                Map<String, String> answer = result.isOk() ? JsonUtils.jsonToMap(KSingUtils.decodeKSing(result.data)) : null;
                // Only a status of "200" overwrites the stored ids; any other answer keeps the
                // previous values.
                if (answer != null && "200".equals(answer.get("status"))) {
                    ConfMgr.setStringValue("vip", "temp_uid", answer.get("uid"), false);
                    ConfMgr.setStringValue("vip", "temp_sid", answer.get("sid"), false);
                }
                // The listener is called even when the request fails, with whatever
                // getTempUserInfo then reads from config.
                MessageManager.getInstance().postNow(new MessageManager.Runner() {
                    @Override
                    public void call() {
                        if (listener != null) {
                            listener.onTempUserInfo(callbackName, getTempUserInfo());
                        }
                    }
                });
            }
        });
    }

    public interface OnTempUserInfoListener {
        void onTempUserInfo(String callbackName, UserInfo tempUser);
    }
}
