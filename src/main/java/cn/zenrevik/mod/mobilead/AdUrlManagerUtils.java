/*
 * Builds the query strings that are appended to ad-service URLs: device, app and login
 * identifiers, followed by a block of location, network and screen parameters.
 * buildMobileAdUrlWithExtra and buildShieldInfoUrl (when its car flag is true) append the location
 * block that buildLocationQuery produces. Both read the stored login uid and send "-1" when none
 * is stored. The shield URL also sends the app's first-run date, which getFirstRecordDate writes
 * to shared config on first use. The caller's base URL is appended unchanged, so it must already
 * end where "ver=" can follow directly, for example with a trailing "?".
 */
package cn.zenrevik.mod.mobilead;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.config.KuwoUrl;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KwDate;
import cn.zenrevik.base.util.KwLocationClient;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.flow.KwFlowUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 广告工具类
 */

public class AdUrlManagerUtils {

    /**
     * 获取地址信息
     */
    public static String buildLocationQuery() {
        StringBuilder builder = new StringBuilder();
        KwLocationClient provider = KwLocationClient.getInstance();
        // Province and city stay null, and the coordinates stay empty, when there is no provider
        // or no location fix, so these parameters are sent with empty values rather than left out.
        String province = null;
        String city = null;
        String longitude = ""; //经度
        String latitude = ""; //纬度
        if (provider != null) {
            KwLocationClient.KwLocation location = provider.getLocation();
            if (location != null) {
                province = location.getProvince();
                city = location.getCity();
                longitude = String.valueOf(location.getLongitude()); //经度
                latitude = String.valueOf(location.getLatitude()); //纬度
            }
        }

        String encodeProvince = "";
        try {
            // Names are URL-encoded as UTF-8 because they can hold non-ASCII text; an empty name
            // or an encoding failure leaves the value empty.
            encodeProvince = TextUtils.isEmpty(province) ? "" : URLEncoder.encode(province,
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        String encodeCity = "";
        try {
            encodeCity = TextUtils.isEmpty(city) ? "" : URLEncoder.encode(city, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Every parameter here begins with '&', so this block must follow parameters that are
        // already present and never start a query.
        builder.append("&province=").append(encodeProvince);
        builder.append("&city=").append(encodeCity);
        builder.append("&net_type=").append(NetworkStateUtil.getNetworkTypeName());
        builder.append("&latitude=").append(latitude);
        builder.append("&longtitude=").append(longitude);
        builder.append("&width=").append(DeviceUtils.WIDTH);
        builder.append("&height=").append(DeviceUtils.HEIGHT);
        builder.append("&operator=").append(KwFlowUtils.getOperatorName(App.getInstance()
                .getApplicationContext()));
        // Spaces are removed rather than encoded, so a network or operator name such as "a b" is
        // sent as "ab".
        String ret = stripSpaces(builder.toString());
        return ret;
    }


    /**
     * Gives the same URL as the extra variant, with nothing appended after the location block.
     */
    public static String buildMobileAdUrl(String url) {
        return buildMobileAdUrlWithExtra(url, "");
    }

    /**
     * Appends the identity parameters, then the location block, then extra verbatim; extra must
     * start with '&' to form valid parameters, and its spaces are stripped as well.
     */
    public static String buildMobileAdUrlWithExtra(String url, String extra) {
        StringBuilder builder = new StringBuilder();
        String ip = "";
        String loginUid;
        builder.append(url);
        builder.append("ver=").append(DeviceUtils.VERSION_CODE);
        builder.append("&appuid=").append(App.getAppUid());
        builder.append("&cid=").append(DeviceUtils.getDeviceId());
        builder.append("&src=").append(DeviceUtils.INSTALL_SOURCE);
        builder.append("&packageName=").append(DeviceUtils.PACKAGE_NAME);
        builder.append("&packageSign=").append(DeviceUtils.SIGN);
        builder.append("&clientip=").append(ip);
        //ip不取了
        loginUid = ConfMgr.getStringValue("", "login_uid", "-1");
        builder.append("&loginUid=").append(loginUid);

        UserInfo info = MusicChargeUtils.getCurrentUserInfo();
        // Stays -1 when there is no current user, so the parameter is always present.
        int virtualUid = -1;
        if (info != null) {
            virtualUid = info.getVirtualUid();
        }
        builder.append("&virtualUid=").append(virtualUid);
        builder.append("&version=").append(DeviceUtils.VERSION_NAME);

        builder.append("&devicetype=").append(Build.DEVICE);
        builder.append("&vivoVersion=1");

        String query = buildLocationQuery();
        builder.append(query);

        builder.append(extra);

        // The URL is logged before spaces are stripped, so the log can differ from the returned
        // string.
        LogMgr.logWarn("AdUrlManagerUtils", "buildMobileAdUrl: " + builder.toString());
        return stripSpaces(builder.toString());
    }

    /**
     * When car is false, only cid, isCar and apiversion are added, and "&cid=" directly follows
     * the base URL.
     */
    public static String buildShieldInfoUrl(boolean car) {
        String url = KuwoUrl.UrlDef.HIDEAD_URL.getUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(url);

        if (car == true) {
            String loginUid;
            builder.append("ver=").append(DeviceUtils.VERSION_CODE);
            String channel = DeviceUtils.INSTALL_SOURCE_CAR;
            builder.append("&src=").append(channel);
            builder.append("&appuid=").append(App.getAppUid());
            builder.append("&devicetype=").append(Build.DEVICE);
            // Reading the first-record date can also write it to config on the first call.
            builder.append("&firstdate=").append(getFirstRecordDate());
            builder.append("&clientip=").append(DeviceUtils.CLIENT_NET_IP);
            loginUid = ConfMgr.getStringValue("", "login_uid", "-1");
            builder.append("&loginUid=").append(loginUid);
            String query = buildLocationQuery();
            builder.append(query);
        }
        // These three parameters are added whatever car is; isCar always carries the fixed value
        // "car".
        builder.append("&cid=").append(DeviceUtils.getDeviceId());
        builder.append("&isCar=").append("car");
        builder.append("&apiversion=").append("9");

        LogMgr.logWarn("AdUrlManagerUtils", "buildShieldInfoUrl: " + builder.toString());
        String ret = stripSpaces(builder.toString());
        return ret;
    }

    /**
     * Returns the stored date when it is eight digits starting with 20 and is not later than
     * today; otherwise it stores and returns today only if nothing was stored.
     */
    private static String getFirstRecordDate() {
        String uid = "";
        String key = "first_record_date";
        String firstDate = ConfMgr.getStringValue(uid, key, "");
        KwDate date = new KwDate();
        String todayDate = date.today();
        Pattern pattern = Pattern.compile("20\\d{6}");
        Matcher matcher = pattern.matcher(firstDate);
        // compareTo is lexicographic, so it orders dates correctly only when todayDate uses the
        // same eight-digit form, e.g. "20190305" <= "20190410".
        if (matcher.matches() && firstDate.compareTo(todayDate) <= 0) {
            return firstDate;
        } else {
            // A non-empty value that fails the checks, such as "19991231" or a date after today,
            // is returned unchanged and is not overwritten.
            if (TextUtils.isEmpty(firstDate)) {
                firstDate = todayDate;
                ConfMgr.setStringValue(uid, key, todayDate, false);
            }
            return firstDate;
        }
    }

    /**
     * Returns "" rather than null for null or empty input.
     */
    public static String stripSpaces(String url) {
        String ret = "";
        if (!TextUtils.isEmpty(url)) {
            ret = url.replace(" ", "");
        }
        return ret;
    }
}
