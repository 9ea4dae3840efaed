package cn.zenrevik.base.util;

import android.provider.Settings;

import cn.zenrevik.kwmusiccar.App;

public class SettingsUtils {

    /** Writes a system setting; false when the app may not. */
    public static boolean setStringSettings(String name, String value) {
        try {
            return Settings.System.putString(App.getInstance().getContentResolver(), name, value);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
