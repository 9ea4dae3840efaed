/*
 * Handles the positive button of the prompt shown by CarSoundEffectListAdapter$1$1. It opens the
 * web pay page with CAR_SOUND_EFFECT as the origin and a null second argument, then dismisses the
 * dialog.
 */
package cn.zenrevik.ui.adapter;

import android.content.DialogInterface;

import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.ui.JumpUtils;

class CarSoundEffectListAdapter$1$1$1 implements DialogInterface.OnClickListener

    {
    final CarSoundEffectListAdapter$1$1 parent;

    CarSoundEffectListAdapter$1$1$1(CarSoundEffectListAdapter$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JumpUtils.JumpToWebVipPayFragment(MusicBagLog.PathFrom.CAR_SOUND_EFFECT, null);
        dialog.dismiss();
    }
}
