/*
 * Hosts two login pages in a ViewPager behind a pair of tabs: phone number plus SMS code, and
 * account name plus password. Button clicks go to LoginPresenter. The ILoginView methods let the
 * presenter read the inputs and show progress, toasts and the resend countdown. The login result
 * arrives through a user-info observer that is registered only while the dialog is attached:
 * success closes the dialog, and failure keeps it open and shows the message.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.base.util.KwTimer;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.presenter.LoginPresenter;
import cn.zenrevik.ui.view.ILoginView;

/**
 * 登录框：两页，手机号加短信验证码登录和账号密码登录，由 LoginPresenter 办理；
 * 登录成功关闭，失败留着并提示。
 */
public class MobieLoginDialog extends Dialog implements ILoginView, View.OnClickListener, KwTimer.Listener {
    /**
     * Length of the resend lockout; the countdown trace is in onTimer.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    ViewPager mPager;
    private final LoginPresenter presenter;
    /**
     * Both pages are built once in the constructor and kept for the dialog's life, so text typed
     * on one page survives switching tabs; the pager adapter only attaches and detaches these same
     * views.
     */
    private final View[] pages = new View[2];
    private final TextView[] tabs = new TextView[2];
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private CheckBox cbAccept;
    private EditText etLoginName;
    private EditText etLoginPsw;
    private CheckBox cbRemember;
    private CheckBox cbAcceptLogin;
    private ProgressDialog progressDialog;
    /**
     * The dialog itself is the timer's listener, so every tick arrives in onTimer.
     */
    private final KwTimer countDownTimer = new KwTimer(this);
    private int countDown;

    /**
     * Kept in a field so that the same instance can be unregistered on detach. Every result hides
     * the progress first.
     */
    private final UserInfoMgrObserver userInfoObserver = new UserInfoMgrObserver() {
        @Override
        public void IUserInfoMgrObserver_OnLogin(boolean success, String msg, String uid) {
            hideProgress();
            if (success) {
                dismiss();
            } else {
                showToast(msg);
            }
        }
    };

    public MobieLoginDialog(Context context) {
        super(context, R.style.kwcar_dialog_style);
        // Created before the pages because the account page setup below asks it for the last login
        // name.
        presenter = new LoginPresenter(this, context);
        View view = View.inflate(context, R.layout.dialog_mobile_login, null);
        int width = context.getResources().getDimensionPixelSize(R.dimen.kwcar_dialog_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimen_318dp);
        setContentView(view, new ViewGroup.LayoutParams(width, height));

        pages[0] = View.inflate(context, R.layout.login_page_sms, null);
        etPhone = pages[0].findViewById(R.id.et_phone);
        etCode = pages[0].findViewById(R.id.et_code);
        tvGetCode = pages[0].findViewById(R.id.tv_get_code);
        cbAccept = pages[0].findViewById(R.id.cb_accept);
        tvGetCode.setOnClickListener(this);
        pages[0].findViewById(R.id.btn_sms_login).setOnClickListener(this);

        pages[1] = View.inflate(context, R.layout.login_page_account, null);
        etLoginName = pages[1].findViewById(R.id.et_login_name);
        etLoginPsw = pages[1].findViewById(R.id.et_login_psw);
        cbRemember = pages[1].findViewById(R.id.cb_remember);
        cbAcceptLogin = pages[1].findViewById(R.id.cb_accept_login);
        pages[1].findViewById(R.id.tv_forget_psw).setOnClickListener(this);
        pages[1].findViewById(R.id.btn_account_login).setOnClickListener(this);
        // A saved name fills the field and checks the remember box; with none, both keep their
        // layout defaults.
        String lastName = presenter.loadLastLoginName();
        if (lastName != null) {
            etLoginName.setText(lastName);
            cbRemember.setChecked(true);
        }
        // Runs after both pages are inflated because it reads each checkbox label's text from the
        // layout.
        markAgreements(cbAccept);
        markAgreements(cbAcceptLogin);

        tabs[0] = view.findViewById(R.id.tv_tab_sms);
        tabs[1] = view.findViewById(R.id.tv_tab_account);
        for (int i = 0; i < tabs.length; i++) {
            // Each tab gets its own listener that carries its index.
            tabs[i].setOnClickListener(new MobieLoginDialog$TabClickListener(this, i));
        }
        view.findViewById(R.id.tv_login_close).setOnClickListener(this);

        mPager = view.findViewById(R.id.vp_login);
        // A fixed two-page adapter over the prebuilt views: instantiateItem adds back the same
        // view object that destroyItem removed.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps the tab colours in step with swipes. No page change fires for the first page, so
        // selectTab(0) sets the starting colours.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    /** 协议名（书名号括起的部分）标成链接色 */
    private static void markAgreements(TextView view) {
        String text = view.getText().toString();
        SpannableString span = new SpannableString(text);
        // Each 《 starts a span that runs to just past the next 》, and the next search begins one
        // character after the current 《. In 同意《A》和《B》, the spans cover indices 2 to 5 and 6 to 9,
        // end exclusive, brackets included.
        for (int start = text.indexOf('《'); start >= 0; start = text.indexOf('《', start + 1)) {
            span.setSpan(new MobieLoginDialog$TextViewURLSpan(), start, text.indexOf('》', start) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The current tab is blue and the others are grey; both are opaque ARGB values.
            tabs[i].setTextColor(i == index ? 0xFF2A7DE1 : 0xFF666666);
        }
    }

    @Override
    public void onClick(View v) {
        // These are the views registered to this dialog: code request, SMS login, account login,
        // forgot password and close; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_get_code:
                presenter.getMessageCode();
                break;
            case R.id.btn_sms_login:
                presenter.regist();
                break;
            case R.id.btn_account_login:
                presenter.Login();
                break;
            case R.id.tv_forget_psw:
                presenter.forgetPsw();
                break;
            case R.id.tv_login_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so results reach the dialog only
        // while it is in a window.
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, userInfoObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, userInfoObserver);
        // Stopping here keeps later ticks from writing to a dialog that is no longer shown.
        countDownTimer.stop();
        hideProgress();
    }

    @Override
    public String getPhoneNum() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getMsgCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public String getLoginName() {
        return etLoginName.getText().toString().trim();
    }

    @Override
    public String getLoginPsw() {
        // Unlike the other inputs, the password is not trimmed, so leading and trailing spaces are
        // kept.
        return etLoginPsw.getText().toString();
    }

    @Override
    public boolean accept() {
        return cbAccept.isChecked();
    }

    @Override
    public boolean acceptLogin() {
        return cbAcceptLogin.isChecked();
    }

    @Override
    public boolean remberPsw() {
        return cbRemember.isChecked();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showProgress(String msg) {
        // Any earlier progress dialog is closed first, so at most one is open from this dialog.
        hideProgress();
        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when it was not showing, so later calls never dismiss a stale dialog.
        progressDialog = null;
    }

    /** 获取验证码变成不可点的“N秒后重发”，每秒减一，到 0 恢复 */
    @Override
    public void startTimeCountDown() {
        countDown = COUNT_DOWN_SECONDS;
        tvGetCode.setEnabled(false);
        tvGetCode.setText(countDown + "秒后重发");
        countDownTimer.start(1000);
    }

    @Override
    public void onTimer(KwTimer timer) {
        // Pre-decrement trace: the start shows 60, then ticks show 59 down to 1; on the 60th tick
        // the value reaches 0, so the timer stops and the button is re-enabled with its original
        // label.
        if (--countDown > 0) {
            tvGetCode.setText(countDown + "秒后重发");
            return;
        }
        timer.stop();
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
    }

    /** 没有找回密码的服务：转到验证码登录页 */
    @Override
    public void showForgetPswDialog() {
        // Moving to page 0 fires onPageSelected when the pager was on the account page, which
        // recolours the tabs.
        mPager.setCurrentItem(0);
        showToast("忘记密码可使用手机验证码登录");
    }
}
