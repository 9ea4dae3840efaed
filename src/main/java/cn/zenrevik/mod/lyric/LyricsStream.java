/*
 * Fetches, caches and loads lyrics for a track. fetchLyricsInfo downloads a lyric reply with a 15
 * s timeout and parses it with LyricsProtocolImpl. It caches the result under a name built by
 * getLyricKey plus ".lrcx" or ".lrc". LRCX is stored as its raw compressed bytes, and LRC as
 * decoded text. loadCachedLyrics reads that cache back, trying .lrcx first. loadLocalLyrics reads
 * a .lrc file beside the audio file, and searchLyricList asks the server for a list of candidate
 * lyrics.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.UrlManagerUtils;

public final class LyricsStream {

    /**
     * statusFlag is an optional out-parameter that may be null. It is reset to 0, set to 1 on HTTP
     * failure, and set to 3 when the reply parses but holds no content. It stays 0 when the track,
     * the URL or the reply is unusable.
     */
    public static LyricsDefine.LyricsInfo fetchLyricsInfo(Music music, boolean needOtherMusic, Music otherMusic, int[] statusFlag) {
        String musicUrl;
        if (statusFlag != null) {
            statusFlag[0] = 0;
        }
        if (music == null) {
            return null;
        }
        if (needOtherMusic && otherMusic == null) {
            return null;
        }
        // The URL may come from otherMusic, but the cache entry below is always stored under the
        // key of music.
        if (needOtherMusic) {
            musicUrl = UrlManagerUtils.getLyricUrl(otherMusic);
        } else {
            musicUrl = UrlManagerUtils.getLyricUrl(music);
        }
        if (TextUtils.isEmpty(musicUrl)) {
            return null;
        }
        HttpSession session = new HttpSession(15000L);
        long logId = LyricsSendNotice.beginLyricLog();
        HttpResult result = session.get(musicUrl);
        if (result == null || !result.isOk()) {
            // Failures are reported with no Music attached.
            LyricsSendNotice.reportLyricResult(logId, result, null);
            if (statusFlag != null) {
                statusFlag[0] = 1;
            }
            return null;
        }
        LyricsSendNotice.endLyricLog(logId);
        LyricsProtocolImpl protocol = new LyricsProtocolImpl();
        LyricsDefine.LyricsInfo lyricsInfo = null;
        // A list reply or a malformed header makes this false, so the method returns null and
        // leaves statusFlag at 0.
        if (protocol.parseContentResponse(result.data)) {
            if (protocol.isContent()) {
                lyricsInfo = protocol.buildLyricsInfo();
                if (protocol.isLrcx()) {
                    // LRCX is cached still compressed and is decoded again on load. LRC is cached
                    // as decoded text.
                    cacheLyricBytes(music, protocol.getRawData(), LyricsDefine.LyricsType.LRCX);
                } else {
                    cacheLyricText(music, lyricsInfo.lyrics, LyricsDefine.LyricsType.LRC);
                }
            } else if (statusFlag != null) {
                statusFlag[0] = 3;
            }
        }
        return lyricsInfo;
    }

    public static LyricsDefine.LyricsInfo fetchLyricsInfoSimple(Music music, int[] statusFlag) {
        return fetchLyricsInfo(music, false, null, statusFlag);
    }

    public static LyricsDefine.LyricsListInfo searchLyricList(Music music) {
        // status codes: it starts at 1 (failure), becomes 0 when a list was found (which may be
        // empty), and becomes 2 when the server answered TP=none.
        LyricsDefine.LyricsListInfo lyricsListInfo = new LyricsDefine.LyricsListInfo();
        lyricsListInfo.items = null;
        lyricsListInfo.status = 1;
        if (music == null) {
            return lyricsListInfo;
        }
        // The search needs at least a name or an artist.
        if (TextUtils.isEmpty(music.name) && TextUtils.isEmpty(music.artist)) {
            return lyricsListInfo;
        }
        String searchLyricUrl = UrlManagerUtils.getSearchLyricUrl(music.name, music.artist);
        HttpSession session = new HttpSession(15000L);
        HttpResult result = null;
        if (!TextUtils.isEmpty(searchLyricUrl)) {
            result = session.get(searchLyricUrl);
        }
        if (result == null || !result.isOk()) {
            return lyricsListInfo;
        }
        LyricsProtocolImpl lyricsProtocolImpl = new LyricsProtocolImpl();
        if (lyricsProtocolImpl.parseListResponse(result.data)) {
            if (lyricsProtocolImpl.isList()) {
                lyricsListInfo.status = 0;
                lyricsListInfo.items = lyricsProtocolImpl.getItems();
            } else if (lyricsProtocolImpl.protocolType == LyricsDefine.ProtocolType.NONE) {
                lyricsListInfo.status = 2;
            }
        }
        return lyricsListInfo;
    }

    /**
     * Local tracks with a name use the name plus the artist, or the name alone if there is no
     * artist; for example, "A" and "B" give "AB". Local tracks without a name use the file name
     * from their path. Online tracks use musicId. An empty key built from name or id becomes null.
     */
    public static String getLyricKey(Music music) {
        String key;
        if (music == null) {
            return null;
        }
        if (music.isLocal()) {
            if (TextUtils.isEmpty(music.name)) {
                return KwFileUtils.getFullFileNameByPath(music.filePath);
            } else if (TextUtils.isEmpty(music.artist)) {
                key = music.name;
            } else {
                key = String.valueOf(music.name) + music.artist;
            }
        } else {
            key = String.valueOf(music.musicId);
        }
        if (key.length() == 0) {
            return null;
        }
        return key;
    }

    /**
     * Adds the extension for the type; for example, the key "123" with LRCX gives "123.lrcx". A
     * null key gives null.
     */
    public static String getLyricFileName(Music music, LyricsDefine.LyricsType lyricsType) {
        String lyricKey = getLyricKey(music);
        if (lyricKey == null) {
            return lyricKey;
        }
        if (lyricsType == LyricsDefine.LyricsType.LRCX) {
            return String.valueOf(lyricKey) + ".lrcx";
        }
        return String.valueOf(lyricKey) + ".lrc";
    }

    public static void cacheLyricText(Music music, String lyricsText, LyricsDefine.LyricsType lyricsType) {
        // The lyrics category's default time is passed through as the int argument.
        cacheLyricTextCategory(music, lyricsText, lyricsType, CacheCategoryNames.CATEGORY_LYRICS_TYPE.getDefaultTime());
    }

    public static void cacheLyricTextCategory(Music music, String lyricsText, LyricsDefine.LyricsType lyricsType, int category) {
        String lyricFileName = getLyricFileName(music, lyricsType);
        if (lyricFileName != null) {
            CacheMgr.getInstance().cache("LYRICS_CACHE", CacheCategoryNames.CATEGORY_LYRICS_TYPE.getTimeUnit(), category, lyricFileName, lyricsText);
        }
    }

    public static void cacheLyricBytes(Music music, byte[] rawData, LyricsDefine.LyricsType lyricsType) {
        cacheLyricBytesCategory(music, rawData, lyricsType, CacheCategoryNames.CATEGORY_LYRICS_TYPE.getDefaultTime());
    }

    public static void cacheLyricBytesCategory(Music music, byte[] rawData, LyricsDefine.LyricsType lyricsType, int category) {
        String lyricFileName = getLyricFileName(music, lyricsType);
        if (lyricFileName != null) {
            CacheMgr.getInstance().cache("LYRICS_CACHE", CacheCategoryNames.CATEGORY_LYRICS_TYPE.getTimeUnit(), category, lyricFileName, rawData);
        }
    }

    public static LyricsDefine.LyricsInfo loadCachedLyrics(Music music) {
        String lyricKey = getLyricKey(music);
        if (lyricKey == null) {
            return null;
        }
        LyricsDefine.LyricsInfo lyricsInfo = new LyricsDefine.LyricsInfo();
        lyricsInfo.outOfTime = false;
        // The .lrcx entry takes priority. If it is missing or fails to decode, the .lrc text is
        // tried next. outOfTime becomes true if any entry that was read is expired. Empty or
        // missing text returns null.
        byte[] raw = CacheMgr.getInstance().readBytes("LYRICS_CACHE", String.valueOf(lyricKey) + ".lrcx");
        if (raw != null) {
            lyricsInfo.lyrics = new LyricsProtocolImpl().decodeLyrics(raw, LyricsDefine.LyricsType.LRCX);
            lyricsInfo.type = LyricsDefine.LyricsType.LRCX;
            if (CacheMgr.getInstance().isOutOfTime("LYRICS_CACHE", String.valueOf(lyricKey) + ".lrcx")) {
                lyricsInfo.outOfTime = true;
            }
        }
        if (lyricsInfo.lyrics == null) {
            lyricsInfo.lyrics = CacheMgr.getInstance().readString("LYRICS_CACHE", String.valueOf(lyricKey) + ".lrc");
            lyricsInfo.type = LyricsDefine.LyricsType.LRC;
            if (CacheMgr.getInstance().isOutOfTime("LYRICS_CACHE", String.valueOf(lyricKey) + ".lrc")) {
                lyricsInfo.outOfTime = true;
            }
        }
        if (TextUtils.isEmpty(lyricsInfo.lyrics)) {
            return null;
        }
        return lyricsInfo;
    }

    public static LyricsDefine.LyricsInfo loadLocalLyrics(Music music) {
        if (music == null) {
            return null;
        }
        String content = null;
        LyricsDefine.LyricsType lyricsType = LyricsDefine.LyricsType.LRC;
        // The lyric file is the audio path without its suffix, plus ".lrc".
        String filenamMusic = KwFileUtils.getFileNameWithoutSuffix(music.filePath);
        String fileLrc = filenamMusic;
        if (!TextUtils.isEmpty(filenamMusic)) {
            fileLrc = String.valueOf(filenamMusic) + ".lrc";
            content = KwFileUtils.fileRead(fileLrc);
            if (!TextUtils.isEmpty(content)) {
                // A leading "utf8\r\n" marks UTF-8 text, and its 6 characters are cut off.
                // Otherwise the file is read again with the detected charset, or with the default
                // read when no charset is found.
                if (content.startsWith("utf8\r\n")) {
                    content = content.substring(6);
                } else {
                    String charset = KwFileUtils.getFileCharset(fileLrc);
                    if (TextUtils.isEmpty(charset)) {
                        content = KwFileUtils.fileRead(fileLrc);
                    } else {
                        content = KwFileUtils.fileRead(fileLrc, charset);
                    }
                }
            }
            lyricsType = LyricsDefine.LyricsType.LRC;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        LyricsDefine.LyricsInfo lyricsInfo = new LyricsDefine.LyricsInfo();
        lyricsInfo.outOfTime = false;
        // The path is kept so that LyricsRunner can delete the file if its text cannot be parsed.
        lyricsInfo.filePath = fileLrc;
        lyricsInfo.lyrics = content;
        lyricsInfo.type = lyricsType;
        return lyricsInfo;
    }
}
