/*
 * A contract only: four getters supply the inputs, three flags give checkbox states, and the
 * remaining five methods are UI actions the presenter triggers.
 */
package cn.zenrevik.ui.view;

/**
 * 登录界面：LoginPresenter 从这里取输入、弹提示和进度、开始验证码倒计时。
 */
public interface ILoginView {
    String getPhoneNum();

    String getMsgCode();

    String getLoginName();

    String getLoginPsw();

    /** 短信登录页已勾选同意协议 */
    boolean accept();

    /** 账号登录页已勾选同意协议 */
    boolean acceptLogin();

    /** 账号登录页勾选了记住账号 */
    boolean remberPsw();

    void showToast(String msg);

    void showProgress(String msg);

    void hideProgress();

    void startTimeCountDown();

    void showForgetPswDialog();
}
