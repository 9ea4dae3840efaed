package cn.zenrevik.base.util;

import cn.zenrevik.core.messagemgr.IObserverBase;

/**
 * Told of each location fix (MessageID.OBSERVER_LOCATION), with the location held before it.
 */
public interface OnLocationListener extends IObserverBase {
    void OnLocation(KwLocationClient.KwLocation location, KwLocationClient.KwLocation oldLocation);
}
