package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.fragment.KwFragmentController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StartAppTest extends PageTestBase {
    /** From the launcher's intent, through the welcome screen and MainService, to the music library. */
    @Test
    public void launcherReachesTheMusicLibrary() throws Exception {
        host.launch();
        assertTrue(host.top().get() instanceof WelcomeActivity);
        host.pumpUntil(MainActivity.class, 10000);
        assertTrue(host.top().get() instanceof MainActivity);
        assertTrue(host.services.containsKey(MainService.class.getName()));
        assertEquals("MusicLib", KwFragmentController.getInstance().getTopTag());
    }

    /** Leaving for the home screen during the splash and tapping the icon again still ends on the main screen. */
    @Test
    public void leavingTheWelcomeScreenAndComingBackStillOpensTheMainScreen() throws Exception {
        host.launch();
        host.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        host.command("icon");
        host.pumpUntil(MainActivity.class, 10000);
        assertTrue(host.top().get() instanceof MainActivity);
    }

    /** The first start of a process, its list manager not made yet, restores the play state once: the car hears the play mode once. */
    @Test
    public void theStartRestoresThePlayStateOnce() throws Exception {
        ReflectionHelpers.setStaticField(ModMgr.class, "listMgr", null);
        start();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "cn.zenrevik.kwmusicauto.action.PLAYER_MODE".equals(i.getAction())).count());
    }

    /** The push service's message shows on the first start and not again on the next; tapped, it opens its list. */
    @Test
    public void aPushMessageShowsOnce() throws Exception {
        // a device that has shown none yet (the settings outlive the tests before)
        ConfMgr.setLongValue("push", "last_id", 0, false);
        int mark = server().logs().size();
        start();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("302", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitUntil(() -> server().logs().contains("push show\tpushid=1"));
        host.command("notification");
        waitUntil(() -> server().logs().contains("push click\tpushid=1"));
        assertTrue(shownTexts().contains("雨天歌单"));
        endProcess();
        start();
        host.pump(1000);
        List<String> logs = server().logs();
        assertEquals(1, Collections.frequency(logs.subList(mark, logs.size()), "push show\tpushid=1"));
    }

    /**
     * The search button opens its page and back closes it; a tab shows its root again; back on the
     * root asks before leaving.
     */
    @Test
    public void backStackAndTabs() throws Exception {
        start();
        JumpUtils.jump(JumpUtils.PAGE_SEARCH);
        host.pump(600);
        assertEquals("Search", KwFragmentController.getInstance().getTopTag());
        host.command("back");
        assertEquals("MusicLib", KwFragmentController.getInstance().getTopTag());

        JumpUtils.jumpToSearch();
        host.pump(600);
        JumpUtils.jump(1);
        host.pump(600);
        assertEquals("MusicLib", KwFragmentController.getInstance().getTopTag());
        assertFalse(KwFragmentController.getInstance().getTopFragment().isHidden());
        assertEquals(null, KwFragmentController.getInstance().getBackstackTopTag());

        host.command("back");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(host.top().get() instanceof MainActivity);
    }

    /** The top bar's 主页 hands the screen to the home screen: the app goes to the background and stays. */
    @Test
    public void homeSendsTheAppToTheBackground() throws Exception {
        start();
        host.command("tap 主页");
        assertFalse(App.isMainActivityShowing());
        assertTrue(host.top().get() instanceof MainActivity);
        assertFalse(host.top().get().isFinishing());
    }

    /** An outside caller's action carries no accepted key: the app closes without starting anything. */
    @Test
    public void externalActionWithoutKeyIsRefused() throws Exception {
        Intent launcher = host.device();
        host.open(new Intent(KwCarPlay.ACTION_PLAY_MUSIC).setComponent(launcher.getComponent()).putExtra("kuwo_key", "any"));
        host.pump(2000);
        assertEquals(null, host.top());
        assertTrue(host.services.isEmpty());
    }

    /** A media-button broadcast acts when it comes from the hardware keys, not on a guessed key. */
    @Test
    public void mediaButtonsActForTheHardwareKeysOnly() throws Exception {
        host.launch();
        host.pumpUntil(MainActivity.class, 10000);
        KwCarPlay.setReceiverPause(false);
        Intent pause = new Intent(KwCarPlay.ACTION_MEDIA_BUTTON).putExtra("EXTRA", "MEDIA_PAUSE");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(pause).putExtra("kuwo_key", "guess"));
        host.pump(100);
        assertFalse(KwCarPlay.isReceiverPause());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(pause).putExtra("Hardware_MediaButton", true));
        host.pump(100);
        assertTrue(KwCarPlay.isReceiverPause());
    }

    /** A media key reaches the app's media session as the system delivers it, and NEXT plays the next song. */
    @Test
    public void mediaKeySkipsToTheNextSong() throws Exception {
        start();
        tap("轻松驾驶");
        tap("早安公路");
        host.pump(1000);
        host.command("key NEXT");
        host.pump(1000);
        assertEquals("晨光", ModMgr.getPlayControl().getNowPlayingMusic().name);
    }

    /** The car's play-all broadcast plays the songs of its musics extra, from the first. */
    @Test
    public void playAllBroadcastPlaysItsSongs() throws Exception {
        start();
        host.command("broadcast " + KwCarPlay.ACTION_PLAY_ALL_MUSIC
                + " musics=[{\"id\":1004,\"title\":\"伞下\"},{\"id\":1005,\"title\":\"北方的风\"}]");
        host.pump(1000);
        MusicList list = ModMgr.getPlayControl().getNowPlayingMusicList();
        assertEquals(Arrays.asList("伞下", "北方的风"), Arrays.asList(((Music) list.get(0)).name, ((Music) list.get(1)).name));
        assertEquals("伞下", ModMgr.getPlayControl().getNowPlayingMusic().name);
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
    }

    /** An audio file opened from a file manager (a VIEW intent with its file URI) reaches the running app and plays. */
    @Test
    public void audioFileOpenedFromItsPathPlays() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/归途.mp3");
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/1003.mp3"), file.toPath());
        start();
        host.command("open Music/归途.mp3");
        host.pump(1000);
        assertTrue(host.top().get() instanceof MainActivity);
        assertEquals(file.getPath(), ModMgr.getPlayControl().getNowPlayingMusic().filePath);
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
    }

    @Test
    public void withoutStorageTheNoSdCardScreenShows() throws Exception {
        Intent launcher = host.device();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host.open(launcher);
        host.pump(500);
        assertTrue(host.top().get() instanceof NoSDCardActivity);
        assertTrue(host.services.isEmpty());
    }
}
