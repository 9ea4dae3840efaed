/*
 * Declares parsed lyrics: timed sentences, the current line at a play position, and rewrapping to
 * a pixel width that returns an ILyrics.
 */
package cn.zenrevik.mod.lyric;

import java.util.List;

/**
 * 解析好的歌词：按时间排列的句子
 */
public interface ILyrics {
    /**
     * 播放到ms毫秒时所在的行和该行已唱的百分比；没有句子时返回false
     */
    boolean getPlayInfo(int ms, LyricsDefine.LyricsPlayInfo info);

    List<Integer> getStartTimes();

    List<String> getSentences();

    LyricsDefine.LyricsType getType();

    /**
     * 把比width（像素）宽的句子拆成几行
     */
    ILyrics adaptToWidth(int width);
}
