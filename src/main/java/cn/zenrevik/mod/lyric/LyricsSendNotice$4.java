/*
 * Message runner queued by LyricsSendNotice.sendStatusBitmapFlag. Unless the app is exiting, it
 * asks the lyrics manager to update the bitmap for the given status and notifies OBSERVER_LYRICS
 * observers. It then recycles the bitmap that comes back if that bitmap is different from the one
 * passed in and not already recycled. This happens on SUCCESS for the "other music" case, and on
 * BEGIN or NONE for the track itself.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;

import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;

final class LyricsSendNotice$4 extends MessageManager.Runner {
    final Bitmap val$currentBitmap;
    final boolean val$isOtherMusic;
    final LyricsDefine.DownloadStatus val$status;

    LyricsSendNotice$4(LyricsDefine.DownloadStatus downloadStatus, Bitmap bitmap, boolean isOtherMusic) {
        this.val$status = downloadStatus;
        this.val$currentBitmap = bitmap;
        this.val$isOtherMusic = isOtherMusic;
    }

    @Override
    public void call() {
        if (!App.isExiting()) {
            Bitmap bitmap = ModMgr.getLyricsMgr().updateLyricsBitmap(this.val$status, this.val$currentBitmap, this.val$isOtherMusic);
            MessageManager.getInstance().send(MessageID.OBSERVER_LYRICS, new LyricsSendNotice$4$1(this));
            if (this.val$isOtherMusic) {
                // The equals check keeps the caller's own bitmap from being recycled.
                if (this.val$status == LyricsDefine.DownloadStatus.SUCCESS && bitmap != null && !bitmap.equals(this.val$currentBitmap) && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } else if ((this.val$status == LyricsDefine.DownloadStatus.BEGIN || this.val$status == LyricsDefine.DownloadStatus.NONE) && bitmap != null && !bitmap.equals(this.val$currentBitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
