/*
 * Syncs a logged-in user's lists with the list service held by a local StubServer, reached through
 * HttpSession's server property. setUp empties the music and musiclist tables and releases the
 * list manager so the lists are rebuilt from the empty database. logOut sets a blank UserInfo
 * afterward. The sync test first posts what the service already holds, then logs in as user 9,
 * adds a list, starts the sync and polls the server until the user's list shows up there.
 */
package cn.zenrevik.mod.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.modulemgr.ModMgr;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudMgrImplTest {
    /**
     * Its uid and sid match the user set up in the sync test.
     */
    private static final String URL = "http://mobi.melodia.example/list.s?uid=9&sid=s9";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() {
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DataBaseManager.getInstance().getWritableDatabase();
        db.delete("music", null, null);
        db.delete("musiclist", null, null);
        ModMgr.getPlayControl();
        ModMgr.getListMgr().release();
    }

    @After
    public void logOut() {
        ModMgr.getUserInfoMgr().setUserInfo(new UserInfo());
        ModMgr.getListMgr().release();
    }

    @Test
    public void syncSendsTheUsersListsAndTakesBackWhatTheServiceHolds() throws Exception {
        // what another device of user 9 left with the list service
        String held = "{\"lists\":[{\"name\":\"车上听\",\"type\":\"LIST_USER_CREATE\",\"musics\":"
                + "[{\"musicid\":1002,\"name\":\"远方\",\"artist\":\"歌手\",\"downquality\":\"Q_AUTO\"}]}]}";
        // Posting first puts a 车上听 list on the server, which the sync must pull into the local
        // lists.
        assertTrue(new HttpSession(5000).post(URL, held.getBytes(StandardCharsets.UTF_8)).isOk());

        UserInfo user = new UserInfo();
        user.setUid(9);
        user.setSessionId("s9");
        user.setLoginStatus(UserInfo.LOGIN_STATUS_LOGGED_IN);
        ModMgr.getUserInfoMgr().setUserInfo(user);
        IListMgr lists = ModMgr.getListMgr();
        lists.insertList(ListType.LIST_USER_CREATE, "我的最爱");
        Music online = new Music();
        online.musicId = 1001;
        online.name = "晴天";
        Music local = new Music();
        // A song with only a file path; the expected count of 1 for 我的最爱 shows it is left out of
        // what is sent.
        local.filePath = "/sdcard/本地.mp3";
        lists.insertMusic("我的最爱", Arrays.asList(online, local));

        assertTrue(CloudMgrImpl.getInstance().startSync());
        // A second call right after the first is expected to return false while that sync is under
        // way.
        assertFalse(CloudMgrImpl.getInstance().startSync());
        String stored = "";
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper and re-reading the server's copy, until
        // 我的最爱 appears in it.
        while (!stored.contains("我的最爱") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            stored = new HttpSession(5000).getString(URL, "UTF-8");
        }

        assertEquals("远方", lists.getList("车上听").get(0).name);
        Set<String> sent = new HashSet<>();
        JSONArray sentLists = new JSONObject(stored).getJSONArray("lists");
        for (int i = 0; i < sentLists.length(); i++) {
            JSONObject list = sentLists.getJSONObject(i);
            // Each list reduces to "name:count", such as 我的最爱:1, so the order on the server does
            // not matter.
            sent.add(list.getString("name") + ":" + list.getJSONArray("musics").length());
        }
        // The sent set holds the account's PC默认列表 with no songs, the user's own list and the list
        // pulled in from the server.
        assertEquals(new HashSet<>(Arrays.asList("PC默认列表:0", "我的最爱:1", "车上听:1")), sent);
    }

    @Test
    public void nothingIsSyncedWhenLoggedOut() {
        ModMgr.getUserInfoMgr().setUserInfo(new UserInfo());
        // Logged out, startSync returns false.
        assertFalse(CloudMgrImpl.getInstance().startSync());
    }
}
