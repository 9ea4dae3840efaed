/*
 * Checks the settings defaults that apply after KwSettingMgr.init. Download-while-playing must
 * start off and read true once written through ConfMgr. The toast, download, download-quality and
 * sound-effect settings must read their default values. Each test calls init first, so its checks
 * run against what init set up.
 */
package cn.zenrevik.mod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.config.ConfMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDefualtValueUtlsTest {

    @Test
    public void downloadWhilePlayingIsOffUntilTheUserTurnsItOn() {
        KwSettingMgr.getInstance().init();
        // as MineFragment$1 reads and toggles "边听边存"
        boolean enabled = ConfMgr.getBooleanValue("", "download_when_play_setting_enable", SettingsDefualtValueUtls.isDownloadWhenListen());
        assertFalse(enabled);
        // Writing !enabled, true here, under the same empty section and key must win over the
        // default on the next read, whatever the default is.
        ConfMgr.setBooleanValue("", "download_when_play_setting_enable", !enabled, false);
        assertTrue(ConfMgr.getBooleanValue("", "download_when_play_setting_enable", SettingsDefualtValueUtls.isDownloadWhenListen()));
    }

    @Test
    public void withoutTheBuildsSettingsFileEverySettingHasItsDefault() {
        KwSettingMgr.getInstance().init();
        assertTrue(KwSettingMgr.getInstance().getBoolean("isShowToast", true));
        assertEquals(0, KwSettingMgr.getInstance().getInt("setting_download", 0));
        assertEquals(0, ConfMgr.getIntValue("", "new_music_quality_when_download", SettingsDefualtValueUtls.getDefaultDownloadQuality()));
        assertEquals(0, SettingsDefualtValueUtls.getDefaultSoundEffect());
    }
}
