/*
 * No startup work; release cancels every notification the app has posted through its notification
 * manager.
 */
package cn.zenrevik.mod.notification;

import cn.zenrevik.base.util.NotificationUtils;
import cn.zenrevik.kwmusiccar.App;

/**
 * 释放时（服务销毁、应用退出）收起应用发出的全部通知。
 */
public class NotificationMgrImpl implements INotificationMgr {
    @Override
    public void init() {
    }

    @Override
    public void release() {
        NotificationUtils.getNotificationManager(App.getInstance()).cancelAll();
    }
}
