package cn.zenrevik.base.util;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class CopyrightInfo {
    public static String CLIENT_IP = "";
    public static String CLIENT_AREA = "";
    /**
     * Starts true; only a RESULT=0 reply or a cached false turns it off.
     */
    static boolean HAS_COPYRIGHT = true;
    /**
     * Set even when the network is unavailable, so later init calls never retry within the
     * process.
     */
    private static boolean inited;

    private static void checkCopyight() {
        // Runs on the network pool, so init returns immediately and readers may see the reset
        // defaults until the reply arrives.
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                String url = UrlManagerUtils.getCheckCopyrightRequest();
                // Ten-second timeout, with the reply decoded as GBK.
                String value = new HttpSession(10 * 1000L).getString(url, "GBK");

                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // Response lines: RESULT=..., IP=..., DOMAIN=...
                String[] info = value.split("\\n|\\r\\n");
                // A reply of fewer than three lines leaves the statics at their reset values and
                // caches nothing.
                if (info.length < 3) {
                    return;
                }
                for (String item : info) {
                    if (item.startsWith("RESULT=")) {
                        // Any RESULT other than one starting with 0 leaves the flag unchanged.
                        if (item.startsWith("RESULT=0")) {
                            HAS_COPYRIGHT = false;
                            ConfMgr.setBooleanValue("appconfig", "ipdomian_has_copyright", HAS_COPYRIGHT, false);
                        }
                    } else if (item.startsWith("IP=")) {
                        CLIENT_IP = item.substring("IP=".length());
                        ConfMgr.setStringValue("appconfig", "ipdomian_client_ip", CLIENT_IP, false);
                    } else if (item.startsWith("DOMAIN=")) {
                        CLIENT_AREA = item.substring("DOMAIN=".length());
                        ConfMgr.setStringValue("appconfig", "ipdomian_client_area", CLIENT_AREA, false);
                    }
                }

                LogMgr.logWarn("版权", "checkCopyight   HAS_COPYRIGHT:" + HAS_COPYRIGHT + " CLIENT_IP:" + CLIENT_IP + " CLIENT_AREA" + CLIENT_AREA);
            }
        });
    }

    public static String getLocalIP() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order,
                    // or null if there is none.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            //do nothing
        }

        return null;
    }

    public static void init() {
        if (inited) {
            return;
        }
        HAS_COPYRIGHT = true;
        CLIENT_IP = "";
        CLIENT_AREA = "";
        if (NetworkStateUtil.isAvaliable()) {
            String curIp = getLocalIP();
            String lastipString = ConfMgr.getStringValue("appconfig", "ipdomain_last_ip", "");
            // Same IP as last time: reuse the cached result instead of asking the server
            if (lastipString.equals(curIp) && !TextUtils.isEmpty(lastipString)) {
                HAS_COPYRIGHT = ConfMgr.getBooleanValue("appconfig", "ipdomian_has_copyright", true);
                CLIENT_IP = ConfMgr.getStringValue("appconfig", "ipdomian_client_ip", "");
                CLIENT_AREA = ConfMgr.getStringValue("appconfig", "ipdomian_client_area", "");
            } else {
                checkCopyight();
                // Saved as soon as the check is scheduled, before its reply is known.
                ConfMgr.setStringValue("appconfig", "ipdomain_last_ip", curIp, false);
            }
        }

        inited = true;
    }

    public static boolean isOpenCopyRight() {
        boolean isCopyRightOn = ConfMgr.getBooleanValue("appconfig", "KEY_COPYRIGHT_ON", true);
        LogMgr.logWarn("版权", "isOpenCopyRight   copyRightOn:" + isCopyRightOn);
        // With the switch false and a cached RESULT=0, this returns false. With the switch true,
        // it returns true whatever the verdict.
        if (!isCopyRightOn) {
            return HAS_COPYRIGHT;
        }
        return true;
    }

}
