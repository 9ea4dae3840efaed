/*
 * Exercises the lyrics manager from ModMgr against a StubServer whose address reaches HttpSession
 * through a system property that is set in setUp and cleared in tearDown. A test starts a track by
 * broadcasting the same Play notification the play controller sends. It then polls, idling the
 * main looper, until the manager reports success or an observer sees the result. The checks cover
 * timed served lyrics and their cache, an .lrc file next to a local song, and the artist picture
 * handed to lyrics observers.
 */
package cn.zenrevik.mod.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IPlayControlObserver;
import cn.zenrevik.core.observers.ext.LyricsObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LyricsMgrImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private ILyricsMgr mgr;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The address returned by start is what HttpSession reads from this property, so the
        // manager's requests go to the stub.
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
        ModMgr.getPlayControl();
        mgr = ModMgr.getLyricsMgr();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    /** What PlayControlImpl sends when a track starts. */
    private static void play(final Music music) {
        // Every observer registered under OBSERVER_PLAYCONTROL gets the call, and the lyrics
        // manager reacts to it as to a real track start; ob is the observer the Caller is run for.
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_Play(music);
            }
        });
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds. The
        // loop ends early once done holds, and the final assertion fails the test if it never did.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private void waitForLyrics() throws Exception {
        waitFor(() -> mgr.getStatus() == LyricsDefine.LyricsSearchStatus.SUCCESS);
    }

    @Test
    public void servedSongLyricsAreTimedAndComeFromTheCacheNextTime() throws Exception {
        Music song = new Music();
        song.musicId = 1001;
        song.name = "早安公路";
        song.artist = "晨曦乐队";
        song.duration = 5;
        play(song);
        waitForLyrics();
        ILyrics lyrics = mgr.getLyrics();
        assertEquals(LyricsDefine.LyricsType.LRCX, lyrics.getType());
        assertEquals(Arrays.asList("早安公路", "阳光落在车窗上", "我们一路向前"), lyrics.getSentences());
        assertEquals(Arrays.asList(0, 1500, 3000), lyrics.getStartTimes());
        LyricsDefine.LyricsPlayInfo info = new LyricsDefine.LyricsPlayInfo();
        // 2250 lies between the second line's start at 1500 and the third's at 3000, so the
        // current line is index 1 and its progress is (2250 - 1500) / (3000 - 1500) = 50 percent.
        assertTrue(lyrics.getPlayInfo(2250, info));
        assertEquals(1, info.lineIndex);
        assertEquals(50, info.percent);

        // This points HttpSession at a local port with no stub on it, so the second lookup of the
        // same song can only succeed from what the first lookup left in the cache.
        System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:1");
        play(song);
        waitForLyrics();
        assertEquals(lyrics.getSentences(), mgr.getLyrics().getSentences());
    }

    @Test
    public void localLrcBesideALocalSongIsUsed() throws Exception {
        // The .lrc shares the song's folder and base name. The mp3 itself stays an empty file,
        // since only its path is used.
        File mp3 = tmp.newFile("晚风.mp3");
        try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "晚风.lrc"))) {
            // CRLF line endings are expected to split lines just like plain newlines.
            out.write("[00:00.00]晚风\r\n[00:02.00]吹过窗台\r\n".getBytes(StandardCharsets.UTF_8));
        }
        Music local = new Music();
        local.name = "晚风";
        local.artist = "无名";
        local.filePath = mp3.getPath();
        play(local);
        waitForLyrics();
        // A plain .lrc gives type LRC, unlike the LRCX lyrics that the server serves for its
        // songs.
        assertEquals(LyricsDefine.LyricsType.LRC, mgr.getLyrics().getType());
        assertEquals(Arrays.asList("晚风", "吹过窗台"), mgr.getLyrics().getSentences());
    }

    /** Read from its file under native graphics, as the start command draws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void artistPictureOfAServedSongReachesTheObservers() throws Exception {
        final Bitmap[] shown = new Bitmap[1];
        LyricsObserver observer = new LyricsObserver() {
            @Override
            public void ILyricObserver_HeadPic(LyricsDefine.DownloadStatus status, Bitmap pic) {
                // Only a picture from a successful download is kept; any other status leaves null,
                // so the waitFor below keeps polling.
                shown[0] = status == LyricsDefine.DownloadStatus.SUCCESS ? pic : null;
            }
        };
        MessageManager.getInstance().register(MessageID.OBSERVER_LYRICS, observer);
        Music song = new Music();
        song.musicId = 1003;
        song.name = "雨天慢行";
        song.artist = "林小雨";
        play(song);
        waitFor(() -> shown[0] != null);
        // The bitmap sent to observers must equal the one the manager returns, and the picture
        // must also be cached as a file for this song.
        assertEquals(shown[0], mgr.getHeadPic());
        assertNotNull(KwImage.getCachedImagePath(song));
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LYRICS, observer);
    }
}
