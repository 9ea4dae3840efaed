/*
 * Exercises the list manager singleton on a Robolectric SQLite database. setUp empties the music
 * and musiclist tables, then calls release and init so the manager rebuilds its lists from that
 * empty state. It also registers an observer that records the name of each list that overflows.
 * Several tests call release before reading again, and the list they then get shows what reached
 * the database.
 */
package cn.zenrevik.mod.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.mod.list.IListMgr.NameErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListMgrImplTest {
    /**
     * Overflow names arrive through MessageManager, so tests idle the main looper before reading
     * them.
     */
    private final List<String> overflows = new ArrayList<>();
    private final ListObserver observer = new ListObserver() {
        @Override
        public void IListObserver_insertOverflow(String name) {
            overflows.add(name);
        }
    };
    private ListMgrImpl mgr;

    @Before
    public void setUp() {
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DataBaseManager.getInstance().getWritableDatabase();
        db.delete("music", null, null);
        db.delete("musiclist", null, null);
        mgr = ListMgrImpl.getInstance();
        // Release before init drops lists held from earlier tests, whose rows were just deleted.
        mgr.release();
        mgr.init();
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, observer);
    }

    @After
    public void tearDown() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, observer);
    }

    private static Music song(long id, String name) {
        Music m = new Music();
        m.musicId = id;
        m.name = name;
        m.artist = "歌手" + id;
        return m;
    }

    /**
     * Song names in list order, for comparing contents.
     */
    private static List<String> names(MusicList list) {
        List<String> names = new ArrayList<>();
        for (Object o : list) {
            names.add(((Music) o).name);
        }
        return names;
    }

    @Test
    public void likedSongSurvivesAReloadFromTheDatabase() {
        // insertMusic returns how many songs were added, 1 here.
        assertEquals(1, mgr.insertMusic("我喜欢听", song(1001, "晴天"), 0));
        mgr.release();

        MusicList favorites = mgr.getList("我喜欢听");
        assertEquals(Arrays.asList("晴天"), names(favorites));
        assertEquals(1001, favorites.get(0).musicId);
        assertEquals("歌手1001", favorites.get(0).artist);
    }

    @Test
    public void downloadedPathOfAListedSongIsSaved() {
        mgr.insertMusic("我喜欢听", song(1001, "晴天"), 0);
        Music playing = song(1001, "晴天");
        playing.filePath = "/sdcard/download/晴天.mp3";
        // A copy with the same musicId and a new filePath updates the listed entry, and the path
        // survives release.
        mgr.updateMusic(playing);
        mgr.release();

        assertEquals("/sdcard/download/晴天.mp3", mgr.getList("我喜欢听").get(0).filePath);
    }

    @Test
    public void queueKeepsItsOrderAfterClearAndInsertAt() {
        // Trace: a and b are added, and deleteMusic(0, 2) clears both. Then c and d are added, and
        // e and f are inserted at index 1, giving c, e, f, d, the order read back after release.
        mgr.insertMusic("list.temporary", Arrays.asList(song(1, "a"), song(2, "b")));
        assertTrue(mgr.deleteMusic("list.temporary", 0, 2));
        mgr.insertMusic("list.temporary", Arrays.asList(song(3, "c"), song(4, "d")));
        assertEquals(2, mgr.insertMusicAt("list.temporary", Arrays.asList(song(5, "e"), song(6, "f")), 1));
        // A range running past the four songs is refused with false.
        assertFalse(mgr.deleteMusic("list.temporary", 3, 9));

        mgr.release();
        assertEquals(Arrays.asList("c", "e", "f", "d"), names(mgr.getList("list.temporary")));
    }

    @Test
    public void duplicateAddIsSkippedAndDeleteCountsWhatItRemoved() {
        Music m = song(7, "七里香");
        mgr.insertMusic("我喜欢听", m, 0);
        // Adding the same song again returns 0, and the list keeps one entry.
        assertEquals(0, mgr.insertMusic("我喜欢听", song(7, "七里香"), 0));
        assertEquals(1, mgr.getList("我喜欢听").size());

        assertEquals(1, mgr.deleteMusic("我喜欢听", m));
        assertEquals(0, mgr.deleteMusic("我喜欢听", m));
        // -1 for a list that does not exist.
        assertEquals(-1, mgr.insertMusic("没有的列表", m, 0));
    }

    @Test
    public void fullListRefusesTheSongAndTellsObservers() {
        List<Music> many = new ArrayList<>();
        for (int i = 1; i <= 1000; i++) {
            many.add(song(i, "歌" + i));
        }
        // 1000 songs fill 我喜欢听. The 1001st returns -2 and leaves the size at 1000, and after the
        // looper runs the observer has seen the list's name once.
        assertEquals(1000, mgr.insertMusic("我喜欢听", many));
        assertEquals(-2, mgr.insertMusic("我喜欢听", song(1001, "多一首"), 0));
        assertEquals(1000, mgr.getList("我喜欢听").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("我喜欢听"), overflows);

        // lists other than the user's own have no limit
        many.add(song(1001, "多一首"));
        assertEquals(1001, mgr.insertMusic("list.temporary", many));
    }

    @Test
    public void listNamesFollowTheRules() {
        // Name checks in turn: blank, containing a slash, 21 characters, an existing name, and a
        // valid one.
        assertEquals(NameErrorType.EMPTY, mgr.insertList(ListType.LIST_USER_CREATE, " "));
        assertEquals(NameErrorType.ILLEGAL_CHAR, mgr.insertList(ListType.LIST_USER_CREATE, "a/b"));
        assertEquals(NameErrorType.TOO_LONG, mgr.insertList(ListType.LIST_USER_CREATE, "一二三四五六七八九十一二三四五六七八九十一"));
        assertEquals(NameErrorType.EXISTS_NAME, mgr.insertList(ListType.LIST_USER_CREATE, "我喜欢听"));
        assertEquals(NameErrorType.OK, mgr.insertList(ListType.LIST_USER_CREATE, "开车听"));

        // 我喜欢听 is not a LIST_USER_CREATE list, so only 开车听 counts there, while getAllLists shows
        // both in that order.
        assertEquals(1, mgr.getLists(ListType.LIST_USER_CREATE).size());
        List<String> shown = new ArrayList<>();
        for (MusicList list : mgr.getAllLists()) {
            shown.add(list.getName());
        }
        assertEquals(Arrays.asList("我喜欢听", "开车听"), shown);
    }

    @Test
    public void accountListsChangeWithTheUser() {
        // User 7 gets an account list titled 默认列表 beside the new list. User 0 sees neither and has
        // one list, and switching back to 7 shows three again.
        mgr.switchUser(7);
        mgr.insertList(ListType.LIST_USER_CREATE, "七号的歌单");
        assertEquals("默认列表", mgr.getList(ListType.LIST_PC_DEFAULT).getTitle());

        mgr.switchUser(0);
        assertNull(mgr.getList("七号的歌单"));
        assertNull(mgr.getList(ListType.LIST_PC_DEFAULT));
        assertEquals(1, mgr.getAllLists().size());

        mgr.switchUser(7);
        assertEquals(3, mgr.getAllLists().size());
    }

    @Test
    public void playedSongMovesToTheFrontOfRecentlyPlayed() {
        mgr.addRecent(song(1, "a"));
        mgr.addRecent(song(2, "b"));
        // Playing a again moves it to the front without a second copy.
        mgr.addRecent(song(1, "a"));
        assertEquals(Arrays.asList("a", "b"), names(mgr.getList("最近播放")));

        // Trace: 99 more songs on top of a and b make 101, one over the limit of 100. The oldest,
        // b, drops out, and a ends at index 99.
        for (int i = 3; i <= 101; i++) {
            mgr.addRecent(song(i, "s" + i));
        }
        MusicList recent = mgr.getList("最近播放");
        assertEquals(100, recent.size());
        assertEquals("s101", recent.get(0).name);
        assertEquals("a", recent.get(99).name);
    }
}
