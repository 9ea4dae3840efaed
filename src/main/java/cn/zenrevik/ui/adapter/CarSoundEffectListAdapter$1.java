/*
 * Handles a tap on one brand row. It gathers the brand's model names and their tuning file names
 * into two parallel collections, then opens a pick-one dialog whose result handler receives the
 * brand and both collections.
 */
package cn.zenrevik.ui.adapter;

import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarBrandModle;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a brand of one group: shows the brand's models to pick the one whose tuning to use.
 */
class CarSoundEffectListAdapter$1 implements BaseKuwoAdapter.OnItemClickListener {
    final CarSoundEffectListAdapter this$0;
    final List brandList;

    CarSoundEffectListAdapter$1(CarSoundEffectListAdapter this$0, List brandList) {
        this.this$0 = this$0;
        this.brandList = brandList;
    }

    @Override
    public void onItemClick(BaseKuwoAdapter adapter, int pos) {
        CarBrand carBrand = (CarBrand) brandList.get(pos);
        List<String> modelList = new ArrayList<>();
        // The array is sized to the model count and each file is written at index modelList.size()
        // before that name is added, so modelFiles[i] pairs with modelList.get(i); with three
        // models the indices are 0, 1 and 2.
        String[] modelFiles = new String[carBrand.getModleList().size()];
        for (CarBrandModle modle : carBrand.getModleList()) {
            modelFiles[modelList.size()] = modle.getFile();
            modelList.add(modle.getName());
        }
        DialogUtils.showSelectListDialog(this$0.mContext, modelList,
                new CarSoundEffectListAdapter$1$1(this, carBrand, modelList, modelFiles));
    }
}
