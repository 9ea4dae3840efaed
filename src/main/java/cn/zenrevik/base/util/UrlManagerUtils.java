/*
 * Builds the request URLs the app sends to its online services: music catalog, search, lyrics,
 * pictures, MV and song links, login and SMS codes, ads and VIP payment pages. Most catalog
 * requests go through createURL or createURL_N. These prepend the device parameters from
 * getCommonParams, encrypt the whole string, Base64-encode it and append it after the q= of Host
 * or Host_N. Search, picture, ad and recommendation URLs are instead plain query strings on fixed
 * hosts. Login and SMS requests get the extra device fields from appendRequestOtherUrl and are
 * wrapped by an external createUrl helper. Shared static state includes the cached picture prefix,
 * the switchable ad domain and the public Host fields.
 */
package cn.zenrevik.base.util;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.KuwoUrl;
import cn.zenrevik.base.crypt.Base64Coder;
import cn.zenrevik.base.crypt.KuwoDES;
import cn.zenrevik.base.crypt.MD5;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.ui.urlmanage.KSingUrlManagerUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlManagerUtils {
    private static final String TAG = "UrlManagerUtils";


    /**
     * The VIP, pay and music-library constants below are bare strings exposed to callers; no
     * method in this class reads them except buildOpenVipUrl, which uses the pay host and page
     * path.
     */
    public static final String VIP_NEW_VERIFICATION_URL = "http://musicpay.melodia.example/music.pay";
    public static final String VIP_NEW_VERIFICATION_TEST_URL = "http://203.0.113.33/music.pay";
    public static final String VIP_NEW_PAY_HOST = "http://car-vip.melodia.example/";
    public static final String VIP_NEW_PAY_TEST_HOST = "http://car-vip-test.melodia.example/";
    public static final String VIP_NEW_PAY_URL = "Car_Pay/index.html?";
    public static final String URL_MUSIC_LIB_PAY = "http://vip1.melodia.example/vip_adv/v2/vipzone/carSongList?";
    public static final String URL_MUSIC_LIB_PAY_DEBUG = "http://console.ecom.melodia.example/vip_adv/v2/vipzone/carSongList?";

    /**
     * Only sendPhoneCodeUrl reads this value, hashing it into the per-request secret parameter.
     */
    public static final String EMIAL_SECRET_KEY = "YOUR_SMS_SECRET";
    public static final int SEND_TYPE_REGISTER = 0; // 注册
    public static final int SEND_TYPE_FORGOT = 1;  // 找回密码
    public static final int SEND_TYPE_BIND = 2; // 绑定
    public static final int SEND_TYPE_UNBIND= 3; // 解绑
    public static final int SEND_TYPE_MOBILE_LOGIN = 4; // 手机登录
    public static final int SEND_TYPE_RESET_PWD= 5; // 重置密码

    /**
     * Relative page and path fragments here carry no host; callers must prefix them with a host
     * themselves.
     */
    public static final String COMMON_QUESTIONS_URL = "Car_Pay/faq.html";
    public static final String CACHE_VIP_DIALOG_CONFIG_URL = "http://vip1.melodia.example/vip/v2/sysinfo?";
    public static final String VIP_INFO_GET_URL = "vehicle/vipinfo?";
    public static final String URL_BIND_VIP_TO_COUNT = "vehicle/merge?";

    /**
     * Base of the cached picture prefix built by getImageCommonParams; it ends with "?" so the
     * appended parameters form the query directly.
     */
    private static String ARTISTPIC_URL = "http://artistpicserver.melodia.example/pic.web?";

    private static String LOGURL = "http://log.melodia.example/music.yl";

    /**
     * Ends with "?", so getSimilarSongUrl's first appended parameter produces "?&cmd=", an empty
     * first pair followed by the real ones.
     */
    private static final String RCM_BASE_URL = "http://rcm.melodia.example/rec.s?";

    /**
     * Public and non-final, and it ends with "q=". createURL, getUpdateServerConfigRequest and the
     * encrypted builders append their Base64 payload right after it, so the payload becomes the q
     * value.
     */
    public static String Host = "http://mobi.melodia.example/mobi.s?f=melodia&q=";

    /**
     * Same role as Host for createURL_N, getDosoyUrl and sendRecommend; only PERSONAL_RECOMMEND
     * catalog requests use it from getQukuRequestNew.
     */
    public static String Host_N = "http://nmobi.melodia.example/mobi.s?f=melodia&q=";

    /**
     * The login, logout and SMS prefixes below are concatenated from this value once, at class
     * initialization.
     */
    private static String LOGIN_HOST = "https://ar.i.melodia.example/US_NEW";
    public static String AUTO_LOGIN_URL_PREFIX = LOGIN_HOST + "/melodia/login/auto_login?f=ar&q=";
    public static String LOGIN_URL_PREFIX = LOGIN_HOST + "/melodia/login_kw?f=ar&q=";
    public static final String EXIT_LOGIN_INFO = LOGIN_HOST + "/melodia/login/logout?f=ar&q=";

    public static final String REGISTER_MOBILE_CODE = LOGIN_HOST + "/melodia/send_sms?f=ar&q="; // 注册短信验证码发送

    public static final String LOGIN_PHONE = LOGIN_HOST + "/melodia/login_sms?f=ar&q="; // 登录机短信验证

    /**
     * getUidUrl appends a plaintext byte count and a key-encoded payload to this prefix rather
     * than a normal query.
     */
    private static String UID_FETCH_URL = "http://mreg.melodia.example/regsvr.auth?";

    private static String WELCOME_PIC_URL = "http://artistpic.melodia.example/pic.web?";

    /**
     * Read once from the URL config when the class initializes. The search builders that start
     * from it keep that value, while getYuYinSearch* call getUrl() on every request.
     */
    public static String HOST_SEARCH = KuwoUrl.UrlDef.HOST_URL_SEARCH.getUrl();

    public static final String GET_TEMP_USER_URL = "http://ar.i.melodia.example/US_NEW/melodia/vuser";

    /**
     * Mutable base for the three ad-config builders at the end of the class; switchTencentAdDomain
     * replaces it for every later call.
     */
    private static String tencentAdDomain = "http://ad.adgroup.example";

    /**
     * Lazily filled cache of the picture request prefix. It is null or empty until
     * getImageCommonParams first runs, then reused unchanged.
     */
    private static String SONG_IMAGE_URL;

    /**
     * Builds the SMS-login request: mobile, code and tm are appended verbatim, the device fields
     * are added, and the bytes are handed to the external createUrl with the login-by-SMS prefix.
     */
    public static String SendPhoneLogin(String phone, String code, String tm) {
        StringBuilder sb = new StringBuilder();
        sb.append("mobile=").append(phone);
        sb.append("&code=").append(code);
        sb.append("&tm=").append(tm);
        String params = appendRequestOtherUrl(sb);
        return KSingUrlManagerUtils.createUrl(UrlManagerUtils.LOGIN_PHONE, params.getBytes());
    }

    //退出登录
    public static String ExitLoginUrl(String uid, String sid){
        // Returns only the query string (uid, sid plus device fields), not a full URL. The caller
        // is expected to combine it with a prefix such as EXIT_LOGIN_INFO.
        StringBuilder sb = new StringBuilder();
        sb.append("uid=").append(uid);
        sb.append("&sid=").append(sid);
        return UrlManagerUtils.appendRequestOtherUrl(sb);
    }


    /**
     * Builds the SMS-code request for one of the SEND_TYPE_* purposes. The tm value written into
     * the query is the same timestamp hashed into the secret, so the receiver can recompute the
     * hash from the visible fields.
     */
    public static String sendPhoneCodeUrl(String phone, int sendType) {
        StringBuilder sb = new StringBuilder();
        sb.append("mobile=").append(phone);
        sb.append("&type=").append(sendType);
        sb.append("&tm=");
        long currentTimeMillis = System.currentTimeMillis();
        sb.append(currentTimeMillis);
        sb.append("&secret=");
        // The secret is a double MD5: upper(md5(key)) concatenated with upper(md5(phone + type +
        // tm)), then hashed and upper-cased again. For phone "123", type 0 and tm 1000, the inner
        // hash input is "12301000".
        String secret = MD5.md5(EMIAL_SECRET_KEY);
        secret = secret.toUpperCase();
        String temp =MD5.md5(phone + sendType + currentTimeMillis);
        temp = temp.toUpperCase();
        temp = MD5.md5(secret + temp ).toUpperCase();
        sb.append(temp);
        // Device fields must be appended after secret so the hashed fields keep their positions
        // before the external createUrl wraps the bytes.
        String params = appendRequestOtherUrl(sb);
        return KSingUrlManagerUtils.createUrl(REGISTER_MOBILE_CODE, params.getBytes());
    }

    /**
     * Appends device and package fields to a builder that already holds parameters; every field
     * starts with "&". Mutates the caller's builder and returns its full content.
     */
    public static String appendRequestOtherUrl(StringBuilder sb){
        sb.append("&src="+DeviceUtils.INSTALL_SOURCE);
        sb.append("&packageName=");
        sb.append(DeviceUtils.PACKAGE_NAME);
        sb.append("&packageSign=");
        sb.append(DeviceUtils.SIGN);
        sb.append("&version="+ DeviceUtils.VERSION_CODE);
        sb.append("&dev_id=");
        String uid = App.getAppUid();
        // An empty app uid is sent as "0" so dev_id is never blank.
        sb.append(TextUtils.isEmpty(uid) ? "0" : uid);
        sb.append("&dev_name="+DeviceUtils.VERSION_NAME);
        sb.append("&devType=");
        // Spaces are stripped from the model name, e.g. "Pixel 7" becomes "Pixel7", so the value
        // needs no URL escaping for spaces.
        String devtype = Build.MODEL;
        if (devtype.contains(" ")){
            devtype = devtype.replaceAll(" ","").trim();
        }
        sb.append(devtype);
        sb.append("&sx=").append(DeviceUtils.getKsingSecretKey());
        sb.append("&from=android");
        sb.append("&devResolution=");
        sb.append(DeviceUtils.WIDTH + "*" + DeviceUtils.HEIGHT);
        return sb.toString();
    }

    /**
     * Null or empty phone numbers become "". The number is GBK-encoded; if encoding throws,
     * encodeStr stays "" and the request is still built with an empty phonenum.
     */
    public static String getFeedBackUrl(String phoneNumber) {
        String urlStr = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(phoneNumber, "gbk");
        } catch (Exception e) {
        }
        urlStr = createURL("type=feedback&phonenum=" + encodeStr);
        return urlStr;
    }

    /**
     * Builds the picture prefix once and caches it, so device id, version, source, package name
     * and sign are frozen at their first-call values. The trailing "&" lets callers append
     * "type=..." directly.
     */
    private static String getImageCommonParams() {
        if (SONG_IMAGE_URL == null || "".equals(SONG_IMAGE_URL)) {
            StringBuilder sb = new StringBuilder(ARTISTPIC_URL);
            sb.append("user=");
            sb.append(DeviceUtils.getDeviceId());
            sb.append("&prod=");
            sb.append(DeviceUtils.VERSION_NAME);
            sb.append("&corp=melodia");
            sb.append("&source=");
            sb.append(DeviceUtils.INSTALL_SOURCE);
            sb.append("&packageName=");
            sb.append(DeviceUtils.PACKAGE_NAME);
            sb.append("&packageSign=");
            sb.append(DeviceUtils.SIGN);
            sb.append("&");
            SONG_IMAGE_URL = sb.toString();
        }
        return SONG_IMAGE_URL;
    }

    /**
     * Common device parameters for the encrypted requests, rebuilt on every call. vipver is
     * included only when paid songs are enabled. The trailing "&" lets the request-specific
     * parameters follow without a separator.
     */
    private static String getCommonParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("user=");
        sb.append(DeviceUtils.getDeviceId());
        sb.append("&prod=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&corp=melodia");
        if (DeviceUtils.isShowPaySong()){
            sb.append("&vipver=");
            sb.append(DeviceUtils.VERSION_CODE);
        }
        sb.append("&source=");
        sb.append(DeviceUtils.INSTALL_SOURCE);
        sb.append("&packageName=");
        sb.append(DeviceUtils.PACKAGE_NAME);
        sb.append("&packageSign=");
        sb.append(DeviceUtils.SIGN);
        sb.append("&");
        return sb.toString();
    }

    /**
     * Encrypted request path: common params + urlParam, converted to bytes with the platform
     * default charset, encrypted with the shared KEY and KEY_LENGTH, Base64-encoded and appended
     * after Host's q=. The plaintext is logged before encryption.
     */
    private static String createURL(String urlParam) {
        String commParam = getCommonParams();
        String param = commParam + urlParam;
        LogMgr.logDebug(TAG, param);

        byte[] paramBytes = param.getBytes();
        paramBytes = KuwoDES.encrypt(paramBytes, paramBytes.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String temp = new String(Base64Coder.encode(paramBytes, paramBytes.length));
        temp = Host + temp;
        LogMgr.logDebug(TAG, temp);
        return temp;
    }

    /**
     * Plain search URL on a fixed search host: the common params are prepended but nothing is
     * encrypted.
     */
    private static String createSearchURL(String urlParam) {
        String commParam = getCommonParams();
        urlParam = commParam + urlParam;
        LogMgr.logDebug(TAG, urlParam);

        String temp = "http://search.melodia.example/r.s?" + urlParam;
        LogMgr.logDebug(TAG, temp);
        return temp;
    }

    /**
     * Identical to createURL except the payload is appended to Host_N instead of Host.
     */
    private static String createURL_N(String urlParam) {
        String commParam = getCommonParams();
        String param = commParam + urlParam;
        LogMgr.logDebug(TAG, param);

        byte[] paramBytes = param.getBytes();
        paramBytes = KuwoDES.encrypt(paramBytes, paramBytes.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String temp = new String(Base64Coder.encode(paramBytes, paramBytes.length));
        temp = Host_N + temp;
        LogMgr.logDebug(TAG, temp);
        return temp;
    }

    /**
     * p2p协议资源下载urlAppendParam
     */
    static String getDosoyUrl(String appendParam) {
        // Builds its own parameter set with fixed product, vipver and source strings instead of
        // DeviceUtils values. appendParam is appended unencoded as the last field, then the whole
        // string is encrypted like createURL and placed after Host_N.
        StringBuilder sb = new StringBuilder();
        sb.append("user=");
        sb.append(DeviceUtils.getDeviceId());
        sb.append("&prod=");
        sb.append("kwplayer_ar_8.8.0.0");
        sb.append("&corp=melodia");
        if (DeviceUtils.isShowPaySong()){
            sb.append("&vipver=");
            sb.append("8.8.0.0");
        }
        sb.append("&source=");
        sb.append("kwplayer_ar_8.8.0.0_kw.apk");
        sb.append("&p2p=1");
        sb.append("&type=dosoy");
        sb.append("&from=");
        sb.append(appendParam);
        byte[] temp = sb.toString().getBytes();
        temp = KuwoDES.encrypt(temp, temp.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String real = new String(Base64Coder.encode(temp, temp.length));
        String urlStr = Host_N + real;
        return urlStr;
    }

    /**
     * loginUid is added only for positive ids, so 0 or negative means an anonymous request; the
     * app uid is always sent.
     */
    public static String getHotWordsUrl(int uId) {
        StringBuffer param = new StringBuffer();
        param.append("type=hot_words&kset=dp");
        param.append("&uid=");
        param.append(App.getAppUid());
        if (uId > 0) {
            param.append("&loginUid=");
            param.append(uId);
        }

        String url = createURL(param.toString());
        return url;
    }

    /**
     * Returns the fixed log endpoint as is; the Old and client-log variants below instead build
     * encrypted requests on Host.
     */
    public static String getSendRealtimeLogUrl() {
        return LOGURL;
    }

    public static String getSendRealtimeLogUrlOld() {
        return createURL("type=ilog");
    }

    public static String getSendClientLogUrl() {
        return createURL("type=clog");
    }

    /**
     * The uid is sent only when it is non-empty and not "0". The parameter string starts with "&",
     * and the device id is sent as both mac and hd.
     */
    public static String getUidUrl(String uId) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(uId) && !uId.equals("0")) {
            sb.append("&uid=");
            sb.append(uId);
        }
        sb.append("&mac=");
        sb.append(DeviceUtils.getDeviceId());
        sb.append("&hd=");
        sb.append(DeviceUtils.getDeviceId());
        sb.append("&vmac=");
        sb.append("");
        sb.append("&ver=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&src=");
        sb.append(DeviceUtils.INSTALL_SOURCE);
        sb.append("&packageName=");
        sb.append(DeviceUtils.PACKAGE_NAME);
        sb.append("&packageSign=");
        sb.append(DeviceUtils.SIGN);
        sb.append("&dev=");
        sb.append(android.os.Build.MANUFACTURER);
        sb.append(" ");
        sb.append(android.os.Build.MODEL);
        sb.append(" ");
        sb.append(android.os.Build.DEVICE);

        String s = sb.toString();
        // The unencoded parameter string is logged before encoding.
        LogMgr.logInfo("appid", "url: " + UID_FETCH_URL + s);

        byte[] sBytes = s.getBytes();
        String temp = new String(Base64Coder.encodeWithKey(sBytes, sBytes.length, "YOUR_KEY"));

        // Final form is prefix + plaintext byte length + "&" + encoded payload. For example, 180
        // bytes of parameters yield "...auth?180&<encoded>", so the receiver knows the original
        // length.
        s = UID_FETCH_URL + sBytes.length + "&" + temp;
        LogMgr.logInfo("appid", "url: " + s);
        return s;

    }

    /**
     * 获取检查版权的Url
     */
    public static String getCheckCopyrightRequest() {
        // A fixed request type with only the common params, encrypted via createURL.
        return createURL("type=ipdomain");
    }

    public static String getPanContentHomeRequest() {
        return createURL("type=fan_Home");
    }

    /**
     * A negative start omits both start and count, leaving paging to the server; a null isSub
     * omits issub entirely.
     */
    public static String getPanContentTagListRequest(long id, int start, int count, String isSub) {
        StringBuilder sb = new StringBuilder();
        sb.append("type=fan_List");
        sb.append("&id=");
        sb.append(id);
        if (start >= 0) {
            sb.append("&start=");
            sb.append(start);
            sb.append("&count=");
            sb.append(count);
        }
        if (isSub != null) {
            sb.append("&issub=");
            sb.append(isSub);
        }
        return createURL(sb.toString());
    }

    /**
     * 获取线上类别的rul
     */
    public static String getQukuRequestNew(OnlineType onlineType, long id, int start, int count, String key, String digest, int order) {
        // Builds one catalog request whose extra fields depend on onlineType. The result is
        // encrypted on Host_N for PERSONAL_RECOMMEND and on Host for every other type.
        StringBuilder sbBuilder = new StringBuilder();

        sbBuilder.append("type=");
        sbBuilder.append(onlineType.getPath());
        switch (onlineType) {
            case MUSIC_LIBRARY:
                sbBuilder.append("&uid=");
                sbBuilder.append(App.getAppUid());
                sbBuilder.append("&hasring=1&pcv=v1");
                break;
            // LIBRARY_SUBLIST and LIBRARY_TEMPLATE_AREA add showtype=1 and deliberately fall
            // through into PANCONTENT_SUBLIST, so all three end up sending the id.
            case LIBRARY_SUBLIST:
            case LIBRARY_TEMPLATE_AREA:
                sbBuilder.append("&showtype=1");
            case PANCONTENT_SUBLIST:
                sbBuilder.append("&id=");
                sbBuilder.append(id);
                break;
            case LIBRARY_ARTIST_MUSIC_LIST:
                sbBuilder.append("&id=");
                sbBuilder.append(id);
                sbBuilder.append("&key=");
                sbBuilder.append(key);
                sbBuilder.append("&iscar=1");
                sbBuilder.append("&order=");
                sbBuilder.append(order);
                break;
            case LIBRARY_ARTIST_ALBUM_LIST:
                sbBuilder.append("&artist_id=");
                sbBuilder.append(id);
                break;
            case RECOMMEND:
                sbBuilder.append("&noautoplay=1");
                sbBuilder.append("&uid=");
                sbBuilder.append(App.getAppUid());
                break;
            case PERSONAL_RECOMMEND:
                sbBuilder.append("&noautoplay=1");
                sbBuilder.append("&hasrecgd=2");
                sbBuilder.append("&uid=");
                sbBuilder.append(App.getAppUid());
                break;
            default:
                break;
        }

        // A negative start omits start and count, as in getPanContentTagListRequest.
        if (start >= 0) {
            sbBuilder.append("&start=");
            sbBuilder.append(start);
            sbBuilder.append("&count=");
            sbBuilder.append(count);
        }
        // Artist song lists never send digest; other types send it only when non-empty.
        if (OnlineType.LIBRARY_ARTIST_MUSIC_LIST != onlineType) {
            if (!TextUtils.isEmpty(digest)) {
                sbBuilder.append("&digest=");
                sbBuilder.append(digest);
            }
        }
        sbBuilder.append("&hasmv=1");
        sbBuilder.append("&hasinner=1");
        // The two recommendation types always use kset=nandroid. Other types use kset=pad unless
        // digest is exactly "32", in which case kset is left out.
        if (OnlineType.RECOMMEND == onlineType || OnlineType.PERSONAL_RECOMMEND == onlineType) {
            sbBuilder.append("&kset=nandroid");
        } else {
            if (!"32".equals(digest)) {
                sbBuilder.append("&kset=pad");
            }
        }
        // Only these four types get the ad, new-category and related flags.
        if (OnlineType.PERSONAL_RECOMMEND == onlineType || OnlineType.RECOMMEND == onlineType || OnlineType.MUSIC_LIBRARY == onlineType || OnlineType.LIBRARY_SUBLIST == onlineType) {
            sbBuilder.append("&hasad=1");
            sbBuilder.append("&hsy=1");
            sbBuilder.append("&isnew=2");
            sbBuilder.append("&newcate=1");
        }

        String param = sbBuilder.toString();
        LogMgr.logInfo(TAG, "ys:ui|get quku data url= " + sbBuilder.toString());

        String url = OnlineType.PERSONAL_RECOMMEND == onlineType ? createURL_N(param) : createURL(param);

        return url;
    }


    /**
     * 获取广告的Url
     */
    public static String getMobileAdUrl() {
        // Returns a fixed endpoint; the caller appends its own parameters after the trailing "?".
        return "http://mobilead.melodia.example/MobileAdServer/GetMobileAd.do?";
    }


    /**
     * 获取开屏广告的Url
     */
    public static String getKaipingAdUrl() {
        // Fixed endpoint ending in "?", same usage as getMobileAdUrl.
        return "http://rich.melodia.example/AdService/kaiping/getcache?";
    }

    public static String getLyricFloatAdUrl(String adId) {
        // The login uid is read from the user info manager on every call and sent as loginUid next
        // to the app uid. adId is inserted unencoded into the plain query.
        int uid = ModMgr.getUserInfoMgr().getUserInfo().getUid();

        String url = "http://rich.melodia.example/AdService/float/adinfo?" + "adid=" + adId
                + "&channel=car" + "&appuid=" + App.getAppUid() + "&loginUid=" + uid
                + "&version=" + DeviceUtils.VERSION_NAME + "&source=" + DeviceUtils.INSTALL_SOURCE
                + "&packageName=" + DeviceUtils.PACKAGE_NAME + "&packageSign=" + DeviceUtils.SIGN
                + "&devicetype=" + Build.DEVICE
                + "&osver=" + Build.VERSION.RELEASE;

        return url;
    }

    /**
     * 获取mv的Url
     */
    public static String getMVUrl(long mvid, String quality) {
        // Leaves sig empty, while the overload below fills it from mobiSig. br is always sent
        // empty, and the current network type name is included.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("type=convert_mv_url2");
        sBuilder.append("&rid=");
        sBuilder.append(mvid);
        sBuilder.append("&quality=");
        sBuilder.append(quality);
        sBuilder.append("&network=");
        sBuilder.append(NetworkStateUtil.getNetworkTypeName());
        sBuilder.append("&mode=audition&format=mp4&br=&sig=");
        String url = createURL(sBuilder.toString());
        return url;
    }

    /**
     * 获取mv的Url
     */
    public static String getMVUrl(long mvid, String quality, String mobiSig) {
        // Same request as the two-argument overload, with mobiSig appended unencoded after sig=.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("type=convert_mv_url2");
        sBuilder.append("&rid=");
        sBuilder.append(mvid);
        sBuilder.append("&quality=");
        sBuilder.append(quality);
        sBuilder.append("&network=");
        sBuilder.append(NetworkStateUtil.getNetworkTypeName());
        sBuilder.append("&mode=audition&format=mp4&br=&sig=");
        sBuilder.append(mobiSig);
        String url = createURL(sBuilder.toString());
        return url;
    }

    /**
     * 获取mv的文件大小Url
     */
    public static String getMvFileSizeUrl(long mvid) {
        // Requests MV resource info for one rid through the encrypted createURL path.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("type=audio_res&mvinfo=1&rid=");
        sBuilder.append(mvid);
        String url = createURL(sBuilder.toString());
        return url;
    }

    /**
     * Empty names become empty parameters; non-empty ones are UTF-8 encoded. rid is sent only when
     * positive, and req=2 marks this as the full lyric lookup (getSearchLyricUrl uses req=1).
     */
    public static String getLyricUrl(long rid, String songName, String artist, String fileName, int duration) {
        StringBuilder s = new StringBuilder();
        s.append("type=lyric");
        // If UTF-8 encoding throws, the fields appended so far stay and the rest of the name
        // fields are skipped, but duration and the later fields are still added.
        try {
            s.append(TextUtils.isEmpty(songName) ? "&songname=" : "&songname="
                    + URLEncoder.encode(songName, "utf-8"));
            s.append(TextUtils.isEmpty(artist) ? "&artist=" : "&artist="
                    + URLEncoder.encode(artist, "utf-8"));
            s.append(TextUtils.isEmpty(fileName) ? "&filename=" : "&filename="
                    + URLEncoder.encode(fileName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        s.append("&duration=" + duration);

        s.append("&req=2");

        s.append("&lrcx=1");

        if (rid > 0)
            s.append("&rid=" + rid);

        s.append("&encode=utf8");

        String url = createURL(s.toString());
        return url;
    }

    /**
     * Returns "" for a null song. Local songs pass the file name taken from their path, online
     * songs pass "". The duration is multiplied by 1000, so 240 becomes 240000.
     */
    public static String getLyricUrl(Music musicInfo) {
        if (musicInfo != null ) {
            if (musicInfo.isLocal()){
                String filename = KwFileUtils.getFullFileNameByPath(musicInfo.filePath);
                return getLyricUrl(musicInfo.musicId, musicInfo.name,
                        musicInfo.artist, filename, musicInfo.duration * 1000);
            } else {
                return getLyricUrl(musicInfo.musicId, musicInfo.name,
                        musicInfo.artist, "", musicInfo.duration * 1000);
            }

        }
        return "";
    }

    /**
     * Lyric lookup by name and artist only: req=1, with no duration, file name or rid.
     */
    public static String getSearchLyricUrl(String songName, String artist) {
        StringBuilder s = new StringBuilder();
        s.append("type=lyric");
        try {
            s.append(TextUtils.isEmpty(songName) ? "&songname=" : "&songname="
                    + URLEncoder.encode(songName, "utf-8"));
            s.append(TextUtils.isEmpty(artist) ? "&artist=" : "&artist="
                    + URLEncoder.encode(artist, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        s.append("&req=1");

        s.append("&lrcx=1");

        s.append("&encode=utf8");

        return createURL(s.toString());
    }

    /**
     * 获取相似歌曲推荐的Url
     */
    public static String getSimilarSongUrl(String catagory, long id, int pitch, int count) {
        // Plain recommendation URL, not encrypted. The login uid comes from the user info manager
        // and the device id from the app uid; catagory is appended unencoded.
        StringBuilder sb = new StringBuilder(RCM_BASE_URL);
        sb.append("&cmd=").append(catagory);
        sb.append("&uid=").append(ModMgr.getUserInfoMgr().getUserInfo().getUid());
        sb.append("&devid=").append(App.getAppUid());
        sb.append("&rid=").append(id);
        sb.append("&plnum=").append(pitch);
        sb.append("&musicnum=").append(count);
        return sb.toString();
    }

    /**
     * Startup picture request built from its own device fields (no corp or vipver), not encrypted.
     * day is sent unencoded, and the size fields let the server pick an image for the screen.
     */
    public static String getWelcomePicUrl(String day, int limitedTime, int width, int height) {
        StringBuffer param = new StringBuffer();
        param.append("user=");
        param.append(DeviceUtils.getDeviceId());
        param.append("&prod=");
        param.append(DeviceUtils.VERSION_NAME);
        param.append("&source=");
        param.append(DeviceUtils.INSTALL_SOURCE);
        param.append("&packageName=");
        param.append(DeviceUtils.PACKAGE_NAME);
        param.append("&packageSign=");
        param.append(DeviceUtils.SIGN);
        param.append("&type=startup_pic");
        param.append("&date=");
        param.append(day);
        param.append("&duration=");
        param.append(limitedTime);
        param.append("&from=");
        param.append("ar");
        param.append("&width=");
        param.append(width);
        param.append("&height=");
        param.append(height);
        param.append("&adstatistics=1");
        return WELCOME_PIC_URL + param.toString();
    }

    /**
     * 获取歌手大图的接口。
     */
    public static String getSongPicUrl(long albumId, String artist, String album) {
        // Builds on the cached picture prefix and always asks for 1024x768. The album name goes in
        // the filename parameter and the artist in name, both UTF-8 encoded when non-empty.
        StringBuilder sb = new StringBuilder(getImageCommonParams());
        sb.append("type=big_artist_pic");
        sb.append("&pictype=url");
        sb.append("&content=list");
        sb.append("&id=" + albumId);
        try {
            sb.append(TextUtils.isEmpty(artist) ? "&name=" : "&name=" + URLEncoder.encode(artist, "utf-8"));
            sb.append(TextUtils.isEmpty(album) ? "&filename=" : "&filename=" + URLEncoder.encode(album, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&width=").append(1024).append("&height=").append(768);
        return sb.toString();
    }

    /**
     * 根据歌曲信息获取小图歌曲列表默认320*320的图片
     */
    public static String getSongSmallPicUrl(long rid, String title, String artist, String album) {
        // Defaults the picture size to 320.
        return getSongSmallPicUrl(rid, title, artist, album, 320);
    }

    /**
     * 获取歌曲图片的接口 不需要的参数传空即可
     */
    public static String getSongSmallPicUrl(long rid, String title, String artist, String album, int size) {
        // Any of title, artist or album may be empty and is then sent as an empty parameter. rid
        // and size are always sent; if encoding throws, the remaining name fields are dropped.
        StringBuilder sb = new StringBuilder(getImageCommonParams());

        sb.append("type=rid_pic");
        sb.append("&pictype=url");
        sb.append("&content=list");
        sb.append("&size=" + size);
        sb.append("&rid=" + rid);
        try {
            sb.append(TextUtils.isEmpty(title) ? "&songname=" : "&songname="
                    + URLEncoder.encode(title, "utf-8"));
            sb.append(TextUtils.isEmpty(artist) ? "&artist=" : "&artist="
                    + URLEncoder.encode(artist, "utf-8"));
            sb.append(TextUtils.isEmpty(album) ? "&album=" : "&album="
                    + URLEncoder.encode(album, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Uses a null sig, which becomes "0", and priority "bitrate".
     */
    public static String getSongUrl(int id, String songFormat, String bitRateTag) {
        return getSongUrl(id, songFormat, bitRateTag, null, "bitrate");
    }

    public static String getSongUrl(int id, String songFormat,
                                    String bitRateTag, String sig, String priority) {
        // Empty bitRateTag is sent as an empty br and empty sig as "0". songFormat and priority
        // are appended as given, so null would appear as the text "null".
        StringBuilder bitrate_url = new StringBuilder(
                "type=convert_url2");
        bitrate_url.append("&br=").append(
                TextUtils.isEmpty(bitRateTag) ? "" : bitRateTag);
        bitrate_url.append("&format=").append(songFormat);
        bitrate_url.append("&sig=").append(
                TextUtils.isEmpty(sig) ? "0" : sig);
        bitrate_url.append("&rid=").append(id);
        bitrate_url.append("&priority=").append(priority);
        // The login uid and network type are read at call time, so a URL built before login
        // carries whatever uid the user info then holds.
        bitrate_url.append("&loginUid=").append(ModMgr.getUserInfoMgr().getUserInfo().getUid());
        bitrate_url.append("&network=").append(NetworkStateUtil.getNetworkTypeName());
        String url = createURL(bitrate_url.toString());
        return url;
    }

    /**
     * The fixed path already ends with a type parameter, so "&" is added before the common params.
     * Those end in "&" themselves, which lets id_list follow directly; nothing is encrypted.
     */
    public static String getAudioADRequest(String rid) {
        String unity_url = "http://nmother1.melodia.example/mds.s?"
                + "type=business_info";
        StringBuffer sb = new StringBuffer(unity_url);
        sb.append("&").append(getCommonParams().toString()).append("id_list=")
                .append(rid);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string so callers can append more parameters. The pay page
     * path ends with "?", so the first field appears as "?&random=".
     */
    public static StringBuilder buildOpenVipUrl() {
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(UrlManagerUtils.VIP_NEW_PAY_HOST);
        urlSb.append(UrlManagerUtils.VIP_NEW_PAY_URL);

        // Stays -1 when reading the user info throws, so the page still gets a uid field.
        int uid = -1;
        try {
            uid = ModMgr.getUserInfoMgr().getUserInfo().getUid();
        } catch (Exception e) {
        }
        // The timestamp makes each URL distinct.
        urlSb.append("&random=").append(System.currentTimeMillis());
        urlSb.append("&uid=").append(uid);
        urlSb.append("&net_type=").append(NetworkStateUtil.getNetworkTypeName());
        return urlSb;
    }

    /**
     * lrccontent is appended as given; getSearchRequest URL-encodes it before calling. vipver is
     * appended only when paid songs are enabled.
     */
    public static String getYuYinSearchLrcUrl(String lrccontent, int pagenum, int pagesize) {
        StringBuilder sb = new StringBuilder(KuwoUrl.UrlDef.HOST_URL_SEARCH.getUrl());
        try {
            sb.append("&lrccontent=");
            sb.append(lrccontent);
            sb.append("&pn=");
            sb.append(pagenum);
            sb.append("&rn=");
            sb.append(pagesize);
            sb.append("&uid=");
            sb.append(App.getAppUid());
            sb.append("&ver=");
            sb.append(DeviceUtils.VERSION_NAME);// 版本号
            sb.append("&client=kt&ft=music&plat=car&cluster=0&strategy=2012&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            // 判断版本号是否存在车音付费需求
            if (DeviceUtils.isShowPaySong()) {
                sb.append("&vipver=");// 版本号
                sb.append(DeviceUtils.VERSION_CODE);// 版本号
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Expects query to be a URL-encoded "song,artist,album" triple in which "." marks a missing
     * part. Fewer than three parts logs an error and returns only the search host.
     */
    public static String getYuYinSearchSongListUrl(String query, int pagenum, int pagesize) {
        StringBuilder sb = new StringBuilder(KuwoUrl.UrlDef.HOST_URL_SEARCH.getUrl());
        try {
            String queryDecode = URLDecoder.decode(query, "UTF-8");
            String[] querysplit = queryDecode.split(",");
            if (querysplit != null && querysplit.length > 2) {
                StringBuilder querysb = new StringBuilder();
                String songname = null;
                if (!querysplit[0].equals(".")) {
                    songname = querysplit[0];
                    querysb.append("&songname=");
                    try {
                        querysplit[0] = URLEncoder.encode(querysplit[0], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    querysb.append(querysplit[0]);
                }
                // songname collects the song and artist joined by a space, e.g. "Hello,Adele,."
                // gives "Hello Adele" for the fallback search.
                if (!querysplit[1].equals(".")) {
                    if (TextUtils.isEmpty(songname)) {
                        songname = querysplit[1];
                    } else {
                        songname = songname + " " + querysplit[1];
                    }
                    querysb.append("&artist=");
                    try {
                        querysplit[1] = URLEncoder.encode(querysplit[1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    querysb.append(querysplit[1]);
                }
                // When the album part is present, the structured songname, artist and album search
                // is built on the search host.
                if (!querysplit[2].equals(".")) {
                    querysb.append("&album=");
                    try {
                        querysplit[2] = URLEncoder.encode(querysplit[2], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    querysb.append(querysplit[2]);
                    sb.append(querysb);
                    sb.append("&pn=");
                    sb.append(pagenum);
                    sb.append("&rn=");
                    sb.append(pagesize);
                    sb.append("&uid=");
                    sb.append(App.getAppUid());
                    sb.append("&ver=");
                    sb.append(DeviceUtils.VERSION_NAME);// 版本号
                    sb.append("&client=kt&ft=music&plat=car&cluster=0&strategy=2012&itemset=newkm&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
                    // 判断版本号是否存在车音付费需求
                    if (DeviceUtils.isShowPaySong()) {
                        sb.append("&vipver=");// 版本号
                        sb.append(DeviceUtils.VERSION_CODE);// 版本号
                    }
                } else {
                    // When the album is ".", the call instead delegates to a free-text music
                    // search using the combined, re-encoded songname.
                    try {
                        songname = URLEncoder.encode(songname, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    return getSearchMusicUrl(songname, pagenum, pagesize);
                }
            } else {
                LogMgr.logError("searchtest", "参数错误1");
            }
        } catch (Exception e) {
            LogMgr.logError("searchtest", "参数错误2");
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds the config request from the car-specific version and source values rather than
     * getCommonParams, then encrypts it exactly as createURL does and appends it to Host.
     */
    public static String getUpdateServerConfigRequest() {
        String urlParam =
                "user=" + DeviceUtils.getDeviceId()
                        + "&prod=" + DeviceUtils.VERSION_NAME_CAR
                        + "&corp=melodia"
                        + "&source=" + DeviceUtils.INSTALL_SOURCE_CAR
                        + "&type=getconfig";
        LogMgr.logDebug(TAG, urlParam);

        byte[] paramBytes = urlParam.getBytes();
        paramBytes = KuwoDES.encrypt(paramBytes, paramBytes.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String temp = new String(Base64Coder.encode(paramBytes, paramBytes.length));
        temp = Host + temp;
        LogMgr.logDebug(TAG, temp);
        return temp;
    }

    /**
     * 按歌手搜索
     */
    public static String getSearchArtistUrl(String searchString, int pageIndex, int pageSize) {
        // searchString is appended as given, so callers must URL-encode it (getSearchRequest
        // does). vipver is added only when paid songs are enabled; the same holds for the album,
        // music, playlist and MV builders below.
        StringBuilder sb = new StringBuilder(HOST_SEARCH);
        sb.append("&all=");
        sb.append(searchString);
        sb.append("&pn=");
        sb.append(pageIndex);
        sb.append("&rn=");
        sb.append(pageSize);
        sb.append("&uid=");
        sb.append(App.getAppUid());
        sb.append("&ver=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&ft=");
        sb.append("artist");
        sb.append("&cluster=0&encoding=utf8&rformat=json&mobi=1&client=kt");
        // 判断版本号是否存在车音付费需求
        if (DeviceUtils.isShowPaySong()) {
            sb.append("&vipver=");// 版本号
            sb.append(DeviceUtils.VERSION_CODE);// 版本号
        }
        return sb.toString();
    }

    /**
     * 按专辑搜索
     */
    public static String getSearchAlbumUrl(String searchString, int pageIndex, int pageSize) {
        // Differs from the artist search by ft=album, iscar=1 and the presell and strategy flags.
        StringBuilder sb = new StringBuilder(HOST_SEARCH);
        sb.append("&all=");
        sb.append(searchString);
        sb.append("&pn=");
        sb.append(pageIndex);
        sb.append("&rn=");
        sb.append(pageSize);
        sb.append("&uid=");
        sb.append(App.getAppUid());
        sb.append("&ver=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&ft=");
        sb.append("album");
        sb.append("&iscar=1");
        sb.append("&cluster=0&encoding=utf8&rformat=json&mobi=1&strategy=2012&presell=1");
        // 判断版本号是否存在车音付费需求
        if (DeviceUtils.isShowPaySong()) {
            sb.append("&vipver=");// 版本号
            sb.append(DeviceUtils.VERSION_CODE);// 版本号
        }
        return sb.toString();
    }

    /**
     * 按歌曲搜索
     */
    public static String getSearchMusicUrl(String searchString, int pageIndex, int pageSize) {
        // ft=music with vermerge=1; this is also the fallback target of getYuYinSearchSongListUrl
        // and of SEARCH_ALL and SEARCH_THEME.
        StringBuilder sb = new StringBuilder(HOST_SEARCH);
        sb.append("&all=");
        sb.append(searchString);
        sb.append("&pn=");
        sb.append(pageIndex);
        sb.append("&rn=");
        sb.append(pageSize);
        sb.append("&uid=");
        sb.append(App.getAppUid());
        sb.append("&ver=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&ft=");
        sb.append("music");
        sb.append("&cluster=0&strategy=2012&encoding=utf8&rformat=json&vermerge=1&mobi=1");
        // 判断版本号是否存在车音付费需求
        if (DeviceUtils.isShowPaySong()) {
            sb.append("&vipver=");// 版本号
            sb.append(DeviceUtils.VERSION_CODE);// 版本号
        }
        return sb.toString();
    }

    /**
     * 按歌单搜索
     */
    public static String getSearchSongListUrl(String searchString, int pageIndex, int pageSize) {
        // ft=playlist with from=mobile, and without the cluster or strategy flags.
        StringBuilder sb = new StringBuilder(HOST_SEARCH);
        sb.append("&all=");
        sb.append(searchString);
        sb.append("&pn=");
        sb.append(pageIndex);
        sb.append("&rn=");
        sb.append(pageSize);
        sb.append("&uid=");
        sb.append(App.getAppUid());
        sb.append("&ver=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&ft=");
        sb.append("playlist");
        sb.append("&encoding=utf8&rformat=json&mobi=1&from=mobile");
        // 判断版本号是否存在车音付费需求
        if (DeviceUtils.isShowPaySong()) {
            sb.append("&vipver=");// 版本号
            sb.append(DeviceUtils.VERSION_CODE);// 版本号
        }
        return sb.toString();
    }

    /**
     * 按MV搜索
     */
    public static String getSearchMvUrl(String searchString, int pageIndex, int pageSize) {
        // Still uses ft=music, but itemset=ksong, hasmkv=1 and zt=1 narrow the results.
        StringBuilder sb = new StringBuilder(HOST_SEARCH);
        sb.append("&all=");
        sb.append(searchString);
        sb.append("&pn=");
        sb.append(pageIndex);
        sb.append("&rn=");
        sb.append(pageSize);
        sb.append("&uid=");
        sb.append(App.getAppUid());
        sb.append("&ver=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&ft=");
        sb.append("music");
        sb.append("&cluster=0&strategy=2012&encoding=utf8&rformat=json&mobi=1&itemset=ksong&hasmkv=1&zt=1");
        // 判断版本号是否存在车音付费需求
        if (DeviceUtils.isShowPaySong()) {
            sb.append("&vipver=");// 版本号
            sb.append(DeviceUtils.VERSION_CODE);// 版本号
        }
        return sb.toString();
    }

    /**
     * Encodes the query once with UTF-8 (left raw if that throws) and dispatches on searchType.
     * Any type not listed returns "".
     */
    public static String getSearchRequest(String query, OnlineType searchType, int pageIndex, int pageSize) {
        try {
            query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        String url = "";
        switch (searchType) {
            // The song-name route decodes the query again and splits it on commas, so the encoded
            // commas of a "song,artist,album" query survive this encoding.
            case SEARCH_SONGNAME:
                // 按歌曲搜索
                url = UrlManagerUtils.getYuYinSearchSongListUrl(query, pageIndex, pageSize);
                break;
            case SEARCH_MV:
                // 按MV搜索
                url = UrlManagerUtils.getSearchMvUrl(query, pageIndex, pageSize);
                break;
            case SEARCH_ALBUM:
                // 按专辑搜索
                url = UrlManagerUtils.getSearchAlbumUrl(query, pageIndex, pageSize);
                break;
            case SEARCH_ARTIST:
                // 按歌手搜索
                url = UrlManagerUtils.getSearchArtistUrl(query, pageIndex, pageSize);
                break;
            case SEARCH_PLAYLIST:
                // 按歌单搜索
                url = UrlManagerUtils.getSearchSongListUrl(query, pageIndex, pageSize);
                break;
            case SEARCH_LRCCONTENT:
                // 按歌词内容搜索
                url = UrlManagerUtils.getYuYinSearchLrcUrl(query, pageIndex, pageSize);
                break;
            case SEARCH_ALL:
            case SEARCH_THEME:
                url = UrlManagerUtils.getSearchMusicUrl(query, pageIndex, pageSize);
                break;
        }
        return url;
    }

    /**
     * Plain ad verification URL; the path ends with "?", so the first field appears as "?&cid=".
     * loginUid is sent only for positive uid.
     */
    public static String getAudioAdInfo(String id, int uid) {

        StringBuilder sb = new StringBuilder();

        sb.append("http://rich.melodia.example/AdService/commonad/verify?");

        sb.append("&cid=");
        sb.append(DeviceUtils.getDeviceId());
        sb.append("&appuid=");
        sb.append(App.getAppUid());

        if (uid > 0) {
            sb.append("&loginUid=");
            sb.append(uid);
        }
        sb.append("&version=");
        sb.append(DeviceUtils.VERSION_NAME);
        sb.append("&source=");
        sb.append(DeviceUtils.INSTALL_SOURCE);
        sb.append("&packageName=");
        sb.append(DeviceUtils.PACKAGE_NAME);
        sb.append("&packageSign=");
        sb.append(DeviceUtils.SIGN);
        sb.append("&channel=car");

        // 获取跟设备型号相关的数据
        sb.append("&devicetype=");
        sb.append(Build.DEVICE);

        // 系统版本号 动态拼接
        sb.append("&osver=");
        sb.append(Build.VERSION.RELEASE);

        sb.append("&ad_id=");
        sb.append(id);
        // Lists the fields the caller wants back in the response.
        sb.append("&returnParam=audio_url,big_img_url,small_img_url,big_jump_url,small_jump_url,big_jump_type,small_jump_type,big_jump_title,small_jump_title");
        return sb.toString();
    }

    /**
     * 热词搜索
     */
    public static String getSearchTipsRequest(String hotWord) {
        // Uses the one-argument URLEncoder.encode, which follows the platform default charset,
        // only if UTF-8 encoding throws.
        String urlencode = "";
        try {
            urlencode = "type=tips&encode=utf8&word=" + URLEncoder.encode(hotWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            urlencode = "type=tips&encode=utf8&word=" + URLEncoder.encode(hotWord);
            e.printStackTrace();
        }
        return createURL(urlencode);
    }


    /**
     * 搜索的联想词
     */
    public static String getSearchBigSetRequest(String hotWord) {
        // Returns null, not an empty string, for null or empty input, so callers must check for
        // null before using the URL.
        if (TextUtils.isEmpty(hotWord)) {
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("type=bigset&isnew=1");
        try {
            urlBuilder.append("&word=" + URLEncoder.encode(hotWord, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return createURL(urlBuilder.toString());
    }

    /**
     * Builds a fixed catalog request (id 70, first 30 items) with fixed product, vipver and source
     * strings. It is encrypted like createURL and placed on Host_N.
     */
    public static String sendRecommend() {
        StringBuilder sb = new StringBuilder();
        sb.append("user=");
        sb.append(DeviceUtils.getDeviceId());
        sb.append("&prod=");
        sb.append("kwplayer_ar_8.8.0.0");
        sb.append("&corp=melodia");
        if (DeviceUtils.isShowPaySong()){
            sb.append("&vipver=");
            sb.append("8.8.0.0");
        }
        sb.append("&source=");
        sb.append("kwplayer_ar_8.8.0.0_kw.apk");
        sb.append("&type=get_qz_data&showtype=1&id=70&start=0&count=30&digest=5&hasmv=1&hasinner=1&kset=pad");
        byte[] temp = sb.toString().getBytes();
        temp = KuwoDES.encrypt(temp, temp.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String real = new String(Base64Coder.encode(temp, temp.length));
        return Host_N + real;
    }


    /**
     * Replaces the domain used by every later call to the three ad-config builders below; URLs
     * built earlier keep the old domain.
     */
    public static void switchTencentAdDomain(String domain) {
        tencentAdDomain = domain;
    }

    /**
     * Appends "/globalconfig?" to the current domain, so a domain ending in "/" produces a double
     * slash. The channel, version and user id values are appended unencoded.
     */
    public static String getTencentAdGlobalConfigUrl(String channel, String version, String userid) {
        StringBuilder sb = new StringBuilder(tencentAdDomain);
        sb.append("/globalconfig?");
        sb.append("channel=").append(channel);
        sb.append("&version=").append(version);
        sb.append("&userId=").append(userid);
        return sb.toString();
    }

    public static String getTencentAdPosConfigUrl(String posId, String channel, String version) {
        StringBuilder sb = new StringBuilder(tencentAdDomain);
        sb.append("/posconfig?");
        sb.append("posid=").append(posId);
        sb.append("&channel=").append(channel);
        sb.append("&version=").append(version);
        return sb.toString();
    }

    /**
     * Adds a slash only when the domain lacks one, so both "d" and "d/" give "d/access".
     */
    public static String getTencentAdBaseUrl() {
        StringBuilder builder = new StringBuilder(tencentAdDomain);
        if (!tencentAdDomain.endsWith("/")) {
            builder.append("/");
        }
        builder.append("access");
        return builder.toString();
    }

}
