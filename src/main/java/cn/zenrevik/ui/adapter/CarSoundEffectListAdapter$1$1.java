/*
 * Handles the confirm choice of a SelectListDialog for one car brand's models. It keeps the brand
 * plus the model names and files it was built with. It reaches the Context through its parent
 * listener's this$0 adapter.
 */
package cn.zenrevik.ui.adapter;

import cn.zenrevik.base.util.CarSoundEffectManager;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.dialog.SelectListDialog;

import java.util.List;

class CarSoundEffectListAdapter$1$1 implements SelectListDialog.OnSelectConfirmListener

    {
    final CarSoundEffectListAdapter$1 parent;

    CarSoundEffectListAdapter$1$1(CarSoundEffectListAdapter$1 parent, CarBrand carBrand, List modelList, String[] modelFiles) {
        this.parent = parent;
        this.carBrand = carBrand;
        this.modelList = modelList;
        this.modelFiles = modelFiles;
    }

    final CarBrand carBrand;
    final List modelList;
    final String[] modelFiles;

    @Override
    public void confirm(int i) {
        // When isVipUser() is false, a prompt dialog is shown instead and the effect is not
        // opened. Its button runs CarSoundEffectListAdapter$1$1$1.
        if (!MusicChargeUtils.isVipUser()) {
            DialogUtils.showSimpleWhiteDialog(parent.this$0.mContext, "提 示", parent.this$0.mContext.getResources().getString(2131427346), "立即开通", new CarSoundEffectListAdapter$1$1$1(this));
        } else {
            // Index i selects from both modelList and modelFiles, so the two must be parallel,
            // with entry i in each describing the same model.
            CarSoundEffectManager.getInstance().openCarSoundEffect(parent.this$0.mContext, carBrand.getBrandId(), carBrand.getBrandName(), (String) modelList.get(i), modelFiles[i]);
        }
    }
}
