package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server's catalogue: the artists, albums, songs (each with its file per bitrate), lists,
 * MVs, radios, library areas, push messages and ads of data/catalogue.json, looked up by id and
 * matched by search words.
 */
final class Catalogue {
    final JSONObject root;
    private final File dir;

    Catalogue(File dir) throws Exception {
        this.dir = dir;
        root = new JSONObject(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** The shipped file of an MV (RID.mp4). */
    File file(long rid, String ext) {
        return new File(dir, rid + ext);
    }

    /** The bitrates (kbit/s) a song is served in, lowest first. */
    List<Integer> bitrates(JSONObject song) {
        List<Integer> out = new ArrayList<>();
        for (Iterator<String> it = song.optJSONObject("files").keys(); it.hasNext(); ) {
            out.add(Integer.parseInt(it.next()));
        }
        Collections.sort(out);
        return out;
    }

    /** The shipped file of a song at one of its bitrates. */
    File songFile(JSONObject song, int bitrate) {
        return new File(dir, song.optJSONObject("files").optString(String.valueOf(bitrate)));
    }

    /** The song that has a shipped file of that name, or null. */
    JSONObject songOfFile(String name) {
        for (JSONObject s : all("songs")) {
            for (int br : bitrates(s)) {
                if (songFile(s, br).getName().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    List<JSONObject> all(String kind) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray arr = root.optJSONArray(kind);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            out.add(arr.optJSONObject(i));
        }
        return out;
    }

    JSONObject find(String kind, long id) {
        for (JSONObject o : all(kind)) {
            if ((o.has("rid") ? o.optLong("rid") : o.optLong("id")) == id) {
                return o;
            }
        }
        return null;
    }

    /** The objects of kind whose ids the array field of owner lists, in that order. */
    List<JSONObject> members(JSONObject owner, String field, String kind) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = owner.optJSONArray(field);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject o = find(kind, ids.optLong(i));
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    List<JSONObject> songsWhere(String field, long id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : all("songs")) {
            if (s.optLong(field) == id) {
                out.add(s);
            }
        }
        return out;
    }

    String artistName(JSONObject o) {
        JSONObject a = find("artists", o.optLong("artist"));
        return a == null ? "" : a.optString("name");
    }

    String albumName(JSONObject o) {
        JSONObject a = find("albums", o.optLong("album"));
        return a == null ? "" : a.optString("name");
    }

    /** Whether any of the words occurs, ignoring case, in the object's name, artist or album. */
    boolean matches(JSONObject o, String words) {
        String text = (o.optString("name") + " " + artistName(o) + " " + albumName(o)).toLowerCase(Locale.ROOT);
        for (String w : words.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!w.isEmpty() && text.contains(w)) {
                return true;
            }
        }
        return false;
    }

    String lyrics(JSONObject song) {
        JSONArray lines = song.optJSONArray("lyrics");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            sb.append(lines.optString(i)).append("\r\n");
        }
        return sb.toString();
    }
}
