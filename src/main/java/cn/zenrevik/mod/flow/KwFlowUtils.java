/*
 * Static helpers reading SIM details through TelephonyManager; each returns an empty string
 * instead of null when the service or the value is missing.
 */
package cn.zenrevik.mod.flow;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM 卡的运营商信息，用于广告请求和网页付费（联通流量包）。
 */
public class KwFlowUtils {

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** 联通卡（46001、46006、46009）的本机号码，读不到为 "" */
    public static String getUnicomPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String operator = tm.getSimOperator();
        // Only these three SIM operator codes pass; any other code, or null when no SIM is ready,
        // gives an empty string.
        if (!"46001".equals(operator) && !"46006".equals(operator) && !"46009".equals(operator)) {
            return "";
        }
        try {
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
