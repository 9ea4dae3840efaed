/*
 * Runs song downloads end to end through ModMgr's download manager against a local StubServer,
 * whose address goes into HttpSession's server property. setUp mounts external storage, opens the
 * database and registers an observer that records each state change. Tests add, pause, start or
 * delete tasks, then poll with waitFor, which idles the main looper so callbacks posted there can
 * run. Results are checked in the download.finish list and against the served file bytes. tearDown
 * deletes leftover tasks and finished entries so each test starts with an empty queue.
 */
package cn.zenrevik.mod.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IDownloadMgrObserver;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.downloader.DownCacheMgr;
import cn.zenrevik.service.downloader.strategies.FileStrategyBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

/**
 * Song downloads through ModMgr.getDownloadMgr(), from the files the server stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMgrImplTest {
    /**
     * Started once per class; serverUrl holds the address start returned and is set as the server
     * property before each test.
     */
    private static StubServer server;
    private static String serverUrl;
    /**
     * Synchronized so the observer's additions and the test thread's reads can overlap; entries
     * look like "1002 Downloading".
     */
    private final List<String> states = Collections.synchronizedList(new ArrayList<String>());
    private IDownloadMgr mgr;

    private final IDownloadMgrObserver observer = new IDownloadMgrObserver() {
        @Override
        public void IDownloadObserver_OnListChanged(int count) {
        }

        @Override
        public void IDownloadObserver_OnProgressChanged(DownloadTask task) {
        }

        @Override
        public void IDownloadObserver_OnStateChanged(DownloadTask task) {
            states.add(task.music.musicId + " " + task.state);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        serverUrl = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Points HttpSession at this class's server; the unreachable-server test overrides it, and
        // tearDown clears it.
        System.setProperty(HttpSession.SERVER_PROPERTY, serverUrl);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        ModMgr.getPlayControl();
        mgr = ModMgr.getDownloadMgr();
        MessageManager.getInstance().register(MessageID.OBSERVER_DOWNLOAD, observer);
    }

    @After
    public void tearDown() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_DOWNLOAD, observer);
        // Iterates a copy, since deleteTask changes the manager's task list during the loop.
        for (DownloadTask task : new ArrayList<>(mgr.getAllTasks())) {
            mgr.deleteTask(task);
        }
        // Emptying download.finish matters because addTask refuses a song already in it, as the -2
        // in the first test shows.
        MusicList finished = ModMgr.getListMgr().getList("download.finish");
        ModMgr.getListMgr().deleteMusics("download.finish", finished.getAllMusic());
        System.clearProperty(HttpSession.SERVER_PROPERTY);
    }

    private static Music song(long rid) {
        Music m = new Music();
        m.musicId = rid;
        m.name = "歌" + rid;
        m.artist = "歌手";
        return m;
    }

    /** The server's file of the song at a bitrate (kbit/s). */
    private static byte[] served(long rid, int bitrate) throws Exception {
        // Bitrate 48 maps to the file without a suffix and any other bitrate adds one.
        // served(1004, 48) reads stubs/server/data/1004.mp3 and served(1002, 128) reads
        // 1002_128.mp3, relative to the working directory.
        return Files.readAllBytes(new File("stubs/server/data/" + rid + (bitrate == 48 ? "" : "_" + bitrate) + ".mp3").toPath());
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 5 ms between checks, and fails
     * with the given description on timeout.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private Music finished(long rid) {
        MusicList list = ModMgr.getListMgr().getList("download.finish");
        int i = list.indexOfId(rid);
        // null while the song is not yet in download.finish.
        return i < 0 ? null : list.get(i);
    }

    /** The temp file a download of the song is written to. */
    private static String tempOf(Music music) {
        // Always the Q_LOW mp3 save path, so it matches only the tasks added at Q_LOW, as in the
        // tests that call it.
        return FileStrategyBase.getCachePath(FileStrategyBase.getSavePath(DownloadProxy.DownType.SONG, music, "mp3", 0, DownloadProxy.Quality.Q_LOW));
    }

    @Test
    public void songDownloadsIntoItsFolderAndJoinsTheFinishedList() throws Exception {
        // addTask returns 0 for a new task and -1 for the same song while it is queued; below it
        // returns -2 once the song has finished.
        assertEquals(0, mgr.addTask(song(1002), DownloadProxy.Quality.Q_HIGH, true));
        assertEquals(-1, mgr.addTask(song(1002), DownloadProxy.Quality.Q_HIGH, true));
        waitFor("the finished song", () -> finished(1002) != null);

        Music done = finished(1002);
        assertTrue(done.filePath.startsWith(DirUtils.getDirectory(2)));
        // The bytes must equal the served 1002_128 file, so a Q_HIGH task fetches the 128 kbit/s
        // version.
        assertArrayEquals(served(1002, 128), Files.readAllBytes(new File(done.filePath).toPath()));
        assertEquals(DownloadProxy.Quality.Q_HIGH, done.quality);
        // Finishing removes the task from the manager and leaves download.unfinish empty.
        assertTrue(mgr.getAllTasks().isEmpty());
        assertEquals(0, ModMgr.getListMgr().getList("download.unfinish").size());
        assertTrue(states.containsAll(Arrays.asList("1002 Downloading", "1002 Finished")));
        assertEquals(-2, mgr.addTask(song(1002), DownloadProxy.Quality.Q_HIGH, true));
    }

    @Test
    public void pauseThenResumeFinishesTheSong() throws Exception {
        mgr.addTask(song(1004), DownloadProxy.Quality.Q_LOW, true);
        DownloadTask task = mgr.getAllTasks().get(0);
        // Pauses right after adding. The 300 ms sleep and looper idle give a running download time
        // to change state, yet the task must still be Paused with no finished entry.
        mgr.pauseTask(task);
        assertEquals(DownloadState.Paused, task.state);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadState.Paused, task.state);
        assertEquals(null, finished(1004));

        // Resuming the same task object completes the file with the full 48 kbit/s bytes.
        mgr.startTask(task, true);
        waitFor("the resumed song", () -> finished(1004) != null);
        assertArrayEquals(served(1004, 48), Files.readAllBytes(new File(finished(1004).filePath).toPath()));
    }

    @Test
    public void resumeGoesOnFromThePartAlreadyDownloaded() throws Exception {
        Music music = song(1003);
        // Added with false, the task stays Paused, so the temp file can be prepared before any
        // bytes are fetched.
        mgr.addTask(music, DownloadProxy.Quality.Q_LOW, false);
        DownloadTask task = mgr.getAllTasks().get(0);
        assertEquals(DownloadState.Paused, task.state);
        // what an earlier stop left: its first 10000 bytes (zeros here, to tell them apart)
        String tmp = tempOf(music);
        Files.write(new File(tmp).toPath(), new byte[10000]);
        // Records the temp file's cache entry as a SONG at 48 kbit/s, so the resumed task takes
        // these bytes as its earlier part.
        DownCacheMgr.setDownType(DownCacheMgr.getCacheFile(tmp), DownloadProxy.DownType.SONG, 48);

        mgr.startTask(task, true);
        waitFor("the resumed song", () -> finished(1003) != null);
        byte[] file = Files.readAllBytes(new File(finished(1003).filePath).toPath());
        byte[] served = served(1003, 48);
        // Same length, zeros kept at the start, and served bytes from offset 10000 on. This shows
        // the download went on at byte 10000; a fresh download would have replaced the zeros.
        assertEquals(served.length, file.length);
        assertArrayEquals(new byte[10000], Arrays.copyOf(file, 10000));
        assertArrayEquals(Arrays.copyOfRange(served, 10000, served.length), Arrays.copyOfRange(file, 10000, file.length));
    }

    @Test
    public void deleteRemovesTheTaskAndItsFile() throws Exception {
        Music music = song(1005);
        mgr.addTask(music, DownloadProxy.Quality.Q_LOW, false);
        DownloadTask task = mgr.getAllTasks().get(0);
        String tmp = tempOf(music);
        // A 100-byte temp file that deleteTask is expected to remove.
        Files.write(new File(tmp).toPath(), new byte[100]);

        assertTrue(mgr.deleteTask(task));
        assertFalse(new File(tmp).exists());
        assertTrue(mgr.getAllTasks().isEmpty());
        assertEquals(0, ModMgr.getListMgr().getList("download.unfinish").size());
        // A second delete of the same task returns false.
        assertFalse(mgr.deleteTask(task));
    }

    @Test
    public void unreachableServerEndsInTheFailedState() throws Exception {
        // Overrides the server with port 1 on the local host for this test only, and expects the
        // task to end Failed with no finished entry.
        System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:1");
        mgr.addTask(song(1006), DownloadProxy.Quality.Q_LOW, true);
        DownloadTask task = mgr.getAllTasks().get(0);
        waitFor("the failure", () -> task.state == DownloadState.Failed);
        assertEquals(null, finished(1006));
    }

    @Test
    public void unfinishedTasksAreKeptAcrossARestart() throws Exception {
        mgr.addTask(song(1001), DownloadProxy.Quality.Q_PERFECT, false);
        // Releasing and re-initialising both managers means the task can only come back from what
        // was saved. It returns Paused, with its music and its Q_PERFECT quality.
        mgr.release();
        ModMgr.getListMgr().release();
        ModMgr.getListMgr().init();
        mgr.init();

        assertEquals(1, mgr.getAllTasks().size());
        DownloadTask task = mgr.getAllTasks().get(0);
        assertNotNull(task.music);
        assertEquals(1001, task.music.musicId);
        assertEquals(DownloadProxy.Quality.Q_PERFECT, task.quality);
        assertEquals(DownloadState.Paused, task.state);
    }
}
