/*
 * Charge checks run before a song is downloaded or played.
 */
package cn.zenrevik.mod.vipnew;

import android.content.Context;

import cn.zenrevik.base.bean.Music;

import cn.zenrevik.service.DownloadProxy.Quality;

import java.util.List;

/**
 * 下载前和播放前的付费校验。
 */
public interface MusicChargeCheck {
    boolean downloadMusic(Context context, Music music, boolean isCache, int songListType);

    /**
     * Checks the song at position in list at the given quality; the result arrives through
     * listener.
     */
    boolean checkBeforePlay(List list, int position, Quality curQuality, MusicChargeListener listener);
}
