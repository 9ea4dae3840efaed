/*
 * Callbacks for audio ad icons: a carousel update, one icon shown or hidden, and a combined change
 * giving the inserted and removed icons with their positions.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;
import cn.zenrevik.kwmusiccar.ad.entity.AdIconEntity;

/**
 * 音频广告图标的显示变化（OBSERVER_AUDIOAD_ICON）
 */
public interface IAudioAdIconObserver extends IObserverBase {
    void IAudioAd_CarouselIcons(AdIconEntity iconEntity);

    void IAudioAd_ShowIcon(AdIconEntity showEntity);

    void IAudioAd_HidIcon(AdIconEntity showEntity);

    void IAudioAd_HeapIconsChanged(AdIconEntity showEntity, int insertAt, AdIconEntity hideEntity, int removeAt);
}
