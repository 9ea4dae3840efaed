package cn.zenrevik.mod.vipnew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.userinfo.IUserInfoMgr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Test side: a local server standing in for the app's services (a request whose path and query
 * contain a key set with answer() gets that body, any other 404), and a fresh user manager as
 * after a restart.
 */
public class StandIns {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StandIns() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void answer(String key, String body) {
        answers.put(key, body);
    }

    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        requests.add(uri);
        byte[] body = new byte[0];
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (uri.contains(e.getKey())) {
                body = e.getValue().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public boolean saw(String part) {
        synchronized (requests) {
            for (String uri : requests) {
                if (uri.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stop() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop(0);
    }

    /** Runs the main looper until done holds, 5 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Drops ModMgr's user manager, so the next one starts as the app does: from the saved login. */
    public static IUserInfoMgr restartUserInfoMgr() throws ReflectiveOperationException {
        Field field = ModMgr.class.getDeclaredField("userInfoMgr");
        field.setAccessible(true);
        field.set(null, null);
        return ModMgr.getUserInfoMgr();
    }
}
