/*
 * Loads an ad's lyrics from the entity's URL and reports the outcome through LyricsSendNotice.
 * loadLyrics, the LyricsRunner hook, reports NONE when there is no entity or URL; otherwise
 * loadAdLyrics fetches the text with fetchLyricsInfo, trying at most twice within a 15-second
 * window. TXT text is wrapped whole in a TencentAdLyric, and other text is parsed as LRC, either
 * verbatim or line by line, with a width-adapted copy sent beside it. The inherited isCancelled
 * flag is checked after each slow step, so a cancelled runner returns without sending anything
 * further.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.kwmusiccar.ad.entity.AdLyricEntity;
import cn.zenrevik.mod.lyric.LyricsDefine.DownloadStatus;
import cn.zenrevik.mod.lyric.LyricsDefine.LyricsInfo;
import cn.zenrevik.mod.lyric.LyricsDefine.LyricsType;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 广告音频歌词加载任务
 */
public final class AudioAdLyricsRunner extends LyricsRunner {


    /**
     * Supplies the lyrics URL (staticResource) and the format type; when it is null, loadLyrics
     * reports NONE.
     */
    private AdLyricEntity adLyricEntity;

    public AudioAdLyricsRunner(Music music, AdLyricEntity adLyricEntity) {
        super(music);
        this.adLyricEntity = adLyricEntity;
    }

    /**
     * 根据广告歌词地址加载广告歌词，超时15秒
     *
     * @param url              广告歌词地址
     * @param fetchedErrorCode 获取的错误码，可为null
     * @param isTxt            广告歌词是否为TXT格式
     * @return 广告歌词
     */
    public static LyricsInfo fetchLyricsInfo(final String url,
                                             final int[] fetchedErrorCode, final boolean isTxt) {
        // Resets the shared error slot so that a code from an earlier attempt does not survive a
        // later success; only index 0 is used.
        if (fetchedErrorCode != null)
            fetchedErrorCode[0] = 0; // 无错误

        // An empty URL returns null but leaves the code at 0, which the caller later maps to
        // FAILED.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Fetches the body as a string decoded as GBK, with a 15000 ms session timeout.
        String lyric = (new HttpSession(15000L))
                .getString(url, "GBK");

        if (TextUtils.isEmpty(lyric)) {
            if (fetchedErrorCode != null)
                fetchedErrorCode[0] = 1; // 获取失败
            return null;
        }

        LyricsInfo lyricsInfo = new LyricsInfo();
        lyricsInfo.lyrics = lyric;
        // The type comes only from the caller's flag, not from the fetched text.
        lyricsInfo.type = isTxt ? LyricsType.TXT : LyricsType.LRC;
        return lyricsInfo;
    }


    /**
     * 下载广告歌词
     */
    private void loadAdLyrics(AdLyricEntity adLyricEntity) {
        // 记录开始下载的时间
        long startDownloadTime = System.currentTimeMillis();

        // The loop test post-decrements this count: 2 and 1 pass and 0 stops, so there are at most
        // two fetches.
        int downloadCount = 2;
        boolean isTimeout = false; // 超时标志
        int[] fetchedErrorCode = new int[]{0}; // 获取的错误码

        boolean isTxt = LyricsType.TXT == adLyricEntity.type;
        LyricsInfo lyricsInfo = null;
        while (lyricsInfo == null && (downloadCount--) != 0 && !isTimeout) {
            // 获取广告歌词
            lyricsInfo = fetchLyricsInfo(adLyricEntity.staticResource,
                    fetchedErrorCode, isTxt);

            // Time is measured from before the first fetch, so a first try that takes over 15 s
            // sets code 2 and skips the retry.
            long currentTime = System.currentTimeMillis();
            // 如果超过限定的时间，就跳出循环
            if (currentTime - startDownloadTime > 15000L) {
                isTimeout = true;
                fetchedErrorCode[0] = 2; // 超时
            }

            // 结束运行
            if (isCancelled) {
                return;
            }

        }

        // 结束运行
        if (isCancelled) {
            return;
        }

        if (lyricsInfo != null) {
            if (isTxt) {
                // TXT lyrics are not parsed: the whole text becomes one list entry, and the same
                // object is sent as both the lyrics and the adapted lyrics.
                TencentAdLyric adLyric = new TencentAdLyric();
                List<String> list = new ArrayList<>();
                list.add(lyricsInfo.lyrics);
                adLyric.setLyrics(list);
                // 结束运行
                if (isCancelled) {
                    return;
                }
                LyricsSendNotice.sendLyricsNotice(music, DownloadStatus.SUCCESS,
                        adLyric, adLyric, isRetry);
                return;
            }
            // 广告歌词为Lrc格式进行解析
            ILyrics lyrics = ((lyricsInfo.type.isVerbatim()) ?
                    new VerbatimLyricsParserImpl() : new LyricsParserImpl()).parse(lyricsInfo.lyrics);

            // 结束运行
            if (isCancelled) {
                return;
            }

            if (lyrics != null) {
                // Fits the parsed lyrics to the current lyric width and sends the original
                // together with the adapted copy.
                ILyrics translateLyrics = lyrics.adaptToWidth(getLyricWidth());
                LyricsSendNotice.sendLyricsNotice(music, DownloadStatus.SUCCESS,
                        lyrics, translateLyrics, isRetry);
                return;
            }
        }

        Music musicTag = music;
        DownloadStatus fetchedStatus;
        // Code 0 (an empty URL, or parsing that returned null), 1 (empty response) and 2 (timeout)
        // all report FAILED, and 3 reports NONE; any other code sends no status.
        if (fetchedErrorCode[0] == 0
                || fetchedErrorCode[0] == 1
                || fetchedErrorCode[0] == 2) {
            fetchedStatus = DownloadStatus.FAILED;
        } else if (fetchedErrorCode[0] == 3) {
            fetchedStatus = DownloadStatus.NONE;
        } else {
            return;
        }
        LyricsSendNotice.sendStatusFlag(musicTag, fetchedStatus, isRetry);

    }

    /**
     * 歌词加载和解析
     */
    @Override
    protected void loadLyrics() {
        // When cancelled before starting, it sends no notice at all.
        if (isCancelled) {
            return;
        }

        // 没有广告歌词地址，通知无歌词
        if (adLyricEntity == null || TextUtils.isEmpty(adLyricEntity.staticResource)) {
            // A missing entity or an empty URL is reported as NONE rather than FAILED.
            LyricsSendNotice.sendStatusFlag(this.music, DownloadStatus.NONE, isRetry);
            return;
        }
        loadAdLyrics(adLyricEntity);
    }


}
