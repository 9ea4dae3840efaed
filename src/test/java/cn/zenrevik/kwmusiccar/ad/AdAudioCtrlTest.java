/*
 * Checks that the shared AdAudioCtrl plays a splash ad's audio that is already on disk, and that
 * it reports playing until stopMedia is called. Each test first writes the audio file at the ad
 * controller's save path. It gives every media source a 5000 ms duration through Robolectric's
 * ShadowMediaPlayer. It then idles the main looper so the player's queued prepare and start
 * callbacks run before isAdPlaying is asserted.
 */
package cn.zenrevik.kwmusiccar.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdImgEntity;
import cn.zenrevik.kwmusiccar.ad.entity.MediaFilesEntity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdAudioCtrlTest {

    /** The splash ad's audio, cached as TencentAdController keeps it. */
    private static AdEntity cachedAd(String url) throws Exception {
        // Writing 1024 zero bytes at the path getSavePath gives for the URL makes the audio count
        // as already downloaded.
        Files.write(new File(TencentAdController.getSavePath(url)).toPath(), new byte[1024]);
        AdEntity ad = new AdEntity();
        ad.media = new MediaFilesEntity();
        ad.media.staticResource = url;
        ad.media.icons = new AdImgEntity();
        return ad;
    }

    @Test
    public void eachAdCountsAsPlayingUntilItStops() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AdAudioCtrl ctrl = AdAudioCtrl.getInstance();
        // Two URLs in turn on the one instance, so the second pass fails if stopping the first ad
        // leaves the playing flag set.
        for (String url : new String[]{"http://ad.adgroup.example/first.mp3", "http://ad.adgroup.example/second.mp3"}) {
            AdEntity ad = cachedAd(url);
            ctrl.playAudioAd(ad, ad.media);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ctrl.isAdPlaying());
            ctrl.stopMedia();
            assertFalse(ctrl.isAdPlaying());
        }
    }

    @Test
    public void anAdWithoutAnIconPlays() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AdEntity ad = cachedAd("http://ad.adgroup.example/plain.mp3");
        // With icons null, playAudioAd is still expected to start the audio.
        ad.media.icons = null;
        AdAudioCtrl ctrl = AdAudioCtrl.getInstance();
        ctrl.playAudioAd(ad, ad.media);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.isAdPlaying());
        ctrl.stopMedia();
    }
}
