/*
 * Callback run when the user accepts a permission prompt.
 */
package cn.zenrevik.base.permission.core;

public interface IamUI$OnClickOk {
    void onClick();
}
