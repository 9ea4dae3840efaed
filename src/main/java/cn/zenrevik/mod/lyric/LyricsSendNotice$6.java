/*
 * A message caller that keeps a download status and a search result list, storing the list
 * reference as given, and passes both to the observer's ILyricObserver_SearchList.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ILyricsObserver;

import java.util.List;

/**
 * 通知歌词观察者歌词搜索的结果
 */
final class LyricsSendNotice$6 extends MessageManager.Caller<ILyricsObserver> {
    final LyricsDefine.DownloadStatus val$status;
    final List<LyricsDefine.LyricsListItem> val$items;

    LyricsSendNotice$6(LyricsDefine.DownloadStatus status, List<LyricsDefine.LyricsListItem> items) {
        this.val$status = status;
        this.val$items = items;
    }

    @Override
    public void call() {
        this.ob.ILyricObserver_SearchList(this.val$status, this.val$items);
    }
}
