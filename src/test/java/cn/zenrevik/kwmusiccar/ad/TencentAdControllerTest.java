/*
 * Drives the splash ad controller as the welcome screen does and checks how it reads the ad
 * service's answer. requestSplashAd gives the services object the body to return for the access
 * path. It builds a Robolectric activity showing the welcome layout and starts a controller whose
 * error callback sets failed. Tests then wait on that flag or on requests the services object has
 * seen, and inspect the parsed adEntityList or the controller's audio player.
 */
package cn.zenrevik.kwmusiccar.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.mod.vipnew.StandIns;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TencentAdControllerTest {
    /**
     * JSON fragment opening every answer; its Error URL is the request the ad-free case waits for.
     */
    private static final String ERROR = "\"RetCode\":0,\"Error\":\"http://ad.adgroup.example/err\"";
    private StandIns services;
    /**
     * Set by the error callback and only read through StandIns.waitFor.
     */
    private boolean failed;

    @Before
    public void start() throws Exception {
        // A new StandIns for each test, stopped again in stop().
        services = new StandIns();
    }

    @After
    public void stop() {
        services.stop();
    }

    /** The splash ad request WelcomeActivity.initAd makes, with the ad service answering answer. */
    private TencentAdController requestSplashAd(String answer) {
        services.answer("/ad.adgroup.example/access", answer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_welcome);
        // Only error() records anything; the tests check the rest through the controller's own
        // fields.
        TencentAdController controller = new TencentAdController(activity, new TencentAdController.IAdCallback() {
            public void imgEnd(int skipTime) {
            }

            public void skip() {
            }

            public void error() {
                failed = true;
            }

            public void skip4OpenUrl(String url, String title) {
            }

            public void playStartRing() {
            }

            public void stopStartRing() {
            }
        });
        controller.start();
        return controller;
    }

    @Test
    public void anAdInTheConfigYieldsItsSplashItem() throws Exception {
        TencentAdController controller = requestSplashAd("{" + ERROR + ",\"Ad\":[{\"Id\":7,\"InLine\":{\"Effective\":1,"
                + "\"Expires\":4000000000,\"Creatives\":[{\"Duration\":5,\"MediaFiles\":[{\"StaticResource\":"
                + "\"http://ad.adgroup.example/a7.mp3\"}],\"Clicks\":{}}]},\"CompanionAds\":{\"Companion\":[{\"AdSlotID\":"
                + "\"splash\",\"StaticResource\":\"http://ad.adgroup.example/s7.jpg\",\"Duration\":5,\"Clicks\":{}}]}}]}");
        // its files are not cached yet, so this start shows nothing and says so
        StandIns.waitFor(() -> failed);
        assertTrue(services.saw("/ad.adgroup.example/access"));
        // The one entry is parsed into adEntityList even though nothing was shown. Its splash
        // image comes from the companion whose AdSlotID is splash, and its audio from the
        // creative's MediaFiles.
        assertEquals(1, controller.adEntityList.size());
        AdEntity ad = (AdEntity) controller.adEntityList.get(0);
        assertEquals(7, ad.adId);
        assertEquals("http://ad.adgroup.example/s7.jpg", ad.splashImg.staticResource);
        assertEquals("http://ad.adgroup.example/a7.mp3", ad.media.staticResource);
    }

    @Test
    public void aConfigWithoutAdsYieldsNone() throws Exception {
        // With an empty Ad array the test expects a request to the Error URL, a
        // splashAd:JsonFailed action, and adEntityList left null.
        TencentAdController controller = requestSplashAd("{" + ERROR + ",\"Ad\":[]}");
        StandIns.waitFor(() -> services.saw("/ad.adgroup.example/err"));
        assertTrue(services.saw("action=splashAd:JsonFailed"));
        assertNull(controller.adEntityList);
    }

    /** An ad that has started and not ended, with its audio and splash image, cached when cached holds. */
    private static String ad(int id, boolean cached) throws Exception {
        // Only cached ads get files, written under getSavePath of the bare file name, such as
        // a8.mp3 and s8.jpg for id 8.
        for (String file : cached ? new String[]{"a" + id + ".mp3", "s" + id + ".jpg"} : new String[0]) {
            Files.write(new File(TencentAdController.getSavePath(file)).toPath(), new byte[1024]);
        }
        return "{\"Id\":" + id + ",\"InLine\":{\"Effective\":1,\"Expires\":4000000000,\"Creatives\":[{\"Duration\":5,"
                + "\"MediaFiles\":[{\"StaticResource\":\"http://ad.adgroup.example/a" + id + ".mp3\"}],\"Clicks\":{}}]},"
                + "\"CompanionAds\":{\"Companion\":[{\"AdSlotID\":\"splash\",\"StaticResource\":"
                + "\"http://ad.adgroup.example/s" + id + ".jpg\",\"Duration\":5,\"Clicks\":{}}]}}";
    }

    @Test
    public void twoPlayableAdsPlayOneAndTheLaterAdIsStillCached() throws Exception {
        // Resets last_show_ad_period to 0 before start; the test then expects no
        // splashAd:Frequency action even though the answer sets FrequencyControlPeriod to 600.
        ConfMgr.setLongValue("ad", "last_show_ad_period", 0, false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Ads 8 and 9 have both files on disk and ad 10 has none. The test expects one ad's audio
        // to play and the controller to fetch ad 10's audio, seen as a request for a10.mp3.
        TencentAdController controller = requestSplashAd("{" + ERROR + ",\"FrequencyControlPeriod\":600,\"Ad\":["
                + ad(8, true) + "," + ad(9, true) + "," + ad(10, false) + "]}");
        StandIns.waitFor(() -> services.saw("/a10.mp3"));
        assertTrue(controller.adAudioCtrl.isAdPlaying());
        assertFalse(services.saw("action=splashAd:Frequency"));
        assertTrue(services.saw("/a10.mp3"));
        // Stops the shared player so its playing state does not carry into other tests.
        controller.adAudioCtrl.stopMedia();
    }
}
