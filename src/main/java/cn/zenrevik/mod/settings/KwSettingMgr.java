package cn.zenrevik.mod.settings;

import cn.zenrevik.kwmusiccar.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This build's settings (what is shown, what is on by default), read by init() from the assets
 * file kwsetting.properties. Without the file, or for a key it lacks, each getter gives the
 * caller's default.
 */
public class KwSettingMgr {
    private static final KwSettingMgr instance = new KwSettingMgr();
    private final Properties settings = new Properties();

    public static KwSettingMgr getInstance() {
        return instance;
    }

    public void init() {
        try (InputStream in = App.getInstance().getAssets().open("kwsetting.properties")) {
            settings.load(in);
        } catch (IOException e) {
            settings.clear();
        }
    }

    public boolean getBoolean(String key, boolean def) {
        String value = settings.getProperty(key);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(settings.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
