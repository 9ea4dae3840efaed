/*
 * Holds one new-version record: version, download url and prompt count. It is read from and
 * written to one config section named by the caller through ConfMgr, so the same type serves the
 * server section and the local prompt-count section.
 */
package cn.zenrevik.mod.upgrade;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;

/**
 * 一条新版本信息，存放在配置的一个段里：服务器下发的段"NewestSoft"，本地记提示次数的段"NewestSoft-prompt"
 */
public class AppUpgradeInfo {
    String version;
    int promptTimes;
    private String url;

    /**
     * Both version and url must be non-empty; a record with a version but no url loads but is
     * still not valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(version) && !TextUtils.isEmpty(url);
    }

    /**
     * 从配置段读出，段里没有版本号时返回false
     */
    public boolean load(String key) {
        version = ConfMgr.getStringValue(key, "version", null);
        url = ConfMgr.getStringValue(key, "url", null);
        // A missing promptTimes key reads as 0, so a fresh section starts counting from zero.
        promptTimes = ConfMgr.getIntValue(key, "promptTimes", 0);
        return version != null;
    }

    /**
     * Writes all three keys back under the given section and always reports true.
     */
    public boolean save(String key) {
        ConfMgr.setStringValue(key, "version", version, false);
        ConfMgr.setStringValue(key, "url", url, false);
        ConfMgr.setIntValue(key, "promptTimes", promptTimes, false);
        return true;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "version=" + version + ", url=" + url + ", promptTimes=" + promptTimes;
    }
}
