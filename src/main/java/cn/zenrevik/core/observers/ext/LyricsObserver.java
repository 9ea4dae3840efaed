/*
 * Holds no state. Each body ignores its event, so a subclass that overrides nothing still receives
 * lyrics messages without reacting.
 */
package cn.zenrevik.core.observers.ext;

import android.graphics.Bitmap;

import cn.zenrevik.core.observers.ILyricsObserver;
import cn.zenrevik.mod.lyric.ILyrics;
import cn.zenrevik.mod.lyric.LyricsDefine;

import java.util.List;

/**
 * Empty implementation of every ILyricsObserver method, so a subclass overrides only the events
 * it needs.
 */
public class LyricsObserver implements ILyricsObserver {

    /**
     * Carries both the previous and the new lyrics, so an override can compare them.
     */
    @Override
    public void ILyricObserver_Lyrics(LyricsDefine.DownloadStatus status, ILyrics oldLyrics, ILyrics curLyrics, boolean bverify) {
    }

    @Override
    public void ILyricObserver_SearchList(LyricsDefine.DownloadStatus status, List list) {
    }

    @Override
    public void ILyricObserver_HeadPic(LyricsDefine.DownloadStatus status, Bitmap pic) {
    }

    @Override
    public void ILyricObserver_BackgroundPic(LyricsDefine.DownloadStatus status, Bitmap pic, boolean netpicFailed) {
    }

    /**
     * This callback has no download status, unlike the ones above; it reports a background that is
     * already chosen.
     */
    @Override
    public void ILyricObserver_BackgroundPic_Changed(Bitmap background, boolean isUrlPic, boolean netpicFailed) {
    }
}
