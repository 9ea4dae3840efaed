/*
 * A message caller that keeps a download status, two lyrics objects and the isOtherMusic flag, and
 * passes all four in the same order to the observer in ob through ILyricObserver_Lyrics.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ILyricsObserver;

/**
 * 通知歌词观察者：解析出的歌词和适配宽度后的歌词
 */
final class LyricsSendNotice$2 extends MessageManager.Caller<ILyricsObserver> {
    final LyricsDefine.DownloadStatus val$status;
    final ILyrics val$currentLyrics;
    final ILyrics val$lyrics;
    final boolean val$isOtherMusic;

    LyricsSendNotice$2(LyricsDefine.DownloadStatus status, ILyrics currentLyrics, ILyrics lyrics, boolean isOtherMusic) {
        this.val$status = status;
        this.val$currentLyrics = currentLyrics;
        this.val$lyrics = lyrics;
        this.val$isOtherMusic = isOtherMusic;
    }

    @Override
    public void call() {
        this.ob.ILyricObserver_Lyrics(this.val$status, this.val$currentLyrics, this.val$lyrics, this.val$isOtherMusic);
    }
}
