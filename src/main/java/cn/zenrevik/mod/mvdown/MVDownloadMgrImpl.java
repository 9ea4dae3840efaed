/*
 * Queues MV downloads through DownloadTaskQueue and keeps an in-memory list of finished MVs. init
 * fills that list from the mvcache table, so init must run before the other calls. addTask checks
 * the list and the queued tasks before it enqueues. onFinished replaces any entry for the same
 * music and quality, records the file through the cache manager and adds the entry to the list.
 * Every lookup goes through find over the list. A finished MV counts as downloaded only while its
 * file still exists.
 */
package cn.zenrevik.mod.mvdown;

import android.net.Uri;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicListMem;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IMVDownloadMgrObserver;
import cn.zenrevik.mod.download.DownloadTaskQueue;
import cn.zenrevik.mod.mvcache.db.MVCacheDBHelper;
import cn.zenrevik.service.DownloadProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * MV下载，下载完的MV记入MV缓存（IMVCacheDownloadMgr）并列在 getDownloadedMusics() 中。
 */
public class MVDownloadMgrImpl extends DownloadTaskQueue implements IMVDownloadMgr {
    /**
     * Finished MVs, each with mvQuality and filePath set; null until init runs.
     */
    private MusicListMem downloaded;

    public MVDownloadMgrImpl() {
        super(DownloadProxy.DownType.DOWNMV, MessageID.OBSERVER_MVDOWNLOAD);
    }

    @Override
    public void init() {
        downloaded = new MusicListMem(ListType.LIST_DOWNLOAD_FINISHED, "download.mv");
        List<Music> loaded = new ArrayList<>();
        MVCacheDBHelper.getInstance().loadAll(loaded);
        for (Music music : loaded) {
            downloaded.addMusic(music);
        }
    }

    @Override
    public void release() {
        clear();
    }

    @Override
    public int addTask(Music music, String quality, int start, IMVDownloadMgrObserver listener) {
        // Only low quality is refused because of a better copy; a high-quality request still
        // proceeds when only the "MP4L" version is present.
        if ("MP4L".equals(quality) && isDownloaded(music, "MP4")) {
            return -1;
        }
        // Example: if music 5 is already on disk as "MP4", a second addTask for music 5 with "MP4"
        // returns -2.
        if (isDownloaded(music, quality)) {
            return -2;
        }
        DownloadProxy.Quality q = toQuality(quality);
        // A queued task with the same music id and the same mapped quality also counts as a
        // duplicate.
        for (DownloadTask task : tasks) {
            if (task.music.musicId == music.musicId && task.quality == q) {
                return -2;
            }
        }
        if (listener != null) {
            MessageManager.getInstance().register(MessageID.OBSERVER_MVDOWNLOAD, listener);
        }
        DownloadTask task = new DownloadTask();
        task.music = music.deepCopy();
        task.quality = q;
        enqueue(task, start != 0);
        return 0;
    }

    @Override
    public List<DownloadTask> getDownloadingTasks() {
        return getAllTasks();
    }

    @Override
    public MusicList getDownloadedMusics() {
        return downloaded;
    }

    @Override
    public void startTask(DownloadTask task) {
        startTask(task, false);
    }

    @Override
    public void deleteTask(Music music, String quality) {
        // Only the in-memory list is searched; when nothing matches, neither the cache record nor
        // any file is touched.
        Music found = find(music, quality);
        if (found != null) {
            ModMgr.getMVCacheDownloadMgr().removeDownloadedMv(found, quality);
            KwFileUtils.deleteFile(found.filePath);
            downloaded.removeAt(downloaded.indexOfMusic(found));
            notifyListChanged();
        }
    }

    @Override
    public boolean isDownloaded(Music music, String quality) {
        return getDownloadedUri(music, quality) != null;
    }

    @Override
    public Uri getDownloadedUri(Music music, String quality) {
        Music found = find(music, quality);
        // An entry whose file was deleted outside the app counts as not downloaded, so addTask
        // allows it again and onFinished later replaces the old entry.
        return found != null && KwFileUtils.isExist(found.filePath) ? Uri.fromFile(new File(found.filePath)) : null;
    }

    @Override
    protected void onFinished(DownloadTask task, String filePath, int bitrate) {
        // Every quality except Q_MV_LOW maps back to "MP4", the same pairing toQuality uses in the
        // other direction.
        String quality = task.quality == DownloadProxy.Quality.Q_MV_LOW ? "MP4L" : "MP4";
        Music stale = find(task.music, quality);
        if (stale != null) {
            // The new file has the stale entry's path, so only its records go, not the file.
            downloaded.removeAt(downloaded.indexOfMusic(stale));
            MVCacheDBHelper.getInstance().delete(task.music.musicId, quality);
        }
        // The file path is passed as an argument here, before the next two lines set it on
        // task.music, which is then stored in the list.
        ModMgr.getMVCacheDownloadMgr().addDownloadedMv(task.music, quality, filePath);
        // These fields must be set so that find and getDownloadedUri match the new entry
        // afterwards.
        task.music.filePath = filePath;
        task.music.mvQuality = quality;
        downloaded.addMusic(task.music);
    }

    @Override
    protected void onDeleted(DownloadTask task) {
    }

    /**
     * Returns the first entry with the same music id and the same quality string, or null.
     */
    private Music find(Music music, String quality) {
        for (Object o : downloaded) {
            Music m = (Music) o;
            if (m.musicId == music.musicId && m.mvQuality.equals(quality)) {
                return m;
            }
        }
        return null;
    }

    private static DownloadProxy.Quality toQuality(String quality) {
        // Any string other than "MP4L", including null, maps to the high-quality download.
        return "MP4L".equals(quality) ? DownloadProxy.Quality.Q_MV_LOW : DownloadProxy.Quality.Q_MV_HIGH;
    }
}
