package cn.zenrevik.mvp.modle;

import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarBrandGroup;

import java.util.List;

/**
 * The car sound effect data: the brand groups to list, and the chosen car.
 */
public interface ICarSoundEffectModle {
    List<CarBrandGroup> requestCarBrandData();

    CarBrand getCarBrand();
}
