/*
 * Declares the local-music module: building lists from saved scan results, scanning volumes,
 * looking up the derived lists, deleting songs and playing a single file.
 */
package cn.zenrevik.mod.localmgr;

import android.net.Uri;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.IModuleBase;

import java.util.List;

/**
 * 本地音乐：扫描存储卷，全部歌曲存在列表管理的“local.all”中，按磁盘、目录和歌手分成内存中的列表。
 * 扫描进度和结束通过OBSERVER_LOCAL通知，分出的列表增减通过OBSERVER_LIST通知。
 */
public interface ILocalMgr extends IModuleBase {

    /**
     * Tells whether load or a finished scan has built the derived lists at least once.
     */
    boolean isLoaded();

    /**
     * 由保存的扫描结果分出列表，完成后通知ILocalMgrObserver_OnFinished
     */
    void load();

    boolean isScanning();

    /**
     * Returns whether the scan was started; progress and the end of the scan come later through
     * observers.
     */
    boolean startScan();

    /**
     * 磁盘和目录列表
     */
    List<MusicList> getMusicLists();

    /**
     * Artist lists, one per distinct artist string in the whole library.
     */
    List<MusicList> getArtistLists();

    MusicList getAllMusicList();

    /**
     * 磁盘和目录列表按路径，歌手列表按歌手名
     */
    MusicList getMusicList(String key, ListType type);

    /**
     * 按全部歌曲重新填充该歌手的列表
     */
    MusicList loadArtistMusics(String artist, ListType type);

    /**
     * 从list和全部歌曲中去掉musics，deleteFile时同时删除文件
     */
    void deleteLocalMusics(MusicList list, List musics, boolean deleteFile);

    /**
     * 播放文件：加入正在播放列表并从它开始播放
     */
    void playUri(Uri uri);
}
