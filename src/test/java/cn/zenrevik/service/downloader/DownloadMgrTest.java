/*
 * Starts prefetch downloads of song 1005 through MainService's download proxy against a local
 * StubServer and records what the delegate reports. Start and Finish calls are kept as strings in
 * heard, and Finish also stores the file name, which waitFinish polls while idling the main
 * looper. setUp and tearDown set and clear HttpSession's server property around each test. One
 * test checks the cached file, the local-file checks and a second prefetch served from the cache.
 * The other checks that a task removed at once reports nothing and leaves no temporary file.
 */
package cn.zenrevik.service.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.service.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The play path's cache download: DownloadProxy.startDownload with PREFETCH, as PlayManager asks.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMgrTest {
    private StubServer server;
    /**
     * Entries are "Start <src>" and "Finish <error>" in the order the calls ran; tests compare
     * against these exact strings.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set only by Finish and null until then, which is what waitFinish waits for.
     */
    private String file;

    private final DownloadDelegate delegate = new DownloadDelegate() {
        @Override
        public void DownloadDelegate_Start(int id, String filePath, String audioType, int bitrate, int total, int have, DataSrc src) {
            heard.add("Start " + src);
        }

        @Override
        public void DownloadDelegate_Progress(int id, int total, int current, float speed) {
        }

        @Override
        public void DownloadDelegate_Finish(int id, ErrorCode error, String fileName, Music music) {
            heard.add("Finish " + error);
            file = fileName;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    private static Music song() {
        Music m = new Music();
        m.musicId = 1005;
        m.name = "北方的风";
        return m;
    }

    private int prefetch() {
        // The delegate's calls go through a main-looper Handler, so they run only when a test
        // idles that looper.
        return MainService.getDownloadProxy().startDownload(song(), DownloadProxy.DownType.PREFETCH,
                DownloadProxy.Quality.Q_AUTO, delegate, new Handler(Looper.getMainLooper()));
    }

    private void waitFinish() throws InterruptedException {
        // At most 2000 rounds of about 5 ms, roughly 10 s; it ends early once Finish sets file,
        // and on timeout returns with file still null.
        for (int i = 0; i < 2000 && file == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void prefetchCachesTheSongAndTheCacheServesTheNextPlay() throws Exception {
        // A positive id means the proxy started a task.
        assertTrue(prefetch() > 0);
        waitFinish();
        assertTrue(heard.contains("Finish SUCCESS"));
        assertTrue(DownCacheMgr.isCacheFile(file));
        // The cached bytes must equal the server's copy of song 1005.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/1005.mp3").toPath()),
                Files.readAllBytes(new File(file).toPath()));
        assertTrue(MainService.getDownloadProxy().hasLocalFile(song(), DownloadProxy.Quality.Q_AUTO));
        // the server's file is 48 kbps
        assertTrue(MainService.getDownloadProxy().hasLocalFile(song(), DownloadProxy.Quality.Q_LOW));
        // The same file must not count as a local copy at high quality.
        assertFalse(MainService.getDownloadProxy().hasLocalFile(song(), DownloadProxy.Quality.Q_HIGH));

        // Clearing both lets the second prefetch be waited for and checked on its own.
        heard.clear();
        file = null;
        prefetch();
        waitFinish();
        // The second prefetch starts with LOCAL_FULL, so it is served from the cached file instead
        // of the server.
        assertEquals("Start LOCAL_FULL", heard.get(0));
        // The cache file is deleted so a later prefetch of song 1005 does not start from it.
        new File(file).delete();
    }

    @Test
    public void aRemovedTaskTellsNothingMore() throws Exception {
        MainService.getDownloadProxy().removeTask(prefetch(), true);
        // The sleep leaves time for anything to be posted, and idle then runs it; heard must still
        // be empty afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        // The directory DirUtils gives for 7 must hold no 1005_*.dat file; listFiles gives null
        // when the directory is missing, which counts as zero.
        File[] temps = new File(DirUtils.getDirectory(7)).listFiles((d, name) -> name.startsWith("1005_") && name.endsWith(".dat"));
        assertEquals(0, temps == null ? 0 : temps.length);
    }
}
