/*
 * Scans a temporary folder, set as external storage, for audio files and checks the lists the
 * local manager builds from them. audio writes 200 KB files and registers an artist with
 * Robolectric's ShadowMediaMetadataRetriever. scan starts a scan, waits for it to end and idles
 * the main looper so the finished callback arrives. That callback records its delta, old and add
 * counts in finished, and the tests read the songs back by artist, by folder and as a whole.
 */
package cn.zenrevik.mod.localmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ILocalMgrObserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class LocalMgrImplTest {
    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One entry per finished scan, as [delta, old, add].
     */
    private final List<List<Integer>> finished = new ArrayList<>();
    private final ILocalMgrObserver observer = new ILocalMgrObserver() {
        @Override
        public void ILocalMgrObserver_OnFinished(int delta, int old, int add, Collection current) {
            finished.add(Arrays.asList(delta, old, add));
        }

        @Override
        public void ILocalMgrObserver_OnProgress(int total, int scanned, int added, String currentFolderPath) {
        }
    };
    private File root;
    private LocalMgrImpl mgr;

    @Before
    public void setUp() throws IOException {
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DataBaseManager.getInstance().getWritableDatabase();
        db.delete("music", null, null);
        db.delete("musiclist", null, null);
        ModMgr.getPlayControl();
        // Released so the list manager reloads from the tables just emptied.
        ModMgr.getListMgr().release();
        root = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // A new LocalMgrImpl for each test, released in tearDown.
        mgr = new LocalMgrImpl();
        mgr.init();
        MessageManager.getInstance().register(MessageID.OBSERVER_LOCAL, observer);
    }

    @After
    public void tearDown() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LOCAL, observer);
        mgr.release();
    }

    private File audio(String path, String artist) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        // 200 KB of zeros; size matters, since the 10-byte ring.mp3 in the first test is left out
        // of the scan.
        Files.write(f.toPath(), new byte[200 * 1024]);
        // With no artist the song is listed under 未知歌手.
        if (artist != null) {
            ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        }
        return f;
    }

    private void scan() throws InterruptedException {
        // startScan must accept the request; the loop then waits up to 10 s for isScanning to turn
        // false.
        assertTrue(mgr.startScan());
        long end = System.currentTimeMillis() + 10000;
        while (mgr.isScanning() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sorted "title:size" strings, so the order the lists come back in does not matter.
     */
    private static List<String> names(List<MusicList> lists) {
        List<String> names = new ArrayList<>();
        for (MusicList list : lists) {
            names.add(list.getTitle() + ":" + list.size());
        }
        Collections.sort(names);
        return names;
    }

    private Music find(File file) {
        for (Object o : mgr.getAllMusicList()) {
            if (((Music) o).filePath.equals(file.getAbsolutePath())) {
                return (Music) o;
            }
        }
        return null;
    }

    @Test
    public void scanFindsAudioFilesGroupedByArtistAndFolder() throws Exception {
        audio("Music/甲/1.mp3", "歌手甲");
        audio("Music/甲/2.flac", "歌手乙");
        audio("Music/乙/3.MP3", "歌手甲");
        audio("Download/4.aac", null);
        audio("Music/甲/.hidden.mp3", "歌手甲");
        // Of the seven files, four count. The hidden file, the 10-byte ring.mp3 and the .txt file
        // are skipped, while the upper-case .MP3 is kept.
        Files.write(new File(root, "Music/甲/ring.mp3").toPath(), new byte[10]);
        Files.write(new File(root, "Music/甲/notes.txt").toPath(), new byte[200 * 1024]);
        scan();

        assertEquals(4, mgr.getAllMusicList().size());
        assertEquals(Arrays.asList("未知歌手:1", "歌手乙:1", "歌手甲:2"), names(mgr.getArtistLists()));
        // Folder lists take the folder's name, and 本地音乐 holds all four songs.
        assertEquals(Arrays.asList("Download:1", "乙:1", "本地音乐:4", "甲:2"), names(mgr.getMusicLists()));
        MusicList folder = mgr.getMusicList(new File(root, "Music/甲").getAbsolutePath(), ListType.LIST_LOCAL_PATH);
        // A folder list's image URL is the folder path itself.
        assertEquals(new File(root, "Music/甲").getAbsolutePath(), folder.getImageUrl());
        assertEquals(2, mgr.loadArtistMusics("歌手甲", ListType.LIST_LOCAL_ARTIST).size());
        // No title metadata is set, so the song is named after its file without the extension.
        assertEquals("4", find(new File(root, "Download/4.aac")).name);
        // One scan from empty: delta 4, old 0, add 4.
        assertEquals(Arrays.asList(Arrays.asList(4, 0, 4)), finished);
    }

    @Test
    public void rescanDropsVanishedFilesAndAddsNewOnes() throws Exception {
        File gone = audio("Music/1.mp3", "甲");
        audio("Music/2.mp3", "乙");
        scan();
        assertTrue(gone.delete());
        audio("Music/3.mp3", "丙");
        audio("Music/4.mp3", "丁");
        scan();

        assertEquals(3, mgr.getAllMusicList().size());
        assertNull(find(gone));
        // Second scan: old 2 and add 2 for 3.mp3 and 4.mp3. Delta is 1, the net change from 2
        // songs to 3 after 1.mp3 vanished.
        assertEquals(Arrays.asList(1, 2, 2), finished.get(1));
    }

    @Test
    public void deletingALocalSongRemovesTheFileAndItsEntries() throws Exception {
        File keep = audio("Music/1.mp3", "甲");
        File gone = audio("Music/2.mp3", "乙");
        scan();
        String folder = new File(root, "Music").getAbsolutePath();
        // With true the file itself goes from disk. The folder list shrinks to one, the 乙 artist
        // list disappears, and after the list manager reloads, the whole list still has one song.
        mgr.deleteLocalMusics(mgr.getMusicList(folder, ListType.LIST_LOCAL_PATH), Arrays.asList(find(gone)), true);

        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(1, mgr.getMusicList(folder, ListType.LIST_LOCAL_PATH).size());
        assertNull(mgr.getMusicList("乙", ListType.LIST_LOCAL_ARTIST));
        ModMgr.getListMgr().release();
        assertEquals(1, mgr.getAllMusicList().size());
    }

    @Test
    public void deletingADownloadedSongEmptiesTheDownloadList() throws Exception {
        File file = audio("Music/1.mp3", "甲");
        // readMusic builds the entry from the file; it gets musicId 1001 before going into
        // download.finish.
        Music song = LocalMgrImpl.readMusic(file);
        song.musicId = 1001;
        ModMgr.getListMgr().insertMusic("download.finish", song);
        MusicList downloaded = ModMgr.getListMgr().getList("download.finish");
        // Deleting through the download list removes both the file and its download.finish entry.
        mgr.deleteLocalMusics(downloaded, Arrays.asList(song), true);

        assertFalse(file.exists());
        assertTrue(ModMgr.getListMgr().getList("download.finish").isEmpty());
    }
}
