/*
 * Five result callbacks. The first four carry a success flag and a message, the status change
 * carries a result flag, and each adds a URL, a uid or a resource id.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

/**
 * 用户信息消息（OBSERVER_USERINFO）：注册、登录、退出和状态变化的结果
 */
public interface IUserInfoMgrObserver extends IObserverBase {
    void IUserInfoMgrObserver_OnSendRegSms(boolean success, String tips, String url);

    void IUserInfoMgrObserver_OnReg(boolean success, String tips, String url);

    void IUserInfoMgrObserver_OnLogin(boolean success, String msg, String uid);

    void IUserInfoMgrObserver_OnLogout(boolean success, String msg, int resid);

    void IUserInfoMgrObserver_OnUserStatusChange(boolean result, String url);
}
