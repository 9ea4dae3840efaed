/*
 * Static helpers behind the permission flow: a state guard, the default KwPermissionUI, a
 * grant-result array built from a denied list, the app-details settings intent, and the Chinese
 * tip texts. Every tip text goes through groups, which maps each permission to a group name and a
 * purpose. Related permissions, such as read and write storage, therefore print once, in
 * first-seen order.
 */
package cn.zenrevik.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cn.zenrevik.base.permission.box.KwPermissionUI;
import cn.zenrevik.base.permission.core.IamUI;
import cn.zenrevik.base.permission.core.SysSettingProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限工具：状态检查、默认界面、结果数组、系统设置页面和提示文字
 */
public final class Util {

    private Util() {
    }

    public static void checkState(boolean state) {
        // Precondition guard: false throws IllegalStateException with no message.
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static IamUI getDefaultUI(Context context) {
        return new KwPermissionUI(context, false);
    }

    /**
     * denied中的权限为PERMISSION_DENIED，其余为PERMISSION_GRANTED
     */
    public static int[] getGrantResults(String[] permissions, List denied) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Example: permissions {CAMERA, READ_CONTACTS} with denied [READ_CONTACTS] give
            // {GRANTED, DENIED}; the result always has permissions' length.
            results[i] = denied.contains(permissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        return results;
    }

    public static SysSettingProvider getSettingProvider() {
        return new DefaultSettingProvider();
    }

    public static CharSequence getRequestTip(String[] permissions) {
        return "需要开启" + names(permissions) + "权限才能正常使用，是否开启？";
    }

    public static CharSequence getDetailedRequestTip(String[] permissions) {
        return "需要开启以下权限才能正常使用：\n" + reasons(permissions, null);
    }

    public static CharSequence getDeniedTip(String[] permissions) {
        return names(permissions) + "权限已被拒绝，请到设置中开启。";
    }

    /**
     * 列出全部所需权限，注明其中被拒绝的
     */
    public static CharSequence getDetailedDeniedTip(String[] permissions, String[] denied) {
        return "以下权限需要到设置中开启：\n" + reasons(permissions, denied);
    }

    private static String names(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        for (String name : groups(permissions).keySet()) {
            // Joins group names with the Chinese enumeration comma, e.g. WRITE_EXTERNAL_STORAGE
            // plus READ_PHONE_STATE give 存储、电话.
            sb.append(sb.length() > 0 ? "、" : "").append(name);
        }
        return sb.toString();
    }

    private static String reasons(String[] permissions, String[] denied) {
        Map<String, String> groups = groups(permissions);
        // With denied null, as in the request tip, no line is marked. Otherwise a group is marked
        // when any of its permissions was denied, e.g. a denied WRITE_EXTERNAL_STORAGE marks 存储
        // even if READ was granted.
        Map<String, String> deniedGroups = denied == null ? null : groups(denied);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : groups.entrySet()) {
            sb.append(e.getKey()).append("：").append(e.getValue());
            if (deniedGroups != null && deniedGroups.containsKey(e.getKey())) {
                sb.append("（未开启）");
            }
            // Every line, the last one too, ends in a newline.
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * 权限组名称 -> 用途，同组的权限只出现一次
     */
    private static Map<String, String> groups(String[] permissions) {
        // LinkedHashMap keeps first-seen order; putting a group again rewrites the same text and
        // keeps its place.
        Map<String, String> groups = new LinkedHashMap<>();
        for (String p : permissions) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(p) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
                groups.put("存储", "读取本地歌曲，保存下载的歌曲和缓存");
            } else if (Manifest.permission.READ_PHONE_STATE.equals(p)) {
                groups.put("电话", "来电时暂停播放");
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(p) || Manifest.permission.ACCESS_FINE_LOCATION.equals(p)) {
                groups.put("位置", "获取所在城市");
            } else if (Manifest.permission.READ_CONTACTS.equals(p)) {
                groups.put("通讯录", "读取联系人");
            } else {
                // Other permissions show the part after the last dot, e.g.
                // android.permission.CAMERA becomes CAMERA; a string with no dot is used whole.
                groups.put(p.substring(p.lastIndexOf('.') + 1), "应用功能所需");
            }
        }
        return groups;
    }

    /**
     * 默认的系统设置页面：本应用的详情页
     */
    public static class DefaultSettingProvider implements SysSettingProvider {

        public static Intent getSettingIntent(Context context) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package:<this app's package name> URI makes the intent open this app's own system
            // details page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            return intent;
        }

        @Override
        public Intent get(Context context) {
            return getSettingIntent(context);
        }
    }
}
