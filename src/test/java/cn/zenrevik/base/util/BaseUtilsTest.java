/*
 * Covers the base utilities under Robolectric: numbered folders from DirUtils, the KwFileUtils
 * file helpers, KwTimer repeating on the main looper, and NetworkStateUtil reading the shadow
 * ConnectivityManager's active network. It also covers KwDate string round trips and its
 * comparison with today, and the readers that split response bytes and lines.
 */
package cn.zenrevik.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.zenrevik.kwmusiccar.App;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    @Test
    public void numberedFoldersAreMadeApartUnderTheAppsFiles() {
        // Folders 2 and 7 must both exist, end with a separator and differ, and folder 2 must lie
        // under folder 1.
        String download = DirUtils.getDirectory(2);
        String cache = DirUtils.getDirectory(7);
        assertTrue(download.endsWith(File.separator));
        assertTrue(new File(download).isDirectory());
        assertTrue(new File(cache).isDirectory());
        assertFalse(download.equals(cache));
        assertTrue(download.startsWith(DirUtils.getDirectory(1)));
    }

    @Test
    public void songCacheFilesAreFoundByPatternAndAFolderIsDeletedWhole() {
        String dir = DirUtils.getDirectory(7);
        // Paths are built by concatenation, which works because of the trailing separator checked
        // in the previous test.
        assertTrue(KwFileUtils.fileWrite(dir + "1.song", "a"));
        assertTrue(KwFileUtils.fileWrite(dir + "2.dat", "b"));
        assertEquals("a", KwFileUtils.fileRead(dir + "1.song"));
        // The glob *.song matches 1.song and leaves out 2.dat written next to it.
        File[] songs = KwFileUtils.getFilesClassic(dir, "*.song");
        assertEquals(1, songs.length);
        assertEquals("1.song", songs[0].getName());

        String adDir = DirUtils.getDirectory(14);
        // A file nested in a subfolder makes deleteFile remove the folder together with its
        // contents.
        KwFileUtils.fileWrite(adDir + "x/ad.mp3", "c");
        assertTrue(KwFileUtils.deleteFile(adDir));
        assertFalse(KwFileUtils.isExist(adDir));
    }

    @Test
    public void timerTicksEveryIntervalUntilStopped() {
        final int[] ticks = {0};
        KwTimer timer = new KwTimer(new KwTimer.Listener() {
            @Override
            public void onTimer(KwTimer t) {
                ticks[0]++;
            }
        });
        // With a 500 ms interval nothing fires at 499 ms. After 1500 ms in total (499 + 1001),
        // ticks at 500, 1000 and 1500 give three.
        timer.start(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, ticks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(3, ticks[0]);
        timer.stop();
        // Two more seconds after stop add no ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(3, ticks[0]);
    }

    @Test
    public void networkStateFollowsTheActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkStateUtil.isAvaliable());
        assertTrue(NetworkStateUtil.isWifi());
        assertEquals("WIFI", NetworkStateUtil.getNetworkTypeName());
        assertFalse(NetworkStateUtil.isOnlyWifiConnect());

        // No active network counts as unavailable and is named NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkStateUtil.isAvaliable());
        assertEquals("NONE", NetworkStateUtil.getNetworkTypeName());
    }

    @Test
    public void storedDatesReadBackAndTheDailyCapSeesToday() {
        KwDate created = new KwDate(1600000000000L);
        // Compared after dividing by 1000, so only whole seconds need to survive the date-time
        // string.
        assertEquals(created.getTime() / 1000, new KwDate(created.toDateTimeString()).getTime() / 1000);
        assertEquals(created.toDateString(), new KwDate(created.toDateString()).toDateString());

        KwDate now = new KwDate();
        // compareToToday gives 1 for today's yyyyMMdd and 0 for the day one day earlier.
        assertEquals(1, now.compareToToday(now.toFormatString("yyyyMMdd")));
        KwDate yesterday = new KwDate();
        yesterday.increase(-24 * 3600, 1);
        assertEquals(0, now.compareToToday(yesterday.toFormatString("yyyyMMdd")));
    }

    @Test
    public void responseReadersSplitTheWireFormats() {
        // OnlineTask reads its two length fields least significant byte first
        assertEquals(0x01020304, IOUtils.parseInteger(new byte[]{4, 3, 2, 1}, false));
        // indexOf finds "<?" at byte 2 and returns -1 when it is absent.
        assertEquals(2, IOUtils.indexOf("ab<?xml".getBytes(), 0, "<?".getBytes()));
        assertEquals(-1, IOUtils.indexOf("abc".getBytes(), 0, "<?".getBytes()));
        ByteArrayInputStream lyrics = new ByteArrayInputStream("TP=content\r\nlrcx=0\r\n".getBytes());
        // readLine keeps the CRLF terminator and gives an empty string, not null, once the stream
        // is used up.
        assertEquals("TP=content\r\n", IOUtils.readLine(lyrics));
        assertEquals("lrcx=0\r\n", IOUtils.readLine(lyrics));
        assertEquals("", IOUtils.readLine(lyrics));
        // Two adjacent separators leave an empty field between them, giving three parts.
        assertEquals(Arrays.asList("a.128.mp3.3", "", "b"), Arrays.asList(StringUtils.split("a.128.mp3.3;;b", ';')));
    }
}
