/*
 * Collects device, install and screen facts into public static fields and derives on/off flags
 * from them and from config values held in ConfMgr. init reads package info, records whether this
 * run is a first or changed-version install, probes /proc for CPU features and memory, decides
 * whether the device is low-end, and loads or creates a persistent numeric device id. It runs its
 * body only once, because it is synchronized and guarded by a flag. initUIPart must be called
 * separately with an Activity to fill screen size and density; until it runs, WIDTH and HEIGHT
 * stay zero and the screen part of the low-end check is skipped. The config readers share one
 * scheme: a value of 1 or anything from 2 upward means on, and the default -1 or 0 means off.
 */
package cn.zenrevik.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.AppLog;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.settings.KwSettingMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Pattern;

public class DeviceUtils {
    public static final int LAYOUT_AUTO = 0;
    public static final int LAYOUT_CAR = 2;
    public static final int LAYOUT_MIRROR = 1;
    public static final int VERSION_4000 = 4000;
    public static float DENSITY = 0.0f;
    public static int DENSITY_DPI = 0;
    /**
     * Filled from an integer resource in initUIPart; getLowerDevice treats 1 on a large screen as
     * low-end.
     */
    public static int DEVICE_SIZE = 0;
    private static final String DEVICE_ID_FILENAME = "ThisDeviceID";
    public static int HEIGHT = 0;
    public static String INSTALL_SOURCE = null;
    public static String INSTALL_SOURCE_CAR = null;
    public static int LYRIC_TEXT_SIZE = 20;
    public static float SCALED_DENSITY = 0.0f;
    public static StringBuilder SCREEN_INFO = new StringBuilder();
    private static final String TAG = "DeviceUtils";
    /**
     * Total RAM in kB from /proc/meminfo; 0 means not yet read or unreadable.
     */
    public static long TOTAL_MEM = 0;
    public static String UMENG_CHANNEL = "";
    public static String VERSION_NAME_CAR = "";
    /**
     * Longer screen side in pixels, while HEIGHT holds the shorter, whatever the orientation; both
     * are set by initUIPart.
     */
    public static int WIDTH;
    private static String ksingSecretKey = "";
    public static String PACKAGE_NAME = "";
    public static String SIGN = "";
    public static String VERSION_NAME = "";
    public static String VERSION_CODE = "";
    public static int VERSION_CODE_INT = 0;
    public static boolean LOWER_DEVICE = false;
    public static boolean BUILD_IN = false;
    public static boolean COVER_INSTALL = false;
    public static boolean FIRST_INSTALL = false;
    public static boolean START_LOG_SENDED = false;
    public static String IMEI = null;
    private static String DEVICE_ID = null;
    public static String CLIENT_NET_IP;
    public static boolean IS_NEON_SUPPORT = true;
    private static String CPU_NAME = null;
    public static String MAC_ADDR;
    public static String source = "unknown";
    public static String VIPID;
    public static String ICCID;
    /**
     * Set last in init, so every later init call returns at once.
     */
    private static boolean inited = false;
    /**
     * Set by readDeviceId when no stored id exists; init reads it to send the install log once,
     * then clears it.
     */
    private static boolean isNewUser = false;

    /**
     * Sends the request only for users sampled in by isSend, with a per-day cap. The stored time
     * defaults to now, so on the very first call the day counts as the current one with a count of
     * 0.
     */
    public static void dosoy() {
        if (!isSend()) {
            return;
        }
        long now = System.currentTimeMillis();
        long yesterdayTs = ConfMgr.getLongValue("Log", "dosoy_last_time", now);
        int num = ConfMgr.getIntValue("Log", "dosoy_last_count", 0);
        KwDate date = new KwDate(yesterdayTs);
        int returnVal = date.compareToToday(date.toFormatString("yyyyMMdd"));
        // Any result other than 1 starts a fresh day: send, store the time and reset the count to
        // 1; a result of 1 falls through to the cap.
        if (returnVal != 1) {
            HttpUtils.dosoyRequest(true);
            ConfMgr.setLongValue("Log", "dosoy_last_time", now, false);
            ConfMgr.setIntValue("Log", "dosoy_last_count", 1, false);
            return;
        }
        // at most three requests per day
        if (num < 3) {
            HttpUtils.dosoyRequest(true);
            ConfMgr.setLongValue("Log", "dosoy_last_time", now, false);
            ConfMgr.setIntValue("Log", "dosoy_last_count", num + 1, false);
        }
    }

    /**
     * Scans every "key: value" line of /proc/cpuinfo and sets IS_NEON_SUPPORT when a Features line
     * lists neon; lines that don't split into exactly two parts on ':' are skipped, and read
     * errors are only printed.
     */
    public static void getCpuArchitecture() {
        try {
            FileInputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            try {
                while (true) {
                    String nameProcessor = br.readLine();
                    if (nameProcessor != null) {
                        String[] pair = nameProcessor.split(":");
                        if (pair.length == 2) {
                            String key = pair[0].trim();
                            String val = pair[1].trim();
                            if (key.compareToIgnoreCase("Features") == 0 && val.contains("neon")) {
                                IS_NEON_SUPPORT = true;
                            }
                        }
                    } else {
                        // End of file; the finally block closes all three readers.
                        return;
                    }
                }
            } finally {
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the static device and install fields in a fixed order; later steps read values set by
     * earlier ones.
     */
    public static synchronized boolean init(Context context) {
        if (inited) {
            return true;
        }
        PACKAGE_NAME = context.getPackageName();
        SIGN = AppInfoUtils.getSingInfo(context, PACKAGE_NAME, "SHA1");
        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            VERSION_CODE_INT = pInfo.versionCode;
            VERSION_CODE = pInfo.versionName;
            // Example: versionName "5.0" gives "kwplayerhd_ar_5.0"; with src meta-data "abc",
            // INSTALL_SOURCE becomes "kwplayerhd_ar_5.0_abc.apk", without it
            // "kwplayerhd_ar_5.0.apk".
            VERSION_NAME = "kwplayerhd_ar_" + VERSION_CODE;
            VERSION_NAME_CAR = "kwplayercar_ar_" + VERSION_CODE;
            // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. Any exception
            // in this block is printed, and the fields not yet reached keep their defaults.
            ApplicationInfo appInfo = pManager.getApplicationInfo(context.getPackageName(), 128);
            UMENG_CHANNEL = appInfo.metaData.get("UMENG_CHANNEL").toString();
            Object source2 = appInfo.metaData.get("src");
            if (source2 != null) {
                source = source2.toString();
                INSTALL_SOURCE = VERSION_NAME + "_" + source;
                INSTALL_SOURCE_CAR = VERSION_NAME_CAR + "_" + source;
            } else {
                INSTALL_SOURCE = VERSION_NAME;
                INSTALL_SOURCE_CAR = VERSION_NAME_CAR;
            }
            INSTALL_SOURCE_CAR += ".apk";
            INSTALL_SOURCE += ".apk";
            LogMgr.logInfo("DeviceUtils", "install source:" + INSTALL_SOURCE);
            // Bits 1 and 128 are ApplicationInfo.FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP, so a
            // preinstalled app, updated or not, counts as built in.
            if ((pInfo.applicationInfo.flags & 1) != 0 || (pInfo.applicationInfo.flags & 128) != 0) {
                BUILD_IN = true;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        // Must follow the package block, since it compares against VERSION_CODE.
        initInstallState();
        getCpuArchitecture();
        VIPID = ConfMgr.getStringValue("", "key_vip_card_id", "");
        // Memory is read before getLowerDevice, which tests TOTAL_MEM; screen size only counts if
        // initUIPart already ran.
        TOTAL_MEM = getTotalMemory();
        LOWER_DEVICE = getLowerDevice();
        LogMgr.logWarn("内存", "" + LOWER_DEVICE);
        LogMgr.logDebug("DeviceUtils", "screen width:" + WIDTH + " height:" + HEIGHT + " density:" + DENSITY + " densitydpi:" + DENSITY_DPI);
        initKsingSecretKey();
        // readDeviceId sets isNewUser, so this call must precede the install-log check below.
        getDeviceId();
        if (isNewUser) {
            ServiceLogUtils.sendAppStateLog(AppLog.LogType.Install);
            isNewUser = false;
        }
        inited = true;
        return true;
    }

    /**
     * Takes the first 8 characters of the current millis, e.g. 1700000000000 gives "17000000"; the
     * appended "12345678" keeps the string at least 8 long. Synchronized so concurrent first
     * callers end up with one key.
     */
    private static synchronized void initKsingSecretKey() {
        if (TextUtils.isEmpty(ksingSecretKey)) {
            ksingSecretKey = (System.currentTimeMillis() + "12345678").substring(0, 8);
        }
    }

    /**
     * Keeps the last seen versionName in config: none stored sets FIRST_INSTALL, a different one
     * (upgrade or downgrade) sets COVER_INSTALL, the same one sets neither.
     */
    private static void initInstallState() {
        String lastVer = ConfMgr.getStringValue("appconfig", "latest_inst_ver", (String) null);
        if (TextUtils.isEmpty(lastVer)) {
            ConfMgr.setStringValue("appconfig", "latest_inst_ver", VERSION_CODE, false);
            FIRST_INSTALL = true;
        } else if (!lastVer.equals(VERSION_CODE)) {
            ConfMgr.setStringValue("appconfig", "latest_inst_ver", VERSION_CODE, false);
            COVER_INSTALL = true;
        }
    }

    /**
     * 1 or any value from 2 up means on; the default -1 and 0 mean off.
     */
    public static boolean isShowWelcomeAd() {
        int value = ConfMgr.getIntValue("ad", "CarKaipingAd", -1);
        if (1 == value) {
            return true;
        }
        return value >= 2;
    }

    public static boolean isOpenAudioAd() {
        int value = ConfMgr.getIntValue("ad", "CarAudioAd", -1);
        if (1 == value) {
            return true;
        }
        return value >= 2;
    }

    public static boolean isShowMV() {
        int value = ConfMgr.getIntValue("appconfig", "CarShowMV", -1);
        if (1 == value) {
            // Only for 1 does the user's showMv setting, default true, decide; 2 and above force
            // it on.
            return KwSettingMgr.getInstance().getBoolean("showMv", true);
        }
        return value >= 2;
    }

    public static boolean isShowPaySong() {
        int value = ConfMgr.getIntValue("appconfig", "CarPayMusic", -1);
        if (1 == value) {
            return true;
        }
        return value >= 2;
    }

    public static boolean isPushInfo() {
        int value = ConfMgr.getIntValue("appconfig", "CarMessage", -1);
        if (1 == value) {
            return true;
        }
        return value >= 2;
    }

    public static boolean isPushUpdata() {
        int value = ConfMgr.getIntValue("appconfig", "CarUpgrade", -1);
        if (1 == value) {
            return true;
        }
        return value >= 2;
    }

    // Sends only for the share of users whose uid modulo 100 is below the configured "CarLog" percentage
    public static boolean isSend() {
        boolean flag = false;
        try {
            // Example: uid 12345 gives 45, so this is on only when CarLog is above 45; CarLog 0,
            // the default, gives false for any non-negative uid and 100 gives true for all of
            // them. A uid that fails to parse is caught and yields false.
            long uid = Long.valueOf(App.getAppUid());
            int value = ConfMgr.getIntValue("appconfig", "CarLog", 0);
            if (uid % 100 < value) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Replaces empty ids and the listed placeholder values with a random numeric id; "Unknown" is
     * matched ignoring case.
     */
    private static String checkExceptionDeviceId(String id) {
        if (TextUtils.isEmpty(id) || "012345678912345".equals(id)
                || "111111111111111".equals(id) || "00000000".equals(id)
                || "000000000000000".equals(id)
                || "0000000000000000".equals(id)
                || "00:00:00:00:00:00".equals(id)
                || "02:00:00:00:00:00".equals(id)
                || "Unknown".equalsIgnoreCase(id)) {
            return randDeviceId();
        }
        return id;
    }

    private static String randDeviceId() {
        Random r = new Random(System.currentTimeMillis());
        StringBuilder sbuilder = new StringBuilder();
        int bigrange = r.nextInt(5);
        if (bigrange == 0) {
            bigrange += 1;
        }
        // bigrange is 1 to 4, since 0 is bumped to 1, so this appends a number in [b*10000,
        // 2b*10000), always five digits; b=3 gives 30000 to 59999.
        sbuilder.append(r.nextInt(bigrange * 10000) + (bigrange * 10000));
        int firstrange = r.nextInt(5);
        int lastrange = firstrange + 5;
        // lastrange is 5 to 9, giving [L*100000, 2L*100000): six digits for L=5, six or seven
        // above (L=9 gives 900000 to 1799999), so the whole id has 11 or 12 digits.
        sbuilder.append(r.nextInt(lastrange * 100000) + (lastrange * 100000));
        return sbuilder.toString();
    }

    /**
     * "[0-9]*" also accepts the empty string, so callers check emptiness first, as readDeviceId
     * does.
     */
    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isFullScreen() {
        // A stored key_set_full_screen config value wins; otherwise the user's fullScreen setting,
        // default true, is used.
        return ConfMgr.getBooleanValue("", "key_set_full_screen", KwSettingMgr.getInstance().getBoolean("fullScreen", true));
    }

    public static boolean isUseLeakCanary() {
        return false;
    }

    public static boolean isUseAnrWatchDog() {
        return false;
    }

    public static String getReleaseTime() {
        return "2021-06-29";
    }

    public static String getDeviceId() {
        // MAC_ADDR is filled on the first call even when DEVICE_ID is already cached; the id
        // itself is read once and kept in memory.
        if (TextUtils.isEmpty(MAC_ADDR)) {
            getMacAdress(App.getInstance().getApplicationContext());
        }
        if (!TextUtils.isEmpty(DEVICE_ID)) {
            return DEVICE_ID;
        }
        DEVICE_ID = readDeviceId();
        return DEVICE_ID;
    }

    /**
     * Looks in config first, then in a file under DirUtils directory 10, then creates a random id.
     * A file copy is used only if all digits and is copied back into config; only the random
     * branch marks a new user.
     */
    private static String readDeviceId() {
        String id = ConfMgr.getStringValue("appconfig", "device_id", (String) null);
        if (TextUtils.isEmpty(id)) {
            String fileid = KwFileUtils.fileRead(DirUtils.getDirectory(10) + File.separator + "device_id.text");
            if (!TextUtils.isEmpty(fileid) && isNumeric(fileid)) {
                ConfMgr.setStringValue("appconfig", "device_id", fileid, false);
                id = fileid;
                isNewUser = false;
            } else {
                id = randDeviceId();
                // Written to both config and file so either can restore it later.
                saveDeviceId(id);
                isNewUser = true;
            }
        } else {
            isNewUser = false;
        }
        return id;
    }

    private static void saveDeviceId(String id) {
        ConfMgr.setStringValue("appconfig", "device_id", id, false);
        KwFileUtils.fileWrite(DirUtils.getDirectory(10) + File.separator + "device_id.text", id);
    }

    private static void writeDeviceId(String id) {
        SettingsUtils.setStringSettings(DEVICE_ID_FILENAME, id);
    }

    /**
     * Creates the key on first read if init has not yet done so.
     */
    public static String getKsingSecretKey() {
        if (TextUtils.isEmpty(ksingSecretKey)) {
            initKsingSecretKey();
        }
        return ksingSecretKey;
    }

    private static boolean getLowerDevice() {
        // Any of the checks below can mark the device low-end; they run in order and the first
        // match decides.
        if (Build.VERSION.SDK_INT < 11) {
            return true;
        }
        // total memory is in kB
        if (TOTAL_MEM != 0 && TOTAL_MEM < 716800) {
            return true;
        }
        // With the screen unknown, as before initUIPart runs, the device is not called low-end on
        // screen grounds.
        if (WIDTH <= 0 || HEIGHT <= 0) {
            return false;
        }
        int max = Math.max(WIDTH, HEIGHT);
        int min = Math.min(WIDTH, HEIGHT);
        // Example: 1280x720 has max ≥ 1024, so only DEVICE_SIZE 1 makes it low-end; 800x480 is
        // under both bounds and is low-end.
        if (max >= 1024 || min >= 768) {
            return DEVICE_SIZE == 1;
        }
        return true;
    }

    public static boolean isVertical() {
        int orintation = App.getInstance().getResources().getConfiguration().orientation;
        // 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT; any other
        // value gives false.
        if (orintation == 2) {
            return false;
        }
        return orintation == 1;
    }

    public static void initUIPart(Activity activity) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display d = activity.getWindowManager().getDefaultDisplay();
            // getMetrics excludes system bars; getRealMetrics, called through reflection,
            // overwrites dm with the full physical size where it exists, and on failure the
            // getMetrics values stay.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            try {
                Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
                method.invoke(d, new Object[]{dm});
                // Example: portrait 1080x1920 gives WIDTH 1920 and HEIGHT 1080.
                WIDTH = Math.max(dm.widthPixels, dm.heightPixels);
                HEIGHT = Math.min(dm.widthPixels, dm.heightPixels);
            } catch (Exception e) {
                e.printStackTrace();
                WIDTH = Math.max(dm.widthPixels, dm.heightPixels);
                HEIGHT = Math.min(dm.widthPixels, dm.heightPixels);
            }
            DENSITY = dm.density;
            SCALED_DENSITY = dm.scaledDensity;
            LogMgr.logDebug("DeviceUtils", "SCALED_DENSITY------------" + SCALED_DENSITY);
            DENSITY_DPI = dm.densityDpi;
            DEVICE_SIZE = activity.getResources().getInteger(2131165185);
            LogMgr.logWarn("设备", "size：" + DEVICE_SIZE);
            // Records the raw widthPixels x heightPixels in the current orientation, appended to
            // what the builder already holds.
            SCREEN_INFO.append(dm.widthPixels).append("x").append(dm.heightPixels).append(",dDpi:").append(dm.densityDpi).append(",sDensity:").append(dm.scaledDensity).append(",density:").append(dm.density).append(",buildTime:").append(getReleaseTime());
        } catch (Exception e2) {
            System.out.println(e2);
        }
        try {
            // The dimension arrives in pixels and is stored in dp; any failure falls back to 20.
            LYRIC_TEXT_SIZE = ScreenUtility.px2dip(ResourceUtils.getDimension(activity, 2130968592));
        } catch (Throwable t) {
            t.printStackTrace();
            LYRIC_TEXT_SIZE = 20;
        }
    }

    public static void getMacAdress(Context context) {
        try {
            // "wifi" is Context.WIFI_SERVICE.
            WifiManager wifiService = (WifiManager) context.getSystemService("wifi");
            WifiInfo wifiInfo = wifiService.getConnectionInfo();
            MAC_ADDR = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Android reports 02:00:00:00:00:00 from WifiInfo on newer versions, so the address is
        // read from the wlan0 interface instead.
        if ("02:00:00:00:00:00".equals(MAC_ADDR)) {
            MAC_ADDR = getMacAdressOverAndroidM();
        }
        if (TextUtils.isEmpty(MAC_ADDR)) {
            // A non-empty value here stops getDeviceId from repeating the lookup on every call.
            MAC_ADDR = "00:00:00:00:00:00";
        }
    }

    /**
     * Walks all interfaces and formats the hardware address of the one named wlan0, each byte as
     * "%02X:" with the final colon dropped: bytes 0x0A, 0x1B give "0A:1B". Returns "" if no such
     * interface exists or enumeration throws.
     */
    public static String getMacAdressOverAndroidM() {
        String macSerial = "";
        try {
            Enumeration<NetworkInterface> localNetworkInterfaceList = NetworkInterface.getNetworkInterfaces();
            while (localNetworkInterfaceList.hasMoreElements()) {
                NetworkInterface localNetworkInterface = localNetworkInterfaceList.nextElement();
                byte[] mac = localNetworkInterface.getHardwareAddress();
                if (mac != null && mac.length != 0 && "wlan0".equals(localNetworkInterface.getName())) {
                    StringBuilder buffer = new StringBuilder();
                    for (byte b : mac) {
                        buffer.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    if (buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    macSerial = buffer.toString();
                    LogMgr.logDebug("mac", "interfaceName=" + localNetworkInterface.getName() + ", mac=" + macSerial);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    public static String getCpuName() {
        if (!TextUtils.isEmpty(CPU_NAME)) {
            return CPU_NAME;
        }
        BufferedReader localBufferedReader = null;
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            localBufferedReader = new BufferedReader(fr);
            // Takes the first line of /proc/cpuinfo and keeps the text after its first colon and
            // whitespace; limit 2 keeps later colons in the value. An empty file or a line without
            // that separator throws a runtime exception, which the Throwable branch rethrows after
            // closing the readers.
            CPU_NAME = localBufferedReader.readLine().split(":\\s+", 2)[1];
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (FileNotFoundException e3) {
            // On I/O failure CPU_NAME stays empty, so null is returned and the next call tries
            // again.
            e3.printStackTrace();
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        } catch (IOException e6) {
            e6.printStackTrace();
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e10) {
                    e10.printStackTrace();
                }
            }
            throw th;
        }
        return CPU_NAME;
    }

    public static long getTotalMemory() {
        if (TOTAL_MEM > 0) {
            return TOTAL_MEM;
        }
        long initial_memory = 0;
        try {
            BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
            try {
                // first line is "MemTotal: <value> kB"
                String meminfo = localBufferedReader.readLine();
                if (meminfo == null) {
                    return 0;
                }
                // Splitting on whitespace turns "MemTotal:   2048000 kB" into "MemTotal:",
                // "2048000", "kB", so index 1 is the value. Any failure is swallowed below,
                // leaving 0 and TOTAL_MEM unset, so the next call reads the file again.
                initial_memory = Integer.valueOf(meminfo.split("\\s+")[1]).intValue();
                TOTAL_MEM = initial_memory;
            } finally {
                localBufferedReader.close();
            }
        } catch (Throwable th2) {
        }
        LogMgr.logWarn("内存", "总内存：" + initial_memory);
        return initial_memory;
    }
}
