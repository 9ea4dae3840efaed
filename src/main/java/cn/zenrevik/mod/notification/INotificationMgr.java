package cn.zenrevik.mod.notification;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 应用发出的通知（下载进度、推送消息）。
 */
public interface INotificationMgr extends IModuleBase {
}
