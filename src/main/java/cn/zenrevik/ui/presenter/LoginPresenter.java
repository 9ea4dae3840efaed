/*
 * Validates login form input read from an ILoginView and hands valid requests to UserInfoHelper,
 * reporting every rejection as a toast. getMessageCode and regist form one flow: the code
 * request's callback (LoginPresenter$SendMessageHttpNotify) writes tm, and regist later sends it
 * with the phone number and code. Login is a separate name/password flow that can store the login
 * name through ConfMgr, and loadLastLoginName reads that name back. Each entry point returns at
 * the first failing check.
 */
package cn.zenrevik.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.KeyBoardUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.ui.dialog.BigMessageDialog;
import cn.zenrevik.ui.view.ILoginView;

public class LoginPresenter {
    private final String TAG = "login";
    /**
     * Package-private so the SMS callback can set it. It stays empty until a code request returns
     * status "200".
     */
    String tm = "";
    /**
     * UI层
     */
    ILoginView loginView;
    private Context mContext;


    public LoginPresenter(ILoginView loginView, Context context) {
        this.loginView = loginView;
        mContext = context;
    }

    /**
     * The checks run in this order: phone empty, phone format, network, code length, agreement
     * accepted. Only the first failure is reported.
     */
    public void regist() {
        KeyBoardUtils.hideKeyboard();
        String phoneStr = loginView.getPhoneNum();
        String codeStr = loginView.getMsgCode();

        if (TextUtils.isEmpty(phoneStr)) {
            loginView.showToast("请输入正确的手机号");
            return;
        }

        if (!StringUtils.isMobile(phoneStr)) {
            loginView.showToast("请输入符合规范的中国大陆手机号码");
            return;
        }

        if (!NetworkStateUtil.isAvaliable()) {
            loginView.showToast("网络异常");
            return;
        }
        // Codes shorter than five characters are rejected, so "1234" fails and "12345" passes.
        if (TextUtils.isEmpty(codeStr) || codeStr.length() < 5) {
            loginView.showToast("请输入正确的验证码");
            return;
        }
        if (!loginView.accept()) {
            loginView.showToast("请先同意示例音乐使用协议和隐私政策");
            return;
        }
        loginView.showProgress("正在登录...");
        // The phone number and code go out together with tm from the earlier code request, which
        // is still "" if that request never succeeded.
        UserInfoHelper.saveUserInfo(phoneStr, codeStr, tm);
    }


    public void getMessageCode() {
        KeyBoardUtils.hideKeyboard();
        String curMobile = loginView.getPhoneNum();
        if (TextUtils.isEmpty(curMobile)) {
            loginView.showToast("请输入正确的手机号");
            return;
        }

        if (!StringUtils.isMobile(curMobile)) {
            loginView.showToast("请输入符合规范的中国大陆手机号码");
            return;
        }

        if (!NetworkStateUtil.isAvaliable()) {
            loginView.showToast("网络异常");
            return;
        }

        // The callback holds this presenter, so its results update this loginView and tm.
        UserInfoHelper.requestUserInfo(curMobile, new LoginPresenter$SendMessageHttpNotify(this));
    }

    /**
     * Unlike regist and getMessageCode, this flow does no phone-format or network check before
     * sending.
     */
    public void Login() {
        //收起键盘
        KeyBoardUtils.hideKeyboard();

        String loginName = loginView.getLoginName();
        String loginPsw = loginView.getLoginPsw();

        if (TextUtils.isEmpty(loginName)) {
            loginView.showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(loginPsw)) {
            loginView.showToast("密码不能为空");
            return;
        }

        if (!loginView.acceptLogin()) {
            loginView.showToast("请先同意示例音乐用户服务协议和用户隐私政策");
            return;
        }
        //如果判断准备快通过, 显示提示
        loginView.showProgress("正在登录...");
        UserInfoHelper.login(loginName, loginPsw);
        // The name is stored as soon as the login is dispatched, whatever the login's result turns
        // out to be.
        if (loginView.remberPsw()) {
            ConfMgr.setStringValue("appconfig", "key_login_name", loginName, false);
        }
    }


    public String loadLastLoginName() {
        // Returns null when no name has been stored under key_login_name.
        return ConfMgr.getStringValue("appconfig", "key_login_name", null);
    }

    public void forgetPsw() {
        if (loginView != null) {
            loginView.showForgetPswDialog();
        }
    }

    /**
     * The dialog is built on the Context passed to the constructor.
     */
    public void showUserAgent(String title, String body) {
        BigMessageDialog dialog = new BigMessageDialog(mContext, title, body);
        dialog.show();
    }
}
