/*
 * Collects a user name and password, starts a login through UserInfoHelper, and waits for the
 * result on the user-info observer. login shows a progress dialog once both fields pass their
 * empty checks. The observer is registered in onCreate and unregistered when the window detaches.
 * It closes that progress dialog, then closes this dialog on success or shows the error message on
 * failure.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.userinfo.UserInfoHelper;

/**
 * 登录对话框
 */
public class LoginDialog extends Dialog {
    private TextView tvLogin;
    private TextView tvUsername;
    private TextView tvPassword;
    /**
     * Created anew by each login call and dismissed by the observer when the result arrives.
     */
    ProgressDialog progressDialog = null;

    private LoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setView();
    }

    private LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        setView();
    }

    public LoginDialog(Context context) {
        super(context);
        setView();
    }

    /**
     * Returns false without starting a login when either field is empty, after a toast naming that
     * field; the user name is checked first. Returns true once the request is sent, not when it
     * succeeds.
     */
    final boolean login() {
        String user = tvUsername.getEditableText().toString();
        String pwd = tvPassword.getEditableText().toString();

        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The keyboard is hidden before validation, so it closes even when a field is empty.
            manager.hideSoftInputFromWindow(tvPassword.getWindowToken(), 0);
        }

        //校验
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showDefault("用户名不能为空");
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showDefault("密码不能为空");
            return false;
        }

        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setMessage("正在登录...");
        progressDialog.show();

        UserInfoHelper.login(user, pwd);
        return true;
    }

    private void setView() {
        Context context = getContext();
        View view = View.inflate(context, R.layout.dialog_login, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dimen_281dp);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimen_318dp);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        setContentView(view, params);

        tvLogin = view.findViewById(R.id.btn_login);
        tvUsername = view.findViewById(R.id.et_user);
        tvPassword = view.findViewById(R.id.et_password);

        tvPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The Done action is consumed only when validation fails; once a login starts,
                    // it is left to the default handling.
                    return !login();
                }
                return false;
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDetachedFromWindow, so login results are received only
        // between creation and detachment.
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, userInfoMgrObserver);
    }

    private UserInfoMgrObserver userInfoMgrObserver = new UserInfoMgrObserver() {
        @Override
        public void IUserInfoMgrObserver_OnLogin(boolean isSuccessed, String msg, String uname) {
            // The progress dialog is closed for either outcome, but only a successful login closes
            // this dialog, so after a failure the fields stay for another try.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (isSuccessed) {
                if (isShowing())
                    dismiss();
            } else {
                ToastUtil.showDefault(msg);
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, userInfoMgrObserver);
    }
}
