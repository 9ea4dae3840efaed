/*
 * Exercises the favourite toggle in MusicListUtils. setUp initialises the database, empties the
 * music and musiclist tables and releases the list manager, so no like from an earlier test
 * remains.
 */
package cn.zenrevik.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.core.modulemgr.ModMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicListUtilsTest {

    @Before
    public void setUp() {
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DataBaseManager.getInstance().getWritableDatabase();
        db.delete("music", null, null);
        db.delete("musiclist", null, null);
        ModMgr.getListMgr().release();
    }

    /**
     * Builds a song with a given id and payFlag, plus a name made from the id and a fixed artist.
     * In the test below, payFlag 0 can be liked and payFlag 1 cannot.
     */
    private static Music song(long id, int payFlag) {
        Music m = new Music();
        m.musicId = id;
        m.name = "歌" + id;
        m.artist = "歌手";
        m.payFlag = payFlag;
        return m;
    }

    /** Liking again unlikes; a song whose rights forbid even fluent play is refused. */
    @Test
    public void favoriteSongTogglesAndRefusesSongsWithoutRights() {
        Music song = song(1001, 0);
        MusicListUtils.favoriteSong(song);
        assertTrue(MusicListUtils.isFavorite(song));
        // A second favoriteSong on a liked song removes it.
        MusicListUtils.favoriteSong(song);
        assertFalse(MusicListUtils.isFavorite(song));

        Music paid = song(1002, 1);
        // With payFlag 1 the song is not added, so it does not read as a favourite.
        MusicListUtils.favoriteSong(paid);
        assertFalse(MusicListUtils.isFavorite(paid));
    }
}
