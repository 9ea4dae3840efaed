/*
 * One callback, passing the CarBrand of the car sound effect that changed.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;
import cn.zenrevik.mod.audioeffect.CarBrand;

/**
 * 车机音效变更（OBSERVER_CAR_EFFECT）
 */
public interface ICarSoundEffectObserver extends IObserverBase {
    void onCarSoundEffectChanged(CarBrand carBrand);
}
