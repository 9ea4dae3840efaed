/*
 * Every connection query goes through connected(), which returns the active network only when it
 * is connected. A network that is still connecting or has gone down therefore counts as none.
 * isOnlyWifiConnect combines this with the only_wifi setting. getNetworkTypeName and
 * getOperatorType turn the connection and the SIM into fixed strings and codes.
 * getLocalMacAddressFromIp reads the network interfaces directly and does not go through
 * ConnectivityManager.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.kwmusiccar.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's connection, as ConnectivityManager reports it.
 */
public class NetworkStateUtil {

    private static NetworkInfo connected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null instead of an exception, so callers simply see
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isAvaliable() {
        return connected() != null;
    }

    public static boolean isWifi() {
        NetworkInfo info = connected();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the user allowed the network on Wi-Fi only ("only_wifi") and is on another one. */
    public static boolean isOnlyWifiConnect() {
        // The isAvaliable check keeps an offline device from counting as being on a disallowed
        // network; the setting defaults to false.
        return ConfMgr.getBooleanValue("", "only_wifi", false) && isAvaliable() && !isWifi();
    }

    /** "WIFI", "2G" to "5G" for mobile data, "NONE" offline, "UNKNOWN" for other kinds. */
    public static String getNetworkTypeName() {
        NetworkInfo info = connected();
        if (info == null) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any type other than Wi-Fi or mobile, such as Ethernet, lands here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // Subtypes not listed, such as UMTS, HSPA or EVDO, fall to the default and count as 3G. So
        // does an unknown subtype.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    /** The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getOperatorType() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's MCC plus MNC as digits; for example, "46001" gives 2. Any
        // value not listed, including an empty one, gives 0.
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /** The MAC ("0A:1B:...") of the interface holding the device's IPv4 address, or "". */
    public static String getLocalMacAddressFromIp() {
        try {
            // Interfaces are taken in the order the system lists them. The first non-loopback
            // interface with a hardware address and at least one IPv4 address wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.isLoopback() || mac == null || mac.length == 0) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            // Each byte prints as two upper-case hex digits; a negative byte
                            // prints its low eight bits, so (byte) -1 gives "FF".
                            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        // Reached both when no interface qualifies and when reading the interfaces throws.
        return "";
    }
}
