/*
 * Presenter for the car sound effect settings screen: it loads the chosen car brand and the brand
 * list from a CarSoundEffectModle, pushes them to an ICarEffectSetView, and opens or closes the
 * effect through CarSoundEffectManager. refresh first calls loadCarBrand, then shows a progress
 * dialog and posts a runner that requests brand data, hides the dialog and refreshes the list.
 * View calls are made only when getView() is non-null at the moment each runner executes, and
 * opening the effect requires VIP status.
 */
package cn.zenrevik.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.util.CarSoundEffectManager;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.mvp.iview.ICarEffectSetView;
import cn.zenrevik.mvp.modle.CarSoundEffectModle;
import cn.zenrevik.mvp.modle.ICarSoundEffectModle;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.util.List;

public class CarSoundEffectSettingPresenter extends BasePresenter {

    private Context context;
    ICarSoundEffectModle model;

    public CarSoundEffectSettingPresenter(Context context) {
        super();
        this.context = context;
        model = new CarSoundEffectModle();
    }

    public void refresh(){
        loadCarBrand();
        if(getView() != null){
            ((ICarEffectSetView)getView()).showProgressDialog();
        }
        if(model != null){
            MessageManager.getInstance().postNow(new MessageManager.Runner() {
                @Override
                public void call() {
                    // The brand list is requested inside the posted runner, so the request runs
                    // wherever MessageManager executes it, not in refresh's caller.
                    List data = model.requestCarBrandData();
                    if(getView() != null){
                        ((ICarEffectSetView)getView()).hideProgressDialog();
                        ((ICarEffectSetView)getView()).refresh(data);
                    }
                }
            });

        }
    }

    public void loadCarBrand(){
        if(model != null){
            // Read before posting and captured as final so the runner shows the brand as it was
            // when loadCarBrand was called.
            final CarBrand carBrand = model.getCarBrand();
            MessageManager.getInstance().postNow(new MessageManager.Runner() {
                @Override
                public void call() {
                    if(getView() != null){
                        // A null brand means none has been chosen; refreshLeftPanel is still
                        // called afterwards with that null.
                        if(carBrand == null){
                            ((ICarEffectSetView)getView()).showUnSetedPanel();
                        }else{
                            ((ICarEffectSetView)getView()).showHadSetedPanel();
                        }
                        ((ICarEffectSetView)getView()).refreshLeftPanel(carBrand);
                    }
                }
            });

        }
    }

    public void closeSoundEffect() {
        CarSoundEffectManager.getInstance().closeSoundCarEffect();
    }

    public boolean openSoundEffect(){
        // Non-VIP users get a prompt whose button opens the VIP payment page tagged with the car
        // sound effect path, and the method returns false without touching the effect.
        if (!MusicChargeUtils.isVipUser()) {
            DialogUtils.showSimpleWhiteDialog(context, "提 示", context.getResources().getString(2131427346), "立即开通", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JumpUtils.JumpToWebVipPayFragment(MusicBagLog.PathFrom.CAR_SOUND_EFFECT, null);
                    dialog.dismiss();
                }
            });
            return false;
        } else {
            // 已经开通了vip,选择上次最后采用的设置
            String module = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_module_default", "");
            // Each stored value falls back to an empty string when absent; note they are passed to
            // openCarSoundEffect in the order index, brand, module, file.
            String brand = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_brand_default", "");
            String index = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_index_default", "");
            String file = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_file_default", "");
            CarSoundEffectManager.getInstance().openCarSoundEffect(context, index, brand, module, file);
            return true;
        }
    }
}
