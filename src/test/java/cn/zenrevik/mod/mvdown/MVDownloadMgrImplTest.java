/*
 * Drives the MV download manager from ModMgr against a StubServer, with external storage shown as
 * mounted and the database opened before the manager is fetched. Each test adds a task for the
 * same MV and polls until the manager reports it downloaded. It then checks the file, its Uri and
 * the manager's lists. tearDown deletes the MP4 task, so no downloaded copy is left over for the
 * next test.
 */
package cn.zenrevik.mod.mvdown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.core.modulemgr.ModMgr;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

/**
 * MV downloads through ModMgr.getMVDownloadMgr(), from the MV file the server stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class MVDownloadMgrImplTest {
    private StubServer server;
    private IMVDownloadMgr mgr;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        ModMgr.getPlayControl();
        mgr = ModMgr.getMVDownloadMgr();
    }

    @After
    public void tearDown() {
        mgr.deleteTask(mv(), "MP4");
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Each call builds a new Music, so the manager has to recognise the MV by its fields rather
     * than by the object that was passed to addTask.
     */
    private static Music mv() {
        Music m = new Music();
        m.musicId = 1101;
        m.name = "早安公路";
        m.artist = "晨曦乐队";
        return m;
    }

    private void waitDownloaded() throws InterruptedException {
        waitDownloaded("MP4");
    }

    private void waitDownloaded(String quality) throws InterruptedException {
        // Up to 2000 rounds of a main-looper idle plus 5 ms, roughly ten seconds, before the
        // assertion fails.
        for (int i = 0; i < 2000 && !mgr.isDownloaded(mv(), quality); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out waiting for the MV", mgr.isDownloaded(mv(), quality));
    }

    @Test
    public void mvDownloadsAndPlaysFromItsFile() throws Exception {
        // A return of 0 means the task was accepted, and it counts as downloading right away.
        assertEquals(0, mgr.addTask(mv(), "MP4", 1, null));
        assertEquals(1, mgr.getDownloadingTasks().size());
        waitDownloaded();

        Uri uri = mgr.getDownloadedUri(mv(), "MP4");
        assertTrue(uri.getPath().startsWith(DirUtils.getDirectory(2) + "MV"));
        // The stored file must match the stub's source byte for byte; the relative path resolves
        // against the directory the tests run from.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/1101.mp4").toPath()),
                Files.readAllBytes(new File(uri.getPath()).toPath()));
        assertTrue(mgr.getDownloadingTasks().isEmpty());
        assertEquals(1, mgr.getDownloadedMusics().size());
        // a lower quality is refused once the higher one is there
        assertEquals(-1, mgr.addTask(mv(), "MP4L", 1, null));

        // the MV cache keeps it across a restart
        mgr.release();
        mgr.init();
        assertEquals(uri, mgr.getDownloadedUri(mv(), "MP4"));
    }

    @Test
    public void deletingADownloadedMvRemovesItsFile() throws Exception {
        mgr.addTask(mv(), "MP4", 1, null);
        waitDownloaded();
        File file = new File(mgr.getDownloadedUri(mv(), "MP4").getPath());

        mgr.deleteTask(mv(), "MP4");
        // Deleting removes the file on disk as well as the manager's record of the download.
        assertFalse(file.exists());
        assertNull(mgr.getDownloadedUri(mv(), "MP4"));
        assertEquals(0, mgr.getDownloadedMusics().size());
    }

    @Test
    public void deletingTheLowCopyOfAnMvKeepsTheHighOne() throws Exception {
        mgr.addTask(mv(), "MP4L", 1, null);
        waitDownloaded("MP4L");
        mgr.addTask(mv(), "MP4", 1, null);
        waitDownloaded();
        File high = new File(mgr.getDownloadedUri(mv(), "MP4").getPath());

        // Both copies exist at this point, and deleting the MP4L copy must leave the MP4 file and
        // its Uri in place.
        mgr.deleteTask(mv(), "MP4L");
        assertTrue("high file deleted", high.exists());
        assertEquals(Uri.fromFile(high), mgr.getDownloadedUri(mv(), "MP4"));
        assertNull(mgr.getDownloadedUri(mv(), "MP4L"));
    }
}
