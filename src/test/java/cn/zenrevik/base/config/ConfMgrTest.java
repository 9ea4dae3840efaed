/*
 * Exercises ConfMgr's static store of settings keyed by section and key. A stored value reads back
 * with the type it was written as. A section that lacks the key gives back the caller's default.
 * An int can be read as a long. A string that is not a number, read as an int, falls back to the
 * default instead of failing. Only writes whose last argument is true post an item-changed message
 * to IConfigMgrObserver registrations, and that message arrives through the main looper.
 */
package cn.zenrevik.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IConfigMgrObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfMgrTest {

    @Test
    public void playStateIsSavedAndReadBack() {
        // as PlayControlImpl saves the play state and reads it back at the next start
        ConfMgr.setLongValue("PlayControl", "PlayMode_v2", 3L, false);
        ConfMgr.setStringValue("PlayControl", "CurListName", "我喜欢听", false);
        ConfMgr.setBooleanValue("audioeffect", "bassreset", false, false);
        // Each default differs from the stored value, so a passing assert shows the stored value
        // was read and not the fallback.
        assertEquals(3L, ConfMgr.getLongValue("PlayControl", "PlayMode_v2", 2L));
        assertEquals("我喜欢听", ConfMgr.getStringValue("PlayControl", "CurListName", ""));
        assertFalse(ConfMgr.getBooleanValue("audioeffect", "bassreset", true));
        // the same key in another section is another setting
        assertNull(ConfMgr.getStringValue("", "CurListName", null));
    }

    @Test
    public void aValueWrittenAsOneTypeReadsAsAnother() {
        // DownloadQualitySelectDialog writes an int that DownloadDialog reads as a long
        ConfMgr.setIntValue("", "new_music_quality_when_download", 3, false);
        assertEquals(3L, ConfMgr.getLongValue("", "new_music_quality_when_download", 0L));
        ConfMgr.setStringValue("secLocation", "city", "杭州", false);
        // 杭州 does not parse as an int, so the default 7 is returned.
        assertEquals(7, ConfMgr.getIntValue("secLocation", "city", 7));
    }

    @Test
    public void onlyANotifyingWriteTellsObserversItsSectionAndKey() {
        final List<String> changed = new ArrayList<>();
        MessageManager.getInstance().register(MessageID.OBSERVER_CONF, new IConfigMgrObserver() {
            @Override
            public void IConfigMgrObserver_UpdateFinish(boolean succeed) {
            }

            @Override
            public void IConfigMgrObserver_ItemChanged(String section, String key) {
                changed.add(section + "/" + key);
            }
        });
        // The last argument is false, so this write stores silently.
        ConfMgr.setIntValue("appconfig", "download_manage_defualt_page", 2, false);
        ConfMgr.setIntValue("appconfig", "key_sound_effect", 2, true);
        // Observer calls are queued on the main looper, so it is idled before the count. Only the
        // notifying write shows up, giving one entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changed.size());
        assertEquals("appconfig/key_sound_effect", changed.get(0));
    }
}
