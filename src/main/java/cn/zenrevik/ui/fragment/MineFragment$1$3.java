package cn.zenrevik.ui.fragment;

import android.content.DialogInterface;

import cn.zenrevik.base.config.ConfMgr;

/**
 * Confirm of turning download-while-listening on: "开启" stores the flag flipped and rebuilds the
 * menu; either button closes the dialog.
 */
class MineFragment$1$3 implements DialogInterface.OnClickListener {
    final MineFragment$1 parent;
    final boolean enabled;

    MineFragment$1$3(MineFragment$1 parent, boolean enabled) {
        this.parent = parent;
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ConfMgr.setBooleanValue("", "download_when_play_setting_enable", !enabled, true);
            parent.fragment.update();
        }
        dialog.dismiss();
    }
}
