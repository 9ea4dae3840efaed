package cn.zenrevik.ui.dialog;

/**
 * Receives the chosen row index, never -1 when called from the dialog's confirm button.
 */
public interface SelectListDialog$OnSelectConfirmListener {
    void confirm(int i);
}
