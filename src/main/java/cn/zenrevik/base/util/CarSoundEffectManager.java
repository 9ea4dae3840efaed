package cn.zenrevik.base.util;

import android.content.Context;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ICarSoundEffectObserver;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

/**
 * The car sound effect (a VIP feature, effect 6): a car model's tuning, read from its params file,
 * goes to the player, and the choice is kept as the default for the next start. getCarBrand() is
 * the chosen brand and model, whose params the detail page tunes.
 */
public class CarSoundEffectManager {
    private static final CarSoundEffectManager instance = new CarSoundEffectManager();

    private CarBrand carBrand;

    public static CarSoundEffectManager getInstance() {
        return instance;
    }

    public void openCarSoundEffect(Context context, String index, String brand, String model, String file) {
        if (!MusicChargeUtils.isVipUser()) {
            return;
        }
        CarEffxParams params = CarEffectParamUtil.readParams(file);
        if (params == null) {
            return;
        }
        ConfMgr.setStringValue("appconfig", "key_car_sound_effect_index_default", index, false);
        ConfMgr.setStringValue("appconfig", "key_car_sound_effect_brand_default", brand, false);
        ConfMgr.setStringValue("appconfig", "key_car_sound_effect_module_default", model, false);
        ConfMgr.setStringValue("appconfig", "key_car_sound_effect_file_default", file, false);
        ModMgr.getAudioEffectMgr().setCarEffect(6, params);
        carBrand = null;
        ConfMgr.setIntValue("appconfig", "key_sound_effect", 6, true);
        notifyChanged();
    }

    public void closeSoundCarEffect() {
        ModMgr.getAudioEffectMgr().setEffect(0);
        ConfMgr.setIntValue("appconfig", "key_sound_effect", 0, true);
        notifyChanged();
    }

    /** The chosen brand and model, or null while none was chosen. */
    public CarBrand getCarBrand() {
        String module = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_module_default", "");
        if (carBrand == null || !carBrand.getCarBrandModle().getName().equals(module)) {
            carBrand = CarSoundEffectUtil.loadCarEffectParamsFromDatabase(module);
        }
        return carBrand;
    }

    /** Plays with these params now; saving them to the model's file is the detail page's part. */
    public void changeCarSoundEffect(CarEffxParams params) {
        ModMgr.getAudioEffectMgr().setCarEffect(6, params);
    }

    /** Neutral tuning: flat EQ, no gain or enhancement. */
    public void resetCarSoundEffect() {
        useParams(new CarEffxParams());
    }

    /** Back to the chosen model's shipped tuning. */
    public void presetCarSoundEffect(Context context) {
        CarBrand brand = getCarBrand();
        if (brand != null) {
            useParams(CarSoundEffectUtil.loadCarEffectParamsFromDatabase(brand.getCarBrandModle().getName())
                    .getCarBrandModle().getPreset());
        }
    }

    private void useParams(CarEffxParams params) {
        CarBrand brand = getCarBrand();
        if (brand != null) {
            brand.getCarBrandModle().setEffxParams(params);
            changeCarSoundEffect(params);
        }
    }

    private void notifyChanged() {
        final CarBrand brand = getCarBrand();
        MessageManager.getInstance().send(MessageID.OBSERVER_CAR_EFFECT, new MessageManager.Caller<ICarSoundEffectObserver>() {
            @Override
            public void call() {
                ob.onCarSoundEffectChanged(brand);
            }
        });
    }
}
