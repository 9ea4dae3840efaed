/*
 * Runs the song-URL flow end to end against StubServer, which is started once for the class on a
 * free port and published through HttpSession.SERVER_PROPERTY. A convert_url2 query is encrypted
 * with DES and encoded with Base64 into q=, and getString fetches the answer. The url= value taken
 * from that answer is downloaded from offset 0 into a temporary file. The file's bytes must equal
 * the stub's data file.
 */
package cn.zenrevik.base.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.crypt.Base64Coder;
import cn.zenrevik.base.crypt.KuwoDES;
import cn.zenrevik.kwmusiccar.ad.TSNetFileCallBack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SongDownloadStubServerTest {
    private static StubServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start(0) asks for any free port and returns the base URL that is stored as the property.
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops so that later test classes do not resolve URLs to a dead
        // address.
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    /** A convert_url2 request, encoded as createURL does, answers a url= line whose file downloads. */
    @Test
    public void songUrlAnswerLeadsToTheSongFile() throws Exception {
        byte[] q = "user=1&prod=x&corp=melodia&type=convert_url2&br=128kmp3&format=mp3&sig=0&rid=1003&priority=bitrate"
                .getBytes();
        q = KuwoDES.encrypt(q, q.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String answer = HttpSession.getString("http://mobi.melodia.example/mobi.s?f=melodia&q="
                + new String(Base64Coder.encode(q, q.length)));
        // (?s) lets .* cross line breaks, so url= is found anywhere in a multi-line answer, and
        // \S+ stops at the first whitespace. An answer without url= comes back unchanged.
        String url = answer.replaceAll("(?s).*url=(\\S+).*", "$1");

        File file = tmp.newFile("1003.mp3");
        CountDownLatch done = new CountDownLatch(1);
        new HttpSession(10000L).download(url, 0, file.getPath(), new TSNetFileCallBack() {
            @Override
            public void onSuccess(File f) {
                done.countDown();
            }

            @Override
            public void onFail(String error) {
            }
        });
        // onFail does not count down, so a failed download fails the test here after the 10-second
        // wait.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The data file path is relative to the working directory the tests run in.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/1003_128.mp3").toPath()),
                Files.readAllBytes(file.toPath()));
    }
}
