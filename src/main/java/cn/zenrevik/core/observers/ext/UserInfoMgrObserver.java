package cn.zenrevik.core.observers.ext;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IUserInfoMgrObserver;

/**
 * Empty implementation of every IUserInfoMgrObserver method, so a subclass overrides only the
 * events it needs. A subclass that keeps OnLogin and OnLogout gets them as the _EX_ events: login
 * success with the current user, login failure with its message, and logout.
 */
public class UserInfoMgrObserver implements IUserInfoMgrObserver {

    @Override
    public void IUserInfoMgrObserver_OnSendRegSms(boolean success, String tips, String url) {
    }

    @Override
    public void IUserInfoMgrObserver_OnReg(boolean success, String tips, String url) {
    }

    @Override
    public void IUserInfoMgrObserver_OnLogin(boolean success, String msg, String uid) {
        if (success) {
            IUserInfoMgrObserver_EX_LoginSuc(ModMgr.getUserInfoMgr().getUserInfo());
        } else {
            IUserInfoMgrObserver_EX_LoginFail(0, msg, uid);
        }
    }

    @Override
    public void IUserInfoMgrObserver_OnLogout(boolean success, String msg, int resid) {
        IUserInfoMgrObserver_EX_BeforeLoginout();
    }

    @Override
    public void IUserInfoMgrObserver_OnUserStatusChange(boolean result, String url) {
    }

    public void IUserInfoMgrObserver_EX_LoginSuc(UserInfo userInfo) {
    }

    public void IUserInfoMgrObserver_EX_LoginFail(int errno, String errmsg, Object extraInfo) {
    }

    public void IUserInfoMgrObserver_EX_BeforeLoginout() {
    }
}
