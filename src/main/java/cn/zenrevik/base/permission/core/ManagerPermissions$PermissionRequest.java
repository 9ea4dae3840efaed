/*
 * Holds one queued permission request: the asking Activity or Fragment, its callback, code,
 * permissions and prompt UI. target and callback are left mutable because ManagerPermissions sets
 * them to null to mark the entry for removal.
 */
package cn.zenrevik.base.permission.core;

import cn.zenrevik.base.permission.Util;

/**
 * 权限请求
 */

class ManagerPermissions$PermissionRequest {
    final ManagerPermissions owner;
    final String[] permissions;
    final int requestCode;
    Object target;
    Callback callback;
    IamUI ui;

    ManagerPermissions$PermissionRequest(ManagerPermissions owner, Object target, Callback callback, int requestCode, String[] permissions, IamUI ui) {
        this.owner = owner;
        this.target = target;
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.ui = ui;

        // When no UI is given, the default one is built from the target's context. That context is
        // null for targets that are neither an Activity nor a Fragment.
        if (this.ui == null) {
            this.ui = Util.getDefaultUI(owner.contextOf(target));
        }
    }

    /**
     * 浅复制
     * 注意:此类中一切引用类型属性为浅copy。
     */

    final ManagerPermissions$PermissionRequest copy() {
        // The snapshot keeps callback and target usable after clearRequest sets them to null on
        // the queued original.
        return new ManagerPermissions$PermissionRequest(owner, target, callback, requestCode, permissions, ui);
    }
}
