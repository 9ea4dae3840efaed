package stubs.server;

import cn.zenrevik.base.crypt.Base64Coder;
import cn.zenrevik.base.crypt.KuwoDES;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's online services, on 127.0.0.1. The app's HttpSession sends
 * "http://host/path?query" here as "/host/path?query" (setting kwmusiccar.server). It does the
 * real work from the catalogue in data/ (library, search, song and MV URLs and files, lyrics,
 * pictures, radio, similar songs, config and upgrade, kept log uploads, a list store) and is a
 * plain stand-in for sign-in (SMS code logged, accepted once; the catalogue's accounts), pay/VIP
 * (always unpaid: songs marked "vip" need a VIP the user never has), ads (the catalogue's, by ad
 * position, while the config's switch of that position is on; ad reports kept) and push (the
 * catalogue's push messages newer than the one asked after; reports kept). Files go out at once,
 * or at the rate in KB/s that the setting kwmusiccar.serverRate gives (a slow network).
 */
public final class StubServer {
    private static final File DATA = new File("stubs/server/data");
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String RATE_PROPERTY = "kwmusiccar.serverRate";

    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> listStore = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private Catalogue cat;
    private Library library;
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private volatile boolean adsWithheld;

    /** Starts on 127.0.0.1 at port (0: any free one) and returns its URL, the value for the setting. */
    public String start(int port) throws Exception {
        cat = new Catalogue(DATA);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        library = new Library(cat, base);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Sets one value of the config the app fetches (e.g. "ad", "CarKaipingAd", "1"). */
    public void setConfig(String section, String key, String value) throws JSONException {
        synchronized (cat.root) {
            cat.root.optJSONObject("config").optJSONObject(section).put(key, value);
        }
    }

    /** Whether the ad service has no ads to hand out, whatever the config's switches say (on: it answers with none). */
    public void withholdAds(boolean withheld) {
        adsWithheld = withheld;
    }

    /** The log uploads and SMS codes it has kept, oldest first. */
    public List<String> logs() {
        return new ArrayList<>(logs);
    }

    public static void main(String[] args) throws Exception {
        String url = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer on " + url + "  (run the app with -Dkwmusiccar.server=" + url + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] seg = path.substring(1).split("/", 2);
            String host = seg[0];
            String rest = seg.length > 1 ? "/" + seg[1] : "/";
            if (!host.contains(".") || host.equals("127.0.0.1")) {
                own(ex, host.contains(".") ? rest : path, query);
            } else {
                service(ex, host, rest, query == null ? "" : query, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /**
     * Its own files: /file/song/NAME.mp3 (a song's file at one bitrate), /file/mv/RID.mp4,
     * /pic/KIND/ID.png, /logs, and the ads' /ad/NAME.png, .mp3 (the tone of song 1001) and .html;
     * other /ad/NAME requests are ad reports, kept with their query.
     */
    private void own(HttpExchange ex, String path, String query) throws IOException {
        String[] p = path.substring(1).split("/");
        String id = p[p.length - 1].replaceFirst("\\..*$", "");
        if (path.equals("/logs")) {
            send(ex, 200, "text/plain; charset=utf-8", String.join("\n", logs()).getBytes(UTF8));
        } else if (p.length == 3 && p[0].equals("file") && p[1].equals("song") && cat.songOfFile(p[2]) != null) {
            file(ex, "audio/mpeg", Files.readAllBytes(new File(DATA, p[2]).toPath()));
        } else if (p.length == 3 && p[0].equals("file") && p[1].equals("mv") && cat.find("mvs", Library.num(id, -1)) != null) {
            file(ex, "video/mp4", Files.readAllBytes(cat.file(Long.parseLong(id), ".mp4").toPath()));
        } else if (p.length == 3 && p[0].equals("pic")) {
            file(ex, "image/png", Media.png(0x305080 ^ ((p[1] + id).hashCode() & 0x7f7f7f), 64));
        } else if (p.length == 2 && p[0].equals("ad")) {
            ad(ex, p[1], query);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF8));
        }
    }

    private void service(HttpExchange ex, String host, String path, String query, byte[] body) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = params(query);
        String json = "application/json; charset=utf-8";
        String text = "text/plain; charset=utf-8";
        switch (name) {
            case "mobi.s":
                mobi(ex, params(decrypt(rawParam(query, "q"))), body);
                return;
            case "r.s":
                send(ex, 200, json, library.search(p).getBytes(UTF8));
                return;
            case "rec.s":
                send(ex, 200, json, library.similar(p).getBytes(UTF8));
                return;
            case "carSongList":
                send(ex, 200, json, library.payZone(p).getBytes(UTF8));
                return;
            case "newradio.nr":
                answer(ex, text, library.radio(p));
                return;
            case "pic.web":
                answer(ex, text, pictureUrl(p));
                return;
            case "kj.jpg":
                file(ex, "image/png", Media.png(0x2050a0, 64));
                return;
            case "music.yl":
                keep(host + path, body.length > 0 ? new String(body, UTF8) : URLDecoder.decode(query, "UTF-8"));
                send(ex, 200, text, "OK".getBytes(UTF8));
                return;
            case "regsvr.auth":
                send(ex, 200, text, ("ID=" + (100000 + (query.hashCode() & 0x7fffffff) % 900000)).getBytes(UTF8));
                return;
            case "list.s":
                listStore(ex, p.get("uid"), body);
                return;
            case "vipinfo":
                send(ex, 200, json, new JSONObject().put("code", 200).put("desc", "success").put("data", new JSONObject()
                        .put("isNewUser", 0).put("vipmExpire", 0).put("vipLuxuryExpire", 0).put("vipVehicleExpire", 0)
                        .put("time", System.currentTimeMillis())).toString().getBytes(UTF8));
                return;
            case "music.pay":
                send(ex, 200, json, pay(p).toString().getBytes(UTF8));
                return;
            case "index.html":
            case "faq.html":
                send(ex, 200, "text/html; charset=utf-8", "<html><body><p>暂不支持开通会员</p></body></html>".getBytes(UTF8));
                return;
            case "access":
                send(ex, 200, json, ads(new String(body, UTF8)).getBytes(UTF8));
                return;
            case "push":
                push(ex, p);
                return;
            default:
        }
        if (path.startsWith("/US_NEW/")) {
            signIn(ex, name, params(decrypt(rawParam(query, "q"))));
        } else if (host.startsWith("ad.") || host.startsWith("rich.") || host.startsWith("mobilead.") || name.equals("mds.s")) {
            send(ex, 200, json, "{}".getBytes(UTF8));
        } else {
            send(ex, 404, text, "not found".getBytes(UTF8));
        }
    }

    /** The encrypted "q" requests, by their type parameter. */
    private void mobi(HttpExchange ex, Map<String, String> p, byte[] body) throws Exception {
        String type = String.valueOf(p.get("type"));
        String text = "text/plain; charset=utf-8";
        switch (type) {
            case "musiclib":
            case "recommend":
            case "sub_list":
            case "music_list":
            case "album_list":
            case "get_qz_data":
            case "get_autotag_data":
            case "fan_Home":
            case "fan_List":
                String xml = library.quku(p);
                send(ex, xml == null ? 404 : 200, "application/octet-stream", xml == null ? new byte[0] : qukuBody(xml));
                return;
            case "convert_url2":
                JSONObject s = cat.find("songs", Library.num(p.get("rid"), -1));
                int br = s == null ? 0 : library.bitrate(s, p.get("br"));
                answer(ex, text, s == null ? null : "format=mp3\r\nbitrate=" + br + "\r\nurl=" + base + "/file/song/"
                        + cat.songFile(s, br).getName() + "\r\nsig=" + crc(s.toString()) + "\r\n");
                return;
            case "convert_mv_url2":
                JSONObject mv = cat.find("mvs", Library.num(p.get("rid"), -1));
                answer(ex, text, mv == null ? null : "format=mp4\r\nurl=" + base + "/file/mv/" + mv.optLong("rid") + ".mp4\r\n");
                return;
            case "audio_res":
                JSONObject r = cat.find("songs", Library.num(p.get("rid"), -1));
                answer(ex, text, r == null ? null : library.minfo(r));
                return;
            case "lyric":
                send(ex, 200, text, "1".equals(p.get("req")) ? lyricList(p).getBytes(UTF8) : lyric(p));
                return;
            case "hot_words":
            case "tips":
            case "bigset":
                send(ex, 200, "application/json; charset=utf-8", library.words(p).getBytes(UTF8));
                return;
            case "ipdomain":
                send(ex, 200, "text/plain; charset=GBK", ("RESULT=1\r\nIP=" + ex.getRemoteAddress().getAddress()
                        .getHostAddress() + "\r\nDOMAIN=本机\r\n").getBytes("GBK"));
                return;
            case "getconfig":
                StringBuilder ini = new StringBuilder();
                JSONObject conf = cat.root.optJSONObject("config");
                for (Iterator<String> it = conf.keys(); it.hasNext(); ) {
                    String section = it.next();
                    ini.append('[').append(section).append("]\r\n");
                    JSONObject values = conf.optJSONObject(section);
                    for (Iterator<String> k = values.keys(); k.hasNext(); ) {
                        String key = k.next();
                        ini.append(key).append('=').append(values.optString(key).replace("{server}", base)).append("\r\n");
                    }
                }
                send(ex, 200, text, ini.toString().getBytes(UTF8));
                return;
            case "clog":
            case "ilog":
                keep("mobi.s " + type, new String(body, UTF8));
                send(ex, 200, text, "OK".getBytes(UTF8));
                return;
            case "dosoy":
            case "feedback":
                send(ex, 200, text, "OK".getBytes(UTF8));
                return;
            default:
                send(ex, 404, text, ("unknown type " + type).getBytes(UTF8));
        }
    }

    /**
     * op=get: the VIP songs bought (none); op=auth: each asked song's charge type, VIP for the
     * catalogue's "vip" songs, else FREE; any other op is refused as unpaid.
     */
    private JSONObject pay(Map<String, String> p) throws JSONException {
        if ("get".equals(p.get("op"))) {
            return new JSONObject().put("songs", "[]").put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        if (!"auth".equals(p.get("op"))) {
            return new JSONObject().put("code", 402).put("result", "unpaid").put("desc", "未付费");
        }
        JSONArray songs = new JSONArray();
        for (String id : p.getOrDefault("ids", "").split(",")) {
            JSONObject s = cat.find("songs", Library.num(id, -1));
            if (s != null) {
                songs.put(new JSONObject().put("id", s.optLong("rid")).put("chargeType", s.optBoolean("vip") ? "VIP" : "FREE")
                        .put("resultCode", 0).put("cost", 0));
            }
        }
        return new JSONObject().put("code", 200).put("songs", songs);
    }

    /**
     * The ad position's ads from the catalogue while the config switch named for the position in
     * "adswitches" is on (1 or more) and ads are not withheld (else none), reports to /ad/error.
     */
    private String ads(String body) throws JSONException {
        String request = body.startsWith("Request=") ? body.substring("Request=".length()) : body;
        JSONObject site = new JSONObject(request).optJSONObject("site");
        String posid = site == null ? "" : site.optString("posid");
        boolean on;
        synchronized (cat.root) {
            on = !adsWithheld && Library.num(cat.root.optJSONObject("config").optJSONObject("ad")
                    .optString(cat.root.optJSONObject("adswitches").optString(posid)), 0) >= 1;
        }
        JSONArray ads = on ? cat.root.optJSONObject("ads").optJSONArray(posid) : null;
        return new JSONObject().put("RetCode", 0).put("Error", base + "/ad/error")
                .put("Ad", ads == null ? new JSONArray() : new JSONArray(ads.toString().replace("{server}", base)))
                .put("CurrentTime", System.currentTimeMillis() / 1000).put("FrequencyControlPeriod", 0).toString();
    }

    private void ad(HttpExchange ex, String name, String query) throws IOException {
        if (name.endsWith(".png")) {
            file(ex, "image/png", Media.png(0xe08020, 64));
        } else if (name.endsWith(".mp3")) {
            JSONObject song = cat.find("songs", 1001);
            file(ex, "audio/mpeg", Files.readAllBytes(cat.songFile(song, cat.bitrates(song).get(0)).toPath()));
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><p>示例广告</p></body></html>".getBytes(UTF8));
        } else {
            keep("ad " + name, query == null ? "" : URLDecoder.decode(query, "UTF-8"));
            send(ex, 200, "text/plain", "OK".getBytes(UTF8));
        }
    }

    /**
     * op=get: {"code":200,"msgs":[{"id","title","content"}]} with the catalogue's push messages
     * whose id is above "last"; op=report is kept; other ops are refused.
     */
    private void push(HttpExchange ex, Map<String, String> p) throws Exception {
        if ("report".equals(p.get("op"))) {
            keep("push " + p.get("action"), "pushid=" + p.get("pushid"));
            send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(UTF8));
            return;
        }
        if (!"get".equals(p.get("op"))) {
            send(ex, 400, "text/plain; charset=utf-8", "unknown op".getBytes(UTF8));
            return;
        }
        JSONArray msgs = new JSONArray();
        for (JSONObject m : cat.all("push")) {
            if (m.optLong("id") > Library.num(p.get("last"), 0)) {
                msgs.put(m);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", new JSONObject().put("code", 200).put("msgs", msgs).toString().getBytes(UTF8));
    }

    /** "sig=N" CRLF, then the compressed and the plain length (4 bytes each, little-endian), then zlib. */
    private static byte[] qukuBody(String xml) {
        byte[] plain = xml.getBytes(UTF8);
        byte[] packed = zlib(plain);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(("sig=" + crc(xml) + "\r\n").getBytes(UTF8));
        out.writeBytes(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(packed.length).putInt(plain.length).array());
        out.writeBytes(packed);
        return out.toByteArray();
    }

    /**
     * "TP=content", "lrcx=1" (or 0 when the request asks lrcx=0), an empty line, then zlib of the
     * text; LRCX text is Base64Coder.encodeWithKey of the LRC. "TP=none" when there are none.
     */
    private byte[] lyric(Map<String, String> p) {
        JSONObject song = cat.find("songs", Library.num(p.get("rid"), -1));
        for (JSONObject s : cat.all("songs")) {
            if (song == null && s.optString("name").equals(p.get("songname")) && cat.artistName(s).equals(p.get("artist"))) {
                song = s;
            }
        }
        if (song == null) {
            return "TP=none\r\n".getBytes(UTF8);
        }
        byte[] lrc = cat.lyrics(song).getBytes(UTF8);
        boolean lrcx = !"0".equals(p.get("lrcx"));
        byte[] payload = lrcx ? new String(Base64Coder.encodeWithKey(lrc, lrc.length, "PLACEHOLDER_KEY")).getBytes(UTF8) : lrc;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(("TP=content\r\nlrcx=" + (lrcx ? 1 : 0) + "\r\n\r\n").getBytes(UTF8));
        out.writeBytes(zlib(payload));
        return out.toByteArray();
    }

    /** "TP=list" then NAME, ARTIST, PATH (the rid) lines and a blank line per match, or "TP=none". */
    private String lyricList(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject s : cat.all("songs")) {
            if (cat.matches(s, p.getOrDefault("songname", "") + " " + p.getOrDefault("artist", ""))) {
                sb.append("NAME=").append(s.optString("name")).append("\r\nARTIST=").append(cat.artistName(s))
                        .append("\r\nPATH=").append(s.optLong("rid")).append("\r\n\r\n");
            }
        }
        return sb.length() == 0 ? "TP=none\r\n" : "TP=list\r\n" + sb;
    }

    /** pic.web with pictype=url: the picture URL of the song's album (rid_pic) or artist (big_artist_pic). */
    private String pictureUrl(Map<String, String> p) {
        JSONObject song = cat.find("songs", Library.num(p.get("rid"), -1));
        if ("rid_pic".equals(p.get("type")) && song != null) {
            return library.pic("albums", song.optLong("album"));
        }
        for (JSONObject a : cat.all("artists")) {
            if (a.optString("name").equals(p.get("name")) || a.optString("name").equals(p.get("artist"))) {
                return library.pic("artists", a.optLong("id"));
            }
        }
        return "startup_pic".equals(p.get("type")) ? library.pic("startup", 0) : null;
    }

    /**
     * Sign-in stand-in: send_sms logs a 6-digit code for the mobile number; login_sms accepts it
     * once and gives a uid and sid; login_kw does so for a catalogue account's name and password;
     * logout ends the session; other sign-ins are refused. Answers are JSON text, as
     * KSingUtils.decodeKSing reads them.
     */
    private void signIn(HttpExchange ex, String name, Map<String, String> p) throws Exception {
        JSONObject answer = new JSONObject().put("status", "401").put("msg", "登录失败");
        String mobile = p.get("mobile");
        if (name.equals("send_sms") && mobile != null) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(mobile, code);
            keep("sms " + mobile, code);
            answer.put("status", "200").put("msg", "验证码已发送").put("tm", String.valueOf(System.currentTimeMillis()));
        } else if (name.equals("login_sms") && mobile != null && p.get("code") != null && smsCodes.remove(mobile, p.get("code"))) {
            signedIn(answer, mobile, mobile.replaceAll("^(\\d{3})\\d*(\\d{4})$", "$1****$2"));
        } else if (name.equals("login_kw")) {
            for (JSONObject a : cat.all("accounts")) {
                if (a.optString("name").equals(p.get("username")) && a.optString("password").equals(p.get("password"))) {
                    signedIn(answer, a.optString("name"), a.optString("nickname"));
                }
            }
        } else if (name.equals("logout") && p.get("uid") != null && sessions.remove(p.get("uid"), p.get("sid"))) {
            answer.put("status", "200").put("msg", "已退出");
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF8));
    }

    /** A new session for the user: its uid (from the name) and sid in the answer. */
    private void signedIn(JSONObject answer, String user, String nickname) throws JSONException {
        String uid = String.valueOf(200000 + (user.hashCode() & 0x7fffffff) % 800000);
        String sid = Long.toHexString(random.nextLong());
        sessions.put(uid, sid);
        answer.put("status", "200").put("msg", "登录成功").put("uid", uid).put("sid", sid)
                .put("username", user).put("nickname", nickname);
    }

    /** GET gives the lists last stored for the uid (empty when none), POST stores the body. */
    private void listStore(HttpExchange ex, String uid, byte[] body) throws IOException {
        if (uid == null) {
            send(ex, 400, "text/plain", new byte[0]);
        } else if (ex.getRequestMethod().equals("POST")) {
            listStore.put(uid, body);
            send(ex, 200, "text/plain", "OK".getBytes(UTF8));
        } else {
            send(ex, 200, "application/octet-stream", listStore.getOrDefault(uid, new byte[0]));
        }
    }

    private void keep(String where, String text) {
        logs.add(where + "\t" + text);
        System.out.println("StubServer kept: " + where + "\t" + text);
    }

    /** The plain text of an encrypted value: Base64, then DES with KuwoDES.KEY or SECRET_KEY; else the value itself. */
    static String decrypt(String value) {
        for (byte[] key : new byte[][]{KuwoDES.KEY, KuwoDES.SECRET_KEY}) {
            try {
                Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
                String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(value)), UTF8);
                if (plain.contains("type=") || plain.contains("mobile=") || plain.contains("username=") || plain.contains("uid=")) {
                    return plain;
                }
            } catch (Exception e) {
                // not this key
            }
        }
        return value;
    }

    /** The raw value of one parameter, '+' kept (the Base64 text is not URL-encoded). */
    private static String rawParam(String query, String name) throws Exception {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1).replace("+", "%2B"), "UTF-8");
            }
        }
        return "";
    }

    static Map<String, String> params(String query) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] zlib(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out, new Deflater(Deflater.BEST_COMPRESSION))) {
            z.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static long crc(String s) {
        CRC32 crc = new CRC32();
        crc.update(s.getBytes(UTF8));
        return crc.getValue();
    }

    private static void answer(HttpExchange ex, String type, String text) throws IOException {
        send(ex, text == null ? 404 : 200, type, text == null ? "not found".getBytes(UTF8) : text.getBytes(UTF8));
    }

    /**
     * A whole file, or from byte N on (206) for "Range: bytes=N-"; at the rate that
     * kwmusiccar.serverRate gives, if any.
     */
    private static void file(HttpExchange ex, String type, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        int rate = Integer.getInteger(RATE_PROPERTY, 0);
        if (from > 0 && from < data.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            byte[] part = new byte[data.length - from];
            System.arraycopy(data, from, part, 0, part.length);
            send(ex, 206, type, part, rate);
        } else {
            send(ex, 200, type, data, rate);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        send(ex, code, type, data, 0);
    }

    /** Sends the data at once, or a tenth of kbPerSecond KB each tenth of a second when that is above 0. */
    private static void send(HttpExchange ex, int code, String type, byte[] data, int kbPerSecond) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        int step = kbPerSecond > 0 ? kbPerSecond * 1024 / 10 : Math.max(data.length, 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (int off = 0; off < data.length; off += step) {
                out.write(data, off, Math.min(step, data.length - off));
                if (kbPerSecond > 0) {
                    out.flush();
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException("server stopped");
        }
    }
}
