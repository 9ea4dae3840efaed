package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.ad.AdAudioCtrl;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ad.TencentAdController;
import cn.zenrevik.mod.mobilead.audioad.AudioAdUtils;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr;
import cn.zenrevik.mod.playcontrol.IPlayControl;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ads from the start, with the ad service's stand-in: the splash ad (switched on by the server's
 * config, its files fetched on one start and shown on the next), the start ring without one, an
 * audio ad between two songs, and an ad report made offline.
 */
public class AdTest extends PageTestBase {
    /** Reports the server kept before this point belong to earlier steps. */
    private int mark;

    @Before
    public void firstStart() throws Exception {
        server().setConfig("ad", "CarKaipingAd", "0");
        server().setConfig("ad", "CarAudioAd", "0");
        mark = server().logs().size();
        newProcess();
    }

    /** The pages closed as at the end of a process and the ad switches off for the next tests. */
    @After
    @Override
    public void closePages() throws Exception {
        super.closePages();
        server().withholdAds(false);
        ConfMgr.setStringValue("ad", "CarKaipingAd", "0", false);
        ConfMgr.setStringValue("ad", "CarAudioAd", "0", false);
        TencentAudioAdMgr.getInstance().reset();
    }

    /** The ads' part of what a new process starts from. */
    private void newProcess() throws Exception {
        WelcomeActivity.initADFinished = false;
        WelcomeActivity.WELCOME_TIME = 1500;
        ReflectionHelpers.setStaticField(WelcomeActivity.class, "initAd", false);
        ReflectionHelpers.setStaticField(Class.forName("cn.zenrevik.kwmusiccar.ad.AdserviceLogMgr"), "serviceLogThread", null);
        AdAudioCtrl.getInstance().release();
    }

    private void startToMain() throws Exception {
        host.launch();
        host.pumpUntil(MainActivity.class, 10000);
        assertTrue(host.top().get() instanceof MainActivity);
        host.pump(600);
    }

    private void restart() throws Exception {
        endProcess();
        newProcess();
    }

    private static File cached(String name) {
        return new File(TencentAdController.getSavePath(name));
    }

    private boolean kept(String report) {
        List<String> logs = server().logs();
        return logs.subList(mark, logs.size()).contains(report);
    }

    /** The server switches the splash ad on: the first start gets the config, the second the ad's files. */
    private void splashAdCached() throws Exception {
        server().setConfig("ad", "CarKaipingAd", "1");
        startToMain();
        restart();
        startToMain();
        for (int t = 0; t < 50 && !(cached("splash.png").exists() && cached("splash.mp3").exists()); t++) {
            host.pump(100);
        }
        assertTrue(cached("splash.png").exists() && cached("splash.mp3").exists());
        restart();
    }

    /** Reports go out on their own thread: on a busy machine they come late. */
    private void assertReported(String report) throws Exception {
        waitUntil(() -> kept(report));
        assertTrue(kept(report));
    }

    private View welcome(int id) {
        return host.top().get().findViewById(id);
    }

    @Test
    public void splashAdShowsItsImageAndCountdownThenTheMainScreen() throws Exception {
        splashAdCached();
        host.launch();
        host.pump(2600);
        assertTrue(host.top().get() instanceof WelcomeActivity);
        assertEquals(View.VISIBLE, welcome(R.id.ad_big_img).getVisibility());
        assertNotNull(((ImageView) welcome(R.id.ad_big_img)).getDrawable());
        assertTrue(((TextView) welcome(R.id.ad_big_skip)).getText().toString().matches("跳过 [1-3]"));
        assertTrue(AdAudioCtrl.getInstance().isAdPlaying());
        assertReported("ad track\taction=view");

        host.pumpUntil(MainActivity.class, 6000);
        assertTrue(host.top().get() instanceof MainActivity);
    }

    @Test
    public void skippingTheSplashAdGoesStraightToTheMainScreen() throws Exception {
        splashAdCached();
        host.launch();
        host.pump(2600);
        host.command("tap ad_big_skip");
        host.pumpUntil(MainActivity.class, 800);
        assertTrue(host.top().get() instanceof MainActivity);
        assertFalse(AdAudioCtrl.getInstance().isAdPlaying());
        assertReported("ad track\taction=skip");
    }

    @Test
    public void tappingTheSplashAdOpensItsPageOverTheMainScreen() throws Exception {
        splashAdCached();
        host.launch();
        host.pump(1000);
        host.command("tap ad_big_img");
        host.pumpUntil(AdOpenActivity.class, 3000);
        assertTrue(host.top().get() instanceof AdOpenActivity);
        ViewGroup frame = host.top().get().findViewById(R.id.webview_notice);
        assertTrue(shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl().endsWith("/ad/landing.html"));
        assertReported("ad click\t");
        host.command("back");
        assertTrue(host.top().get() instanceof MainActivity);
    }

    /**
     * The splash ad is switched on but the ad service has none to hand out: the start after the
     * one that kept the switch asks and gets none. (The start ring itself cannot be heard here:
     * this host's MediaPlayer.create gives null for a raw resource.)
     */
    @Test
    public void withNoAdServedTheSplashStaysEmptyAndTheMainScreenFollows() throws Exception {
        server().setConfig("ad", "CarKaipingAd", "1");
        server().withholdAds(true);
        startToMain();
        waitUntil(() -> ConfMgr.getIntValue("ad", "CarKaipingAd", -1) == 1);
        restart();
        host.launch();
        host.pump(1000);
        assertTrue(host.top().get() instanceof WelcomeActivity);
        assertEquals(View.GONE, welcome(R.id.ad_big_img).getVisibility());
        assertReported("ad error\taction=splashAd:JsonFailed");
        host.pumpUntil(MainActivity.class, 6000);
        assertTrue(host.top().get() instanceof MainActivity);
    }

    @Test
    public void anAudioAdPlaysBetweenTwoSongsWithNextHeldUntilItsSkipTime() throws Exception {
        server().setConfig("ad", "CarAudioAd", "1");
        startToMain();
        host.command("tap 轻松驾驶");
        host.command("tap 早安公路");
        File audio = new File(AudioAdUtils.audioAdDir + "between.mp3");
        for (int t = 0; t < 50 && !audio.exists(); t++) {
            host.pump(100);
        }
        host.pump(300);
        IPlayControl pc = ModMgr.getPlayControl();
        pc.seekTo(pc.getDuration() - 300);
        host.pump(1500);
        assertTrue(TencentAudioAdMgr.getInstance().isAdPlaying());
        assertEquals("示例汽车音频广告", pc.getNowPlayingMusic().name);
        View next = host.top().get().findViewById(R.id.iv_next);
        assertFalse(next.isEnabled());
        host.pump(2500);
        assertTrue(next.isEnabled());

        pc.seekTo(pc.getDuration() - 300);
        host.pump(1500);
        assertFalse(TencentAudioAdMgr.getInstance().isAdPlaying());
        assertEquals("晨光", pc.getNowPlayingMusic().name);
        assertReported("ad track\taction=complete");
    }

    @Test
    public void aReportMadeOfflineIsSentOnceTheNetworkIsBack() throws Exception {
        splashAdCached();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        mark = server().logs().size();
        host.launch();
        host.pump(1500);
        assertEquals(View.VISIBLE, welcome(R.id.ad_big_img).getVisibility());
        assertFalse(kept("ad track\taction=view"));

        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertReported("ad track\taction=view");
    }
}
