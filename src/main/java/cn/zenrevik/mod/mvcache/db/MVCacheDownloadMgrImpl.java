/*
 * Keeps an in-memory list of cached MVs that mirrors a database helper. init loads every row into
 * the list. An addition inserts a new record and puts it at the head of the list, and a removal
 * deletes the matching file, list entry and rows. init must run before any other method, because
 * it creates both the list and the helper reference. Lookups scan the list linearly.
 */
package cn.zenrevik.mod.mvcache.db;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwDate;
import cn.zenrevik.base.util.KwFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MV缓存管理实现类
 */
public class MVCacheDownloadMgrImpl implements IMVCacheDownloadMgr {

    /**
     * The newest additions sit at index 0; the entries are Music objects held in a raw list.
     */
    List downloadedMvs;//所有已缓存MV
    MVCacheDBHelper dbHelper;

    /**
     * 初始化
     */
    @Override
    public void init() {
        // The helper is fetched before loading because loadDownloadedMvs reads it.
        dbHelper = MVCacheDBHelper.getInstance();
        downloadedMvs = new ArrayList();
        loadDownloadedMvs();
        LogMgr.logDebug("MVCache", "loadDownedMvList -------count:-" + downloadedMvs.size() + "----------");
    }

    /**
     * 删除缓存的MV
     */
    @Override
    public void removeDownloadedMv(Music music, String quality) {
        // A null music is ignored. The file and list entry removed are those of the first cached
        // entry with the same musicId and quality. The database delete uses both id and
        // quality.
        if (music != null) {
            Music tMusic = findDownloadedMusic(music.musicId, quality);
            if (tMusic != null) {
                //删除的音乐处理
                KwFileUtils.deleteFile(tMusic.filePath);
                downloadedMvs.remove(tMusic);
            }
            // The database delete runs even when the list holds no matching entry, so rows missing
            // from memory are removed as well.
            dbHelper.delete(music.musicId, quality);
        }
    }

    /**
     * 添加缓存的MV
     */
    @Override
    public boolean addDownloadedMv(Music music, String quality, String filePath) {
        if (music == null) {
            return false;
        }
        // 深度复制音乐
        Music musicNew = music.deepCopy();
        // 设置音质
        musicNew.filePath = filePath;
        musicNew.mvQuality = quality;
        musicNew.createTime = new KwDate();
        // 插入数据库
        long ret = dbHelper.insert(musicNew);
        // The entry joins the list only when the insert result is positive, so a failed insert
        // leaves the list and the database in step.
        if (ret > 0) {
            downloadedMvs.add(0, musicNew);
        }
        LogMgr.logDebug("MVCache", "addDownloadMVFile -------ret:-" + ret + "----------");
        return (ret > 0);
    }

    /**
     * 查找MV
     */
    private Music findDownloadedMusic(long rid) {
        if (downloadedMvs != null) {
            for (Object element : downloadedMvs) {
                Music music = (Music) element;

                // Returns the first entry with this id, whatever its quality.
                if (music.musicId == rid) {
                    return music;
                }
            }
        }

        return null;
    }

    /**
     * 按ID和音质查找MV
     */
    private Music findDownloadedMusic(long rid, String quality) {
        if (downloadedMvs != null) {
            for (Object element : downloadedMvs) {
                Music music = (Music) element;
                if (music.musicId == rid
                        && (quality == null ? music.mvQuality == null : quality.equals(music.mvQuality))) {
                    return music;
                }
            }
        }
        return null;
    }

    /**
     * 加载已缓存的MV
     */
    private void loadDownloadedMvs() {
        // The helper fills the existing list in place, so the list must be created first.
        dbHelper.loadAll(downloadedMvs);
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
    }

}
