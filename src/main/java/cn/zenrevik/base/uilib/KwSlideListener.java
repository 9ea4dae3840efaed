package cn.zenrevik.base.uilib;

import cn.zenrevik.core.messagemgr.IObserverBase;

/**
 * OBSERVER_MAINLAYOUT: the lyrics were tapped.
 */
public interface KwSlideListener extends IObserverBase {
    void OnClickLyric();
}
