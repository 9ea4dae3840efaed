/*
 * A message runner that keeps a download status and a lyrics object and, when called, passes both
 * to the lyrics module's updateLyrics.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

/**
 * 把歌词下载的状态和适配宽度后的歌词交给歌词模块
 */
final class LyricsSendNotice$1 extends MessageManager.Runner {
    final LyricsDefine.DownloadStatus val$status;
    final ILyrics val$lyrics;

    LyricsSendNotice$1(LyricsDefine.DownloadStatus status, ILyrics currentLyrics, ILyrics lyrics, boolean isOtherMusic) {
        this.val$status = status;
        this.val$lyrics = lyrics;
    }

    @Override
    public void call() {
        ModMgr.getLyricsMgr().updateLyrics(this.val$status, this.val$lyrics);
    }
}
