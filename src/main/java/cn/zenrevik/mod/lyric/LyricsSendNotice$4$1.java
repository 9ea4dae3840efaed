/*
 * A message caller that reads the status and bitmap from the LyricsSendNotice$4 it was built with
 * and passes them to the observer's ILyricObserver_HeadPic.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ILyricsObserver;

/**
 * 通知歌词观察者新的歌手图片
 */
final class LyricsSendNotice$4$1 extends MessageManager.Caller<ILyricsObserver> {
    final LyricsSendNotice$4 this$0;

    LyricsSendNotice$4$1(LyricsSendNotice$4 outer) {
        this.this$0 = outer;
    }

    @Override
    public void call() {
        this.ob.ILyricObserver_HeadPic(this.this$0.val$status, this.this$0.val$currentBitmap);
    }
}
