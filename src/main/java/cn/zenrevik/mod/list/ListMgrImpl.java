/*
 * Singleton list manager keeping every loaded list in memory and mirroring each change to the
 * musiclist and music tables. Data loads lazily: getters and find call ensureLoaded, which reads
 * the shared lists (uid 0) plus the current user's and creates missing fixed lists. Song changes
 * go through changed, which rewrites the list's rows with save and sends updateMusic to
 * OBSERVER_LIST observers with sendNow. Login and logout swap the login-type lists through
 * switchUser, and each Play message feeds addRecent.
 */
package cn.zenrevik.mod.list;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.userinfo.IUserInfoMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表管理。每次改变即写入数据库，release只释放内存，之后的调用重新读入。
 * 随登录账号变化的歌单（ListType.LOGIN_LIST_TYPES）属于登录的用户，登录、退出时换成该用户的；
 * 播放的歌记入“最近播放”。
 */
public class ListMgrImpl implements IListMgr {
    /**
     * Name of the ordered temporary list, created like a fixed list when missing.
     */
    private static final String TEMPORARY = "list.temporary";
    // 我喜欢听、PC默认列表和自建歌单最多的歌曲数
    private static final int MAX_SIZE = 1000;
    // 最近播放保留的歌曲数
    private static final int RECENT_MAX = 100;
    /**
     * Lists that always exist; createFixedLists makes any missing one with owner 0, so they are
     * shared by all users.
     */
    private static final ListType[] FIXED = {ListType.LIST_MY_FAVORITE, ListType.LIST_RECENTLY_PLAY,
            ListType.LIST_DOWNLOAD_FINISHED, ListType.LIST_DOWNLOAD_UNFINISHED, ListType.LIST_RADIO,
            ListType.LIST_LOCAL_ALL};
    /**
     * Immutable empty list passed to changed for the unused inserted or deleted side.
     */
    private static final List EMPTY = Collections.EMPTY_LIST;

    private static ListMgrImpl instance;

    /**
     * In-memory lists in load order (rows by id) followed by lists created since; name lookup
     * returns the first match.
     */
    private final ArrayList<MusicListInner> lists = new ArrayList<>();
    private boolean loaded;
    /**
     * Owner of the loaded login-type lists; 0 while logged out.
     */
    private int uid;

    private final PlayControlObserver playObserver = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_Play(Music music) {
            // Every Play message moves the song to the front of recent plays, loading the lists
            // first if needed.
            addRecent(music);
        }
    };

    private final UserInfoMgrObserver userObserver = new UserInfoMgrObserver() {
        @Override
        public void IUserInfoMgrObserver_OnLogin(boolean success, String msg, String id) {
            if (success) {
                // The uid is read from the user manager, not taken from the id argument.
                switchUser(currentUid());
            }
        }

        @Override
        public void IUserInfoMgrObserver_OnLogout(boolean success, String msg, int resid) {
            if (success) {
                // Logout swaps to uid 0, the login-type lists stored without an owner.
                switchUser(0);
            }
        }
    };

    /**
     * 观察者在整个生命期内注册：ModMgr.getListMgr在播放控制的消息里release、init，不能在其中增减该消息的观察者
     */
    private ListMgrImpl() {
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, userObserver);
    }

    public static synchronized ListMgrImpl getInstance() {
        if (instance == null) {
            instance = new ListMgrImpl();
        }
        return instance;
    }

    @Override
    public void init() {
        // Loads first so the lists are in memory when observers get initComplete.
        ensureLoaded();
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_initComplete();
            }
        });
    }

    @Override
    public void release() {
        // The database is untouched; the next call that needs lists reloads them through
        // ensureLoaded.
        lists.clear();
        loaded = false;
    }

    @Override
    public MusicList getList(String name) {
        return find(name);
    }

    @Override
    public MusicList getList(ListType type) {
        List<MusicList> found = getLists(type);
        // First match in load order, or null.
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<MusicList> getLists(ListType type) {
        ensureLoaded();
        // A new list is built each call but holds the live list objects; changes must go through
        // the insert and delete methods to be saved and announced.
        List<MusicList> found = new ArrayList<>();
        for (MusicListInner l : lists) {
            if (l.getType() == type) {
                found.add(l);
            }
        }
        return found;
    }

    @Override
    public List<MusicList> getAllLists() {
        ensureLoaded();
        List<MusicList> found = new ArrayList<>();
        for (MusicListInner l : lists) {
            if (isUserList(l.getType())) {
                found.add(l);
            }
        }
        return found;
    }

    @Override
    public NameErrorType insertList(ListType type, String name) {
        // A rejected name returns its error without touching the database or observers.
        NameErrorType error = checkName(name);
        if (error != NameErrorType.OK) {
            return error;
        }
        // Login-type lists belong to the current uid, all others to owner 0 and so stay across
        // users.
        create(type, name, ListType.LOGIN_LIST_TYPES.contains(type) ? uid : 0);
        final String listName = name;
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_insertList(listName);
            }
        });
        return NameErrorType.OK;
    }

    @Override
    public void setShowName(String name, final String showName) {
        MusicListInner l = find(name);
        if (l == null) {
            return;
        }
        final String oldName = l.getTitle();
        l.setTitle(showName);
        // Only the title changes; name stays the lookup key. Position is written back unchanged.
        ContentValues cv = new ContentValues();
        cv.put("title", showName);
        cv.put("position", l.getPosition());
        db().update("musiclist", cv, "id=?", new String[]{String.valueOf(l.id)});
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_changeName(oldName, showName);
            }
        });
    }

    @Override
    public int insertMusic(String name, Music music, int pos) {
        return insertMusicAt(name, Collections.singletonList(music), pos);
    }

    @Override
    public int insertMusic(String name, Music music) {
        return insertMusicAt(name, Collections.singletonList(music), -1);
    }

    @Override
    public int insertMusic(String name, List musics) {
        return insertMusicAt(name, musics, -1);
    }

    /**
     * 从pos起按顺序插入（pos不在列表范围内时加在末尾），列表中已有的歌不再插入；
     * 有上限的列表满了时插入到满为止，通知insertOverflow并返回-2。
     */
    @Override
    public int insertMusicAt(final String name, List musics, int pos) {
        MusicListInner l = find(name);
        if (l == null || musics == null) {
            return -1;
        }
        // Out-of-range pos means append: with 5 songs, pos 7 or -1 becomes 5.
        if (pos < 0 || pos > l.size()) {
            pos = l.size();
        }
        List added = new ArrayList();
        boolean full = false;
        for (Object o : musics) {
            Music m = (Music) o;
            // Null entries and songs already in the list are skipped; a song given twice is added
            // once, as the second time it is found.
            if (m == null || l.indexOfMatchFromStart(m) >= 0) {
                continue;
            }
            // The cap applies only to user lists and is checked before each add: with 999 songs
            // and three new ones, one is added, then full stops the loop.
            if (isUserList(l.getType()) && l.size() >= MAX_SIZE) {
                full = true;
                break;
            }
            // Adding at pos plus the count already added keeps input order: from pos 2 the songs
            // land at 2, 3, 4.
            l.add(pos + added.size(), m);
            added.add(m);
        }
        // Songs added before the list filled up are still saved and announced, even though -2 is
        // returned.
        changed(l, added, EMPTY);
        if (full) {
            MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
                @Override
                public void call() {
                    ob.IListObserver_insertOverflow(name);
                }
            });
            return -2;
        }
        return added.size();
    }

    @Override
    public int deleteMusic(String name, Music music) {
        return deleteMusics(name, Collections.singletonList(music));
    }

    /**
     * 删除[start, end)的歌曲
     */
    @Override
    public boolean deleteMusic(String name, int start, int end) {
        MusicListInner l = find(name);
        // end may equal size; start equal to end is an empty range that returns true without
        // saving or notifying.
        if (l == null || start < 0 || start > end || end > l.size()) {
            return false;
        }
        // The removed songs are taken out first so the message can carry them.
        List deleted = l.getSubList(start, end);
        // Removing from the back keeps the lower indexes valid.
        for (int i = end - 1; i >= start; i--) {
            l.removeAt(i);
        }
        changed(l, EMPTY, deleted);
        return true;
    }

    @Override
    public int deleteMusics(String name, List musics) {
        MusicListInner l = find(name);
        if (l == null || musics == null) {
            return -1;
        }
        List deleted = new ArrayList();
        for (Object o : musics) {
            // Each entry removes only the first matching song; entries with no match are ignored,
            // and the count is what was actually removed.
            int i = l.indexOfMatchFromStart((Music) o);
            if (i >= 0) {
                deleted.add(l.get(i));
                l.removeAt(i);
            }
        }
        changed(l, EMPTY, deleted);
        return deleted.size();
    }

    @Override
    public void updateMusic(Music music) {
        // Replaces the first match in every list and saves each one, but sends no observer
        // message.
        ensureLoaded();
        for (MusicListInner l : lists) {
            int i = l.indexOfMatchFromStart(music);
            if (i >= 0) {
                l.removeAt(i);
                l.add(i, music);
                save(l);
            }
        }
    }

    /**
     * 播放的歌移到最近播放的最前面，满了时去掉最早的
     */
    final void addRecent(Music music) {
        MusicListInner l = find(ListType.LIST_RECENTLY_PLAY.getName());
        if (l == null || music == null) {
            return;
        }
        List deleted = new ArrayList();
        int i = l.indexOfMatchFromStart(music);
        // When the song is new and the list holds 100, the last (oldest) one is dropped; a song
        // already present is moved instead, e.g. one at index 4 goes to index 0.
        if (i < 0 && l.size() >= RECENT_MAX) {
            i = l.size() - 1;
        }
        if (i >= 0) {
            deleted.add(l.get(i));
            l.removeAt(i);
        }
        l.add(0, music);
        // When the song was only moved, observers get it in both inserted and deleted.
        changed(l, Collections.singletonList(music), deleted);
    }

    /**
     * 换成uid用户的随登录账号变化的歌单，并通知startLoad和loadComplete
     */
    final void switchUser(int newUid) {
        // startLoad and loadComplete go out even when nothing changes.
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_startLoad();
            }
        });
        // Before the first load only the messages are sent and uid is not stored, as ensureLoaded
        // later reads the current uid itself; the same uid also changes nothing.
        if (loaded && newUid != uid) {
            // Backwards so a removal does not shift indexes still to be checked.
            for (int i = lists.size() - 1; i >= 0; i--) {
                if (ListType.LOGIN_LIST_TYPES.contains(lists.get(i).getType())) {
                    lists.remove(i);
                }
            }
            uid = newUid;
            // Only login-type rows of the new owner are read; the shared lists stay in memory.
            readLists("uid=?", String.valueOf(uid), true);
            // Also creates the PC default list for a logged-in user who has none.
            createFixedLists();
        }
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_loadComplete();
            }
        });
    }

    private void changed(MusicListInner l, final List inserted, final List deleted) {
        // Nothing is written or sent when neither side has songs.
        if (inserted.isEmpty() && deleted.isEmpty()) {
            return;
        }
        save(l);
        final String name = l.getName();
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_updateMusic(name, inserted, deleted);
            }
        });
    }

    /**
     * 按列表中的顺序重写它的歌曲
     */
    private static void save(MusicListInner l) {
        // All rows of the list are deleted and inserted again in list order within one
        // transaction; readLists reads them back ordered by id, keeping the order, and an
        // exception before setTransactionSuccessful rolls the rewrite back.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("music", "listid=?", new String[]{String.valueOf(l.id)});
            for (int i = 0; i < l.size(); i++) {
                db.insert("music", null, l.get(i).toContentValues(l.id));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private NameErrorType checkName(String name) {
        // Checks run in this order, so a name such as a/b that also exists gets ILLEGAL_CHAR, not
        // EXISTS_NAME; length counts Java chars, at most 20.
        if (name == null || name.trim().length() == 0) {
            return NameErrorType.EMPTY;
        }
        for (char c : "\\/:*?\"<>|".toCharArray()) {
            if (name.indexOf(c) >= 0) {
                return NameErrorType.ILLEGAL_CHAR;
            }
        }
        if (name.length() > 20) {
            return NameErrorType.TOO_LONG;
        }
        // The duplicate check compares names, not shown titles, and is case-sensitive.
        return find(name) != null ? NameErrorType.EXISTS_NAME : NameErrorType.OK;
    }

    /**
     * Matches on name with equals; a null name never matches.
     */
    private MusicListInner find(String name) {
        ensureLoaded();
        for (MusicListInner l : lists) {
            if (l.getName().equals(name)) {
                return l;
            }
        }
        return null;
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        // loaded is set before reading because createFixedLists calls find, which calls
        // ensureLoaded again; setting it afterwards would recurse.
        loaded = true;
        uid = currentUid();
        // Shared lists (uid 0) and the current user's are read, of every type.
        readLists("uid=0 OR uid=?", String.valueOf(uid), false);
        createFixedLists();
    }

    private void createFixedLists() {
        for (ListType type : FIXED) {
            if (find(type.getName()) == null) {
                create(type, type.getName(), 0);
            }
        }
        if (find(TEMPORARY) == null) {
            create(ListType.LIST_ORDER, TEMPORARY, 0);
        }
        // The PC default list exists only for a logged-in user and is owned by that uid.
        if (uid > 0 && find(ListType.LIST_PC_DEFAULT.getName()) == null) {
            create(ListType.LIST_PC_DEFAULT, ListType.LIST_PC_DEFAULT.getName(), uid);
        }
    }

    private void create(ListType type, String name, int owner) {
        MusicListInner l = new MusicListInner(type, name);
        ContentValues cv = new ContentValues();
        cv.put("uid", owner);
        cv.put("name", name);
        cv.put("title", name);
        cv.put("type", type.name());
        cv.put("position", 0);
        // The new row id links the list's songs in the music table through listid.
        l.id = db().insert("musiclist", null, cv);
        lists.add(l);
    }

    private void readLists(String where, String arg, boolean loginListsOnly) {
        SQLiteDatabase db = db();
        // Lists come back in id order, the order they were created.
        Cursor c = db.query("musiclist", null, where, new String[]{arg}, null, null, "id");
        try {
            while (c.moveToNext()) {
                // ListType.valueOf throws IllegalArgumentException for an unknown stored type,
                // ending the load; finally still closes the cursors.
                ListType type = ListType.valueOf(c.getString(c.getColumnIndex("type")));
                if (loginListsOnly && !ListType.LOGIN_LIST_TYPES.contains(type)) {
                    continue;
                }
                MusicListInner l = new MusicListInner(type, c.getString(c.getColumnIndex("name")));
                l.id = c.getLong(c.getColumnIndex("id"));
                l.setTitle(c.getString(c.getColumnIndex("title")));
                l.setPosition(c.getInt(c.getColumnIndex("position")));
                Cursor mc = db.query("music", null, "listid=?", new String[]{String.valueOf(l.id)}, null, null, "id");
                try {
                    while (mc.moveToNext()) {
                        Music m = new Music();
                        // Rows that readFromCursor rejects are skipped.
                        if (m.readFromCursor(mc)) {
                            l.addMusic(m);
                        }
                    }
                } finally {
                    mc.close();
                }
                lists.add(l);
            }
        } finally {
            c.close();
        }
    }

    /**
     * 用户可见、有上限的歌单：我喜欢听、PC默认列表和自建歌单
     */
    private static boolean isUserList(ListType type) {
        // These are the lists capped at MAX_SIZE and returned by getAllLists.
        return type == ListType.LIST_MY_FAVORITE || ListType.LOGIN_LIST_TYPES.contains(type);
    }

    private static int currentUid() {
        IUserInfoMgr users = ModMgr.getUserInfoMgr();
        // Returns 0 while logged out.
        return users.getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT ? 0 : users.getUserInfo().getUid();
    }

    private static SQLiteDatabase db() {
        // init is called before each access, so db works without earlier setup.
        DataBaseManager.init(App.getInstance());
        return DataBaseManager.getInstance().getWritableDatabase();
    }
}
