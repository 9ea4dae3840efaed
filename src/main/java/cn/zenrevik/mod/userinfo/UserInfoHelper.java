/*
 * Static helpers that restore, record and clear the user's login. They use values persisted in
 * ConfMgr under the "" section, such as login_username, login_uid and login_sid, and push the
 * result into the user-info module obtained from ModMgr. autoLogin rebuilds the user from those
 * values: online it keeps the session id, and offline it marks the user offline and notifies
 * OBSERVER_USERINFO observers of a login. logout either clears the in-memory user or refreshes VIP
 * data, then wipes the stored session values and the car-play VIP flag. isLoggedIn maps the
 * module's login status to a boolean.
 */
package cn.zenrevik.mod.userinfo;

import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.IHttpNotify;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.LoginLog;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IUserInfoMgrObserver;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

public class UserInfoHelper {
    /**
     * The login state is set to 1 before any check, so it stays 1 even when the early return below
     * fires. The user id is stored as a string with default "0" and converted with 0 as the
     * fallback.
     */
    public static void autoLogin() {
        LogMgr.logWarn("MusicChargeTask", "自动登陆");
        String oldUser = ConfMgr.getStringValue("",
                "login_username", "");
        int oldUserUid = StringUtils.String2Int(
                ConfMgr.getStringValue("",
                        "login_uid", "0"), 0);
        String oldUserNickName = ConfMgr.getStringValue("",
                "login_nickname", "");
        String oldUserHeadPic = ConfMgr.getStringValue("",
                "login_headpic", "");
        String oldUserSid = ConfMgr.getStringValue("",
                "login_sid", "");
        int oldUserLevel = ConfMgr.getIntValue("",
                "login_level", 0);

        final UserInfo userInfo = ModMgr.getUserInfoMgr()
                .getUserInfo();
        ModMgr.getUserInfoMgr().setLoginState(1);

        if (NetworkStateUtil.isAvaliable()) {
            // Online, nothing is restored only when both the stored user name and the session id
            // are empty; either one on its own is enough to proceed.
            if (TextUtils.isEmpty(oldUser) && TextUtils.isEmpty(oldUserSid)) {
                return;
            }

            // The UserInfo instance returned by getUserInfo is filled in place and then passed
            // back to setUserInfo.
            userInfo.setUid(oldUserUid);
            userInfo.setSessionId(oldUserSid);
            userInfo.setNickName(oldUserNickName);
            userInfo.setUserName(oldUser);
            userInfo.setLoginType(UserInfo.LOGIN_TYPE_NORMAL);
            ModMgr.getUserInfoMgr().setUserInfo(userInfo);
            ModMgr.getUserInfoMgr().clearLogin();
        } else {
            // Without network, the stored session id is dropped and the user is marked with the
            // offline login type and status; head picture and level are restored only on this
            // path.
            userInfo.setUid(oldUserUid);
            userInfo.setSessionId("");
            userInfo.setNickName(oldUserNickName);
            userInfo.setHeadPicUrl(oldUserHeadPic);
            userInfo.setLevel(oldUserLevel);
            userInfo.setUserName(oldUser);
            userInfo.setLoginType(UserInfo.LOGIN_TYPE_OFFLINE);
            userInfo.setLoginStatus(UserInfo.LOGIN_STATUS_OFFLINE);
            ModMgr.getUserInfoMgr().setUserInfo(userInfo);
            UserInfo newinfo = new UserInfo();
            newinfo.setUserName(oldUser);
            newinfo.setNickName(oldUserNickName);
            newinfo.setHeadPicUrl(oldUserHeadPic);
            newinfo.setUid(oldUserUid);
            // This path also sets login_auto_login to true and tells observers that login
            // succeeded, with an empty message and "-1".
            ConfMgr.setBooleanValue("",
                    "login_auto_login", true,
                    false);
            MessageManager.getInstance().send(MessageID.OBSERVER_USERINFO,
                    new MessageManager.Caller<IUserInfoMgrObserver>() {
                        @Override
                        public void call() {
                            ob.IUserInfoMgrObserver_OnLogin(true, "", "-1");
                        }
                    });
        }
    }

    public static void requestUserInfo(final String userName, IHttpNotify notify) {
        ModMgr.getUserInfoMgr().requestLogin(userName, notify);
    }

    /**
     * 登录
     */
    public static void login(String user, String pwd) {
        // Turns login_auto_login off, hands a new UserInfo built from user and pwd to
        // deleteUserInfo, then sends a Login service log.
        ConfMgr.setBooleanValue("",
                "login_auto_login",
                false, false);
        ModMgr.getUserInfoMgr().deleteUserInfo(
                new UserInfo(user, pwd));
        ServiceLogUtils.sendLoginLog(LoginLog.LogType.Login, "");
    }

    public static void saveUserInfo(String passport, String sid,
                                    String headPic) {
        // Builds a new UserInfo with only the user name, head picture and session id set and an
        // empty level text, and hands it to updateUserInfo.
        UserInfo info = new UserInfo();
        info.setUserName(passport);
        info.setHeadPicUrl(headPic);
        info.setSessionId(sid);
        info.setLevelText("");
        ModMgr.getUserInfoMgr().updateUserInfo(info);
    }

    public static void logout() {
        // The full local logout runs when the network is down or the login type is normal;
        // otherwise only refreshVip is called. In both cases the stored values below are cleared.
        if (!NetworkStateUtil.isAvaliable()
                || (NetworkStateUtil.isAvaliable()
                && ModMgr.getUserInfoMgr().getLoginType() == UserInfo.LOGIN_TYPE_NORMAL)) {
            UserInfo newinfo = ModMgr.getUserInfoMgr()
                    .getUserInfo();
            newinfo.clearInfo();
            newinfo.setLoginType(UserInfo.LOGIN_TYPE_NORMAL);
            ModMgr.getUserInfoMgr().setUserInfo(newinfo);
            MessageManager.getInstance().send(MessageID.OBSERVER_USERINFO,
                    new MessageManager.Caller<IUserInfoMgrObserver>() {
                        @Override
                        public void call() {
                            ob.IUserInfoMgrObserver_OnLogout(true, "退出成功",
                                    1);
                        }
                    });
        } else {
            ModMgr.getUserInfoMgr().refreshVip();
        }

        ServiceLogUtils.sendLoginLog(LoginLog.LogType.Logout, "");
        // login_username and login_auto_login are not among the cleared keys, so a later autoLogin
        // still finds the user name.
        ConfMgr.setStringValue("",
                "login_sid", "", false);
        ConfMgr.setStringValue("",
                "login_headpic", "", false);
        ConfMgr.setStringValue("",
                "login_nickname", "", false);
        ConfMgr.setStringValue("",
                "login_uid", "0", false);
        ConfMgr.setIntValue("",
                "login_level", 0, false);

        ConfMgr.setBooleanValue("vip", "isCarPlayVip",
                false, false);
        MusicChargeUtils.setCarPlayVip(false);
    }

    /**
     * Statuses 1 and 2 count as logged in; 0 and any other value do not.
     */
    public static boolean isLoggedIn() {
        int loginState = ModMgr.getUserInfoMgr().getLoginStatus();
        switch (loginState) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
