/*
 * Static entry point over one process-wide ManagerPermissions, wired to a BMAdapter in the class
 * initializer. Screens check and request through it. They must forward their permission results,
 * activity results and destruction here, because these forwards are the only way the manager sees
 * them.
 */
package cn.zenrevik.base.permission;

import android.content.Context;
import android.content.Intent;

import cn.zenrevik.base.permission.core.Callback;
import cn.zenrevik.base.permission.core.ManagerPermissions;

import java.util.List;

/**
 * 权限入口：界面把生命周期和权限结果交给唯一的ManagerPermissions
 */
public final class Permission {

    private static final ManagerPermissions manager = new ManagerPermissions();

    static {
        // The adapter needs the manager to call back into, so it is built after the manager and
        // attached here.
        manager.setAdapter(new BMAdapter(manager));
    }

    private Permission() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        List denied = manager.getDeniedPermissions(context, permissions);
        // A null list from the manager counts like an empty one: nothing denied.
        return denied == null || denied.isEmpty();
    }

    /**
     * 申请权限：已全部授予时直接onSuccess，否则先显示默认的提示框
     */
    public static void requestPermissions(Object activityOrFragment, int requestCode, String[] permissions, Callback callback) {
        // Passes null as the IamUI, leaving the choice of dialog to the manager.
        manager.requestPermissions(activityOrFragment, requestCode, permissions, callback, null);
    }

    public static void onActivityDestroy(Object activityOrFragment) {
        manager.onActivityOrFragmentDestroy(activityOrFragment);
    }

    public static void onActivityResult(Object activityOrFragment, int requestCode, int resultCode, Intent data) {
        manager.onActivityResult(activityOrFragment, requestCode, resultCode, data);
    }

    public static void onRequestPermissionResult(Object activityOrFragment, int requestCode, String[] permissions, int[] grantResults) {
        manager.onRequestPermissionsResult(activityOrFragment, requestCode, permissions, grantResults);
    }
}
