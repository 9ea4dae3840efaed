/*
 * Turns clicks on the three fixed button ids into DialogInterface button callbacks, passing the
 * dialog this listener was built with rather than the shared static one.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cn.zenrevik.kwmusiccar.R;

final class DialogButtonClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener onClickListener;
    final Dialog dialog;

    DialogButtonClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.onClickListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no callback a click does nothing and the dialog stays open, so the caller has to
        // close it.
        if (onClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_btn1_exisiting:
                onClickListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                break;
            case R.id.dialog_btn2_exisiting:
                onClickListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                break;
            case R.id.dialog_btn3_exisiting:
                onClickListener.onClick(dialog, Dialog.BUTTON_NEUTRAL);
                break;
        }
    }
}
