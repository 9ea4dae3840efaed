/*
 * Declares the holder of the current song's lyrics, search status and artist picture, whose update
 * methods record download results.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 当前歌曲的歌词和歌手图片
 */
public interface ILyricsMgr extends IModuleBase {
    ILyrics getLyrics();

    /**
     * Progress of finding lyrics for the current song.
     */
    LyricsDefine.LyricsSearchStatus getStatus();

    Bitmap getHeadPic();

    /**
     * 记下歌词下载的状态和结果
     */
    void updateLyrics(LyricsDefine.DownloadStatus status, ILyrics lyrics);

    /**
     * 换上新的歌手图片，返回被换下的那张
     */
    Bitmap updateLyricsBitmap(LyricsDefine.DownloadStatus status, Bitmap bitmap, boolean isOtherMusic);
}
