/*
 * Runs HttpSession against a JDK HttpServer on a free loopback port. The server's address is
 * published through HttpSession.SERVER_PROPERTY, so requests to any host arrive there. The handler
 * records the raw path and query. It answers 404 for paths ending in /missing and serves the
 * 20000-byte pattern for .mp3 paths, starting at the Range offset. Every other path gets a fixed
 * url= body. The tests cover a sync get, failures, resolveUrl without the property, a resumed
 * download, and asyncGet's callback on the main thread.
 */
package cn.zenrevik.base.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.kwmusiccar.ad.TSNetFileCallBack;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpSessionTest {
    /**
     * startServer fills each byte with the low byte of its index, so the content at any offset is
     * known and a download can be compared byte for byte.
     */
    private static final byte[] FILE = new byte[20000];

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence volatile.
     */
    private volatile String seen;

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port. The second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so that later tests in the same process see URLs resolve unchanged.
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        seen = ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery();
        String range = ex.getRequestHeaders().getFirst("Range");
        byte[] body = "url=http://a".getBytes();
        int code = 200;
        if (ex.getRequestURI().getPath().endsWith("/missing")) {
            code = 404;
            body = new byte[0];
        } else if (ex.getRequestURI().getPath().endsWith(".mp3")) {
            // Strips every non-digit from a header such as bytes=7000- to get the start offset,
            // here 7000. A request without Range gets the full file with 200, and one with Range
            // gets 206.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            code = range == null ? 200 : 206;
            body = Arrays.copyOfRange(FILE, from, FILE.length);
        }
        // A length of -1 tells HttpServer there is no body, which the 404 needs. A length of 0
        // would mean a chunked body.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void getReachesTheLocalServerUnderTheOriginalHost() {
        HttpResult result = new HttpSession(5000L).get("https://mobi.melodia.example:8443/mobi.s?f=melodia&q=a+b/c=");

        assertTrue(result.isOk());
        assertEquals("url=http://a", result.getDataString());
        // The original host becomes the first path segment on the local server, and the scheme and
        // port are dropped. The query passes through raw, with + and / not re-encoded.
        assertEquals("/mobi.melodia.example/mobi.s?f=melodia&q=a+b/c=", seen);
    }

    @Test
    public void failedRequestsGiveAResultWithoutBody() {
        HttpResult notFound = new HttpSession(5000L).get("http://radio.example/missing");
        assertEquals(404, notFound.code);
        assertFalse(notFound.isOk());
        // For a non-OK status, getString gives null rather than an empty body.
        assertNull(HttpSession.getString("http://radio.example/missing"));

        // With the server stopped the connection fails, and get reports code 0 and null data
        // instead of throwing.
        server.stop(0);
        HttpResult noServer = new HttpSession(2000L).get("http://radio.example/newradio.nr");
        assertEquals(0, noServer.code);
        assertNull(noServer.data);
    }

    @Test
    public void urlsStayAsTheyAreWithoutTheSetting() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        assertEquals("http://mobi.melodia.example/mobi.s?q=1", HttpSession.resolveUrl("http://mobi.melodia.example/mobi.s?q=1"));
    }

    @Test
    public void downloadResumesFromThePartialFile() throws Exception {
        File part = tmp.newFile("ad.mp3.dat");
        // A partial file holding the first 7000 bytes, with 7000 given as the resume offset, makes
        // the request carry a Range header and the server answer 206 with bytes 7000 to 19999.
        Files.write(part.toPath(), Arrays.copyOf(FILE, 7000));
        CountDownLatch done = new CountDownLatch(1);
        File[] got = new File[1];

        new HttpSession(5000L).download("http://ad.adgroup.example/res/ad.mp3", 7000, part.getPath(), new TSNetFileCallBack() {
            @Override
            public void onSuccess(File file) {
                got[0] = file;
                done.countDown();
            }

            @Override
            public void onFail(String errMessage) {
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(part, got[0]);
        // Equality with all 20000 bytes shows the remainder was appended after the existing 7000
        // and did not overwrite them.
        assertArrayEquals(FILE, Files.readAllBytes(part.toPath()));
    }

    @Test
    public void asyncGetNotifiesOnTheMainThread() throws Exception {
        HttpResult[] finished = new HttpResult[1];
        new HttpSession(5000L).asyncGet("http://nmobi.melodia.example/mobi.s?q=x", new IHttpNotify() {
            public void IHttpNotifyStart(HttpSession session, int size, HttpResult result) {
            }

            public void IHttpNotifyProgress(HttpSession session, int max, int progress, byte[] curData, int start) {
            }

            public void IHttpNotifyFinish(HttpSession session, HttpResult result) {
                finished[0] = result;
            }

            public void IHttpNotifyFailed(HttpSession session, HttpResult result) {
            }
        });

        // The request runs off the main thread. Each round waits 100 ms and then idles the main
        // looper so the finish callback can be delivered there, for at most 50 rounds.
        for (int i = 0; i < 50 && finished[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("url=http://a", finished[0].getDataString());
    }
}
