/*
 * Keeps an in-memory list of song ids, stored as strings, that a remote pay endpoint reports for
 * the current account, and answers membership queries against it. The single instance reloads on
 * creation and after each login result: it clears state, reads a serialized cache file, queues an
 * HTTP query on a network thread and starts a timer whose ticks repeat the query. QueryTask parses
 * the JSON reply into mResponseMap, replaces or merges its bracketed id list into mSongsList and
 * records the reply's timestamp. That timestamp later decides whether a foreground or background
 * switch triggers a refresh. Logout clears everything and stops the timer.
 */
package cn.zenrevik.mod.vipnew;

import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.quku.AppInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.KwThreadPool.JobType;
import cn.zenrevik.base.util.KwTimer;
import cn.zenrevik.base.util.KwTimer.Listener;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.AppObserver;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionQueryUtil implements Listener {
    private static ConsumptionQueryUtil mInstance;
    /**
     * Cache path under directory index 10; loadCache reads from it and saveCache writes to it,
     * each using the whole string as the path.
     */
    String cacheDir = (DirUtils.getDirectory(10) + "viponlyconsum/");
    /**
     * Scratch map for the last parsed JSON reply; parseResponse empties it after each use, so it
     * holds nothing between queries.
     */
    Map mResponseMap = null;
    /**
     * Ids are strings compared with String.equals by contains, so lookups convert long ids with
     * String.valueOf before searching.
     */
    List mSongsList = null;
    /**
     * Server timestamp in seconds from the last reply that carried one; 0 means none since the
     * last reload or clear, which makes parseSongs replace instead of merge and disables the stale
     * check in checkTime.
     */
    private long mTimeStamp = 0;
    private UserInfoMgrObserver mUserInfoMgrObserver = new UserInfoObserver();
    /**
     * Created lazily by startTimer and reused; clearCache stops it but keeps the object.
     */
    private KwTimer mUpdateTimer = null;
    private AppObserver appObserver = new AppStateObserver();

    /**
     * Ties the list to the account: logout empties it, and either login outcome reloads from cache
     * and network.
     */
    class UserInfoObserver extends UserInfoMgrObserver {
        UserInfoObserver() {
        }

        public void IUserInfoMgrObserver_EX_BeforeLoginout() {
            ConsumptionQueryUtil.this.clearCache();
        }

        public void IUserInfoMgrObserver_EX_LoginFail(int errno, String errmsg, Object extraInfo) {
            ConsumptionQueryUtil.this.reload();
        }

        public void IUserInfoMgrObserver_EX_LoginSuc(UserInfo userInfo) {
            ConsumptionQueryUtil.this.reload();
        }

    }

    /**
     * Fetches the query URL on a pool thread and feeds the JSON reply into parseResponse; a non-OK
     * status or empty body leaves all state untouched.
     */
    class QueryTask implements Runnable {
        final String url;

        QueryTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            HttpResult resp = new HttpSession(10000).get(url);
            if (resp.isOk()) {
                String responseStr = resp.getDataString();
                if (!TextUtils.isEmpty(responseStr)) {
                    // A reply that JsonUtils cannot turn into a map yields null here; the empty
                    // map restored below keeps clearCache and reload from dereferencing null.
                    ConsumptionQueryUtil.this.mResponseMap = JsonUtils.jsonToMap(responseStr);
                    if (ConsumptionQueryUtil.this.mResponseMap == null) {
                        ConsumptionQueryUtil.this.mResponseMap = new HashMap();
                        return;
                    }
                    // Passes the shared list, so parsed ids land directly in mSongsList.
                    ConsumptionQueryUtil.this.parseResponse(ConsumptionQueryUtil.this.mResponseMap, ConsumptionQueryUtil.this.mSongsList, url, false);
                }
            }
        }
    }

    /**
     * Resume and pause both run the same staleness check, so a reply older than an hour is
     * refreshed on the next transition either way.
     */
    class AppStateObserver extends AppObserver {
        AppStateObserver() {
        }

        public void IAppObserver_EX_AppResume() {
            LogMgr.logDebug("ConsumptionQueryUtil", "APP切到前台");
            checkTime();
        }

        public void IAppObserver_EX_AppPause() {
            LogMgr.logDebug("ConsumptionQueryUtil", "APP切到后台");
            checkTime();
        }

        private void checkTime() {
            LogMgr.logDebug("ConsumptionQueryUtil", "timestamp:" + ConsumptionQueryUtil.this.mTimeStamp);
            // mTimeStamp is seconds and serverTime milliseconds. Example: mTimeStamp 1000 gives
            // 1,000,000 ms; a serverTime of 4,700,000 is 3,700,000 past it, over the 3,600,000 ms
            // hour, so a refresh is queued and the timer restarts.
            if (ConsumptionQueryUtil.this.mTimeStamp > 0 && AppInfo.serverTime - (1000 * ConsumptionQueryUtil.this.mTimeStamp) > 3600000) {
                // Zeroing first means the next successful reply replaces the list in parseSongs
                // rather than merging into it.
                ConsumptionQueryUtil.this.mTimeStamp = 0;
                ConsumptionQueryUtil.this.refreshFromNet();
                ConsumptionQueryUtil.this.startTimer();
            }
        }
    }

    /**
     * Private so instances come only from getInstance; construction already triggers the first
     * reload and network query.
     */
    private ConsumptionQueryUtil() {
        attachObservers();
    }

    /**
     * Lazily creates the one instance under the class lock; the first caller pays for the cache
     * read and observer registration.
     */
    public static synchronized ConsumptionQueryUtil getInstance() {
        ConsumptionQueryUtil consumptionQueryUtil;
        synchronized (ConsumptionQueryUtil.class) {
            LogMgr.logDebug("ConsumptionQueryUtil", "getInstance");
            if (mInstance == null) {
                mInstance = new ConsumptionQueryUtil();
            }
            consumptionQueryUtil = mInstance;
        }
        return consumptionQueryUtil;
    }

    /**
     * Deserializes a List from the file at dir; any failure, such as a missing file, bad data or
     * the wrong type, is caught and logged, so a run without a cache file continues normally.
     */
    private void loadCache(String dir, List songsList) {
        try {
            ObjectInputStream objIStream = new ObjectInputStream(new FileInputStream(dir));
            try {
                songsList = (List) objIStream.readObject();
                LogMgr.logDebug("ConsumptionQueryUtil", "\u7f13\u5b58\u8f7d\u5165\u6210\u529f");
            } finally {
                objIStream.close();
                onChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMgr.logDebug("ConsumptionQueryUtil", "\u7f13\u5b58\u8f7d\u5165\u5931\u8d25");
        }
    }

    /**
     * Runs on the QueryTask thread. The timestamp is stored and the list saved only when the songs
     * field parsed and a timestamp is present; a non-numeric timestamp makes Long.parseLong throw.
     */
    final void parseResponse(Map responseMap, List songsList, String url, boolean mNeedCallBack) {
        if (parseSongs(songsList, (String) responseMap.get("songs"))) {
            LogMgr.logDebug("ConsumptionQueryUtil", "\u6570\u636e\u89e3\u6790\u6210\u529f");
            String responseTimeStamp = (String) responseMap.get("timestamp");
            if (TextUtils.isEmpty(responseTimeStamp)) {
                LogMgr.logDebug("ConsumptionQueryUtil", "\u65f6\u95f4\u6233\u4e3a\u7a7a");
            } else {
                this.mTimeStamp = Long.parseLong(responseTimeStamp);
                // The reply's time becomes AppInfo.serverTime in milliseconds, the clock checkTime
                // compares against.
                AppInfo.serverTime = this.mTimeStamp * 1000;
                LogMgr.logDebug("ConsumptionQueryUtil", "timeStamp:" + this.mTimeStamp);
                saveCache(this.cacheDir, songsList);
            }
        } else {
            LogMgr.logDebug("ConsumptionQueryUtil", "\u6570\u636e\u89e3\u6790\u5931\u8d25");
        }
        // Cleared on every path that returns normally, so each reply is consumed once.
        responseMap.clear();
    }

    /**
     * A null list reports false; otherwise this is the same exact string match as hasId.
     */
    private boolean containsId(long songId, List songsList) {
        if (songsList == null) {
            songsList = new ArrayList();
            return false;
        }
        String id = String.valueOf(songId);
        boolean contain = songsList.contains(id);
        LogMgr.logDebug("ConsumptionQueryUtil", (contain ? "\u67e5\u8be2\u6210\u529f\uff0cid:" : "\u67e5\u8be2\u5931\u8d25\uff0cid:") + songId);
        onChanged();
        return contain;
    }

    /**
     * Returns false only for null or strings shorter than two characters. Example: "[11,22]"
     * strips to "11,22" and splits into "11" and "22"; pieces are not trimmed, so "[11, 22]"
     * stores " 22", which no String.valueOf(long) lookup matches.
     */
    private boolean parseSongs(List songsList, String str) {
        if (str == null) {
            return false;
        }
        int len = str.length();
        if (len < 2) {
            return false;
        }
        // The value is a bracketed, comma-separated list of ids
        String[] array = str.substring(1, len - 1).split(",");
        int k = array.length;
        // Before any timestamp is known the incoming ids replace the list; afterwards they are
        // merged, with duplicates skipped below.
        if (this.mTimeStamp == 0) {
            songsList.clear();
        }
        int i = 0;
        while (i < k) {
            if (!songsList.contains(array[i])) {
                songsList.add(array[i]);
                LogMgr.logDebug("ConsumptionQueryUtil", "songsList.add:" + array[i]);
            } else if (songsList.contains(array[i])) {
                LogMgr.logDebug("ConsumptionQueryUtil", "songsList.已存在：" + array[i]);
            }
            i++;
        }
        return true;
    }

    /**
     * Builds the pay endpoint query from device fields; extra is inserted as is before timestamp,
     * so it must begin with & and carry no characters needing encoding. timestamp is 0 until a
     * reply has set it.
     */
    private StringBuilder buildPayUrl(String extra) {
        return new StringBuilder().append("http://musicpay.example/music.pay").append("?").append("ver=").append(DeviceUtils.VERSION_CODE).append("&src=").append(DeviceUtils.INSTALL_SOURCE).append("&packageName=").append(DeviceUtils.PACKAGE_NAME).append("&packageSign=").append(DeviceUtils.SIGN).append(extra).append("&timestamp=" + this.mTimeStamp).append("&accttype=1").append("&uid=").append(DeviceUtils.VIPID).append("&iccid=").append(DeviceUtils.ICCID);
    }

    /**
     * Writes songsList to the path dir with Java serialization; returns false for a null list or
     * any creation, write or close failure, and true only when both writeObject and close succeed.
     */
    final boolean saveCache(String dir, List songsList) {
        if (songsList == null) {
            return false;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            try {
                dirFile.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        File file = new File(dir);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            ObjectOutputStream objOStream = new ObjectOutputStream(new FileOutputStream(dir));
            try {
                objOStream.writeObject(songsList);
                return true;
            } finally {
                objOStream.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both collections must exist before reload, which clears them; reload also runs before the
     * observers are registered, so the first query is queued without waiting for any login event.
     */
    private void attachObservers() {
        LogMgr.logDebug("ConsumptionQueryUtil", "attachMessage");
        this.mResponseMap = new HashMap();
        this.mSongsList = new ArrayList();
        reload();
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, this.mUserInfoMgrObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_APP, this.appObserver);
    }

    /**
     * Empties state and stops the timer, then detaches both observers.
     */
    final void release() {
        LogMgr.logDebug("ConsumptionQueryUtil", "release");
        clearCache();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, this.mUserInfoMgrObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, this.appObserver);
    }

    // Change notification hook; currently does nothing
    private void onChanged() {
    }

    /**
     * Resets timestamp, scratch map and list so the next reply replaces rather than merges; the
     * timer object is kept and can be restarted by startTimer.
     */
    final void clearCache() {
        this.mTimeStamp = 0;
        this.mResponseMap.clear();
        this.mSongsList.clear();
        LogMgr.logDebug("ConsumptionQueryUtil", "缓存已清空");
        if (this.mUpdateTimer != null) {
            this.mUpdateTimer.stop();
            LogMgr.logDebug("ConsumptionQueryUtil", "计时器停止");
        }
        onChanged();
    }

    /**
     * Restarts from zero on each call, so a reload or stale refresh postpones the next timed query
     * by a full 3,600,000 ms (one hour); onTimer handles the ticks.
     */
    private void startTimer() {
        if (this.mUpdateTimer == null) {
            this.mUpdateTimer = new KwTimer(this);
            this.mUpdateTimer.setListener(this);
        } else {
            this.mUpdateTimer.stop();
        }
        this.mUpdateTimer.start(3600000);
        LogMgr.logDebug("ConsumptionQueryUtil", "计时器开启");
    }

    /**
     * Queues QueryTask on the NET pool and returns at once; the reply is applied later on that
     * thread.
     */
    private void requestRemote() {
        String url = buildQueryUrl();
        LogMgr.logDebug("ConsumptionQueryUtil", "URL:" + url);
        if (!TextUtils.isEmpty(url)) {
            KwThreadPool.runThread(JobType.NET, new QueryTask(url));
        }
    }

    private String buildQueryUrl() {
        StringBuilder builder = buildPayUrl("&op=get&ptype=vip");
        return builder == null ? null : builder.toString();
    }

    /**
     * Adds the id only for VIP songs and only once; a false vipMusic never removes an existing id.
     */
    public void addVipId(long songId, boolean vipMusic) {
        String id = String.valueOf(songId);
        if (vipMusic && !this.mSongsList.contains(id)) {
            this.mSongsList.add(id);
        }
        onChanged();
    }

    /**
     * Goes through parseSongs, so songId must be wrapped in one leading and one trailing
     * character, e.g. "[123]" adds "123"; while mTimeStamp is 0 this call also replaces the whole
     * list.
     */
    public void addSongId(String songId) {
        boolean isSuccess = parseSongs(this.mSongsList, songId);
        LogMgr.logDebug("ConsumptionQueryUtil", (isSuccess ? "添加成功,id：" : "添加失败，id:") + songId);
    }

    public boolean isVipConsumed(long songId) {
        return containsId(songId, this.mSongsList);
    }

    /**
     * Two hops: a NORMAL pool job checks login status, then requestRemote queues the query on the
     * NET pool; logged-out users trigger nothing.
     */
    public void refreshFromNet() {
        KwThreadPool.runThread(JobType.NORMAL, new Runnable() {
            public void run() {
                if (UserInfo.LOGIN_STATUS_LOGGED_OUT != ModMgr.getUserInfoMgr().getLoginStatus()) {
                    ConsumptionQueryUtil.this.requestRemote();
                }
            }
        });
    }

    /**
     * Replaces a null list with an empty one and reports false; otherwise matches
     * String.valueOf(songId) exactly against the stored strings.
     */
    public boolean hasId(long songId) {
        if (this.mSongsList == null) {
            this.mSongsList = new ArrayList();
            return false;
        }
        String id = String.valueOf(songId);
        boolean contain = this.mSongsList.contains(id);
        LogMgr.logDebug("ConsumptionQueryUtil", (contain ? "查询成功，id:" : "查询失败，id:") + songId);
        onChanged();
        return contain;
    }

    /**
     * Order matters: state is cleared and the timestamp zeroed before loadCache and the query, so
     * the first reply replaces the list; the timer then restarts its full hour.
     */
    public void reload() {
        this.mResponseMap.clear();
        this.mSongsList.clear();
        this.mTimeStamp = 0;
        loadCache(this.cacheDir, this.mSongsList);
        requestRemote();
        startTimer();
    }

    @Override
    public void onTimer(KwTimer timer) {
        requestRemote();
    }
}
