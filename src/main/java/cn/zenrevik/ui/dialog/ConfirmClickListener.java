/*
 * Handles the confirm button of SelectListDialog: only when a confirm listener is set and a row is
 * selected (selectPos not -1) does it report that position and dismiss the dialog.
 */
package cn.zenrevik.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SelectListDialog dialog;

    ConfirmClickListener(SelectListDialog selectListDialog) {
        this.dialog = selectListDialog;
    }

    public void onClick(View v) {
        if (this.dialog.onSelectConfirmListener != null && this.dialog.selectPos != -1) {
            this.dialog.onSelectConfirmListener.confirm(this.dialog.selectPos);
            this.dialog.dismiss();
        }
    }
}
