/*
 * jsCallNative is called on the thread WebView uses for JavaScript calls, not the main thread. It
 * only parses the JSON and posts it to MessageManager, where KwJavaScriptInterfaceEx$1 carries out
 * the action. The hosting page sets the context fields psrc, pathFrom, music and loadObserver
 * through the setters. The package-private fields are left for that handler. getUserInfo and
 * getVipUserInfo build JSON strings for the page. Results go back through nativeCallJavascript
 * under a callback name the page supplied, as with mLoginCallBack in refreshWebLoginMsg and
 * callbackName in onTempUserInfo.
 */
package cn.zenrevik.ui.web;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog.PathFrom;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.userinfo.IUserInfoMgr;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.mod.vipnew.nologin.NoLoginPlayMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费页的 JS 桥（KuwoInterface）：jsCallNative 收到的 {"action":…} 在主线程由
 * KwJavaScriptInterfaceEx$1 办理；这里给它用户、会员信息和登录、临时用户的回调。
 */
public class KwJavaScriptInterfaceEx extends KwJavaScriptInterface implements NoLoginPlayMgr.OnTempUserInfoListener {
    private static final String TAG = "KwJavaScriptInterfaceEx";

    boolean isNotifyPlayState;
    String mLoginCallBack;
    WebView web;
    PathFrom pathFrom;
    Music music;
    ShowLoadObserver loadObserver;
    /**
     * Just this object, typed as the temp-user listener. Results delivered to it arrive in
     * onTempUserInfo.
     */
    final NoLoginPlayMgr.OnTempUserInfoListener callBackTempUserInfoListener = this;
    /**
     * Sent back by getUserInfo, as "" while never set.
     */
    private String psrc;

    public KwJavaScriptInterfaceEx(KwWebWindowInterface webWindow) {
        super(webWindow);
    }

    public void setPsrc(String psrc) {
        this.psrc = psrc;
    }

    public void setPathFrom(PathFrom pathFrom) {
        this.pathFrom = pathFrom;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setLoadObserver(ShowLoadObserver loadObserver) {
        this.loadObserver = loadObserver;
    }

    @JavascriptInterface
    @Override
    public void jsCallNative(String str) {
        Log.d(TAG, "jsCallNative: " + str);
        try {
            // Parsing here means malformed text is logged and dropped without anything being
            // posted to the main thread.
            JSONObject json = new JSONObject(str);
            MessageManager.getInstance().post(new KwJavaScriptInterfaceEx$1(this, json, json));
        } catch (JSONException e) {
            Log.e(TAG, "jsCallNative: " + e);
        }
    }

    /** 网页要求登录（control_login）后，把登录结果（"1" 成功，"0" 失败）交给它给的回调 */
    public void refreshWebLoginMsg(String state) {
        // Nothing is sent until the page has registered a callback name. An empty name also sends
        // nothing.
        if (!TextUtils.isEmpty(mLoginCallBack)) {
            nativeCallJavascript(mLoginCallBack, state);
        }
    }

    /** 当前用户（未登录为临时用户）：uid、sid、名字和是否登录 */
    String getUserInfo() {
        IUserInfoMgr mgr = ModMgr.getUserInfoMgr();
        // Any status other than logged-out counts as logged in.
        boolean login = mgr.getLoginStatus() != UserInfo.LOGIN_STATUS_LOGGED_OUT;
        // A null user gives uid "0" and sid "". uname is filled only when logged in, so an
        // anonymous page sees an empty name.
        UserInfo info = MusicChargeUtils.getCurrentUserInfo();
        JSONObject json = new JSONObject();
        try {
            json.put("login", login ? "1" : "0");
            json.put("uid", info == null ? "0" : String.valueOf(info.getUid()));
            json.put("sid", info == null ? "" : info.getSessionId());
            json.put("uname", login ? info.getNickName() : "");
            json.put("psrc", psrc == null ? "" : psrc);
        } catch (JSONException e) {
            // Any put failure returns "{}" rather than a partial object.
            return "{}";
        }
        return json.toString();
    }

    /** 三种会员各自的到期时间（毫秒，0 为没有）和当前是否有效 */
    String getVipUserInfo() {
        IUserInfoMgr mgr = ModMgr.getUserInfoMgr();
        JSONObject json = new JSONObject();
        try {
            // isVip is MusicChargeUtils' overall verdict, computed apart from the three expiry
            // times below.
            json.put("isVip", MusicChargeUtils.isVipUser() ? "1" : "0");
            json.put("vipExpire", expireOf(mgr.getMusicVipUserInfo()));
            json.put("luxuryVipExpire", expireOf(mgr.getWebVipUserInfo()));
            json.put("carVipExpire", expireOf(mgr.getCarVipUserInfo()));
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    /**
     * Missing info counts as expiry 0.
     */
    private static long expireOf(VipUserInfo info) {
        return info == null ? 0 : info.expireTime;
    }

    /** pay_result：付费页报告了一次付费，重新读取会员状态 */
    void doAcitionForPayResult() {
        MusicChargeUtils.refreshVipState(true);
    }

    @Override
    public void onTempUserInfo(String callbackName, UserInfo tempUser) {
        // Both values are sent as strings. With no temp user the page receives
        // {"uid":"0","sid":""}.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", tempUser == null ? "0" : String.valueOf(tempUser.getUid()));
            json.put("sid", tempUser == null ? "" : tempUser.getSessionId());
        } catch (JSONException e) {
            // On a JSON failure the page's callback is never called.
            return;
        }
        nativeCallJavascript(callbackName, json.toString());
    }
}
