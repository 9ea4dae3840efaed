/*
 * Every line starts at 0 with no character times, so from 0 ms on getPlayInfo reports the last
 * line at 100 percent.
 */
package cn.zenrevik.mod.lyric;

import java.util.List;

/**
 * 广告的纯文本歌词（TXT），没有时间
 */
final class TencentAdLyric extends LyricsImpl {
    TencentAdLyric() {
        super(LyricsDefine.LyricsType.TXT);
    }

    void setLyrics(List<String> lines) {
        for (String line : lines) {
            addLine(0, line, new int[0], new int[0]);
        }
    }
}
