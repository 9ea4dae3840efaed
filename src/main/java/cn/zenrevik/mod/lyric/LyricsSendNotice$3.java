/*
 * A message runner holding a head-picture status and bitmap; its call builds a LyricsSendNotice$4
 * and runs that call directly, inside its own call.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;

import cn.zenrevik.core.messagemgr.MessageManager;

/**
 * 当前歌曲的歌手图片：与LyricsSendNotice$4相同，isOtherMusic为false
 */
final class LyricsSendNotice$3 extends MessageManager.Runner {
    final LyricsDefine.DownloadStatus val$status;
    final Bitmap val$currentBitmap;

    LyricsSendNotice$3(LyricsDefine.DownloadStatus status, Bitmap currentBitmap) {
        this.val$status = status;
        this.val$currentBitmap = currentBitmap;
    }

    @Override
    public void call() {
        new LyricsSendNotice$4(this.val$status, this.val$currentBitmap, false).call();
    }
}
