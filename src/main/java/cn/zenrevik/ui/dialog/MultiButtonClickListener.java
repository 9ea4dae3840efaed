/*
 * Maps clicks on the three button ids to DialogInterface callbacks, always passing
 * DialogUtils.mDialog as it stands when the button is pressed.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cn.zenrevik.kwmusiccar.R;

final class MultiButtonClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener onClickListener;

    MultiButtonClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener == null) {
            // Without a callback any button simply closes the shared dialog; with a callback,
            // dismissing is left to that callback.
            DialogUtils.mDialog.dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_btn1_exisiting:
                onClickListener.onClick(DialogUtils.mDialog, Dialog.BUTTON_POSITIVE);
                break;
            case R.id.dialog_btn2_exisiting:
                onClickListener.onClick(DialogUtils.mDialog, Dialog.BUTTON_NEGATIVE);
                break;
            case R.id.dialog_btn3_exisiting:
                onClickListener.onClick(DialogUtils.mDialog, Dialog.BUTTON_NEUTRAL);
                break;
        }
    }
}
