/*
 * Callback run when the user declines a permission prompt.
 */
package cn.zenrevik.base.permission.core;

public interface IamUI$OnClickCancel {
    void onClick();
}
