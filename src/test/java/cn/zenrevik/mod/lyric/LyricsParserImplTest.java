/*
 * Feeds lyric strings straight to the two parsers. The checks cover ordering and filtering of
 * plain LRC, progress within a word-timed verbatim line, and splitting a verbatim line to fit a
 * pixel width.
 */
package cn.zenrevik.mod.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Paint;

import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ScreenUtility;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricsParserImplTest {
    private final LyricsDefine.LyricsPlayInfo info = new LyricsDefine.LyricsPlayInfo();

    @Test
    public void lrcLinesAreOrderedByTimeAndUntimedLinesDropped() {
        // A line with two time tags becomes two entries, at 3000 and 1500 ms, and entries are
        // sorted by time; the [ti:] line has no time and is dropped.
        ILyrics lyrics = new LyricsParserImpl().parse("[ti:歌]\n[00:03.00][00:01.5]副歌\r\n[00:00.00]开头");
        assertEquals(Arrays.asList("开头", "副歌", "副歌"), lyrics.getSentences());
        assertEquals(Arrays.asList(0, 1500, 3000), lyrics.getStartTimes());
        lyrics = new LyricsParserImpl().parse("[00:01.00]一");
        lyrics.getPlayInfo(500, info);
        // 500 ms comes before the only line's start at 1000, so no line is current yet.
        assertEquals(-1, info.lineIndex);
        assertNull(new LyricsParserImpl().parse("[ti:歌]\n没有时间"));
    }

    @Test
    public void verbatimLineIsSungWordByWord() {
        ILyrics lyrics = new VerbatimLyricsParserImpl().parse("[00:01.00]<00:01.00>阳光<00:02.00>落在车窗上<00:02.50>");
        assertEquals(LyricsDefine.LyricsType.LRCX, lyrics.getType());
        assertEquals(Arrays.asList("阳光落在车窗上"), lyrics.getSentences());
        lyrics.getPlayInfo(2000, info);
        // The expected percents equal the share of the line's seven characters sung, truncated: at
        // 2000 the two of 阳光 give 2/7 ≈ 28; at 2250 half of the five-character word adds 2.5, so
        // 4.5/7 ≈ 64.
        assertEquals(28, info.percent);
        lyrics.getPlayInfo(2250, info);
        assertEquals(64, info.percent);
    }

    @Test
    public void wideLinesAreSplitAndEachPieceStartsWithItsFirstWord() {
        Paint paint = new Paint();
        paint.setTextSize(ScreenUtility.sp2px(DeviceUtils.LYRIC_TEXT_SIZE));
        ILyrics lyrics = new VerbatimLyricsParserImpl().parse("[00:01.00]<00:01.00>阳光<00:02.00>落在车窗上<00:02.50>")
                .adaptToWidth((int) paint.measureText("阳光落在"));
        assertEquals(Arrays.asList("阳光落在", "车窗上"), lyrics.getSentences());
        // The second piece starts at 车, the third of five characters sung from 2000 to 2500 ms, so
        // its start time is 2000 + 2 × 100 = 2200.
        assertEquals(Arrays.asList(1000, 2200), lyrics.getStartTimes());
    }
}
