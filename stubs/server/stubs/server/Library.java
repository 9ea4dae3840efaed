package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's content answers built from the catalogue: music library pages (quku XML),
 * the VIP pay zone, similar songs, search, hot words and radio batches.
 */
final class Library {
    private final Catalogue cat;
    private final String base;

    Library(Catalogue cat, String base) {
        this.cat = cat;
        this.base = base;
    }

    /** The quku XML page for a musiclib, recommend, get_qz_data, sub_list, music_list, album_list... request. */
    String quku(Map<String, String> p) {
        String type = p.get("type");
        String sectionType = "list";
        String label = "";
        List<Item> items = new ArrayList<>();
        if ("musiclib".equals(type)) {
            label = "曲库";
            for (JSONObject a : cat.all("areas")) {
                items.add(new Item("qz_list", a, "areas").put("info", a.optString("name")));
            }
        } else if ("recommend".equals(type)) {
            label = "推荐歌单";
            for (JSONObject l : cat.all("lists")) {
                items.add(songList(l));
            }
        } else if ("get_qz_data".equals(type) || "sub_list".equals(type)) {
            long id = num(p.get("id"), -1);
            JSONObject area = cat.find("areas", id);
            JSONObject list = cat.find("lists", id);
            JSONObject mvList = cat.find("mvlists", id);
            if (area != null) {
                label = area.optString("name");
                JSONArray refs = area.optJSONArray("items");
                for (int i = 0; i < refs.length(); i++) {
                    items.add(ref(refs.optString(i)));
                }
            } else if (list != null) {
                label = list.optString("name");
                sectionType = "music";
                for (JSONObject s : cat.members(list, "songs", "songs")) {
                    items.add(music(s));
                }
            } else if (mvList != null) {
                label = mvList.optString("name");
                sectionType = "mv";
                for (JSONObject m : cat.members(mvList, "mvs", "mvs")) {
                    items.add(mv(m));
                }
            } else {
                return null;
            }
        } else if ("music_list".equals(type)) {
            String key = p.get("key");
            long id = num(p.get("id"), -1);
            JSONObject owner = cat.find("album".equals(key) ? "albums" : "artists", id);
            if (owner == null) {
                return null;
            }
            label = owner.optString("name");
            sectionType = "music";
            for (JSONObject s : cat.songsWhere("album".equals(key) ? "album" : "artist", id)) {
                items.add(music(s));
            }
        } else if ("album_list".equals(type)) {
            long artist = num(p.get("artist_id"), -1);
            for (JSONObject a : cat.all("albums")) {
                if (a.optLong("artist") == artist) {
                    items.add(album(a));
                }
            }
        }
        int start = (int) num(p.get("start"), 0);
        int count = (int) num(p.get("count"), items.size());
        List<Item> page = slice(items, start, count);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<root>\r\n");
        xml.append(new Item("section", null, null).put("type", sectionType).put("label", label)
                .put("name", label).put("start", start).put("count", page.size()).put("total", items.size())
                .xml(false));
        for (Item item : page) {
            xml.append(item.xml(true));
        }
        return xml.append("</section>\r\n</root>\r\n").toString();
    }

    /** The VIP pay zone page: {"data":{"startRow","pageSize","total","list":[{"sid","title","pic","tag"}]}}. */
    String payZone(Map<String, String> p) throws Exception {
        int size = (int) num(p.get("pageSize"), 30);
        int start = (int) (num(p.get("page"), 1) - 1) * size;
        List<JSONObject> lists = cat.members(cat.root, "pay", "lists");
        JSONArray arr = new JSONArray();
        for (JSONObject l : slice(lists, start, size)) {
            arr.put(new JSONObject().put("sid", String.valueOf(l.optLong("id"))).put("title", l.optString("name"))
                    .put("pic", pic("lists", l.optLong("id"))).put("tag", l.optString("info")));
        }
        return new JSONObject().put("data", new JSONObject().put("startRow", start).put("pageSize", size)
                .put("total", lists.size()).put("list", arr)).toString();
    }

    /** Lists holding the song and other songs of its artist, in the rcm_sim_pl shape. */
    String similar(Map<String, String> p) throws Exception {
        long rid = num(p.get("rid"), -1);
        JSONObject song = cat.find("songs", rid);
        JSONArray lists = new JSONArray();
        JSONArray music = new JSONArray();
        if (song != null) {
            for (JSONObject l : cat.all("lists")) {
                if (lists.length() < num(p.get("plnum"), 10) && cat.members(l, "songs", "songs").contains(song)) {
                    lists.put(new JSONObject().put("sourceid", String.valueOf(l.optLong("id")))
                            .put("name", l.optString("name")).put("pic", pic("lists", l.optLong("id")))
                            .put("disname", l.optString("name")).put("info", l.optString("info"))
                            .put("digest", "").put("extend", "").put("isnew", "0"));
                }
            }
            for (JSONObject s : cat.songsWhere("artist", song.optLong("artist"))) {
                if (s != song && music.length() < num(p.get("musicnum"), 30)) {
                    music.put(new JSONObject().put("musicrid", s.optLong("rid")).put("name", s.optString("name"))
                            .put("artist", cat.artistName(s)).put("online", 1).put("duration", s.optInt("seconds"))
                            .put("formats", "mp3").put("hasmv", s.has("mv") ? 1 : 0).put("minfo", minfo(s)));
                }
            }
        }
        return new JSONObject().put("playlist", lists).put("music", music).toString();
    }

    /**
     * Search answer: {"total","pn","rn","list":[...]}, each entry with the attribute names of the
     * quku item of its kind (music, artist, album, Songlist, mv).
     */
    String search(Map<String, String> p) throws Exception {
        String words = p.containsKey("all") ? p.get("all") : "";
        String ft = p.get("ft");
        List<Item> hits = new ArrayList<>();
        if (p.containsKey("lrccontent")) {
            for (JSONObject s : cat.all("songs")) {
                if (cat.lyrics(s).contains(p.get("lrccontent"))) {
                    hits.add(music(s));
                }
            }
        } else if (!p.containsKey("all")) {
            for (JSONObject s : cat.all("songs")) {
                if (fits(p.get("songname"), s.optString("name")) && fits(p.get("artist"), cat.artistName(s))
                        && fits(p.get("album"), cat.albumName(s))) {
                    hits.add(music(s));
                }
            }
        } else if ("artist".equals(ft) || "album".equals(ft) || "playlist".equals(ft)) {
            String kind = "playlist".equals(ft) ? "lists" : ft + "s";
            for (JSONObject o : cat.all(kind)) {
                if (cat.matches(o, words) || o.optString("info").contains(words)) {
                    hits.add("lists".equals(kind) ? songList(o) : "artists".equals(kind) ? artist(o) : album(o));
                }
            }
        } else if ("ksong".equals(p.get("itemset"))) {
            for (JSONObject m : cat.all("mvs")) {
                if (cat.matches(m, words)) {
                    hits.add(mv(m));
                }
            }
        } else {
            for (JSONObject s : cat.all("songs")) {
                if (cat.matches(s, words)) {
                    hits.add(music(s));
                }
            }
        }
        int pn = (int) num(p.get("pn"), 0);
        int rn = (int) num(p.get("rn"), 30);
        JSONArray arr = new JSONArray();
        for (Item item : slice(hits, pn * rn, rn)) {
            arr.put(new JSONObject(item.attrs));
        }
        return new JSONObject().put("total", hits.size()).put("pn", pn).put("rn", rn).put("list", arr).toString();
    }

    /** Hot words (hot_words) or the words that contain "word" (tips, bigset): {"list":[{"name"}]}. */
    String words(Map<String, String> p) throws Exception {
        JSONArray arr = new JSONArray();
        JSONArray hot = cat.root.optJSONArray("hotwords");
        for (int i = 0; i < hot.length(); i++) {
            if (!p.containsKey("word") || hot.optString(i).contains(p.get("word"))) {
                arr.put(new JSONObject().put("name", hot.optString(i)));
            }
        }
        return new JSONObject().put("list", arr).toString();
    }

    /**
     * One radio batch as RadioXmlParser reads it: an offset line of 3 TAB fields, the next offset
     * last, then one line of 14 TAB fields per track (rid, artist, name, album, duration, picture,
     * ..., pay flag as the song answers give it), going round the radio's songs from the offset.
     */
    String radio(Map<String, String> p) {
        long fid = num(p.get("fid"), -1);
        for (JSONObject r : cat.all("radios")) {
            if (r.optLong("radio_id") == fid) {
                List<JSONObject> songs = cat.members(r, "songs", "songs");
                int offset = (int) (num(p.get("offset"), 0) % songs.size());
                int size = (int) Math.min(num(p.get("size"), 100), songs.size());
                StringBuilder sb = new StringBuilder();
                sb.append("offset\t").append(size).append('\t').append((offset + size) % songs.size()).append("\r\n");
                for (int i = 0; i < size; i++) {
                    JSONObject s = songs.get((offset + i) % songs.size());
                    sb.append(s.optLong("rid")).append('\t').append(cat.artistName(s)).append('\t')
                            .append(s.optString("name")).append('\t').append(cat.albumName(s)).append('\t')
                            .append(s.optInt("seconds")).append('\t').append(pic("albums", s.optLong("album")))
                            .append("\t\t\t\t\t\t\t\t").append(payFlag(s)).append("\r\n");
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * A song's resource list: one "level:L,bitrate:B,format:mp3,size:NKB" per file, ';' between,
     * the level (1 fluent, 2 high, 3 perfect, 4 lossless) from the bitrate by the bounds the app
     * uses (DownloadProxy.Quality.fromBitrate).
     */
    String minfo(JSONObject song) {
        List<String> res = new ArrayList<>();
        for (int br : cat.bitrates(song)) {
            int level = br <= 48 ? 1 : br <= 128 ? 2 : br <= 320 ? 3 : 4;
            res.add("level:" + level + ",bitrate:" + br + ",format:mp3,size:" + cat.songFile(song, br).length() / 1024 + "KB");
        }
        return String.join(";", res);
    }

    /** The song's best bitrate at most the asked one ("128kmp3"), its lowest when none is or none is asked. */
    int bitrate(JSONObject song, String asked) {
        int want = (int) num(asked == null ? null : asked.replaceFirst("\\D.*$", ""), 0);
        int best = cat.bitrates(song).get(0);
        for (int br : cat.bitrates(song)) {
            best = br <= want ? br : best;
        }
        return best;
    }

    String pic(String kind, long id) {
        return base + "/pic/" + kind + "/" + id + ".png";
    }

    private Item ref(String ref) {
        String kind = ref.substring(0, ref.indexOf(':'));
        long id = Long.parseLong(ref.substring(kind.length() + 1));
        switch (kind) {
            case "list":
                return songList(cat.find("lists", id));
            case "artist":
                return artist(cat.find("artists", id));
            case "album":
                return album(cat.find("albums", id));
            case "mvpl":
                return new Item("mvpl", cat.find("mvlists", id), "mvlists").put("info", cat.find("mvlists", id).optString("info"));
            default:
                JSONObject r = cat.find("radios", id);
                return new Item("radio", r, "radios").put("radio_id", r.optLong("radio_id"))
                        .put("desc", r.optString("desc")).put("listencnt", "0");
        }
    }

    private Item songList(JSONObject l) {
        return new Item("Songlist", l, "lists").put("info", l.optString("info")).put("desc", l.optString("info"));
    }

    private Item artist(JSONObject a) {
        long id = a.optLong("id");
        int albums = 0;
        for (JSONObject al : cat.all("albums")) {
            albums += al.optLong("artist") == id ? 1 : 0;
        }
        return new Item("artist", a, "artists").put("musiccnt", cat.songsWhere("artist", id).size())
                .put("albumcnt", albums).put("mvcnt", 0);
    }

    private Item album(JSONObject a) {
        return new Item("album", a, "albums").put("artist", cat.artistName(a)).put("artist_id", a.optLong("artist"))
                .put("company", a.optString("company")).put("publish", a.optString("publish"));
    }

    private Item music(JSONObject s) {
        return new Item("music", s, null).put("artist", cat.artistName(s)).put("album", cat.albumName(s))
                .put("duration", s.optInt("seconds")).put("format", "mp3").put("minfo", minfo(s))
                .put("mvflag", s.has("mv") ? 1 : 0).put("mvquality", s.has("mv") ? "MP4|MP4L" : "")
                .put("img", pic("albums", s.optLong("album"))).put("pay_flag", payFlag(s))
                .put("fpay", s.optBoolean("vip") ? 1 : 0);
    }

    private Item mv(JSONObject m) {
        return new Item("mv", m, "mvs").put("artist", cat.artistName(m)).put("album", cat.albumName(m))
                .put("duration", m.optInt("seconds")).put("format", "mp4").put("mvquality", "MP4|MP4L");
    }

    /** The pay flag of the song answers and radio lines: 31 for the catalogue's vip songs, else 0. */
    private static int payFlag(JSONObject s) {
        return s.optBoolean("vip") ? 31 : 0;
    }

    private static boolean fits(String want, String have) {
        return want == null || have.contains(want);
    }

    static long num(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static <T> List<T> slice(List<T> all, int start, int count) {
        int from = Math.max(0, Math.min(start, all.size()));
        return all.subList(from, Math.max(from, Math.min(all.size(), from + count)));
    }

    /** One tag with its attributes, written as XML or taken as a JSON object. */
    private final class Item {
        final String tag;
        final Map<String, Object> attrs = new LinkedHashMap<>();

        Item(String tag, JSONObject o, String picKind) {
            this.tag = tag;
            if (o != null) {
                put(o.has("rid") ? "rid" : "id", o.has("rid") ? o.optLong("rid") : o.optLong("id"));
                put("name", o.optString("name"));
                if (picKind != null) {
                    put("img", pic(picKind, o.optLong("id", o.optLong("rid"))));
                }
            }
        }

        Item put(String key, Object value) {
            attrs.put(key, value);
            return this;
        }

        String xml(boolean close) {
            StringBuilder sb = new StringBuilder("<").append(tag);
            for (Map.Entry<String, Object> e : attrs.entrySet()) {
                sb.append(' ').append(e.getKey()).append("=\"").append(String.valueOf(e.getValue())
                        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        .replace("\"", "&quot;")).append('"');
            }
            return sb.append(close ? "/>\r\n" : ">\r\n").toString();
        }
    }
}
