/*
 * Contract for the user-info module: it holds the current UserInfo, login state and type, session
 * id and VIP data; accepts login requests and user list changes; and keeps per-song permission
 * results for the current user. UserInfoHelper drives it through setLoginState, setUserInfo,
 * clearLogin, deleteUserInfo, updateUserInfo, getLoginType, refreshVip and getLoginStatus.
 */
package cn.zenrevik.mod.userinfo;

import android.content.Context;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.VipInfo;
import cn.zenrevik.base.bean.vipnew.MusicAuthInfo;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.http.IHttpNotify;
import cn.zenrevik.core.modulemgr.IModuleBase;

import java.util.List;

public interface IUserInfoMgr extends IModuleBase {

    /**
     * UserInfoHelper.autoLogin sets this to 1 before it restores the stored credentials.
     */
    public abstract void setLoginState(int paramInt);

    public abstract void setUserInfo(UserInfo paramUserInfo);

    public abstract void setVipInfo(VipInfo paramVipInfo);

    public abstract void setSessionId(String sessionId);

    public abstract void requestLogin(final String userName,
                                      final IHttpNotify notify);

    public abstract void setUserList(List list);

    /**
     * UserInfoHelper.login passes a newly built UserInfo(user, pwd) here.
     */
    public abstract void deleteUserInfo(UserInfo userInfo);

    public abstract void removeUserList(List list);

    public abstract UserInfo getUserInfo();

    public abstract void addUserList(List list);

    public abstract void updateUserInfo(UserInfo newinfo);

    public abstract int getLoginState();

    public abstract String getLoginType();

    public abstract void clearLogin();

    public abstract void refreshVip();

    public abstract void clearUserInfo();

    public abstract VipInfo getVipInfo();

    public abstract String getSessionId();

    public abstract VipUserInfo getVipUserInfo();

    public abstract VipUserInfo getMusicVipUserInfo();

    public abstract VipUserInfo getCarVipUserInfo();

    public abstract VipUserInfo getWebVipUserInfo();

    /** UserInfo 的 LOGIN_STATUS_* */
    int getLoginStatus();

    /** 付费服务查到的歌曲权限（已写在各 Music.authInfo 里），按歌曲 id 留给本用户 */
    void savePlayAuth(List musics);

    void saveDownloadAuth(List musics);

    /** 本用户查到过的某首歌的权限，没有为 null */
    MusicAuthInfo getSavedAuth(long rid);

    /** 弹出登录框，登录成功后执行 back（可为 null） */
    void toLoginWithBack(Context context, Runnable back);
}
