package cn.zenrevik.ui.fragment;

import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;

/**
 * Rebuilds the menu when the user logs in or out, so the login row shows the user or "登录".
 */
class MineFragment$3 extends UserInfoMgrObserver {
    final MineFragment fragment;

    MineFragment$3(MineFragment fragment) {
        this.fragment = fragment;
    }

    private void update() {
        if (fragment.getView() != null) {
            fragment.update();
        }
    }

    @Override
    public void IUserInfoMgrObserver_OnLogin(boolean success, String msg, String uid) {
        update();
    }

    @Override
    public void IUserInfoMgrObserver_OnLogout(boolean success, String msg, int resid) {
        update();
    }

    @Override
    public void IUserInfoMgrObserver_OnUserStatusChange(boolean result, String url) {
        update();
    }
}
