/*
 * Handles clicks on the logout confirmation: only the positive button calls UserInfoHelper.logout,
 * and dismiss follows for every button, after the logout call when there is one.
 */
package cn.zenrevik.ui.fragment;

import android.content.DialogInterface;

import cn.zenrevik.mod.userinfo.UserInfoHelper;

/**
 * Logout confirm: "确定" logs out, either button closes the dialog.
 */
class MineFragment$1$1 implements DialogInterface.OnClickListener {
    final MineFragment$1 parent;

    MineFragment$1$1(MineFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UserInfoHelper.logout();
        }
        dialog.dismiss();
    }
}
