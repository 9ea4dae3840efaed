/*
 * Parses one XML root holding a music section and a song-list section through OnlineParser. The
 * test checks the bean fields that pages and the player read.
 */
package cn.zenrevik.mod.quku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineParserTest {

    @Test
    public void sectionsCarryWhatThePagesAndThePlayerRead() throws Exception {
        OnlineRootInfo root = OnlineParser.parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>"
                + "<section type=\"music\" total=\"57\" label=\"热歌\">"
                + "<music rid=\"42\" name=\"歌\" artist=\"人\" duration=\"200\" mvflag=\"1\" mvquality=\"MP4|MP4L\""
                + " disable=\"true\" pay_flag=\"3\" cartype=\"0\""
                + " minfo=\"level:2,bitrate:128,format:mp3,size:4MB;level:4,bitrate:1000,format:flac,size:30MB\"/>"
                + "</section>"
                + "<section type=\"list\"><Songlist id=\"5\" name=\"单\" desc=\"说明\" digest=\"8\"/></section>"
                + "</root>");

        BaseOnlineSection songs = root.getFirstSection();
        // The section's total attribute, 57, is what getLevel is expected to return.
        assertEquals(57, songs.getLevel());
        Music m = ((MusicInfo) songs.getItems().get(0)).toMusic();
        assertEquals(42, m.musicId);
        assertEquals(200, m.duration);
        assertTrue(m.hasMvQuality());
        assertTrue(m.isMvQualityAvailable());
        assertTrue(m.isPlayable());
        assertEquals(3, m.payFlag);
        // Of the two minfo entries, bitrate 128 and 1000, findBestResource must pick the one at
        // 1000.
        assertEquals(1000, m.findBestResource().bitrate);

        // The second section holds the Songlist element; its digest stays a string, and desc is
        // read through getDescription2.
        SongListInfo list = (SongListInfo) root.getSections().get(1).getItems().get(0);
        assertEquals(5, list.getId());
        assertEquals("8", list.getDigest());
        assertEquals("说明", list.getDescription2());
    }
}
