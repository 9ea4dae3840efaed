/*
 * Each callback but the last reports a download status with what was fetched: the old and current
 * lyrics, a search list, the singer picture, or the background picture. BackgroundPic_Changed has
 * no status; it passes the background now in use and whether it came from a URL.
 */
package cn.zenrevik.core.observers;

import android.graphics.Bitmap;

import cn.zenrevik.core.messagemgr.IObserverBase;
import cn.zenrevik.mod.lyric.ILyrics;
import cn.zenrevik.mod.lyric.LyricsDefine;

import java.util.List;

/**
 * 歌词消息（OBSERVER_LYRICS）：歌词、歌词列表、歌手图和背景图的下载状态
 */
public interface ILyricsObserver extends IObserverBase {
    void ILyricObserver_Lyrics(LyricsDefine.DownloadStatus status, ILyrics oldLyrics, ILyrics curLyrics, boolean bverify);

    void ILyricObserver_SearchList(LyricsDefine.DownloadStatus status, List list);

    void ILyricObserver_HeadPic(LyricsDefine.DownloadStatus status, Bitmap pic);

    void ILyricObserver_BackgroundPic(LyricsDefine.DownloadStatus status, Bitmap pic, boolean netpicFailed);

    void ILyricObserver_BackgroundPic_Changed(Bitmap background, boolean isUrlPic, boolean netpicFailed);
}
