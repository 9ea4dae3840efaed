/*
 * Platform hooks that ManagerPermissions delegates to: listing denied permissions, delivering
 * system grant results, and showRationale, whose false return makes the manager cancel.
 */
package cn.zenrevik.base.permission.core;

import android.content.Context;

import java.util.List;

/**
 * 平台适配器
 */

public interface ManagerPermissions$PlatformAdapter {
    List getDeniedPermissions(Context context, String[] permissions);

    void dispatchResult(Object activityOrFragment, Callback callback, IamUI ui, int requestCode, String[] permissions, int[] grantResults);

    boolean showRationale(Object activityOrFragment, int requestCode, String[] permissions);
}
