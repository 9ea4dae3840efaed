/*
 * Parses word-timed LRC on top of LyricsParserImpl: line tags are handled the same way, while
 * addLine removes the word tags from each body and times the text between consecutive tags. The
 * characters of one word share that word's span evenly through spread.
 */
package cn.zenrevik.mod.lyric;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 逐字歌词解析：LRC的行里每个词前面有&lt;分:秒.百分秒&gt;，最后一个时间是末尾词的结束。
 * 没有词时间的行按LRC处理
 */
public class VerbatimLyricsParserImpl extends LyricsParserImpl {
    private static final Pattern WORD_TIME = Pattern.compile("<(\\d+):(\\d+)(?:[.:](\\d+))?>");

    @Override
    protected LyricsDefine.LyricsType getType() {
        return LyricsDefine.LyricsType.LRCX;
    }

    @Override
    protected void addLine(LyricsImpl lyrics, int start, int end, String body, int shift) {
        StringBuilder text = new StringBuilder();
        // Sized to the whole body, which is never shorter than the text left after the tags are
        // removed; cut to the text length at the end.
        int[] cs = new int[body.length()];
        int[] ce = new int[body.length()];
        Matcher m = WORD_TIME.matcher(body);
        int pos = 0;
        int wordStart = start;
        boolean found;
        do {
            found = m.find();
            // Each tag closes the text before it, and shift moves word times to a repeated line's
            // own time. Text after the last tag runs to the line end, or takes zero time if that
            // end is earlier. Example: start 1000 with <00:01.00>Hi<00:01.40> gives H 1000-1200
            // and i 1200-1400.
            int wordEnd = found ? toMs(m) + shift : Math.max(end, wordStart);
            String word = body.substring(pos, found ? m.start() : body.length());
            spread(cs, ce, text.length(), text.length() + word.length(), wordStart, wordEnd);
            text.append(word);
            if (found) {
                wordStart = wordEnd;
                pos = m.end();
            }
        } while (found);
        lyrics.addLine(start, text.toString(), Arrays.copyOf(cs, text.length()), Arrays.copyOf(ce, text.length()));
    }
}
