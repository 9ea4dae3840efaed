/*
 * Two callbacks with no arguments, so observers learn only whether binding succeeded or failed.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

/**
 * 车机绑定账号的结果（OBSERVER_BIND_ACCOUNT）
 */
public interface IBindAccountObserver extends IObserverBase {
    void onBindSucc();

    void onBindFail();
}
