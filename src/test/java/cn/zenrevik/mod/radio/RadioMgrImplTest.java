/*
 * Tests the radio manager, its accessor and its XML parser against a StubServer. setUp opens the
 * database, creates the play control and list manager, and idles the main looper so their queued
 * work runs. One test plays a radio and waits for its list to fill. The other fetches batches
 * directly and checks that each batch continues from the offset saved in ConfMgr.
 */
package cn.zenrevik.mod.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.base.bean.BytesResult;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.modulemgr.ModMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RadioMgrImplTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        ModMgr.getPlayControl();
        ModMgr.getListMgr();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void playingARadioFillsTheRadioList() throws Exception {
        assertTrue(ModMgr.getRadioMgr().playRadio(601, "随便听听", ""));
        MusicList radio = ModMgr.getListMgr().getList(ListType.LIST_RADIO);
        // Up to 500 rounds of 20 ms, about ten seconds, idling the main looper until the radio
        // list holds six songs.
        for (int i = 0; i < 500 && radio.size() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(6, radio.size());
        // The list's position is expected to be the radio id that was passed to playRadio, 601.
        assertEquals(601, radio.getPosition());
    }

    private static List<Long> fetch(int size) {
        // One request for size songs of radio 601 alone; the parsed items are Music objects,
        // reduced here to their ids.
        BytesResult result = new RadioAccessorImpl().requestRadioMusics(new int[]{601}, size);
        List<Long> rids = new ArrayList<>();
        for (Object music : RadioXmlParser.parseRadioMusics(result.data, 601)) {
            rids.add(((Music) music).musicId);
        }
        return rids;
    }

    @Test
    public void eachBatchGoesOnFromTheSavedOffset() {
        assertEquals(Arrays.asList(1001L, 1002L, 1003L, 1004L), fetch(4));
        // After a batch of four, the offset saved under quku and radio601 is 4.
        assertEquals(4, ConfMgr.getLongValue("quku", "radio601", 0));
        // The next batch starts at that offset, giving the fifth and sixth songs and then 1001 and
        // 1002 again after 1006.
        assertEquals(Arrays.asList(1005L, 1006L, 1001L, 1002L), fetch(4));
    }
}
