package cn.zenrevik.mod.settings;

import cn.zenrevik.kwmusiccar.BuildConfig;

/**
 * Defaults of the user's settings, before the user picks one. A "setting_*" value of 10 or more
 * also hides that entry in the settings list (MineFragment); its last digit is the default.
 */
public class SettingsDefualtValueUtls {

    /** 0 is no effect. */
    public static int getDefaultSoundEffect() {
        return KwSettingMgr.getInstance().getInt("setting_effect", 0) % 10;
    }

    /** 0 is automatic, then 1-4 from fluent to lossless. */
    public static int getDefaultDownloadQuality() {
        return KwSettingMgr.getInstance().getInt("setting_download", 0) % 10;
    }

    public static boolean isDownloadWhenListen() {
        return KwSettingMgr.getInstance().getInt("setting_downloadWhenListen", 0) % 10 == 1;
    }

    /** Play quality: automatic. */
    public static int getListenSetting() {
        return 0;
    }

    /** Columns of the portrait grids: the build's number, 3 when it sets none. */
    public static int getVerticalNumber() {
        return BuildConfig.isVerticalNumber > 0 ? BuildConfig.isVerticalNumber : 3;
    }

    /** 1 exits at once, 2 goes to the background, anything else asks (MainActivity). */
    public static int getShowExitDialog() {
        return BuildConfig.showExitDialog;
    }
}
