/*
 * Plays songs through the play controller from ModMgr. One StubServer serves the whole class,
 * MainService is started once, and ShadowMediaPlayer is given media info so that streamed and
 * local files report durations. An observer appends each play-control event as text to events.
 * Tests poll with waitFor, which idles the play thread's looper and then the main looper until a
 * condition holds or ten seconds pass. Lists are inserted through the list manager before
 * playback. The tests cover start, pause and resume, next and previous, shuffle, seek, track end
 * per play mode, the radio list, error codes, local files, audio focus and calls, and restoring a
 * saved session on a new controller.
 */
package cn.zenrevik.mod.playcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IAppObserver;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.MediaFileInfo;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.downloader.DownloadMgr;
import cn.zenrevik.service.kwplayer.PlayManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import stubs.server.StubServer;

/**
 * Playback through ModMgr.getPlayControl(): songs of the local server, streamed from the URLs its
 * getSongUrl answers give, through PlayProxy, PlayManager and the MediaPlayer player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayControlImplTest {
    /**
     * Static because startServer starts it once and every test in the class shares it.
     */
    private static StubServer server;
    /**
     * Synchronized so the observer's adds and the tests' contains and stream checks stay
     * consistent if callbacks arrive on a thread other than the test's.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private IPlayControl pc;

    /**
     * Each notification is recorded as text, with the song id where there is one, for the waitFor
     * conditions to match, such as "RealPlay 1001" or "PlayFailed NETWORK_ERROR".
     */
    private final PlayControlObserver observer = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_RealPlay(Music music) {
            events.add("RealPlay " + music.musicId);
        }

        @Override
        public void IPlayControlObserver_Pause() {
            events.add("Pause");
        }

        @Override
        public void IPlayControlObserver_Continue() {
            events.add("Continue");
        }

        @Override
        public void IPlayControlObserver_ReadyPlay(Music music) {
            events.add("ReadyPlay " + music.musicId);
        }

        @Override
        public void IPlayControlObserver_PlayFailed(PlayDelegate.ErrorCode code, boolean b) {
            events.add("PlayFailed " + code);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() {
        // MediaFileInfo supplies the media info, durations among it, that the shadow player
        // reports for each data source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(new MediaFileInfo());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what the start (WelcomeActivity$5) opens before the modules
        DataBaseManager.init(RuntimeEnvironment.getApplication());
        pc = ModMgr.getPlayControl();
        // The service is started only when it is not already connected, so a service that is still
        // running is not started a second time.
        if (!MainService.isConnected()) {
            MainService.start();
        }
        // Start-up work queued so far runs before the observer is registered, so those
        // notifications are not recorded in events.
        idle();
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, observer);
    }

    @After
    public void tearDown() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, observer);
        // no late answer or download (the next song's prefetch) outlives the test
        ((PlayControlImpl) pc).stop();
        DownloadMgr.clearTasks();
        idle();
    }

    private static MusicList list(String name, long... rids) {
        return list(ListType.LIST_USER_CREATE, name, rids);
    }

    /**
     * Songs carry only an id and a name. The list returned is the manager's own, read back by name
     * after the insert.
     */
    private static MusicList list(ListType type, String name, long... rids) {
        List<Music> songs = new ArrayList<>();
        for (long rid : rids) {
            Music m = new Music();
            m.musicId = rid;
            m.name = "song " + rid;
            songs.add(m);
        }
        ModMgr.getListMgr().insertList(type, name);
        ModMgr.getListMgr().insertMusic(name, songs);
        // the list's change notice arrives before play, as for a list shown on a page
        idle();
        return ModMgr.getListMgr().getList(name);
    }

    /** Runs what the play thread and the main thread have queued. */
    private static void idle() {
        // The play thread is found by its name among all shadow loopers. It is idled before the
        // main looper, so anything it posts to the main thread in this pass also runs.
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if ("play".equals(l.getThread().getName())) {
                shadowOf(l).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The ten-second deadline is checked before each idle, so a condition that never comes
        // true fails with the text passed in what.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            Thread.sleep(5);
        }
    }

    private void waitPlaying(long rid) throws InterruptedException {
        // All three conditions must hold, because a PLAYING status or a RealPlay event on its own
        // could be left over from an earlier song.
        waitFor("playing " + rid, () -> pc.getStatus() == PlayProxy.Status.PLAYING
                && pc.getNowPlayingMusic().musicId == rid && events.contains("RealPlay " + rid));
    }

    /** The service as after a new start: no player yet, then InitFinished to the controllers. */
    private static void restartService() throws Exception {
        // playHandler is static, so get(null) reads it; the new PlayManager is bound to the same
        // handler the service already runs.
        Field handler = MainService.class.getDeclaredField("playHandler");
        handler.setAccessible(true);
        PlayManager.getInstance().release();
        PlayManager.getInstance().init((ThreadMessageHandler) handler.get(null));
        MessageManager.getInstance().send(MessageID.OBSERVER_APP, new MessageManager.Caller<IAppObserver>() {
            @Override
            public void call() {
                ob.IAppObserver_InitFinished();
            }
        });
    }

    /** Lets the current track play to its end. */
    private void playToEnd() {
        // Advances the main looper's clock by the time left plus 100 ms so the end of the track
        // falls inside the window; at 1200 of 5094 ms it idles 3994 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pc.getDuration() - pc.getCurrentPos() + 100));
        idle();
    }

    @Test
    public void playStartsTheFirstSongAndReachesPlaying() throws Exception {
        pc.playAt(list("轻松驾驶", 1001, 1002, 1005), 0);
        waitPlaying(1001);
        // the duration is the streamed file's own
        assertEquals(5094, pc.getDuration());
    }

    @Test
    public void pauseAndContinue() throws Exception {
        pc.playAt(list("雨天歌单", 1003, 1004), 1);
        waitPlaying(1004);
        pc.pause();
        waitFor("paused", () -> pc.getStatus() == PlayProxy.Status.PAUSE && events.contains("Pause"));
        pc.continuePlay();
        waitFor("continued", () -> pc.getStatus() == PlayProxy.Status.PLAYING && events.contains("Continue"));
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() throws Exception {
        MusicList l = list("夜间电台精选", 1006, 1005, 1003);
        pc.setPlayMode(1);
        pc.playAt(l, 2);
        waitPlaying(1003);
        // The start is index 2, the last song, so next must go to index 0 (1006) and previous must
        // come back to index 2.
        pc.playNext();
        waitPlaying(1006);
        pc.playPre();
        waitFor("previous", () -> pc.getNowPlayingMusicIndex() == 2 && pc.getStatus() == PlayProxy.Status.PLAYING);
    }

    @Test
    public void shuffleVisitsEachSongOncePerRound() throws Exception {
        MusicList l = list("随便听听", 1001, 1002, 1003, 1004);
        pc.setPlayMode(3);
        // Index -1 fixes no first song; the loop below only waits for whichever RealPlay arrives.
        pc.playAt(l, -1);
        HashSet<Long> played = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            waitFor("a shuffled song", () -> events.stream().anyMatch(e -> e.startsWith("RealPlay")));
            played.add(pc.getNowPlayingMusic().musicId);
            // events is cleared after each song so the next wait needs a new RealPlay. Four
            // distinct ids from four rounds mean no song came twice.
            events.clear();
            pc.playNext();
        }
        assertEquals(new HashSet<>(Arrays.asList(1001L, 1002L, 1003L, 1004L)), played);
    }

    @Test
    public void seekMovesThePlayPosition() throws Exception {
        pc.playAt(list("北方", 1005), 0);
        waitPlaying(1005);
        pc.seekTo(3000);
        waitFor("position 3000", () -> pc.getCurrentPos() >= 3000);
        // The upper bound limits the check to the seek itself, so the position must not have run
        // far past 3000 while the test waited.
        assertTrue(pc.getCurrentPos() < 3500);
    }

    @Test
    public void trackEndAdvancesByPlayMode() throws Exception {
        MusicList l = list("清晨", 1001, 1002);
        // With mode 2, the end of 1002, the last song, must lead back to the first.
        pc.setPlayMode(2);
        pc.playAt(l, 1);
        waitPlaying(1002);
        playToEnd();
        waitPlaying(1001);

        pc.setPlayMode(0);
        // With mode 0 the same song plays again. Clearing events first makes waitPlaying need a
        // fresh RealPlay 1001 rather than the one already recorded.
        events.clear();
        playToEnd();
        waitPlaying(1001);

        pc.setPlayMode(1);
        pc.playAt(l, 1);
        waitPlaying(1002);
        playToEnd();
        // sequential play stops after the last song, ready at the first
        waitFor("stopped at the first song", () -> events.contains("ReadyPlay 1001")
                && pc.getStatus() == PlayProxy.Status.STOP && pc.getNowPlayingMusicIndex() == 0);
    }

    @Test
    public void radioPlaysAndStopsAfterItsLastSong() throws Exception {
        MusicList radio = list(ListType.LIST_RADIO, "电台", 1005);
        // Mode 2 wraps a user list, yet the radio list must still stop after its only song and
        // keep index 0.
        pc.setPlayMode(2);
        pc.playRadio(radio);
        pc.playAt(radio, 0);
        waitPlaying(1005);
        playToEnd();
        waitFor("stopped", () -> pc.getStatus() == PlayProxy.Status.STOP);
        assertEquals(0, pc.getNowPlayingMusicIndex());
    }

    @Test
    public void failedSongUrlsReachTheUiAsTheirErrors() throws Exception {
        // the server knows no such song
        pc.playAt(list("无此歌", 9999), 0);
        waitFor("antistealing failure", () -> events.contains("PlayFailed NETWORK_ERROR_ANTISTEALING"));
        // the stream at the URL it answers won't open
        ShadowMediaPlayer.addException(DataSource.toDataSource(System.getProperty(HttpSession.SERVER_PROPERTY)
                + "/file/song/1002.mp3"), new IOException("connection reset"));
        pc.playAt(list("晨光", 1002), 0);
        waitFor("network failure", () -> events.contains("PlayFailed NETWORK_ERROR"));
    }

    @Test
    public void localFilePlaysWithoutAskingTheServer() throws Exception {
        Music local = new Music();
        local.musicId = 9998;
        // The absolute path points at one of the stub's data files on disk, so playback comes from
        // the file rather than from a getSongUrl answer.
        local.filePath = new File("stubs/server/data/1006.mp3").getAbsolutePath();
        ModMgr.getListMgr().insertList(ListType.LIST_USER_CREATE, "本地");
        ModMgr.getListMgr().insertMusic("本地", Arrays.asList(local));
        pc.playAt(ModMgr.getListMgr().getList("本地"), 0);
        waitPlaying(9998);
        assertEquals(5094, pc.getDuration());
    }

    @Test
    public void focusLossAndCallsPauseAndOnlyTheirOwnPauseResumes() throws Exception {
        restartService();
        pc.playAt(list("夜路", 1006), 0);
        waitPlaying(1006);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        waitFor("paused by focus loss", () -> pc.getStatus() == PlayProxy.Status.PAUSE);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitFor("resumed on gain", () -> pc.getStatus() == PlayProxy.Status.PLAYING);

        ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // Setting the shadow's call state notifies its registered listeners: ringing must pause
        // playback and idle must resume it.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor("paused by a call", () -> pc.getStatus() == PlayProxy.Status.PAUSE);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        waitFor("resumed after the call", () -> pc.getStatus() == PlayProxy.Status.PLAYING);

        pc.pause();
        waitFor("paused by the user", () -> pc.getStatus() == PlayProxy.Status.PAUSE);
        // After the user pauses, a transient loss followed by a gain must not resume. A single
        // idle and a direct assert check that nothing changed, since a waitFor on PAUSE would pass
        // at once.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertEquals(PlayProxy.Status.PAUSE, pc.getStatus());
    }

    /** Plays song 1004, the list's second, pauses it at ms and releases the controller; returns the position saved. */
    private int saveSessionPausedAt(MusicList songs, int ms) throws Exception {
        // the lists are loaded: from now on the state is saved
        MessageManager.getInstance().send(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                ob.IListObserver_initComplete();
            }
        });
        // Mode 2 is set so the restore can check that the play mode was saved along with the song
        // and position.
        pc.setPlayMode(2);
        pc.playAt(songs, 1);
        waitPlaying(1004);
        pc.seekTo(ms);
        pc.pause();
        // Both the pause and the seek must have taken effect before the position to save is read.
        waitFor("paused at " + ms, () -> pc.getStatus() == PlayProxy.Status.PAUSE && pc.getCurrentPos() >= ms);
        int saved = pc.getCurrentPos();
        // Releasing ends this controller's session; the position read just before it is what the
        // next controller must restore.
        pc.release();
        return saved;
    }

    @Test
    public void lastSessionIsRestored() throws Exception {
        int saved = saveSessionPausedAt(list("雨季", 1003, 1004), 2000);
        // the next start: a new controller and a new player
        PlayControlImpl next = new PlayControlImpl();
        try {
            // The calls follow a fresh start in order: init, then a new player with InitFinished,
            // then the lists-loaded notice after which the saved session is restored.
            next.init();
            restartService();
            next.IListObserver_initComplete();
            idle();
            assertTrue(events.contains("ReadyPlay 1004"));
            assertEquals(1, next.getNowPlayingMusicIndex());
            assertEquals(2, next.getPlayMode());
            assertEquals(saved, next.getCurrentPos());
            assertEquals(5094, next.getDuration());
            next.continuePlay();
            waitFor("playing on from " + saved, () -> next.getStatus() == PlayProxy.Status.PLAYING
                    && next.getCurrentPos() >= saved);
        } finally {
            next.release();
            // pc was released in saveSessionPausedAt; init and restartService bring it and the
            // player back for tearDown's stop and for the tests that follow.
            pc.init();
            restartService();
        }
    }

    @Test
    public void aRestoredPaidSongGoesOnFromItsSavedPosition() throws Exception {
        MusicList paid = list("付费雨季", 1003, 1004);
        // paid at every quality: the charge check waits for the pay server's answer
        for (Object m : paid) {
            ((Music) m).payFlag = 0x1F;
        }
        int saved = saveSessionPausedAt(paid, 3000);
        PlayControlImpl next = new PlayControlImpl();
        try {
            next.init();
            restartService();
            next.IListObserver_initComplete();
            // events is cleared so that only RealPlay notices from the restored controller count.
            events.clear();
            next.continuePlay();
            waitFor("playing 1004", () -> next.getStatus() == PlayProxy.Status.PLAYING && events.contains("RealPlay 1004"));
            // Once the charge check answers, playback must not start over from 0; it must be at or
            // past the saved 3000 ms point.
            assertTrue("went on from " + next.getCurrentPos() + ", saved " + saved, next.getCurrentPos() >= saved);
        } finally {
            next.release();
            pc.init();
            restartService();
        }
    }
}
