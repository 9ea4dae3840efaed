/*
 * Holds a loading task's songs and flags; cancel() only sets a flag that the running task reads.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.base.bean.Music;

/**
 * 在工作线程中为一首歌加载歌词或图片；cancel之后不再发出通知
 */
public abstract class LyricsBaseRunner implements Runnable {
    protected Music music;
    /**
     * 歌词取自otherMusic，结果仍属于music
     */
    protected boolean isOtherMusic;
    protected Music otherMusic;
    protected boolean isRetry;
    /**
     * volatile so that a cancel() from another thread is seen by the worker thread on its next
     * read.
     */
    protected volatile boolean isCancelled;

    public void cancel() {
        isCancelled = true;
    }
}
