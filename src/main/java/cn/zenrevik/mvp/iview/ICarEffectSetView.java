package cn.zenrevik.mvp.iview;

import cn.zenrevik.mod.audioeffect.CarBrand;

import java.util.List;

/**
 * The car sound effect page: the brand list, and the panel of the chosen car (or the prompt to
 * choose one).
 */
public interface ICarEffectSetView extends IView {
    void refresh(List data);

    void showHadSetedPanel();

    void showUnSetedPanel();

    void showProgressDialog();

    void hideProgressDialog();

    void refreshLeftPanel(CarBrand carBrand);
}
