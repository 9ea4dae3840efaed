/*
 * Exercises Music under Robolectric, which supplies the Android Cursor and an in-memory
 * SQLiteDatabase. The tests cover parsing the server's quality reply into per-quality resources,
 * merging a repeated reply, and a save and load through a hand-built tracks table. They also cover
 * equality and hashing by path or id, the two comparators, the playable flag and the MV quality
 * list. Each test builds fresh Music objects, so no state passes between tests.
 */
package cn.zenrevik.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.util.KwDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    // The quality reply of the server, as MusicQualityUtils hands it to parseResourceList.
    private static final String REPLY = "level:1,bitrate:48,format:aac,size:1.5MB;"
            + "level:2,bitrate:128,format:mp3,size:4MB;"
            + "level:3,bitrate:320,format:mp3,size:10MB;"
            + "level:4,bitrate:1000,format:flac,size:512KB";

    @Test
    public void qualityReplyGivesTheBestResourcePerQuality() {
        Music m = new Music();
        // Four ';'-separated entries give four resources, and the return value counts the
        // resources newly added.
        assertEquals(4, m.parseResourceList(REPLY));

        NetResource high = m.findResourceByQuality(MusicQuality.HIGHQUALITY);
        assertEquals(128, high.bitrate);
        assertEquals(MusicFormat.MP3, high.format);
        // Sizes use binary units. "4MB" becomes 4*1024*1024 = 4194304 bytes, "1.5MB" becomes
        // (int)(1.5f*1048576) = 1572864, and "512KB" becomes 524288.
        assertEquals(4 * 1024 * 1024, high.size);
        assertEquals((int) (1.5f * 1024 * 1024), m.findResourceByQuality(MusicQuality.FLUENT).size);
        assertEquals(512 * 1024, m.findResourceByQuality(MusicQuality.LOSSLESS).size);
        // findResourceAtMost(PERFECT) returns the 320 entry, so the 1000 entry lies above that
        // cap. findBestResource does return the 1000 entry.
        assertEquals(320, m.findResourceAtMost(MusicQuality.PERFECT).bitrate);
        assertEquals(1000, m.findBestResource().bitrate);
    }

    @Test
    public void refetchAddsOnlyResourcesNotYetKnown() {
        Music m = new Music();
        // An entry with an empty bitrate and size 0B still becomes a resource, with bitrate 0.
        m.parseResourceList("level:2,bitrate:,format:mp3,size:0B");
        assertEquals(0, m.findBestResource().bitrate);

        // the bitrate-less entry does not hide the full one of the same quality
        assertEquals(4, m.parseResourceList(REPLY));
        assertEquals(128, m.findResourceByQuality(MusicQuality.HIGHQUALITY).bitrate);
        // The same reply a second time adds nothing, so known resources are matched rather than
        // duplicated.
        assertEquals(0, m.parseResourceList(REPLY));
    }

    @Test
    public void trackSurvivesTheListTable() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The column names must match those toContentValues writes and readFromCursor reads, or
        // the insert or the read-back breaks.
        db.execSQL("CREATE TABLE tracks (id INTEGER PRIMARY KEY AUTOINCREMENT, musicid INTEGER, listid INTEGER,"
                + " name TEXT, artist TEXT, artistid INTEGER, album TEXT, duration INTEGER, hot INTEGER, source TEXT,"
                + " resource TEXT, hasmv INTEGER, mvquality TEXT, haskalaok INTEGER, downsize INTEGER, downquality TEXT,"
                + " filepath TEXT, fileformat TEXT, filesize INTEGER, createtime TEXT, payflag INTEGER,"
                + " songlistname TEXT, songlistid TEXT, songlistposition INTEGER, sourcetype TEXT, isUsbMusic INTEGER,"
                + " extra_field1 TEXT, extra_field2 TEXT, cartype INTEGER)");
        Music m = new Music();
        m.musicId = 42;
        m.name = "歌";
        m.hasMv = true;
        m.sourceType = "推荐";
        m.payFlag = 3;
        m.parseResourceList(REPLY);
        // toContentValues(7) puts the song in list 7, which the query below selects by listid.
        long row = db.insert("tracks", null, m.toContentValues(7));

        Cursor c = db.rawQuery("SELECT * FROM tracks WHERE listid = ?", new String[] {"7"});
        assertTrue(c.moveToFirst());
        Music back = new Music();
        assertTrue(back.readFromCursor(c));
        // The local id read back is the autoincrement row id that insert returned.
        assertEquals(row, back.getLocalId());
        assertEquals(42, back.musicId);
        assertEquals("歌", back.name);
        assertTrue(back.hasMv);
        assertEquals("推荐", back.sourceType);
        assertEquals(3, back.payFlag);
        // Quality and resources survive the round trip: the lossless entry compares equal and all
        // four resources come back.
        assertEquals(m.quality, back.quality);
        assertEquals(m.findResourceByQuality(MusicQuality.LOSSLESS), back.findResourceByQuality(MusicQuality.LOSSLESS));
        assertEquals(4, back.getResources().size());

        // a song saved with no quality reads back with none
        m.quality = null;
        db.insert("tracks", null, m.toContentValues(8));
        c = db.rawQuery("SELECT * FROM tracks WHERE listid = ?", new String[] {"8"});
        assertTrue(c.moveToFirst());
        // The read reuses back, so it must clear the quality left over from the list-7 row rather
        // than keep it.
        assertTrue(back.readFromCursor(c));
        assertNull(back.quality);
    }

    @Test
    public void aSongEqualByPathOrIdIsFoundInAHashSet() {
        Music file = new Music();
        file.filePath = "/sdcard/a.mp3";
        Music downloaded = new Music();
        downloaded.filePath = file.filePath;
        downloaded.musicId = 42;
        Music online = new Music();
        online.musicId = 42;
        // The set holds only the song with both path and id. The song sharing only the path and
        // the one sharing only the id are both found, so equals and hashCode agree across all
        // three.
        HashSet<Music> set = new HashSet<>(Arrays.asList(downloaded));
        assertTrue(set.contains(file));
        assertTrue(set.contains(online));
    }

    @Test
    public void comparatorsKeepTheOrderAndPutUndatedSongsLast() {
        List<Music> songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            songs.add(new Music());
            songs.get(i).name = "s" + i;
        }
        // With no dates set, keepOrderComparator leaves s0 to s2 in insertion order.
        Collections.sort(songs, Music.keepOrderComparator);
        assertEquals("s0", songs.get(0).name);
        assertEquals("s2", songs.get(2).name);

        songs.get(0).createTime = null;
        songs.get(1).createTime = new KwDate(1000L);
        songs.get(2).createTime = new KwDate(2000L);
        // dateComparator puts the newest first (2000 before 1000) and the song with a null date,
        // s0, last.
        Collections.sort(songs, Music.dateComparator);
        assertEquals("s2", songs.get(0).name);
        assertEquals("s0", songs.get(2).name);
    }

    @Test
    public void disabledSongIsBlockedUnlessItIsACarSong() {
        Music m = new Music();
        // A new Music starts out not playable.
        assertFalse(m.isPlayable());
        m.setPlayable(true);
        assertTrue(m.isPlayable());
        m.setCarType(1);
        // With car type 1 the song reads as not playable despite the earlier setPlayable(true).
        assertFalse(m.isPlayable());
    }

    @Test
    public void mvQualitiesAreReadFromTheMvQualityList() {
        Music m = new Music();
        m.hasMv = true;
        m.mvQuality = "MP4L";
        // isMvQualityAvailable is already true for "MP4L" alone. hasMvQuality stays false until
        // the list becomes "MP4;MP4L".
        assertTrue(m.isMvQualityAvailable());
        assertFalse(m.hasMvQuality());
        m.mvQuality = "MP4;MP4L";
        assertTrue(m.hasMvQuality());
    }
}
