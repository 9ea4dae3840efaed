/*
 * Checks skins, the about page's update check with its download and install, when toasts show, and
 * the app-start log reaching the server. Before each test coldStart clears the start-log flag,
 * sets the server's newest version to 1.0, resets the saved skin path and the saved prompt
 * version, and puts a new UpgradeManagerImpl in place. restart ends the process and renews the
 * upgrade manager before starting again, so a second start reads only what was saved. The colour
 * helpers read the play bar's background and a tab's text on the top activity, and blue() finds
 * the skin pack tests apply.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.skin.SkinPack;
import cn.zenrevik.mod.upgrade.UpgradeManager;
import cn.zenrevik.mod.upgrade.UpgradeManagerImpl;
import cn.zenrevik.mod.userinfo.UserInfoMgrImpl;
import cn.zenrevik.ui.fragment.CheckUpdateFragment;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.SkinDetailFragment;
import cn.zenrevik.ui.fragment.SkinPickerFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Skins (the bundled 海蓝 skin recolours the play bar and the tabs), the about page with its check
 * for update against the server's [NewestSoft] version, toasts, and the app-start log the log
 * service gets.
 */
public class SkinAboutAndLogsTest extends PageTestBase {
    /**
     * Whole ARGB values, alpha included: what the blue skin gives the play bar's fill and the tab
     * text.
     */
    private static final int BLUE_BAR = 0xFF0D47A1;
    private static final int BLUE_TAB_TEXT = 0xFFB3E5FC;

    /** A new process of an app just installed: the default skin, no update seen yet. */
    @Before
    public void coldStart() throws Exception {
        // The flag is static and outlives a test; clearing it lets this start send its log again.
        DeviceUtils.START_LOG_SENDED = false;
        // 1.0 equals the version the about page shows, so the check reports the latest unless a
        // test raises it.
        server().setConfig("NewestSoft", "version", "1.0");
        ConfMgr.setStringValue("skin", "key_skin_path", "DEFULAT_SKIN_PATH", false);
        ConfMgr.setStringValue("NewestSoft-prompt", "version", null, false);
        newUpgradeManager();
    }

    private static void newUpgradeManager() throws Exception {
        // The static impl outlives a test; a fresh instance is put in by reflection so no earlier
        // check carries over.
        ReflectionHelpers.setStaticField(UpgradeManager.class, "impl", new UpgradeManagerImpl());
    }

    private void restart() throws Exception {
        // The process ends before the manager is renewed, so the next start sees neither's old
        // state.
        endProcess();
        newUpgradeManager();
        start();
    }

    /** The main screen, and the skin it applies, settled. */
    @Override
    void start() throws Exception {
        super.start();
        host.pump(900);
    }

    /** Mine, its list scrolled to the end, then 关于我们. */
    private void openAbout() throws Exception {
        tap("tv_mine");
        RecyclerView list = KwFragmentController.getInstance().getTopFragment().getView().findViewById(R.id.recyclerView);
        // Scrolling to the last item and pumping binds the 关于我们 row before the tap looks for it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.pump(300);
        tap("关于我们");
    }

    private int barColour() {
        GradientDrawable bar = (GradientDrawable) host.top().get().findViewById(R.id.layout_play_controller).getBackground();
        // getColor gives a ColorStateList; its default colour is the fill that is compared.
        return bar.getColor().getDefaultColor();
    }

    private int tabTextColour() {
        return ((TextView) host.top().get().findViewById(R.id.tv_radio)).getCurrentTextColor();
    }

    private static String dialogText() {
        return dialogText(R.id.dialog_msg);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog or hidden field fails here, not later as a null text.
        assertTrue(dialog != null && dialog.isShowing());
        TextView text = dialog.findViewById(id);
        assertTrue(text.isShown());
        return text.getText().toString();
    }

    private static SkinPack blue() {
        // Found by path: after 海蓝 is applied, the current pack equals this one.
        for (SkinPack pack : (List<SkinPack>) SkinMgr.getInstance().getSkinPacks()) {
            if ("blue".equals(pack.getPath())) {
                return pack;
            }
        }
        throw new AssertionError("no blue skin");
    }

    /** Native graphics, as the start command draws: the applied skin's detail page reads its pictures from files. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBlueSkinRecoloursTheMainScreenAndStaysAfterARestart() throws Exception {
        start();
        // The bar must not start blue, so the later equality shows the change.
        assertFalse(barColour() == BLUE_BAR);
        tap("tv_skin");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SkinPickerFragment);
        tap("海蓝");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SkinDetailFragment);
        tap("tv_use_skin");
        assertEquals("已设置皮肤<海蓝>", ShadowToast.getTextOfLatestToast());
        // The skin applies over time; 1.5 s of pumping lets the bar and the tabs take its colours.
        host.pump(1500);
        assertEquals(BLUE_BAR, barColour());
        assertEquals(BLUE_TAB_TEXT, tabTextColour());
        // The picker now labels the chosen skin 海蓝（使用中）, and tapping it still opens its detail.
        tap("海蓝（使用中）");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SkinDetailFragment);
        host.command("back");

        // After the restart the saved choice is read back: the blue pack is current and the
        // colours return without a new choice.
        restart();
        assertEquals(blue(), SkinMgr.getInstance().getCurrentPack());
        assertEquals(BLUE_BAR, barColour());
        assertEquals(BLUE_TAB_TEXT, tabTextColour());

        tap("tv_skin");
        tap("默认皮肤");
        tap("tv_use_skin");
        host.pump(1500);
        assertFalse(barColour() == BLUE_BAR);
        host.command("back");
        // With the default skin back, every cover tile of the library has no background and a left
        // padding of 0.
        List<View> tiles = tiles(host.top().get().getWindow().getDecorView());
        assertFalse(tiles.isEmpty());
        for (View tile : tiles) {
            assertNull(tile.getBackground());
            assertEquals(0, tile.getPaddingLeft());
        }
    }

    /** The covers of the music library's tiles under view. */
    private static List<View> tiles(View view) {
        // Collects every view with the cover id, depth first; a cover's own children are searched
        // too.
        List<View> tiles = new ArrayList<>();
        if (view.getId() == R.id.layoutCover) {
            tiles.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tiles.addAll(tiles(((ViewGroup) view).getChildAt(i)));
        }
        return tiles;
    }

    @Test
    public void aPaidSkinAsksNonVipUsersToPay() throws Exception {
        start();
        // What the pay service reports for a user without membership.
        ((UserInfoMgrImpl) ModMgr.getUserInfoMgr()).onVipInfoGetComplete(new ArrayList<VipUserInfo>());
        // The pack object is shared, so finally sets it back even when an assertion fails.
        blue().setNeedPay(true);
        try {
            tap("tv_skin");
            tap("海蓝");
            tap("tv_use_skin");
            assertEquals(host.top().get().getString(R.string.need_pay_vip_tips), dialogText());
            // The current pack's type still reads 1: the paid skin was not applied.
            assertEquals(1, SkinMgr.getInstance().getCurrentPack().getType());
        } finally {
            blue().setNeedPay(false);
        }
    }

    @Test
    public void aboutPageShowsTheVersionAndTheServerSaysItIsTheLatest() throws Exception {
        start();
        openAbout();
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof CheckUpdateFragment);
        TextView version = host.top().get().findViewById(R.id.tv_current_version);
        // The version and channel lines come from the app; the server's 1.0 equals the version, so
        // the check says it is the latest.
        assertEquals("当前版本：1.0", version.getText().toString());
        TextView channel = host.top().get().findViewById(R.id.tv_channel);
        assertEquals("渠 道 号：kwmusiccar", channel.getText().toString());
        tap("检查更新");
        assertEquals("您当前使用的是最新版本", dialogText());
        assertEquals("检查更新", dialogText(R.id.dialog_title));
    }

    /**
     * The about page offers the server's newer version; its package is downloaded and installed.
     * The next start offers it by itself.
     */
    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Raised before start, 1.1 is newer than the app's 1.0.
        server().setConfig("NewestSoft", "version", "1.1");
        start();
        openAbout();
        tap("检查更新");
        // The check answers after a delay, hence the pump before the dialog is read.
        host.pump(1200);
        assertEquals("发现新版本1.1，是否立即更新？", dialogText());
        tap("立即更新");

        Context app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request, for the app package under /file/app/.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/file/app/kwmusiccar.apk"));
        // The download is marked successful and the completion broadcast sent by hand, as the
        // system would.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idling delivers the broadcast; the app then starts an ACTION_VIEW activity with the
        // package archive type, the install screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The 1.2 s pump after restart gives the start-time check its answer before the dialog is
        // read.
        restart();
        host.pump(1200);
        assertEquals("发现新版本1.1，是否立即更新？", dialogText());
    }

    @Test
    public void toastsShowOnlyWhileTheMainScreenShowsAndTheSettingIsOn() throws Exception {
        start();
        // Toasts shown during start() are cleared; each case idles the main looper so a posted
        // toast would show before the check.
        ShadowToast.reset();
        ConfMgr.setBooleanValue("", "key_pref_toast_show", false, false);
        ToastUtil.show("关");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ConfMgr.setBooleanValue("", "key_pref_toast_show", true, false);
        // With the setting on, a paused activity is enough to keep the toast from showing; after
        // resume it shows.
        host.top().pause();
        ToastUtil.show("后台");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        host.top().resume();
        ToastUtil.show("前台");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("前台", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLogServiceReceivesTheAppStartLog() throws Exception {
        start();
        // the log goes out on its own thread: on a busy machine it comes late
        waitUntil(() -> appStartLogged());
        assertTrue(appStartLogged());
    }

    private static boolean appStartLogged() {
        // A log counts when its text starts with the music log path and holds the |ACT:AppStart|
        // field.
        for (String log : server().logs()) {
            if (log.startsWith("log.melodia.example/music.yl") && log.contains("|ACT:AppStart|")) {
                return true;
            }
        }
        return false;
    }
}
