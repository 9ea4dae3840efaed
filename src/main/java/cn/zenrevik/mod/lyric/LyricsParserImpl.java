/*
 * Turns LRC text into a LyricsImpl. parse collects every leading time tag of every line, sorts the
 * tags by time and calls addLine once per tag, so a line with several tags appears several times
 * and each occurrence lasts until the next tag's time. Subclasses override getType and addLine for
 * word-level times, sharing spread and toMs.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC歌词解析：每行以一个或几个[分:秒.百分秒]开头，行里的字平分到下一行开始之前的时间
 */
public class LyricsParserImpl {
    /**
     * Matches [mm:ss], [mm:ss.f] or [mm:ss:f], where the fraction may have any number of digits.
     */
    private static final Pattern LINE_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    /**
     * 没有带时间的行时返回null
     */
    public ILyrics parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // {时间, 该行第一个时间, 行号}，按时间排序，时间相同的保持原来的次序
        List<int[]> entries = new ArrayList<>();
        // CRLF is tried first so it counts as one break; lines that have no tags add no entries.
        String[] lines = text.split("\r\n|\r|\n");
        String[] bodies = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            Matcher m = LINE_TIME.matcher(lines[i]);
            int pos = 0;
            int first = -1;
            // Only tags chained from the line start count; a tag after text stops the scan and
            // stays in the body.
            while (m.find() && m.start() == pos) {
                int time = toMs(m);
                first = first < 0 ? time : first;
                entries.add(new int[]{time, first, i});
                pos = m.end();
            }
            // The body is what follows the chained tags; it is kept for every line but read only
            // for lines that had a tag.
            bodies[i] = lines[i].substring(pos);
        }
        if (entries.isEmpty()) {
            return null;
        }
        // Collections.sort is stable, so entries with equal times keep their order in the file.
        Collections.sort(entries, (a, b) -> Integer.compare(a[0], b[0]));
        LyricsImpl lyrics = new LyricsImpl(getType());
        for (int i = 0; i < entries.size(); i++) {
            int[] e = entries.get(i);
            // The last entry ends at its own start, so all its characters get zero length and it
            // reads 100 percent once reached.
            int end = i + 1 < entries.size() ? entries.get(i + 1)[0] : e[0];
            // e[0] - e[1] is the shift: for [00:10.00][00:40.00]Hi the second occurrence gets
            // 30000.
            addLine(lyrics, e[0], end, bodies[e[2]], e[0] - e[1]);
        }
        return lyrics;
    }

    protected LyricsDefine.LyricsType getType() {
        return LyricsDefine.LyricsType.LRC;
    }

    /**
     * shift：同一行带几个时间时，本次出现比第一次晚的毫秒数
     */
    protected void addLine(LyricsImpl lyrics, int start, int end, String body, int shift) {
        // Trimmed so surrounding blanks take no time; cs and ce match the trimmed length.
        String text = body.trim();
        int[] cs = new int[text.length()];
        int[] ce = new int[text.length()];
        spread(cs, ce, 0, text.length(), start, end);
        lyrics.addLine(start, text, cs, ce);
    }

    /**
     * 第first到last个字平分begin到end毫秒之间的时间
     */
    static void spread(int[] cs, int[] ce, int first, int last, int begin, int end) {
        int n = last - first;
        for (int i = 0; i < n; i++) {
            // Integer division: begin 1000 and end 2000 over 3 characters give 1000-1333,
            // 1333-1666 and 1666-2000; zero characters write nothing.
            cs[first + i] = begin + (end - begin) * i / n;
            ce[first + i] = begin + (end - begin) * (i + 1) / n;
        }
    }

    /**
     * 分、秒、秒的小数（1到3位）
     */
    static int toMs(Matcher m) {
        // The fraction is padded to three digits and cut there: .5 gives 500, .05 gives 50,
        // .123456 gives 123, none gives 0, so [01:02.5] is 62500. Digits beyond int range make
        // parseInt throw.
        String frac = m.group(3) == null ? "0" : m.group(3);
        return (Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000
                + Integer.parseInt((frac + "00").substring(0, 3));
    }
}
