/*
 * Supplies the car sound effect data: brand groups loaded through CarSoundEffectUtil, and the
 * chosen car from the CarSoundEffectManager singleton, each read fresh on every call.
 */
package cn.zenrevik.mvp.modle;

import cn.zenrevik.base.util.CarSoundEffectManager;
import cn.zenrevik.base.util.CarSoundEffectUtil;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarBrandGroup;

import java.util.List;

public class CarSoundEffectModle implements ICarSoundEffectModle {
    @Override
    public List<CarBrandGroup> requestCarBrandData() {
        return CarSoundEffectUtil.loadCarBrandGroups();
    }

    @Override
    public CarBrand getCarBrand() {
        return CarSoundEffectManager.getInstance().getCarBrand();
    }
}
