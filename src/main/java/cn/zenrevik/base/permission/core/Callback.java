/*
 * Reports the outcome of a permission request by request code: success, failure with results, or
 * cancel.
 */
package cn.zenrevik.base.permission.core;

/**
 * 权限申请结果回调
 */
public interface Callback {
    void onSuccess(int requestCode);

    void onFail(int requestCode, String[] permissions, int[] result);

    /**
     * 权限申请被取消时回调
     *
     * @param requestCode
     */
    void onCancel(int requestCode);
}
