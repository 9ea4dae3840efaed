/*
 * Groups the lyric module's shared constants, enums and plain data holders; the only logic they
 * carry is LyricsType.isVerbatim, and they are filled and read by the parsers, LyricsImpl and
 * LyricsMgrImpl.
 */
package cn.zenrevik.mod.lyric;

import java.util.List;

/**
 * 歌词模块的公共定义：类型、状态和在各步骤之间传递的数据
 */
public final class LyricsDefine {
    /**
     * 歌词适配的宽度（像素），LyricsRunner每次加载时更新
     */
    public static int lyricWidth;

    public enum LyricsType {
        LRC, LRCX, TXT;

        /**
         * 逐字歌词
         */
        public boolean isVerbatim() {
            // Only LRCX counts as word-timed; for LRC the parser spreads each line's time evenly
            // over its characters instead.
            return this == LRCX;
        }
    }

    /**
     * LyricsMgrImpl.updateLyrics maps BEGIN to SEARCHING and SUCCESS to SUCCESS, and treats both
     * FAILED and NONE as FAIL.
     */
    public enum DownloadStatus {
        BEGIN, SUCCESS, FAILED, NONE
    }

    public enum ImageType {
        HEADPIC, BACKGROUNDPIC
    }

    /**
     * 服务器应答的类型：TP=none、TP=content、TP=list
     */
    public enum ProtocolType {
        NONE, CONTENT, LIST
    }

    /**
     * LyricsMgrImpl sets CANCEL when a new song replaces running loaders, then SEARCHING, SUCCESS
     * or FAIL as download statuses arrive.
     */
    public enum LyricsSearchStatus {
        INITIALIZATION, SEARCHING, SUCCESS, FAIL, CANCEL
    }

    /**
     * 某一时刻的播放位置：行号（第一行之前为-1）和该行已唱过的百分比（0-100）
     */
    public static class LyricsPlayInfo {
        /**
         * Filled by LyricsImpl.getPlayInfo; for example, line starts 0, 5000 and 9000 at 6000 ms
         * give lineIndex 1.
         */
        public int lineIndex;
        public int percent;
    }

    /**
     * 歌词原文。outOfTime为缓存已过期，filePath为本地歌词文件
     */
    public static class LyricsInfo {
        public String lyrics;
        public LyricsType type;
        public boolean outOfTime;
        public String filePath;
    }

    /**
     * 歌词搜索结果的一项
     */
    public static class LyricsListItem {
        public String name;
        public String artist;
        public String path;

        public LyricsListItem(String name, String artist, String path) {
            this.name = name;
            this.artist = artist;
            this.path = path;
        }
    }

    /**
     * 歌词搜索结果，status见LyricsStream.searchLyricList
     */
    public static class LyricsListInfo {
        public List<LyricsListItem> items;
        public int status;
    }

    /**
     * 图片文件。cached为该文件是已过期的缓存，显示后还要重新下载
     */
    public static class BitmapInfo {
        public String path;
        public boolean cached;

        public BitmapInfo(String path, boolean cached) {
            this.path = path;
            this.cached = cached;
        }
    }
}
