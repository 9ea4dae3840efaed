/*
 * Forwards any click as BUTTON_POSITIVE with DialogUtils.mDialog, whichever view was clicked, or
 * just dismisses that dialog when no callback was given.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class SingleButtonClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener onClickListener;

    SingleButtonClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener == null) {
            DialogUtils.mDialog.dismiss();
            return;
        }
        onClickListener.onClick(DialogUtils.mDialog, Dialog.BUTTON_POSITIVE);
    }
}
