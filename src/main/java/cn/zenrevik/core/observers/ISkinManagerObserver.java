/*
 * Three callbacks with no arguments: the skin in use changed, a skin was added, or a skin was
 * deleted.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

/**
 * 换肤消息（OBSERVER_SKINMANAGER）
 */
public interface ISkinManagerObserver extends IObserverBase {
    void ISkinManagerOb_ChangeSkin();

    void ISkinManagerOb_AddSkin();

    void ISkinManagerOb_DeleteSkin();
}
