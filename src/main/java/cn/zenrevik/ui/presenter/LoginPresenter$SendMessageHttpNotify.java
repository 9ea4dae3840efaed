/*
 * Handles the HTTP callbacks for the SMS verification-code request started by
 * LoginPresenter.getMessageCode, driving the presenter's loginView. The start callback shows a
 * progress indicator, and both the finish and failure callbacks hide it first. On finish, the body
 * is decoded, cleaned and parsed as JSON. A status of "200" stores the "tm" value on the presenter
 * and starts the resend countdown; any other status toasts the server's "msg". Every other failure
 * path shows the same generic failure toast.
 */
package cn.zenrevik.ui.presenter;

import android.text.TextUtils;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.http.IHttpNotify;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KSingUtils;

import java.util.Map;

public class LoginPresenter$SendMessageHttpNotify implements IHttpNotify {
    final LoginPresenter presenter;

    public LoginPresenter$SendMessageHttpNotify(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void IHttpNotifyProgress(HttpSession httpSession, int max, int progress, byte[] curData, int start) {
    }

    @Override
    public void IHttpNotifyFinish(HttpSession httpSession, HttpResult result) {
        presenter.loginView.hideProgress();
        byte[] mBytes = result.getData();
        String jsonResult;
        if (mBytes != null) {
            // The raw bytes go through KSingUtils.decodeKSing before parsing, and an empty decode
            // result is treated as a failed request.
            jsonResult = KSingUtils.decodeKSing(mBytes);
            if (TextUtils.isEmpty(jsonResult)) {
                presenter.loginView.showToast("请求失败，请稍后再试");
                return;
            }
            // Every CRLF pair is removed from the decoded text before it is handed to jsonToMap.
            Map map = JsonUtils.jsonToMap(jsonResult.replaceAll("\r\n",""));
            if (map != null) {
                String code = (String) map.get("status");
                // The constant is on the left, so a missing "status" (null code) safely falls into
                // the else branch.
                if ("200".equalsIgnoreCase(code)) {
                    // The value saved here is what regist later sends as tm; until this succeeds,
                    // the presenter's tm stays "".
                    presenter.tm = (String) map.get("tm");
                    presenter.loginView.showToast("我们已经发送了验证码短信到你的手机");
                    presenter.loginView.startTimeCountDown();
                    LogMgr.logDebug("login", "send message code success");
                }else {
                    String msg = (String) map.get("msg");
                    // If the response has no "msg", the concatenation turns null into the text
                    // "null" and shows that.
                    presenter.loginView.showToast(""+msg);
                    LogMgr.logDebug("login", "send message code fiald:" + code);
                }
            } else {
                presenter.loginView.showToast("请求失败，请稍后再试");
            }
        } else {
            presenter.loginView.showToast("请求失败，请稍后再试");
        }
    }

    @Override
    public void IHttpNotifyFailed(HttpSession httpSession, HttpResult result) {
        presenter.loginView.hideProgress();
        presenter.loginView.showToast("请求失败，请稍后再试");
        LogMgr.logError("login", "send message code faild:");
    }

    @Override
    public void IHttpNotifyStart(HttpSession httpSession, int i, HttpResult result) {
        presenter.loginView.showProgress("发送验证码中...");
    }
}
