package cn.zenrevik.base.permission.core;

/**
 * 权限申请UI
 * 由ManagerPermissions.requestPermissions调用
 */
public interface IamUI {


    /**
     * 权限申请提示
     *
     * @param permissions 需要申请的权限
     * @param cancel      取消申请回调
     * @param ok          同意申请回调
     */
    void showRequestTip(String[] permissions, IamUI$OnClickCancel cancel, IamUI$OnClickOk ok);

    /**
     * 用户拒绝该权限,弹出设置界面提示
     *
     * @param permissions 被拒绝的权限
     * @param cancel      取消回调
     * @param ok          同意回调
     */
    void showDeniedTip(String[] permissions, IamUI$OnClickCancel cancel, IamUI$OnClickOk ok);
}
