/*
 * Keeps one manager per group, each holding its running tasks by an id unique across all managers,
 * while the static disabled-caller set gates every new task in any group. A task runs on the
 * thread pool: fetch checks storage and network, asks for the address when none was given, then
 * finishes from a saved file, a complete temp file or a fresh transfer, and run removes the task
 * before reporting the result. Every delegate call goes through tell, which drops it once the task
 * is cancelled, so removeTask silences a task even while its calls are still queued.
 */
package cn.zenrevik.service.downloader;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.base.util.SDCardUtils;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.service.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.DownloadProxy$ChecHaskLocalFileDelegate;
import cn.zenrevik.service.DownloadProxy$DownGroup;
import cn.zenrevik.service.SongUrl;
import cn.zenrevik.service.downloader.strategies.FileStrategyBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service's downloader, one manager per DownloadProxy$DownGroup. A music task asks the music
 * server for the file's address (getSongUrl, or getMVUrl for MVs), then fetches it through
 * HttpSession's host setting into its temp file, going on from what an earlier try left there, and
 * moves it where FileStrategyBase puts its type. The delegate hears of it on outHandler, or on the
 * download thread when none is given; a removed task tells it nothing more.
 */
public final class DownloadMgr {
    private static final int TIMEOUT = 15000;
    private static final int PROGRESS_INTERVAL = 200;
    /** The bitrate asked for when the song's resources are not known, by Quality ordinal. */
    private static final int[] BITRATES = {0, 48, 128, 320, 0};

    /**
     * Set by init; tell falls back to this thread's handler when a task has no outHandler, and
     * runs the call inline on the download thread when neither exists.
     */
    private static ThreadMessageHandler threadHandler;
    /**
     * An EnumMap is not thread-safe, so getManager, removeTask and clearTasks all read or change
     * it under the class lock.
     */
    private static final Map<DownloadProxy$DownGroup, DownloadMgr> managers = new EnumMap<>(DownloadProxy$DownGroup.class);
    /**
     * Static, so ids never repeat across groups; this is what lets removeTask search every manager
     * for a single id.
     */
    private static final AtomicInteger lastId = new AtomicInteger();
    /**
     * Holds the ids of callers that turned downloading off; as a set, two disables from the same
     * caller are undone by one enable, but one caller's enable never lifts another's disable.
     */
    private static final Set<Integer> disabledBy = new HashSet<>();

    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private DownloadMgr() {
    }

    public static void init(ThreadMessageHandler handler) {
        threadHandler = handler;
    }

    public static synchronized DownloadMgr getManager(DownloadProxy$DownGroup group) {
        DownloadMgr mgr = managers.get(group);
        if (mgr == null) {
            mgr = new DownloadMgr();
            managers.put(group, mgr);
        }
        return mgr;
    }

    /** The task id, or -1 while downloading is turned off. */
    public int addMusicTask(Music music, DownloadProxy.DownType type, DownloadProxy.Quality quality, DownloadDelegate delegate, Handler outHandler) {
        return start(new Task(music, type, quality, null, null, delegate, outHandler));
    }

    public int addFileTask(String url, String savePath, DownloadDelegate delegate, Handler outHandler) {
        return start(new Task(null, DownloadProxy.DownType.FILE, DownloadProxy.Quality.Q_AUTO, url, savePath, delegate, outHandler));
    }

    private int start(Task task) {
        synchronized (disabledBy) {
            if (!disabledBy.isEmpty()) {
                return -1;
            }
        }
        // Registered before the thread starts, so a removeTask issued right after this returns
        // already finds the task.
        tasks.put(task.id, task);
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, task);
        return task.id;
    }

    /** Stops the task; deleteFile also drops what it has downloaded so far. */
    public static synchronized void removeTask(int id, boolean deleteFile) {
        // Ids are unique, so at most one manager holds the task; the loop simply checks them all.
        for (DownloadMgr mgr : managers.values()) {
            Task task = mgr.tasks.remove(id);
            if (task != null) {
                task.cancel(deleteFile);
            }
        }
    }

    public static synchronized void clearTasks() {
        for (DownloadMgr mgr : managers.values()) {
            for (Task task : mgr.tasks.values()) {
                // Cancels without deleting, so the temp file and its info stay and a later task
                // with the same bitrate goes on from them.
                task.cancel(false);
            }
            mgr.tasks.clear();
        }
    }

    /** New tasks are refused while any caller (from) has turned downloading off. */
    public static void setDownloadEnabled(int from, boolean enabled) {
        synchronized (disabledBy) {
            if (enabled) {
                disabledBy.remove(from);
            } else {
                disabledBy.add(from);
            }
        }
    }

    /**
     * Whether the song can play without the network: its own file, or a finished play cache of
     * that quality (of any quality for Q_AUTO).
     */
    public static boolean hasLocalFile(Music music, DownloadProxy.Quality quality) {
        if (music == null) {
            return false;
        }
        if (KwFileUtils.isExist(music.filePath)) {
            return true;
        }
        // Play caches are named "musicId_bitrate.song"; e.g. "123_320.song" yields "320" between
        // the first '_' and the last '.', and fromBitrate(320) is compared with the quality asked
        // for.
        File[] caches = KwFileUtils.getFilesClassic(DirUtils.getDirectory(7), music.musicId + "_*.song");
        for (File f : caches == null ? new File[0] : caches) {
            String br = f.getName().substring(f.getName().indexOf('_') + 1, f.getName().lastIndexOf('.'));
            if (quality == DownloadProxy.Quality.Q_AUTO || DownloadProxy.Quality.fromBitrate(Integer.parseInt(br)) == quality) {
                return true;
            }
        }
        return false;
    }

    /** Adds the song to the user's downloads at its quality. */
    public static void addDownload(final Music music) {
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                ModMgr.getDownloadMgr().addTask(music, music.quality, true);
            }
        });
    }

    /** Puts a song whose file is on hand into the downloaded list. */
    public static void addToDownloadList(final Music music) {
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                ModMgr.getListMgr().insertMusic("download.finish", music);
            }
        });
    }

    /** Marks each song of list[from, to) with whether it is on hand, then tells the delegate. */
    public static void checkLocalFiles(List list, int from, int to, DownloadProxy$ChecHaskLocalFileDelegate delegate) {
        // to is clamped by the list size, so a range past the end is marked only up to the last
        // song, yet the delegate still gets the from and to it was given.
        for (int i = from; i < to && i < list.size(); i++) {
            Music music = (Music) list.get(i);
            music.setLocalExists(hasLocalFile(music, DownloadProxy.Quality.Q_AUTO));
        }
        delegate.onCheckFinished(list, from, to);
    }

    /** The getSongUrl request for the quality: the song's best resource at most that good. */
    public static String songUrl(Music music, DownloadProxy.Quality quality) {
        MusicQuality mq = QualityUtils.downloadQualityToMusicQuality(quality);
        // A null MusicQuality means no cap, so the song's best resource is used.
        NetResource res = mq == null ? music.findBestResource() : music.findResourceAtMost(mq);
        String format = res != null && res.format != null ? res.format.getLabel()
                : quality == DownloadProxy.Quality.Q_LOSSLESS ? "flac" : "mp3";
        // Used only when no resource matched: the quality's ordinal indexes BITRATES, clamped so
        // ordinals beyond it get the last entry; e.g. ordinal 2 with no resource gives 128, and
        // with the mp3 default the request carries "128kmp3".
        int bitrate = res != null ? res.bitrate : BITRATES[Math.min(quality.ordinal(), BITRATES.length - 1)];
        // A bitrate of 0 sends an empty third argument instead of a "<bitrate>k<format>" tag.
        return UrlManagerUtils.getSongUrl((int) music.musicId, format, bitrate > 0 ? bitrate + "k" + format : "");
    }

    private final class Task implements Runnable {
        final int id = lastId.incrementAndGet();
        final Music music;
        final DownloadProxy.DownType type;
        final DownloadProxy.Quality quality;
        final DownloadDelegate delegate;
        final Handler outHandler;
        String url;
        String savePath;
        String tmpPath;
        String format = "";
        int bitrate;
        /**
         * cancel writes deleteFile before cancelled; both are volatile, so a download thread that
         * sees cancelled also sees the matching deleteFile.
         */
        volatile boolean cancelled;
        volatile boolean deleteFile;

        Task(Music music, DownloadProxy.DownType type, DownloadProxy.Quality quality, String url, String savePath, DownloadDelegate delegate, Handler outHandler) {
            this.music = music;
            this.type = type;
            this.quality = quality;
            this.url = url;
            this.savePath = savePath;
            this.delegate = delegate;
            this.outHandler = outHandler;
        }

        void cancel(boolean delete) {
            deleteFile = delete;
            cancelled = true;
        }

        @Override
        public void run() {
            final DownloadDelegate.ErrorCode error = fetch();
            // Removed first, so a removeTask arriving now finds nothing and only the cancelled
            // flag already set decides what follows.
            tasks.remove(id);
            if (cancelled) {
                // tmpPath is still null when the task was cancelled before its address was known,
                // and then there is nothing to delete.
                if (deleteFile && tmpPath != null) {
                    DownCacheMgr.deleteCache(tmpPath);
                }
                return;
            }
            final String file = error == DownloadDelegate.ErrorCode.SUCCESS ? savePath : null;
            tell(new Runnable() {
                @Override
                public void run() {
                    delegate.DownloadDelegate_Finish(id, error, file, music);
                }
            });
        }

        private DownloadDelegate.ErrorCode fetch() {
            // Only the user's own downloads need the SD card; cache types are not checked for it
            // here.
            boolean userFile = type == DownloadProxy.DownType.SONG || type == DownloadProxy.DownType.DOWNMV;
            if (userFile && !SDCardUtils.isAvaliable()) {
                return DownloadDelegate.ErrorCode.NO_SDCARD;
            }
            if (!NetworkStateUtil.isAvaliable()) {
                return DownloadDelegate.ErrorCode.NO_NET;
            }
            if (NetworkStateUtil.isOnlyWifiConnect()) {
                return DownloadDelegate.ErrorCode.ONLYWIFI;
            }
            if (url == null) {
                DownloadDelegate.ErrorCode error = askUrl();
                // A null error with cancelled set returns null, which run never reports because it
                // checks cancelled first.
                if (error != null || cancelled) {
                    return error;
                }
            }
            // Computed only here because a music task learns its savePath in askUrl.
            tmpPath = FileStrategyBase.getCachePath(savePath);
            File save = new File(savePath);
            // A song already saved counts as a full local hit: the delegate gets total and have
            // equal to the file size and nothing is fetched.
            if (save.isFile()) {
                started((int) save.length(), (int) save.length(), DownloadDelegate.DataSrc.LOCAL_FULL);
                return DownloadDelegate.ErrorCode.SUCCESS;
            }
            int have = 0;
            // The temp file is reused only when its info names the same bitrate; missing info
            // reads as -1, never matching, so have stays 0 and copy later truncates the file.
            if (DownCacheMgr.getTempFile(tmpPath) != null && DownCacheMgr.getConfigId(DownCacheMgr.getCacheFile(tmpPath)) == bitrate) {
                have = DownCacheMgr.getDownloadedSize(new File(tmpPath));
            }
            // A temp file already as long as its recorded total is complete from an earlier try
            // and only needs to be moved.
            if (have > 0 && have == DownCacheMgr.getTotalSize(tmpPath)) {
                started(have, have, DownloadDelegate.DataSrc.LOCAL_FULL);
                return DownCacheMgr.finishDownload(tmpPath, savePath) ? DownloadDelegate.ErrorCode.SUCCESS : DownloadDelegate.ErrorCode.IO_ERROR;
            }
            try {
                return transfer(have);
            } catch (IOException e) {
                // An exception is reported as a network error while the network is still up,
                // otherwise as no network.
                return NetworkStateUtil.isAvaliable() ? DownloadDelegate.ErrorCode.NET_ERROR : DownloadDelegate.ErrorCode.NO_NET;
            }
        }

        /** Asks the server for the file's address ("key=value" lines: url, format, bitrate); null when it gave one. */
        private DownloadDelegate.ErrorCode askUrl() {
            boolean mv = type == DownloadProxy.DownType.DOWNMV;
            String answer = new HttpSession(TIMEOUT).getString(mv ? UrlManagerUtils.getMVUrl(music.musicId,
                    quality == DownloadProxy.Quality.Q_MV_LOW ? "MP4L" : "MP4") : songUrl(music, quality), "UTF-8");
            // A null answer with the network up is reported as ANTISTEALING_FAILED, the same code
            // as an answer naming no url.
            if (answer == null) {
                return NetworkStateUtil.isAvaliable() ? DownloadDelegate.ErrorCode.ANTISTEALING_FAILED : DownloadDelegate.ErrorCode.NO_NET;
            }
            SongUrl answered = SongUrl.parse(answer);
            if (answered == null) {
                return DownloadDelegate.ErrorCode.ANTISTEALING_FAILED;
            }
            url = answered.url;
            format = answered.format;
            bitrate = answered.bitrate;
            // An answer without a format still gets an "mp3" extension on the saved file.
            savePath = FileStrategyBase.getSavePath(type, music, TextUtils.isEmpty(format) ? "mp3" : format, bitrate, quality);
            return null;
        }

        /** Fetches from byte have on (all of it when the server won't give a part) into the temp file. */
        private DownloadDelegate.ErrorCode transfer(int have) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpSession.resolveUrl(url)).openConnection();
            try {
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                if (have > 0) {
                    // Asks only for the bytes after those already in the temp file.
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 means the server sent the whole file despite the Range, so the copy
                    // starts over at byte 0.
                    have = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    return DownloadDelegate.ErrorCode.NET_ERROR;
                }
                // With a partial answer the content length covers only the rest; e.g. have 1000
                // and length 4000 give total 5000.
                int total = have + conn.getContentLength();
                // Only the bytes still to come must fit: in the example above, 4000 bytes of
                // usable space in the temp folder.
                if (new File(tmpPath).getParentFile().getUsableSpace() < total - have) {
                    return DownloadDelegate.ErrorCode.NOSPACE;
                }
                // Written before copying, so an interrupted transfer leaves the total and bitrate
                // that the next try needs to resume or to finish at once.
                DownCacheMgr.saveCacheInfo(tmpPath, type, bitrate, total);
                started(total, have, have > 0 ? DownloadDelegate.DataSrc.LOCAL_PART : DownloadDelegate.DataSrc.NET);
                int done = copy(conn.getInputStream(), have, total);
                if (cancelled) {
                    return null;
                }
                // A stream that ended early leaves the partial temp file and its info in place for
                // a later resume.
                if (done < total) {
                    return DownloadDelegate.ErrorCode.NET_ERROR;
                }
            } finally {
                // Disconnected before the rename below, so the connection is closed whichever way
                // the transfer ended.
                conn.disconnect();
            }
            return DownCacheMgr.finishDownload(tmpPath, savePath) ? DownloadDelegate.ErrorCode.SUCCESS : DownloadDelegate.ErrorCode.IO_ERROR;
        }

        /** Appends the stream to the temp file until it ends or the task is removed; the bytes then held. */
        private int copy(InputStream in, int have, final int total) throws IOException {
            long begin = System.currentTimeMillis();
            long told = begin;
            int done = have;
            try (InputStream stream = in; RandomAccessFile out = new RandomAccessFile(tmpPath, "rw")) {
                // Cuts off anything past have, which for a restart from 0 empties the temp file
                // left by an earlier try.
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, and cancellation is checked after each
                // 8192-byte chunk.
                for (int n = stream.read(buf); n > 0 && !cancelled; n = stream.read(buf)) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // Progress goes out at most every 200 ms, and always once the last byte of a
                    // known total arrives.
                    if (now - told >= PROGRESS_INTERVAL || done == total) {
                        told = now;
                        final int current = done;
                        // KB/s for this session's bytes only; e.g. 512000 bytes in 2000 ms gives
                        // 500 KB / 2000 ms × 1000 = 250 KB/s, and Math.max keeps the divisor at
                        // least 1 ms.
                        final float speed = (done - have) / 1024f / Math.max(1, now - begin) * 1000;
                        tell(new Runnable() {
                            @Override
                            public void run() {
                                delegate.DownloadDelegate_Progress(id, total, current, speed);
                            }
                        });
                    }
                }
            }
            return done;
        }

        private void started(final int total, final int have, final DownloadDelegate.DataSrc src) {
            tell(new Runnable() {
                @Override
                public void run() {
                    // savePath, format and bitrate are those askUrl filled in, or the values given
                    // to addFileTask.
                    delegate.DownloadDelegate_Start(id, savePath, format, bitrate, total, have, src);
                }
            });
        }

        /** Runs a delegate call where the delegate wants it, unless the task has been removed. */
        private void tell(final Runnable call) {
            // Uses the caller's handler first, then the download thread's handler, and only with
            // neither runs the call on the calling thread.
            Handler h = outHandler != null ? outHandler : threadHandler != null ? threadHandler.getHandler() : null;
            Runnable checked = new Runnable() {
                @Override
                public void run() {
                    // Checked when the call runs rather than when it is posted, so a task removed
                    // while its calls wait in the queue reports nothing more, its Finish call
                    // included.
                    if (!cancelled && delegate != null) {
                        call.run();
                    }
                }
            };
            if (h != null) {
                h.post(checked);
            } else {
                checked.run();
            }
        }
    }
}
