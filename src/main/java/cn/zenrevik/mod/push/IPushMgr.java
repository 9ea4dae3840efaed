/*
 * Push module contract; the extra init takes an Activity so the implementation can get an
 * application context.
 */
package cn.zenrevik.mod.push;

import android.app.Activity;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 推送消息：主界面启动后（服务器开关 CarMessage 打开时）取一次消息并以通知显示。
 */
public interface IPushMgr extends IModuleBase {
    void init(Activity activity);
}
