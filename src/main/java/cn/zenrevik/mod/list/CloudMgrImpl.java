/*
 * Lazily created singleton that syncs the logged-in user's lists with a list service. startSync
 * builds an address from the uid and session id, fetches the stored lists on a network thread, has
 * merge run through MessageManager.post to fold them into IListMgr, then posts the merged login
 * lists back to the same address. The syncing flag, set before the thread starts and cleared in
 * its finally block, keeps a second sync from starting while one runs.
 */
package cn.zenrevik.mod.list;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.text.TextUtils;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌单云同步：取回歌单服务存的该用户的歌单并入本地（没有的歌单新建，没有的歌加在末尾），
 * 再把合并后随登录账号变化的歌单（其中的在线歌曲）发给服务存下。
 * GET LIST_URL取回、POST LIST_URL发送，内容为{"lists":[{"name","type","musics":[{music表的列}]}]}。
 */
public class CloudMgrImpl implements ICloudMgr {
    private static final String TAG = "CloudMgrImpl";
    /**
     * The uid is appended here and the session id after it, giving both the GET and the POST
     * address.
     */
    private static final String LIST_URL = "https://mobi.melodia.example/list.s?uid=";

    private static CloudMgrImpl instance;

    /**
     * Volatile because it is set on the caller's thread and cleared on the network thread.
     */
    private volatile boolean syncing;

    public static synchronized CloudMgrImpl getInstance() {
        if (instance == null) {
            instance = new CloudMgrImpl();
        }
        return instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean startSync() {
        // Returns false when a sync is running or nobody is logged in, and then no request is
        // made.
        if (syncing || ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT) {
            return false;
        }
        UserInfo user = ModMgr.getUserInfoMgr().getUserInfo();
        syncing = true;
        final String url = LIST_URL + user.getUid() + "&sid=" + user.getSessionId();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                try {
                    HttpSession http = new HttpSession(10000);
                    final HttpResult held = http.get(url);
                    // On a failed fetch nothing is merged or sent; finally still clears syncing.
                    if (!held.isOk()) {
                        LogMgr.logWarn(TAG, "取回歌单失败: " + held.code);
                        return;
                    }
                    // One-element array so the runner can hand its result back to this thread.
                    final String[] upload = new String[1];
                    MessageManager.getInstance().post(new MessageManager.Runner() {
                        @Override
                        public void call() {
                            upload[0] = merge(held.getDataString());
                        }
                    });
                    // Null means merge rejected the content, and then nothing is sent.
                    if (upload[0] != null) {
                        HttpResult sent = http.post(url, upload[0].getBytes(StandardCharsets.UTF_8));
                        LogMgr.logWarn(TAG, "发送歌单: " + sent.code);
                    }
                } finally {
                    // Runs on every exit, including the early return and exceptions, so a later
                    // startSync is not blocked.
                    syncing = false;
                }
            }
        });
        return true;
    }

    /**
     * 把服务存的歌单并入列表管理（在主线程上），返回要发给服务的歌单；内容有误时返回null
     */
    static String merge(String held) {
        IListMgr listMgr = ModMgr.getListMgr();
        try {
            // An empty body counts as no stored lists, so the local login lists are still sent; a
            // body without a lists array throws JSONException.
            JSONArray lists = TextUtils.isEmpty(held) ? new JSONArray() : new JSONObject(held).getJSONArray("lists");
            for (int i = 0; i < lists.length(); i++) {
                JSONObject list = lists.getJSONObject(i);
                String name = list.getString("name");
                // A missing list is created with the type from the JSON; ListType.valueOf throws
                // IllegalArgumentException for an unknown type name, caught below. If insertList
                // rejects the name, for example one over 20 chars, no list is made and insertMusic
                // then returns -1 for it.
                if (listMgr.getList(name) == null) {
                    listMgr.insertList(ListType.valueOf(list.getString("type")), name);
                }
                JSONArray musics = list.getJSONArray("musics");
                List<Music> got = new ArrayList<>();
                for (int j = 0; j < musics.length(); j++) {
                    got.add(fromJson(musics.getJSONObject(j)));
                }
                // Songs already in the list are skipped and new ones appended; a list at its
                // 1000-song limit takes only what fits.
                listMgr.insertMusic(name, got);
            }
            JSONArray out = new JSONArray();
            // Only login-type lists are sent, and songs for which isLocal is true are left out.
            for (ListType type : ListType.LOGIN_LIST_TYPES) {
                for (MusicList list : listMgr.getLists(type)) {
                    JSONArray musics = new JSONArray();
                    for (Object o : list) {
                        if (!((Music) o).isLocal()) {
                            musics.put(toJson((Music) o));
                        }
                    }
                    out.put(new JSONObject().put("name", list.getName()).put("type", type.name()).put("musics", musics));
                }
            }
            return new JSONObject().put("lists", out).toString();
        } catch (JSONException | IllegalArgumentException e) {
            LogMgr.logError(TAG, "歌单内容有误: " + e);
            return null;
        }
    }

    /**
     * 歌曲按music表的列（不含本机的列表号和文件路径）
     */
    private static JSONObject toJson(Music music) throws JSONException {
        // toContentValues needs a list id; 0 is a placeholder removed at once along with the file
        // path.
        ContentValues cv = music.toContentValues(0);
        cv.remove("listid");
        cv.remove("filepath");
        JSONObject o = new JSONObject();
        for (String key : cv.keySet()) {
            o.put(key, cv.get(key));
        }
        return o;
    }

    private static Music fromJson(JSONObject o) {
        // The cursor columns are the keys a fresh Music writes plus id, so readFromCursor finds
        // every column; keys missing from the JSON become null through opt.
        List<String> columns = new ArrayList<>(new Music().toContentValues(0).keySet());
        columns.add("id");
        // A one-row MatrixCursor lets the database reader readFromCursor build the song from JSON.
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = o.opt(columns.get(i));
        }
        cursor.addRow(row);
        cursor.moveToFirst();
        Music music = new Music();
        music.readFromCursor(cursor);
        cursor.close();
        return music;
    }
}
