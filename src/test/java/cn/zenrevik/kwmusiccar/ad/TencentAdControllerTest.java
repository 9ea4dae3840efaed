package cn.zenrevik.kwmusiccar.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.mod.vipnew.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentAdControllerTest {
    private static final String ERROR = "\"RetCode\":0,\"Error\":\"http://ad.adgroup.example/err\"";
    private StandIns services;
    private boolean failed;

    @Before
    public void start() throws Exception {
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
        assertEquals(1, controller.adEntityList.size());
        AdEntity ad = (AdEntity) controller.adEntityList.get(0);
        assertEquals(7, ad.adId);
        assertEquals("http://ad.adgroup.example/s7.jpg", ad.splashImg.staticResource);
        assertEquals("http://ad.adgroup.example/a7.mp3", ad.media.staticResource);
    }

    @Test
    public void aConfigWithoutAdsYieldsNone() throws Exception {
        TencentAdController controller = requestSplashAd("{" + ERROR + ",\"Ad\":[]}");
        StandIns.waitFor(() -> services.saw("/ad.adgroup.example/err"));
        assertTrue(services.saw("action=splashAd:JsonFailed"));
        assertNull(controller.adEntityList);
    }
}
