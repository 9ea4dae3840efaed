/*
 * Keeps the lyrics, search status and head picture for the playing song. A play event from the
 * registered observer cancels the previous song's runners and starts a lyrics runner and a
 * head-picture runner as network jobs; their results come back through updateLyrics and
 * updateLyricsBitmap. init registers for play events, and release unregisters and cancels.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ext.PlayControlObserver;

/**
 * 每首歌开始播放时在后台取它的歌词和歌手图片，保存结果供歌词视图和封面使用。
 * 状态只在主线程上改变（LyricsSendNotice的通知）
 */
public class LyricsMgrImpl implements ILyricsMgr {
    private ILyrics lyrics;
    /**
     * Stays INITIALIZATION until an update arrives or a second song cancels the first, because
     * cancel acts only once runners exist.
     */
    private LyricsDefine.LyricsSearchStatus status = LyricsDefine.LyricsSearchStatus.INITIALIZATION;
    /**
     * cancel does not clear this, so the last picture stays until updateLyricsBitmap replaces it.
     */
    private Bitmap headPic;
    private LyricsRunner lyricsRunner;
    private HeadPicRunner headPicRunner;

    private final PlayControlObserver playControlObserver = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_Play(Music music) {
            load(music);
        }
    };

    @Override
    public void init() {
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
    }

    @Override
    public void release() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        cancel();
    }

    final void load(Music music) {
        // Cancelling first stops the old runners from notifying before new ones start; both runner
        // fields are always replaced together.
        cancel();
        lyricsRunner = new LyricsRunner(music);
        headPicRunner = new HeadPicRunner(music);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, lyricsRunner);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, headPicRunner);
    }

    /**
     * 上一首还在加载的结果不再发出，歌词回到CANCEL
     */
    private void cancel() {
        // Checking lyricsRunner alone is enough because load and cancel always set or clear both
        // runner fields together.
        if (lyricsRunner != null) {
            lyricsRunner.cancel();
            headPicRunner.cancel();
            lyricsRunner = null;
            headPicRunner = null;
            lyrics = null;
            status = LyricsDefine.LyricsSearchStatus.CANCEL;
        }
    }

    @Override
    public ILyrics getLyrics() {
        return lyrics;
    }

    @Override
    public LyricsDefine.LyricsSearchStatus getStatus() {
        return status;
    }

    @Override
    public Bitmap getHeadPic() {
        return headPic;
    }

    @Override
    public void updateLyrics(LyricsDefine.DownloadStatus downloadStatus, ILyrics lyrics) {
        // BEGIN clears the old lyrics so that views show nothing stale while searching; only
        // SUCCESS keeps the passed lyrics.
        if (downloadStatus == LyricsDefine.DownloadStatus.BEGIN) {
            this.lyrics = null;
            status = LyricsDefine.LyricsSearchStatus.SEARCHING;
        } else if (downloadStatus == LyricsDefine.DownloadStatus.SUCCESS) {
            this.lyrics = lyrics;
            status = LyricsDefine.LyricsSearchStatus.SUCCESS;
        } else {
            this.lyrics = null;
            status = LyricsDefine.LyricsSearchStatus.FAIL;
        }
    }

    @Override
    public Bitmap updateLyricsBitmap(LyricsDefine.DownloadStatus downloadStatus, Bitmap bitmap, boolean isOtherMusic) {
        // Returns the replaced picture to the caller, so it can handle the old bitmap after the
        // swap.
        Bitmap old = headPic;
        headPic = bitmap;
        return old;
    }
}
