/*
 * Checks, requests and dispatches Android runtime permissions for a ManagerPermissions, which it
 * holds and calls back into. The check filters with ContextCompat.checkSelfPermission, and
 * showRationale sends the request to the system for an Activity or support Fragment. The system's
 * answer comes in through dispatchResult. If nothing was refused it reaches the Callback as
 * success. Otherwise it goes to the IamUI denied tip, whose OK button hands the same request to
 * the owner's settings flow and whose cancel button reports failure.
 */
package cn.zenrevik.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.zenrevik.base.permission.core.Callback;
import cn.zenrevik.base.permission.core.IamUI;
import cn.zenrevik.base.permission.core.IamUI$OnClickCancel;
import cn.zenrevik.base.permission.core.IamUI$OnClickOk;
import cn.zenrevik.base.permission.core.ManagerPermissions;
import cn.zenrevik.base.permission.core.ManagerPermissions$PlatformAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限（Android M起）的平台适配：检查、向系统申请、分发结果
 */
public class BMAdapter implements ManagerPermissions$PlatformAdapter {

    /**
     * Receives the settings-page hand-off when the user accepts the denied tip.
     */
    private final ManagerPermissions owner;

    public BMAdapter(ManagerPermissions owner) {
        this.owner = owner;
    }

    @Override
    public List getDeniedPermissions(Context context, String[] permissions) {
        // Keeps input order and any duplicates; an empty list means every permission is granted.
        List denied = new ArrayList();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 全部授予时回调onSuccess；否则提示被拒绝的权限，同意则去设置页面，取消则回调onFail
     */
    @Override
    public void dispatchResult(final Object activityOrFragment, final Callback callback, final IamUI ui, final int requestCode,
                               final String[] permissions, final int[] grantResults) {
        List denied = new ArrayList();
        // Pairs permissions[i] with grantResults[i]; an empty grantResults array leaves denied
        // empty and so takes the success path.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(requestCode);
            }
            return;
        }
        // ui must be non-null here, while callback may be null on both paths. The tip lists only
        // the refused permissions, but both buttons pass on the full original arrays.
        ui.showDeniedTip((String[]) denied.toArray(new String[denied.size()]), new IamUI$OnClickCancel() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onFail(requestCode, permissions, grantResults);
                }
            }
        }, new IamUI$OnClickOk() {
            @Override
            public void onClick() {
                owner.startSettingsForResult(activityOrFragment, requestCode, permissions, callback, ui);
            }
        });
    }

    @Override
    public boolean showRationale(Object activityOrFragment, int requestCode, String[] permissions) {
        // Returns true once a request went to the system. Any other object, including a framework
        // android.app.Fragment, gets false and nothing is requested.
        if (activityOrFragment instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) activityOrFragment, permissions, requestCode);
            return true;
        }
        if (activityOrFragment instanceof Fragment) {
            ((Fragment) activityOrFragment).requestPermissions(permissions, requestCode);
            return true;
        }
        return false;
    }
}
