/*
 * Drives the app's download pages by taps on the running host and checks the results against the
 * download manager, the list "download.finish" and the files on disk. Each test mounts external
 * storage and starts the app, then queues a download of the first song of 轻松驾驶 (or an MV), opens
 * 下载管理 and polls the screen until the expected row appears. Some tests point the HTTP session's
 * server property at a port that never answers or refuses, so a task stays waiting or fails. The
 * saved server address is put back both inside those tests and in tearDown. tearDown also deletes
 * every task, finished file and finished-list entry, and resets the two config keys the tests
 * change.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.JumpUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The download pages, from the start: the first song of the library's list 轻松驾驶 (早安公路 by
 * 晨曦乐队, served at 48 and 128 kbit/s) downloaded from its row at the saved or the chosen
 * quality, then watched, paused, resumed, played and deleted in 下载管理.
 */
public class DownloadPagesTest extends PageTestBase {
    /**
     * The server address from the system property before the test, restored in tearDown and by the
     * tests that redirect downloads elsewhere.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = System.getProperty(HttpSession.SERVER_PROPERTY);
        // Storage reported as mounted, so the app sees external storage as available for
        // downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
    }

    /** The downloads and settings of the test dropped (its pages are closed after). */
    @After
    public void tearDown() throws Exception {
        System.setProperty(HttpSession.SERVER_PROPERTY, server);
        // Iterates over a copy, so deleting tasks cannot disturb the list being walked.
        for (DownloadTask task : new ArrayList<>(ModMgr.getDownloadMgr().getAllTasks())) {
            ModMgr.getDownloadMgr().deleteTask(task);
        }
        List finished = ModMgr.getListMgr().getList("download.finish").getAllMusic();
        for (Object o : finished) {
            // Each finished file is deleted before its list entries are removed, so no downloaded
            // file outlives the test.
            new File(((Music) o).filePath).delete();
        }
        ModMgr.getListMgr().deleteMusics("download.finish", finished);
        // 0 stands for no saved download quality, the state the next test expects; CarShowMV goes
        // back to -1 after the MV test set it.
        ConfMgr.setIntValue("", "new_music_quality_when_download", 0, false);
        ConfMgr.setIntValue("appconfig", "CarShowMV", -1, false);
    }

    /** Taps the download button of the first row of 轻松驾驶, with the download quality saved as given. */
    private void downloadFirstSong(int savedQuality) throws Exception {
        // With 0 the button opens the quality dialog (see
        // theQualityChosenInTheDialogIsTheOneDownloaded); the tests that pass 1 tap no dialog
        // after this.
        ConfMgr.setIntValue("", "new_music_quality_when_download", savedQuality, false);
        tap("轻松驾驶");
        tap("local_listitemi_download_tx");
    }

    /** What Mine's 下载管理 entry does (after the pages' 500 ms guard against double taps), on its song tab. */
    private void openDownloadManager() throws Exception {
        host.pump(300);
        JumpUtils.jump(JumpUtils.PAGE_DOWNLOAD_MANAGE);
        host.pump(300);
        // The song tab is tapped only when the page shows a 单曲 tab.
        if (onScreen("单曲")) {
            tap("单曲");
        }
    }

    private boolean onScreen(String text) {
        return shownTexts(host.top().get().getWindow().getDecorView()).contains(text);
    }

    private void waitFor(String what, BooleanSupplier done) throws Exception {
        // Polls with the base class's wait, then asserts once more, so a timeout fails naming what
        // never happened.
        waitUntil(done::getAsBoolean);
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    private static Music finished(String name) {
        // Linear search by name in the finished-downloads list; it returns null when the song is
        // absent, which the delete test relies on.
        MusicList list = ModMgr.getListMgr().getList("download.finish");
        for (Object o : list) {
            if (((Music) o).name.equals(name)) {
                return (Music) o;
            }
        }
        return null;
    }

    @Test
    public void aDownloadedSongFinishesIntoTheFinishedRowsAndPlaysFromItsFile() throws Exception {
        downloadFirstSong(1);
        openDownloadManager();
        // a finished row has the add button
        waitFor("the finished row", () -> onScreen("添加") && onScreen("晨曦乐队"));
        Music song = finished("早安公路");
        // The finished entry's path must lead to a real file, not just to a list row.
        assertTrue(new File(song.filePath).isFile());

        tap("早安公路");
        waitFor("playing", () -> ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        // The path matches the finished entry, so playback comes from the downloaded file rather
        // than from a stream.
        assertEquals(song.filePath, ModMgr.getPlayControl().getNowPlayingMusic().filePath);
    }

    /** With no download quality saved, the dialog offers the song's qualities and the one chosen is the file downloaded. */
    @Test
    public void theQualityChosenInTheDialogIsTheOneDownloaded() throws Exception {
        downloadFirstSong(0);
        // The dialog's low-quality option; Q_LOW below is the quality this choice must map to.
        tap("流畅(0.03Mb/48kbps)");
        openDownloadManager();
        waitFor("the finished row", () -> onScreen("添加") && finished("早安公路") != null);
        Music song = finished("早安公路");
        assertEquals(DownloadProxy.Quality.Q_LOW, song.quality);
        // The downloaded bytes must equal the server stub's file for this song, byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/1001.mp3").toPath()),
                Files.readAllBytes(new File(song.filePath).toPath()));
    }

    @Test
    public void tappingATaskPausesItAndTappingAgainResumesIt() throws Exception {
        // a server that never answers keeps the task waiting for its address
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The list is opened while the real server is still set, so its rows load before
            // downloads are redirected.
            tap("轻松驾驶");
            // Port of a socket bound with backlog 1 that never accepts, so the request hangs
            // instead of failing.
            System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            ConfMgr.setIntValue("", "new_music_quality_when_download", 1, false);
            tap("local_listitemi_download_tx");
            openDownloadManager();
            assertTrue(onScreen("等待中"));
            tap("早安公路");
            // Tapping a waiting task pauses it.
            assertTrue(onScreen("暂停"));
        }
        // The silent socket is closed by now; with the real server back, a second tap resumes the
        // task and it finishes.
        System.setProperty(HttpSession.SERVER_PROPERTY, server);
        tap("早安公路");
        waitFor("the finished row", () -> onScreen("添加") && finished("早安公路") != null);
    }

    @Test
    public void deletingATaskRemovesIt() throws Exception {
        tap("轻松驾驶");
        // Nothing listens on loopback port 1 here, so the connection fails and the task ends as
        // failed instead of waiting.
        System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:1");
        ConfMgr.setIntValue("", "new_music_quality_when_download", 1, false);
        tap("local_listitemi_download_tx");
        openDownloadManager();
        waitFor("the failed task", () -> onScreen("下载失败"));
        tap("local_listitemi_digbtnsdel_tx");
        // A failed task is deleted at once, with only a toast and no confirmation.
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(onScreen("早安公路"));
        assertTrue(ModMgr.getDownloadMgr().getAllTasks().isEmpty());
    }

    @Test
    public void deletingAFinishedSongAfterConfirmingRemovesItsFile() throws Exception {
        downloadFirstSong(1);
        openDownloadManager();
        waitFor("the finished row", () -> onScreen("添加"));
        String file = finished("早安公路").filePath;
        tap("local_listitemi_digbtnsdel_tx");
        // A finished song needs the 删除 confirmation before its entry and file are removed.
        tap("删除");
        assertNull(finished("早安公路"));
        assertFalse(new File(file).exists());
        assertFalse(onScreen("早安公路"));
    }

    @Test
    public void anMvDownloadShowsOnTheMvTab() throws Exception {
        // CarShowMV is set to 2 for this test only; tearDown puts -1 back.
        ConfMgr.setIntValue("appconfig", "CarShowMV", 2, false);
        Music mv = new Music();
        mv.musicId = 1101;
        mv.name = "早安公路";
        mv.artist = "晨曦乐队";
        // The test requires addTask to return 0 for the queued MV task.
        assertEquals(0, ModMgr.getMVDownloadMgr().addTask(mv, "MP4", 1, null));
        openDownloadManager();
        tap("MV");
        waitFor("the downloaded MV", () -> onScreen("下载完成") && onScreen("早安公路"));
        assertNotNull(ModMgr.getMVDownloadMgr().getDownloadedUri(mv, "MP4"));
        // Removed here because tearDown clears only song downloads.
        ModMgr.getMVDownloadMgr().deleteTask(mv, "MP4");
    }
}
