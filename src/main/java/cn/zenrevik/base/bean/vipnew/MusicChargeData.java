/*
 * Bundles the inputs of one play or download charge check, fixed at construction. It also carries
 * a handled flag that markHandled sets and nothing here clears.
 */
package cn.zenrevik.base.bean.vipnew;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeEntrance;
import cn.zenrevik.service.DownloadProxy;

import java.util.List;

/**
 * 一次付费校验的内容：动作（"play"/"download"）、入口、品质和要校验的歌曲。
 */
public class MusicChargeData {
    private final String action;
    private final MusicChargeEntrance entrance;
    private final DownloadProxy.Quality quality;
    private final List<Music> musicList;
    // 播放校验时歌曲所在的整个列表
    private final List fullList;
    /**
     * Starts false; markHandled only sets it to true, so a second call has no further effect.
     */
    private boolean handled;

    public MusicChargeData(String action, MusicChargeEntrance entrance, DownloadProxy.Quality quality, List<Music> musicList) {
        // This form leaves fullList null; only the five-argument constructor supplies one.
        this(action, entrance, quality, musicList, null);
    }

    public MusicChargeData(String action, MusicChargeEntrance entrance, DownloadProxy.Quality quality, List<Music> musicList, List fullList) {
        this.action = action;
        this.entrance = entrance;
        this.quality = quality;
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getMusicList.
        this.musicList = musicList;
        this.fullList = fullList;
    }

    public String getAction() {
        return action;
    }

    public MusicChargeEntrance getEntrance() {
        return entrance;
    }

    public DownloadProxy.Quality getQuality() {
        return quality;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public void markHandled() {
        handled = true;
    }
}
