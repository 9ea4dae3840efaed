/*
 * Background task that loads lyrics for one track and reports each stage through LyricsSendNotice.
 * run() sends BEGIN and then calls loadLyrics(). That method looks in the cache first, but only
 * when the track is not the "other music" case. Expired cached lyrics are shown at once and then
 * re-downloaded. Any other case goes through fetchAndApply(), which downloads, falls back to a
 * local .lrc file, parses and sends SUCCESS, FAILED or NONE. isCancelled is checked between steps,
 * so a cancelled runner stops sending notices.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.quku.SourceType;

public class LyricsRunner extends LyricsBaseRunner {
    public LyricsRunner(Music music) {
        this.music = music;
        this.isOtherMusic = false;
        this.otherMusic = null;
    }

    public LyricsRunner(Music music, boolean isOtherMusic, Music otherMusic) {
        this.music = music;
        this.isOtherMusic = isOtherMusic;
        this.otherMusic = otherMusic;
    }

    protected void loadLyrics() {
        LyricsDefine.LyricsInfo lyricsInfo = null;
        if (!this.isOtherMusic) {
            lyricsInfo = LyricsStream.loadCachedLyrics(this.music);
        }
        if (!this.isCancelled) {
            // Cached lyrics that are still fresh are passed to fetchAndApply as non-null, so its
            // download loop is skipped and they are parsed directly. A null result starts a full
            // fetch.
            boolean refreshCached = lyricsInfo != null && lyricsInfo.lyrics != null && lyricsInfo.outOfTime;
            if (refreshCached) {
                showCachedAndRefresh(lyricsInfo);
            } else {
                fetchAndApply(lyricsInfo);
            }
        }
    }

    private void showCachedAndRefresh(LyricsDefine.LyricsInfo lyricsInfo) {
        if (lyricsInfo != null) {
            // The lyrics type decides which parser is used.
            ILyrics lyrics = (lyricsInfo.type.isVerbatim() ? new VerbatimLyricsParserImpl() : new LyricsParserImpl()).parse(lyricsInfo.lyrics);
            if (this.isCancelled) {
                return;
            }
            if (lyrics == null) {
                // If the cached text cannot be parsed, the full fetch path runs as though nothing
                // was cached.
                fetchAndApply(null);
                return;
            }
            // The notice carries both the parsed lyrics and a copy adapted to the current display
            // width.
            LyricsSendNotice.sendLyricsNotice(this.music, LyricsDefine.DownloadStatus.SUCCESS, lyrics, lyrics.adaptToWidth(getLyricWidth()), this.isOtherMusic);
        }

        // fetch again from the network; the download itself stores the result in the cache
        long currentTimeMillis = System.currentTimeMillis();
        LyricsDefine.LyricsInfo fetched = null;
        int[] statusFlag = {0};
        int retries = 2;
        boolean isTime = false;
        // Makes at most two attempts and stops early on success, or once 15000 ms have passed
        // after an attempt. For example, if the first attempt takes 16 s, isTime is set and no
        // second attempt follows. The fetched value itself is not used here.
        while (fetched == null && retries-- != 0 && !isTime) {
            fetched = LyricsStream.fetchLyricsInfo(this.music, this.isOtherMusic, this.otherMusic, statusFlag);
            if (System.currentTimeMillis() - currentTimeMillis > 15000) {
                statusFlag[0] = 2;
                isTime = true;
            }
            if (this.isCancelled) {
                return;
            }
        }
    }

    private void fetchAndApply(LyricsDefine.LyricsInfo lyricsInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        int[] statusFlag = {0};
        int retries = 2;
        boolean isTime = false;
        // Skipped when lyrics came in non-null from a fresh cache.
        while (lyricsInfo == null && retries-- != 0 && !isTime) {
            lyricsInfo = LyricsStream.fetchLyricsInfo(this.music, this.isOtherMusic, this.otherMusic, statusFlag);
            if (System.currentTimeMillis() - currentTimeMillis > 15000) {
                statusFlag[0] = 2;
                isTime = true;
            }
            if (this.isCancelled) {
                return;
            }
        }
        // The local .lrc fallback applies only to the track itself, never to the "other music"
        // case.
        if (!this.isOtherMusic && lyricsInfo == null) {
            lyricsInfo = LyricsStream.loadLocalLyrics(this.music);
        }
        if (!this.isCancelled) {
            if (lyricsInfo != null) {
                ILyrics lyrics = (lyricsInfo.type.isVerbatim() ? new VerbatimLyricsParserImpl() : new LyricsParserImpl()).parse(lyricsInfo.lyrics);
                if (this.isCancelled) {
                    return;
                }
                if (lyrics != null) {
                    LyricsSendNotice.sendLyricsNotice(this.music, LyricsDefine.DownloadStatus.SUCCESS, lyrics, lyrics.adaptToWidth(getLyricWidth()), this.isOtherMusic);
                    return;
                }
                // Parsing failed, so the file named in filePath is deleted; loadLocalLyrics sets
                // that field to the .lrc path it read.
                KwFileUtils.deleteFile(lyricsInfo.filePath);
            }
            // statusFlag comes from LyricsStream.fetchLyricsInfo. Codes 0 (nothing fetched), 1
            // (HTTP failure) and 2 (timeout, set above) report FAILED. Code 3 (the server said
            // there are no lyrics) reports NONE.
            if (statusFlag[0] == 0 || statusFlag[0] == 1 || statusFlag[0] == 2) {
                LyricsSendNotice.sendStatusFlag(this.music, LyricsDefine.DownloadStatus.FAILED, this.isOtherMusic);
            } else if (statusFlag[0] == 3) {
                LyricsSendNotice.sendStatusFlag(this.music, LyricsDefine.DownloadStatus.NONE, this.isOtherMusic);
            }
        }
    }

    /**
     * Radio sources get half the screen width and others a quarter, with 750 and 400 used when the
     * width is 0. For example, a width of 1080 gives 540 for radio and 270 otherwise. The value is
     * also stored in the shared LyricsDefine.lyricWidth.
     */
    protected int getLyricWidth() {
        int width;
        Music music = ModMgr.getPlayControl().getNowPlayingMusic();
        if (music != null && SourceType.RADIO.getLabel().equals(music.sourceType)) {
            if (DeviceUtils.WIDTH == 0) {
                width = 750;
            } else {
                width = (DeviceUtils.WIDTH * 1) / 2;
            }
            LyricsDefine.lyricWidth = width;
        } else {
            if (DeviceUtils.WIDTH == 0) {
                width = 400;
            } else {
                width = (DeviceUtils.WIDTH * 1) / 4;
            }
            LyricsDefine.lyricWidth = width;
        }
        return LyricsDefine.lyricWidth;
    }

    @Override
    public void run() {
        if (!this.isCancelled) {
            LyricsSendNotice.sendStatusFlag(this.music, LyricsDefine.DownloadStatus.BEGIN, this.isOtherMusic);
        }
        // A null track on a runner that is not cancelled ends in FAILED. A cancelled runner sends
        // nothing more.
        if (this.isCancelled || this.music != null) {
            if (!this.isCancelled) {
                loadLyrics();
                return;
            }
            return;
        }
        LyricsSendNotice.sendStatusFlag(this.music, LyricsDefine.DownloadStatus.FAILED, this.isOtherMusic);
    }
}
