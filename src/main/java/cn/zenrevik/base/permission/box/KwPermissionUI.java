/*
 * Shows permission prompts as a two-button dialog. The text is either passed to the constructor or
 * built by Util from the permission names. showRequestTip and showDeniedTip each fill their
 * message once, then hand it to showDialog, which sends the button clicks to the given cancel and
 * ok callbacks.
 */
package cn.zenrevik.base.permission.box;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.base.permission.Util;
import cn.zenrevik.base.permission.core.IamUI;
import cn.zenrevik.base.permission.core.IamUI$OnClickCancel;
import cn.zenrevik.base.permission.core.IamUI$OnClickOk;
import cn.zenrevik.ui.dialog.DialogUtils;

public class KwPermissionUI implements IamUI {
    private Context context;
    /**
     * When true, generated messages come from the detailed Util builders instead of the short
     * ones.
     */
    private boolean detailed = false;
    private CharSequence requestMessage;
    private CharSequence deniedMessage;
    /**
     * Optional full permission list set through setPermissions. Only the detailed text in
     * showDeniedTip reads it.
     */
    private String[] permissions;

    public KwPermissionUI(Context context, boolean detailed) {
        this(context, detailed, null, null);
    }

    public KwPermissionUI(Context context, boolean detailed, CharSequence requestMessage, CharSequence deniedMessage) {
        this.context = context;
        this.requestMessage = requestMessage;
        this.deniedMessage = deniedMessage;
        this.detailed = detailed;
    }

    /**
     * Logs the message, then opens the dialog. The positive button runs ok, the negative button
     * runs cancel, and the dialog is dismissed after either one. The returned dialog is made
     * non-cancelable, so the back key cannot close it without a button press.
     */
    private void showDialog(CharSequence message, final IamUI$OnClickCancel cancel, final IamUI$OnClickOk ok) {
        Log.e("devPermission", message.toString());
        DialogUtils.showSimpleWhiteDialog(context, "权限提示",
                message.toString(), "确定",
                "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ok.onClick();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                cancel.onClick();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(false);
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public void showRequestTip(String[] perms, final IamUI$OnClickCancel cancel, final IamUI$OnClickOk ok) {
        Log.e("devPermission", "showRequestPermissionTip");
        if (TextUtils.isEmpty(requestMessage)) {
            // The text is built only when no message was given. It is then stored in the field, so
            // later calls reuse it even for a different perms array.
            requestMessage = detailed ? Util.getDetailedRequestTip(perms) : Util.getRequestTip(perms);
        }
        showDialog(requestMessage, cancel, ok);
    }

    @Override
    public void showDeniedTip(String[] perms, final IamUI$OnClickCancel cancel, final IamUI$OnClickOk ok) {
        if (TextUtils.isEmpty(deniedMessage)) {
            // In detailed mode, the list from setPermissions is paired with the denied perms; when
            // that list is unset, perms fills both arguments. The result is cached in the field,
            // the same as the request text.
            deniedMessage = detailed ? permissions != null ? Util.getDetailedDeniedTip(permissions, perms) : Util.getDetailedDeniedTip(perms, perms) : Util.getDeniedTip(perms);
        }
        showDialog(deniedMessage, cancel, ok);
    }
}
