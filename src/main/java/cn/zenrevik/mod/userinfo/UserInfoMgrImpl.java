/*
 * Keeps the current user, the VIP records and the saved per-song rights, and runs login and VIP
 * refresh. Login requests run on a network thread; the answer is handled back through
 * MessageManager, where the user is replaced, the login_* config keys are written and observers
 * are told. A successful login triggers refreshVip, whose answer comes back through
 * onVipInfoGetComplete and fills the list that the find* lookups search. Logging out through
 * setUserInfo drops both the VIP records and the saved rights.
 */
package cn.zenrevik.mod.userinfo;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.VipInfo;
import cn.zenrevik.base.bean.vipnew.MusicAuthInfo;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.http.IHttpNotify;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KSingUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IUserInfoMgrObserver;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.mod.vipnew.OnVipInfoGetTaskListener;
import cn.zenrevik.mod.vipnew.VipInfoGetTask;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.urlmanage.KSingUrlManagerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前用户：登录（短信验证码或账号密码，向登录服务请求）、登录信息保存在设置的 login_* 项里，
 * 启动时由 UserInfoHelper.autoLogin 恢复；会员信息向付费服务读取（VipInfoGetTask）。
 */
public class UserInfoMgrImpl implements IUserInfoMgr, OnVipInfoGetTaskListener {
    /**
     * Never null: it starts as an empty UserInfo and is only replaced with another object.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Only set and returned here; the VIP checks use vipUserInfos instead.
     */
    private VipInfo vipInfo;
    /**
     * setUserList replaces the contents, addUserList appends and may add duplicates, and
     * removeUserList removes every equal element.
     */
    private final List userList = new ArrayList();
    /** 自动登录进行中为 1，clearLogin 后为 0 */
    private int loginState;
    /**
     * Null until the first VIP answer arrives, and reset to null on logout; findVip treats null as
     * having no records.
     */
    private List<VipUserInfo> vipUserInfos;
    /**
     * Keyed by song id and shared by play and download saves, so the later save for a song
     * replaces the earlier one.
     */
    private final Map<Long, MusicAuthInfo> savedAuth = new HashMap<>();
    /**
     * One-shot callback set by toLoginWithBack; it runs only after a successful login and is kept
     * through failed attempts.
     */
    private Runnable afterLogin;

    @Override
    public void init() {
        // The restore runs before refreshVip, so a restored session can be used for the VIP
        // request.
        UserInfoHelper.autoLogin();
        refreshVip();
    }

    @Override
    public void release() {
    }

    @Override
    public void setLoginState(int state) {
        loginState = state;
    }

    @Override
    public int getLoginState() {
        return loginState;
    }

    /**
     * 结束自动登录：恢复出的用户有会话就算自动登录成功，否则（已退出过）清掉残留的账号名。
     */
    @Override
    public void clearLogin() {
        loginState = 0;
        // An empty session means nothing usable was restored, so the leftover fields are cleared
        // and no login notice is sent.
        if (TextUtils.isEmpty(userInfo.getSessionId())) {
            userInfo.clearInfo();
            return;
        }
        userInfo.setLoginStatus(UserInfo.LOGIN_STATUS_AUTO_LOGGED_IN);
        // The auto-login flag is set to true here; a manual login in onLoginAnswer sets it to
        // false.
        ConfMgr.setBooleanValue("", "login_auto_login", true, false);
        notifyLogin(true, "", String.valueOf(userInfo.getUid()));
    }

    @Override
    public int getLoginStatus() {
        return userInfo.getLoginStatus();
    }

    @Override
    public String getLoginType() {
        return userInfo.getLoginType();
    }

    /** 退出登录后（状态为未登录）本用户的会员信息和歌曲权限都不再有效 */
    @Override
    public void setUserInfo(UserInfo info) {
        // The object is stored as given, not copied, so later changes to info are seen here.
        userInfo = info;
        if (info.getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT) {
            vipUserInfos = null;
            savedAuth.clear();
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void clearUserInfo() {
        // Clears the fields in place, then passes the same object to setUserInfo, which drops VIP
        // data only if the cleared status is LOGGED_OUT.
        userInfo.clearInfo();
        setUserInfo(userInfo);
    }

    @Override
    public void setVipInfo(VipInfo info) {
        vipInfo = info;
    }

    @Override
    public VipInfo getVipInfo() {
        return vipInfo;
    }

    @Override
    public void setSessionId(String sessionId) {
        userInfo.setSessionId(sessionId);
    }

    @Override
    public String getSessionId() {
        return userInfo.getSessionId();
    }

    @Override
    public void setUserList(List list) {
        userList.clear();
        userList.addAll(list);
    }

    @Override
    public void addUserList(List list) {
        userList.addAll(list);
    }

    @Override
    public void removeUserList(List list) {
        userList.removeAll(list);
    }

    /** 发短信验证码，回调在主线程 */
    @Override
    public void requestLogin(String userName, IHttpNotify notify) {
        // The request times out after 10 seconds.
        new HttpSession(10000L).asyncGet(UrlManagerUtils.sendPhoneCodeUrl(userName, UrlManagerUtils.SEND_TYPE_MOBILE_LOGIN), notify);
    }

    /** 短信登录：UserInfoHelper.saveUserInfo 把手机号、验证码和发码时的 tm 放在用户名、会话和头像地址里 */
    @Override
    public void updateUserInfo(UserInfo info) {
        // The phone number, code and tm come out of the user name, session and head picture fields
        // of info, in that order.
        login(UrlManagerUtils.SendPhoneLogin(info.getUserName(), info.getSessionId(), info.getHeadPicUrl()), info.getUserName());
    }

    /** 账号密码登录（UserInfoHelper.login） */
    @Override
    public void deleteUserInfo(UserInfo info) {
        // Builds the username and password query, lets UrlManagerUtils append the shared request
        // parameters, then encodes the result into the login url.
        StringBuilder params = new StringBuilder("username=").append(info.getUserName())
                .append("&password=").append(info.getPassword());
        String query = UrlManagerUtils.appendRequestOtherUrl(params);
        login(KSingUrlManagerUtils.createUrl(UrlManagerUtils.LOGIN_URL_PREFIX, query.getBytes()), info.getUserName());
    }

    /**
     * 答复 {"status":"200","msg":"…","uid":"…","sid":"…","nickname":"…","headpic":"…"}，
     * 成功后保存登录信息并通知 OnLogin。
     */
    private void login(final String url, final String userName) {
        // The HTTP call and the decoding run on a NET pool thread; only the map is passed on to
        // onLoginAnswer.
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpSession(10000L).get(url);
                // A failed request gives a null map, which onLoginAnswer reports as a generic
                // failure.
                final Map<String, String> answer = result.isOk() ? JsonUtils.jsonToMap(KSingUtils.decodeKSing(result.data)) : null;
                MessageManager.getInstance().postNow(new MessageManager.Runner() {
                    @Override
                    public void call() {
                        onLoginAnswer(answer, userName);
                    }
                });
            }
        });
    }

    private void onLoginAnswer(Map<String, String> answer, String userName) {
        // Fails on a null answer or any status other than the string "200"; the server's msg,
        // which may be null, is passed through on a rejected login.
        if (answer == null || !"200".equals(answer.get("status"))) {
            String msg = answer == null ? "登录失败，请稍后再试" : answer.get("msg");
            notifyLogin(false, msg, "");
            return;
        }
        UserInfo info = new UserInfo();
        // A missing or unparsable uid becomes 0.
        info.setUid(StringUtils.String2Int(answer.get("uid"), 0));
        info.setSessionId(answer.get("sid"));
        info.setUserName(userName);
        // Nickname and head picture are replaced with non-null strings, so the config keys below
        // get strings.
        info.setNickName(StringUtils.getNotNullString(answer.get("nickname")));
        info.setHeadPicUrl(StringUtils.getNotNullString(answer.get("headpic")));
        info.setLoginType(UserInfo.LOGIN_TYPE_NORMAL);
        info.setLoginStatus(UserInfo.LOGIN_STATUS_LOGGED_IN);
        // setUserInfo runs with a LOGGED_IN status, so earlier VIP records and rights are kept
        // until refreshVip replaces the VIP records.
        setUserInfo(info);
        ConfMgr.setStringValue("", "login_username", userName, false);
        ConfMgr.setStringValue("", "login_uid", String.valueOf(info.getUid()), false);
        ConfMgr.setStringValue("", "login_sid", info.getSessionId(), false);
        ConfMgr.setStringValue("", "login_nickname", info.getNickName(), false);
        ConfMgr.setStringValue("", "login_headpic", info.getHeadPicUrl(), false);
        ConfMgr.setIntValue("", "login_level", 0, false);
        // Marks the session as a manual login; clearLogin sets this flag to true when a restored
        // session is used.
        ConfMgr.setBooleanValue("", "login_auto_login", false, false);
        notifyLogin(true, answer.get("msg"), String.valueOf(info.getUid()));
        // Observers are told first, then VIP data is requested for the new session.
        refreshVip();
        if (afterLogin != null) {
            // The field is cleared after the run, so one login triggers the callback at most once.
            afterLogin.run();
            afterLogin = null;
        }
    }

    private void notifyLogin(final boolean success, final String msg, final String uid) {
        // sendNow delivers to every IUserInfoMgrObserver registered under OBSERVER_USERINFO.
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_USERINFO, new MessageManager.Caller<IUserInfoMgrObserver>() {
            @Override
            public void call() {
                ob.IUserInfoMgrObserver_OnLogin(success, msg, uid);
            }
        });
    }

    @Override
    public void toLoginWithBack(Context context, Runnable back) {
        // Replaces any callback still waiting from an earlier call.
        afterLogin = back;
        DialogUtils.showLoginDialog(context);
    }

    /** 登录用户和临时用户的会员都查；两者都没有就不请求 */
    @Override
    public void refreshVip() {
        String uid = null;
        String sid = null;
        // The logged-in pair is used only when the user is not logged out and has a session;
        // otherwise uid and sid stay null.
        if (getLoginStatus() != UserInfo.LOGIN_STATUS_LOGGED_OUT && !TextUtils.isEmpty(userInfo.getSessionId())) {
            uid = String.valueOf(userInfo.getUid());
            sid = userInfo.getSessionId();
        }
        UserInfo temp = MusicChargeUtils.getTempUserInfo();
        String tempUid = temp == null ? null : String.valueOf(temp.getUid());
        String tempSid = temp == null ? null : temp.getSessionId();
        // For example, a logged-out user with a temp user whose sid is set still sends a request
        // with null uid and sid; with neither sid, nothing is sent.
        if (sid == null && TextUtils.isEmpty(tempSid)) {
            return;
        }
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new VipInfoGetTask(uid, sid, tempUid, tempSid, this));
    }

    @Override
    public void onVipInfoGetStart() {
    }

    /** 保存会员信息，更新车载会员标记，并通知界面刷新 */
    @Override
    public void onVipInfoGetComplete(List infos) {
        // A null answer keeps the previous VIP records.
        if (infos == null) {
            return;
        }
        // The list is stored before the car VIP check below, which reads the VIP records through
        // ModMgr's user info manager.
        vipUserInfos = infos;
        boolean carVip = MusicChargeUtils.isCarVipUser();
        // Persisted under the vip section so that MusicChargeUtils.init can read it back on the
        // next start.
        ConfMgr.setBooleanValue("vip", "isCarPlayVip", carVip, false);
        MusicChargeUtils.setCarPlayVip(carVip);
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_USERINFO, new MessageManager.Caller<IUserInfoMgrObserver>() {
            @Override
            public void call() {
                ob.IUserInfoMgrObserver_OnUserStatusChange(true, "");
            }
        });
    }

    @Override
    public void onVipInfoGetFaild() {
    }

    /**
     * Returns the first record whose infoType matches exactly, or null.
     */
    private VipUserInfo findVip(String infoType) {
        if (vipUserInfos != null) {
            for (VipUserInfo info : vipUserInfos) {
                if (infoType.equals(info.infoType)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** 音乐包和豪华会员中到期晚的那条 */
    @Override
    public VipUserInfo getVipUserInfo() {
        VipUserInfo music = getMusicVipUserInfo();
        VipUserInfo luxury = getWebVipUserInfo();
        // For example, music expiring at 100 and luxury at 200 gives luxury; on equal times, or
        // with no luxury record, the music record wins.
        return luxury != null && (music == null || luxury.expireTime > music.expireTime) ? luxury : music;
    }

    @Override
    public VipUserInfo getMusicVipUserInfo() {
        return findVip("VIP");
    }

    @Override
    public VipUserInfo getCarVipUserInfo() {
        return findVip("CARPLAY_VIP");
    }

    /** 网页付费页售卖的豪华会员 */
    @Override
    public VipUserInfo getWebVipUserInfo() {
        return findVip("CATEGRAY_VIP_LUXURY");
    }

    @Override
    public void savePlayAuth(List musics) {
        saveAuth(musics);
    }

    @Override
    public void saveDownloadAuth(List musics) {
        saveAuth(musics);
    }

    /**
     * Each element is cast to Music, and its authInfo is stored as is under its musicId.
     */
    private void saveAuth(List musics) {
        for (Object music : musics) {
            savedAuth.put(((Music) music).musicId, ((Music) music).authInfo);
        }
    }

    @Override
    public MusicAuthInfo getSavedAuth(long rid) {
        // Returns null for a song with no saved rights, or after logout has cleared the map.
        return savedAuth.get(rid);
    }
}
