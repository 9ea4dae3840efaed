/*
 * Stores lyrics as four parallel lists with one entry per line: start time, text, and
 * per-character start and end times. Parsers fill it through addLine in time order. getPlayInfo
 * finds the current line from the start times and averages character progress into a percent.
 * adaptToWidth builds a new instance whose lines are wrapped pieces with sliced timing arrays.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Paint;

import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ScreenUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按行保存的歌词。行里每个字都有开始和结束时间，由此算出当前行唱过的百分比
 */
class LyricsImpl implements ILyrics {
    private final LyricsDefine.LyricsType type;
    /**
     * The four lists always stay the same length because addLine is their only writer, so index i
     * in each list refers to the same line.
     */
    private final List<Integer> startTimes = new ArrayList<>();
    private final List<String> sentences = new ArrayList<>();
    private final List<int[]> charStarts = new ArrayList<>();
    private final List<int[]> charEnds = new ArrayList<>();

    LyricsImpl(LyricsDefine.LyricsType type) {
        this.type = type;
    }

    /**
     * cs和ce是text每个字的开始和结束时间
     */
    void addLine(int start, String text, int[] cs, int[] ce) {
        startTimes.add(start);
        sentences.add(text);
        charStarts.add(cs);
        charEnds.add(ce);
    }

    @Override
    public boolean getPlayInfo(int ms, LyricsDefine.LyricsPlayInfo info) {
        // With no lines there is no position: the method returns false and leaves info unchanged.
        if (sentences.isEmpty()) {
            return false;
        }
        int line = -1;
        // Linear scan for the last line whose start is at or before ms, assuming ascending starts;
        // with equal starts the later line wins. Starts 0, 5000, 9000 at 6000 ms stop at 1; a
        // negative ms leaves -1.
        while (line + 1 < startTimes.size() && startTimes.get(line + 1) <= ms) {
            line++;
        }
        info.lineIndex = line;
        info.percent = line < 0 ? 0 : percent(line, ms);
        return true;
    }

    private int percent(int line, int ms) {
        int[] cs = charStarts.get(line);
        int[] ce = charEnds.get(line);
        // A line without character times, such as plain text, counts as fully sung once it is
        // reached.
        if (cs.length == 0) {
            return 100;
        }
        float sung = 0;
        // Each finished character counts 1 and the current one its elapsed fraction. Characters
        // 0-100 and 100-200 at 150 ms give 1.5 of 2, so 75.
        for (int i = 0; i < cs.length; i++) {
            if (ms >= ce[i]) {
                sung += 1;
            } else if (ms > cs[i]) {
                sung += (float) (ms - cs[i]) / (ce[i] - cs[i]);
            }
        }
        // The cast truncates, so the result stays from 0 to 100 and reaches 100 only when every
        // character has ended.
        return (int) (sung * 100 / cs.length);
    }

    @Override
    public List<Integer> getStartTimes() {
        // Returns the internal list itself, so changes made by a caller change these lyrics.
        return startTimes;
    }

    @Override
    public List<String> getSentences() {
        return sentences;
    }

    @Override
    public LyricsDefine.LyricsType getType() {
        return type;
    }

    /**
     * 按歌词视图的字号量宽度，过宽的句子从最后一个能放下的空格处（没有就按字）断开，
     * 每段以它第一个字的时间开始
     */
    @Override
    public ILyrics adaptToWidth(int width) {
        // A width of zero or less skips wrapping and returns this same instance.
        if (width <= 0) {
            return this;
        }
        Paint paint = new Paint();
        paint.setTextSize(ScreenUtility.sp2px(DeviceUtils.LYRIC_TEXT_SIZE > 0 ? DeviceUtils.LYRIC_TEXT_SIZE : 18));
        LyricsImpl adapted = new LyricsImpl(type);
        for (int i = 0; i < sentences.size(); i++) {
            String text = sentences.get(i);
            int[] cs = charStarts.get(i);
            int[] ce = charEnds.get(i);
            int from = 0;
            do {
                // Each piece takes at least one character, so the loop always advances, even when
                // one character alone is wider than width.
                int to = from + 1;
                while (to < text.length() && paint.measureText(text, from, to + 1) <= width) {
                    to++;
                }
                // Breaks after the last space in the fitted range only if text remains after the
                // piece and the space lies past its start. For "ab cd" fitting four characters
                // this gives "ab " and "cd".
                int space = text.lastIndexOf(' ', to - 1);
                if (to < text.length() && space > from) {
                    to = space + 1;
                }
                to = Math.min(to, text.length());
                // Without character times the piece uses the line's own start; an empty sentence
                // still yields one empty piece.
                adapted.addLine(from < cs.length ? cs[from] : startTimes.get(i), text.substring(from, to),
                        Arrays.copyOfRange(cs, from, to), Arrays.copyOfRange(ce, from, to));
                from = to;
            } while (from < text.length());
        }
        return adapted;
    }
}
