/*
 * Stores settings in one private preferences file under "section/key" names; the typed getters
 * parse the stored text and fall back to a default when it is absent or unreadable. Setters write
 * through apply and, when asked, send the change to config observers at once. loadServerConf
 * fetches ini-style text on a network thread, merges its entries in one batch edit, and then
 * reports to the same observers.
 */
package cn.zenrevik.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.kwmusiccar.App;

/**
 * The app's settings by section and key. Every value is kept as text, so a value written as one
 * type reads back as another (an int written, a long read). A write with notify set tells the
 * OBSERVER_CONF observers which section and key changed.
 */
public class ConfMgr {
    private static SharedPreferences prefs;

    /**
     * Opens the file lazily on first use; synchronized so the field is assigned once even when
     * first calls race.
     */
    private static synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Joins with "/", e.g. section "play" and key "mode" become "play/mode".
     */
    private static String name(String section, String key) {
        return section + "/" + key;
    }

    public static String getStringValue(String section, String key, String def) {
        return prefs().getString(name(section, key), def);
    }

    /**
     * A missing key hands null to parseInt, which throws NumberFormatException, so a missing key
     * and text like "abc" both give def.
     */
    public static int getIntValue(String section, String key, int def) {
        try {
            return Integer.parseInt(getStringValue(section, key, null));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads values written by setIntValue as well, since both store decimal text: "12" gives 12L.
     */
    public static long getLongValue(String section, String key, long def) {
        try {
            return Long.parseLong(getStringValue(section, key, null));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBooleanValue(String section, String key, boolean def) {
        String value = getStringValue(section, key, null);
        // Only a missing key gives def. Any stored text other than "true", ignoring case, reads as
        // false, so "yes" gives false rather than def.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static void setStringValue(final String section, final String key, String value, boolean notify) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // observers notified below already read the new value.
        prefs().edit().putString(name(section, key), value).apply();
        if (notify) {
            // section and key are final so the anonymous caller can capture them for each
            // observer's call.
            MessageManager.getInstance().sendNow(MessageID.OBSERVER_CONF, new MessageManager.Caller<IConfigMgrObserver>() {
                @Override
                public void call() {
                    ob.IConfigMgrObserver_ItemChanged(section, key);
                }
            });
        }
    }

    public static void setIntValue(String section, String key, int value, boolean notify) {
        setStringValue(section, key, String.valueOf(value), notify);
    }

    public static void setLongValue(String section, String key, long value, boolean notify) {
        setStringValue(section, key, String.valueOf(value), notify);
    }

    public static void setBooleanValue(String section, String key, boolean value, boolean notify) {
        setStringValue(section, key, String.valueOf(value), notify);
    }

    /**
     * Fetches the server's config on a network thread, merges its "[section]" and "key=value"
     * lines into the settings, then tells the observers whether any item came.
     */
    public static void loadServerConf() {
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                // A null reply counts as a failed fetch: nothing is merged, and observers hear
                // false.
                String conf = HttpSession.getString(UrlManagerUtils.getUpdateServerConfigRequest());
                // ok is true only when the text yields at least one key=value entry under a
                // section; an empty or section-less reply reports false even though it was
                // fetched.
                final boolean ok = conf != null && mergeConf(conf);
                MessageManager.getInstance().sendNow(MessageID.OBSERVER_CONF, new MessageManager.Caller<IConfigMgrObserver>() {
                    @Override
                    public void call() {
                        ob.IConfigMgrObserver_UpdateFinish(ok);
                    }
                });
            }
        });
    }

    private static boolean mergeConf(String conf) {
        SharedPreferences.Editor editor = prefs().edit();
        String section = null;
        int count = 0;
        // Splits on LF or CRLF, so text with either line ending parses alike.
        for (String line : conf.split("\r?\n")) {
            line = line.trim();
            int eq = line.indexOf('=');
            // A "[name]" line sets the section for the lines after it; this check comes first, so
            // "[a=b]" is a section header, and "[]" gives an empty section name.
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1);
            } else if (section != null && eq > 0) {
                // Only the first '=' splits, so "url=a=b" stores "a=b". A key repeated later in
                // the text overwrites the earlier value in the same edit, yet each line still adds
                // to count.
                editor.putString(name(section, line.substring(0, eq).trim()), line.substring(eq + 1).trim());
                count++;
            }
        }
        // All merged entries are applied in one batch, and no per-item change message is sent for
        // them.
        editor.apply();
        return count > 0;
    }
}
