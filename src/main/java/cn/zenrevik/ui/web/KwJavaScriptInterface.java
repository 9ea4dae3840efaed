/*
 * Connects the app to the JavaScript of a web page. Its @JavascriptInterface methods are called by
 * the page: webSource checks error-page headings, web_command and set_resume_reload pass requests
 * on to the attached KwWebWindowInterface, and get_dev_info returns device, user and network
 * details as JSON. nativeCallJavascript goes the other way, building a javascript: URL and loading
 * it into the window's WebView. Methods that need the window do nothing while none is attached,
 * and the constructor that takes no arguments leaves it null until setWebWindow.
 */
package cn.zenrevik.ui.web;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.mod.flow.KwFlowUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KwJavaScriptInterface {
    /**
     * When loaded into a page, this script passes the innerHTML of the first h1 to webSource
     * through window.KuwoInterface. The JavaScript try/catch silently skips pages that have no h1.
     */
    public static final String httpStatusCodeJS = "javascript:try{window.KuwoInterface.webSource(document.getElementsByTagName('h1')[0].innerHTML);}catch(e){}";
    private static final String TAG = "KwJavaScriptInterface";
    static String provider = "";
    public static boolean dralogishow = true;
    public String key = "";
    public boolean mIsNew = true;
    public int state = 0;
    public boolean replay = false;
    public boolean repase = true;
    public String ringplaystate = "";
    public String ringwebplayerid = "";
    private KwWebWindowInterface webWindow = null;
    /**
     * Starts false. KwJavaScriptInterfaceEx$1 sets it true when the page reports the
     * "pay_finished" action.
     */
    private boolean isVipPayFinished = false;


    public KwJavaScriptInterface() {

    }

    public KwJavaScriptInterface(KwWebWindowInterface webWindow) {
        this.webWindow = webWindow;
    }

    public KwWebWindowInterface getWebWindow() {
        return this.webWindow;
    }

    public void setWebWindow(KwWebWindowInterface webWindow) {
        this.webWindow = webWindow;
    }

    @JavascriptInterface
    public void webSource(String source) {
        Log.d(TAG, "webSource: " + source);
        if (TextUtils.isEmpty(source)) {
            return;
        }

        try {
            // matches() tests the whole string, so "HTTP Status 404 - Not Found" is caught, while
            // the same text with a leading word is not. The [\s\S]* part also accepts newlines
            // after the dash.
            if (source.matches("HTTP Status \\d+ -[\\s\\S]*")) {
                if (webWindow == null) {
                    return;
                }

                this.webWindow.onWebError_WebWindow();
            } else if (source.matches("Service Temporarily Unavailable")) {
                if (webWindow == null) {
                    return;
                }
                this.webWindow.onWebError_WebWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void web_command(String command) {
        Log.d(TAG, "web_command:" + command);
        if (this.webWindow != null) {
            this.webWindow.webCommand_WebWindow(command);
        }
    }

    @JavascriptInterface
    public String get_dev_info() {
        // Built on each call and returned as a JSON string, so the page always gets fresh values.
        Map map = new HashMap();
        map.put("dev_id", DeviceUtils.getDeviceId());
        map.put("version", DeviceUtils.VERSION_CODE);
        map.put("version_name", DeviceUtils.VERSION_NAME);
        map.put("source", DeviceUtils.INSTALL_SOURCE);
        map.put("packageName", DeviceUtils.PACKAGE_NAME);
        map.put("packageSign", DeviceUtils.SIGN);
        map.put("dev_name", Build.MODEL);
        map.put("batch_pay", "1");
        map.put("isarearadio", "1");
        map.put("supportConfmgr", "1");
        map.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("total_mem", DeviceUtils.TOTAL_MEM + "");
        map.put("unicom_phone_number", KwFlowUtils.getUnicomPhoneNumber(App.getInstance()));
        map.put("cache_enabled", "false");
        UserInfo info = ModMgr.getUserInfoMgr().getUserInfo();

        String unicomCode = "";
        // The check compares against 0, which is PackageManager.PERMISSION_GRANTED. A missing
        // MainActivity counts as not allowed.
        if (MainActivity.getInstance() != null && ContextCompat.checkSelfPermission(MainActivity.getInstance(), "android.permission.READ_CONTACTS") == 0) {
            unicomCode = "1";
        } else {
            unicomCode = "0";
        }
        map.put("isAllowContacts", unicomCode);

        String name = info.getNickName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // A logged-out user reports an empty name even when a nickname is still stored.
        if (ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT) {
            name = "";
        }
        // Each double quote in the name gets a backslash before it, and JSONObject then encodes
        // the result again.
        map.put("uname", name.replace("\"", "\\\""));
        map.put("uid", info.getUid() + "");

        // These values remain -1 and "" when MusicChargeUtils has no temporary user.
        int tmpUserId = -1;
        String tempSessionId = "";

        UserInfo tempUserInfo = MusicChargeUtils.getTempUserInfo();
        if (tempUserInfo != null) {
            tmpUserId = tempUserInfo.getUid();
            tempSessionId = tempUserInfo.getSessionId();
        }

        map.put("temporary_uid", tmpUserId + "");
        map.put("temporary_sid", tempSessionId);


        map.put("sid", info.getSessionId());
        String logintype = "0";
        String logintype_show = "";

        // Normal login maps to "1"/"kw", and QQ, Sina and any other type all map to "3" with their
        // own label. A null login type keeps "0" and "".
        if (info.getLoginType() != null) {
            if (info.getLoginType().equals(UserInfo.LOGIN_TYPE_NORMAL)) {
                logintype = "1";
                logintype_show = "kw";
            } else if (info.getLoginType().equals(UserInfo.LOGIN_TYPE_QQ)) {
                logintype = "3";
                logintype_show = "qq";
            } else if (info.getLoginType().equals(UserInfo.LOGIN_TYPE_SINA)) {
                logintype = "3";
                logintype_show = "sina";
            } else {
                logintype = "3";
                logintype_show = "unknown";
            }
        }

        map.put("logintype", logintype);
        map.put("logintype_show", logintype_show);

        // logintype is reused only as a scratch variable here; its value was already stored above.
        // netstatus is "2" on Wi-Fi, "1" on other connections and "0" with no network.
        if (NetworkStateUtil.isAvaliable()) {
            if (NetworkStateUtil.isWifi()) {
                logintype = "2";
            } else {
                logintype = "1";
            }
        } else {
            logintype = "0";
        }
        map.put("netstatus", logintype);

        //是否新用户
        String v = "1";
        map.put("isnewuser", v);

        //是否需要关闭按钮
        map.put("hasclosebutton", "1");

        //是否跳转到音质选择
        map.put("jumpSetAualityView", "1");

        try {
            // If serialisation throws, the page receives the literal "{}".
            return new JSONObject(map).toString();
        } catch (Exception e) {
        }

        return "{}";
    }

    @JavascriptInterface
    public void jsCallNative(String str) {
        Log.d(TAG, "jsCallNative: " + str);
    }


    @JavascriptInterface
    public void set_title(String title) {
        Log.d(TAG, "set_title: " + title);
        // This only logs; nothing is passed to the window.
        if (this.webWindow == null) {
            return;
        }
    }

    @JavascriptInterface
    public void set_resume_reload() {
        Log.d(TAG, "set_resume_reload: ");
        if (this.webWindow != null) {
            this.webWindow.setResume_Reload(true);
        }
    }

    /**
     * The call takes one of three forms: a null argument gives "fn()", an empty one gives
     * "fn('')", and any other has its single quotes replaced, so cb with it's becomes
     * javascript:cb('it&#39;s').
     */
    public void nativeCallJavascript(String function, String argument) {
        if (TextUtils.isEmpty(function)) {
            return;
        }

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("javascript:");
            stringBuilder.append(function);
            if (argument == null) {
                stringBuilder.append("()");
            } else if ("".equals(argument)) {
                stringBuilder.append("('')");
            } else {
                stringBuilder.append("('");
                stringBuilder.append(argument.replaceAll("'", "&#39;"));
                stringBuilder.append("')");
            }
            // When no window or WebView is attached, the built script is dropped without error.
            if (this.webWindow != null && this.webWindow.getWebView_WebWindow() != null) {
                this.webWindow.getWebView_WebWindow().loadUrl(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets mIsNew and repase to their initial value, true; the other fields are left unchanged.
     */
    public void Releace() {
        this.mIsNew = true;
        this.repase = true;
    }

    public boolean isVipPayFinished() {
        return isVipPayFinished;
    }

    public void setVipPayFinished(boolean vipPayFinishedd) {
        this.isVipPayFinished = vipPayFinishedd;
    }

}
