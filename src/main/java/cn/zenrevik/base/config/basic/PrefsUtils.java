/*
 * Keeps simple string and boolean values in a separate private preferences file, opened once and
 * shared by all later calls. Each method opens the file on demand through init, so callers need
 * not call init first. Saves use apply, so they return before the write reaches disk.
 */
package cn.zenrevik.base.config.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain preferences by key, apart from ConfMgr's sections: one-off flags and the values web pages
 * keep.
 */
public class PrefsUtils {
    private static SharedPreferences prefs;

    /**
     * Later calls, even with another context, keep the file opened first.
     */
    public static synchronized void init(Context context) {
        if (prefs == null) {
            // The application context is used so the held preferences do not keep a short-lived
            // context alive.
            prefs = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs(Context context) {
        init(context);
        return prefs;
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void savePrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean loadPrefBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }
}
