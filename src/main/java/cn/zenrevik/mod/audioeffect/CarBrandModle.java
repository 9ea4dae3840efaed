package cn.zenrevik.mod.audioeffect;

import cn.zenrevik.base.util.CarEffectParamUtil;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

/**
 * One model of a car brand: its shipped tuning (preset) and the params file that holds the tuning
 * in use, which the detail page edits and saves.
 */
public class CarBrandModle {
    private final String name;
    private final String file;
    private final CarEffxParams preset;
    private CarEffxParams effxParams;

    public CarBrandModle(String name, String file, CarEffxParams preset) {
        this.name = name;
        this.file = file;
        this.preset = preset;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public CarEffxParams getPreset() {
        return preset;
    }

    /** The tuning in use, read from the params file the first time. */
    public CarEffxParams getEffxParams() {
        if (effxParams == null) {
            effxParams = CarEffectParamUtil.readParams(file);
        }
        return effxParams;
    }

    public void setEffxParams(CarEffxParams effxParams) {
        this.effxParams = effxParams;
    }
}
