/*
 * Runs a single command that the page sent to KwJavaScriptInterfaceEx, as a MessageManager.Runner.
 * The command is chosen by the "action" string in objson. Branches that reply do so through
 * owner.nativeCallJavascript, either to fixed feedback_* functions or to a function named by the
 * page's "callback" field. Other branches change state on the owner (isNotifyPlayState,
 * mLoginCallBack, web, the VIP-paid flag), navigate back, show dialogs or toasts, or send service
 * logs. An action that matches no branch does nothing.
 */
package cn.zenrevik.ui.web;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.config.basic.PrefsUtils;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.mod.vipnew.nologin.NoLoginPlayMgr;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.fragment.BaseKuwoFragment;
import cn.zenrevik.ui.fragment.KwFragmentController;

import org.json.JSONException;
import org.json.JSONObject;

class KwJavaScriptInterfaceEx$1 extends MessageManager.Runner {
    final KwJavaScriptInterfaceEx owner;
    final JSONObject objson;
    final JSONObject json;

    KwJavaScriptInterfaceEx$1(KwJavaScriptInterfaceEx owner, JSONObject objson, JSONObject json) {
        super();
        this.owner = owner;
        this.objson = objson;
        this.json = json;
    }

    @Override
    public void call() {
        // optString returns "" when "action" is absent, and "" matches no branch.
        String action = this.objson.optString("action");
        String code;
        if ("control_get_deviceinfo".equals(action)) {
            // code is reused as a scratch variable: here it holds device JSON, and later a key or
            // a callback name.
            code = this.owner.get_dev_info();

            try {
                // A missing "notify_play_state" reads as false.
                this.owner.isNotifyPlayState = this.objson.optBoolean("notify_play_state");
                owner.nativeCallJavascript("feedback_ardeviceinfo", code);
            } catch (Exception e) {
                LogMgr.logException(e);
            }

        } else {
            if ("data_keyvalue".equals(action)) {
                code = this.objson.optString("key");
                String value = this.objson.optString("value");
                // An absent key or value is stored as "", because optString returns "" for missing
                // fields.
                PrefsUtils.saveString(App.getInstance().getApplicationContext(), code, value);

                try {
                    JSONObject result = new JSONObject();
                    // Code 0 reports success to feedback_keyvalue. The catch reports code 1
                    // instead, without a key.
                    result.put("code", 0);
                    result.put("key", code);
                    owner.nativeCallJavascript("feedback_keyvalue", result.toString());
                } catch (Exception e1) {
                    LogMgr.logException(e1);

                    try {
                        JSONObject failResult = new JSONObject();
                        failResult.put("code", 1);
                        owner.nativeCallJavascript("feedback_keyvalue", failResult.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                // The key-value branches return early. Every other branch simply reaches the end
                // of the method.
                return;
            }

            if ("data_getkeyvalue".equals(action)) {
                code = this.objson.optString("key");
                // Keys never stored read back as "".
                String value = PrefsUtils.loadString(App.getInstance().getApplicationContext(), code, "");

                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 0);
                    result.put("key", code);
                    result.put("value", value);
                    owner.nativeCallJavascript("feedback_getkeyvalue", result.toString());
                } catch (Exception e1) {
                    LogMgr.logException(e1);

                    try {
                        JSONObject failResult = new JSONObject();
                        failResult.put("code", 1);
                        owner.nativeCallJavascript("feedback_getkeyvalue", failResult.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }

            if ("control_login".equals(action)) {
                if (MainActivity.getInstance() != null) {
                    // The callback name is still recorded when no MainActivity exists to show the
                    // dialog.
                    DialogUtils.showLoginDialog(MainActivity.getInstance());
                }
                if (this.objson.has("callback")) {
                    this.owner.mLoginCallBack = this.objson.optString("callback");
                }
            } else if ("control_loadnewpage".equals(action)) {
                String url = this.objson.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    // Each call replaces the owner's web reference with a new WebView that has
                    // JavaScript enabled.
                    this.owner.web = new WebView(MainActivity.getInstance());
                    this.owner.web.getSettings().setJavaScriptEnabled(true);
                    this.owner.web.loadUrl(url);
                }
            } else if ("pay_getuesrinfo".equals(action)) {
                try {
                    code = this.objson.optString("callback");
                    // A missing "callback" yields "", so nativeCallJavascript returns without
                    // calling anything.
                    owner.nativeCallJavascript(code, this.owner.getUserInfo());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if ("pay_getvipinfo".equals(action)) {
                try {
                    code = this.objson.optString("callback");
                    owner.nativeCallJavascript(code, this.owner.getVipUserInfo());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if ("pay_result".equals(action)) {
                this.owner.doAcitionForPayResult();
            } else if ("pay_finished".equals(action)) {
                // The owner is marked as paid before the VIP state is refreshed, the success log
                // is sent and the finished dialog is shown.
                this.owner.setVipPayFinished(true);
                MusicChargeUtils.refreshVipState(false);
                ServiceLogUtils.sendMusicBagLog(MusicBagLog.LogType.PagePaySuccess, this.owner.pathFrom, this.owner.music);
                DialogUtils.showVipPayFinishedDialog();
            } else if ("start_load_dialog".equals(action)) {
                if (this.owner.loadObserver != null) {
                    this.owner.loadObserver.showLoad();
                }
            } else if ("cancel_load_dialog".equals(action)) {
                if (this.owner.loadObserver != null) {
                    this.owner.loadObserver.cancelLoad();
                }
            } else if ("is_compatible_client_pay".equals(action)) {
                try {
                    code = this.objson.optString("callback");
                    // The reply is always "1", whatever the request contained.
                    owner.nativeCallJavascript(code, "1");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if ("closercmwindow".equals(action)) {
                KwFragmentController.getInstance().back();
            } else if (!"user_get_vip".equals(action)) {
                if ("close_cur_webfragment".equals(action)) {
                    KwFragmentController.getInstance().back();
                } else if ("control_toast".equals(action)) {
                    ToastUtil.show(this.objson.optString("text"));
                } else if ("control_get_appconfig".equals(action)) {
                    code = this.objson.optString("section");
                    String valueKey = this.objson.optString("key");
                    String valueDef =  this.objson.optString("defvalue");
                    String callBackMethodName = this.objson.optString("callback");
                    // The lookup uses the page's section, key and default, so section "appconfig",
                    // key "key_login_name" and default "x" return the stored login name, or "x"
                    // when none is stored.
                    String realValue =  ConfMgr.getStringValue(code, valueKey, valueDef);

                    owner.nativeCallJavascript(callBackMethodName, realValue);
                } else if ("set_title".equals(action)) {
                    this.objson.optString("name");
                    BaseKuwoFragment fragment = KwFragmentController.getInstance().getTopFragment();
                    if (fragment != null && (fragment instanceof WebPayFragment)) {
                    }
                } else if ("control_inapp_url".equals(action)) {
                    // The work is handed to a nested runner that holds this object and runs 500 ms
                    // later.
                    MessageManager.getInstance().postDelayedRunner(500, new KwJavaScriptInterfaceEx$1$1(this));
                } else if ("get_temporary_userinfo".equals(action)) {
                    String callBackMethodName = this.objson.optString("callback");
                    // The callback name is passed on to NoLoginPlayMgr with the owner's listener,
                    // so the reply comes back later rather than in this call.
                    NoLoginPlayMgr.getInstance().requestTempUserInfo(this.owner.callBackTempUserInfoListener, callBackMethodName);
                } else if ("enter_payment".equals(action)) {
                    // Only a PagePay service log is sent, tagged with the owner's pathFrom and
                    // music.
                    ServiceLogUtils.sendMusicBagLog(MusicBagLog.LogType.PagePay, this.owner.pathFrom, this.owner.music);
                }
            }
        }
    }
}
