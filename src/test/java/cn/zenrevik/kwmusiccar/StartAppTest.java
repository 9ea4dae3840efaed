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

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.service.MainService;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.fragment.KwFragmentController;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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

    /** The push service's message shows on the first start and not again on the next. */
    @Test
    public void aPushMessageShowsOnce() throws Exception {
        // a device that has shown none yet (the settings outlive the tests before)
        ConfMgr.setLongValue("push", "last_id", 0, false);
        int mark = server().logs().size();
        start();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("302", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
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
