package cn.zenrevik.mod.quku;

import android.text.TextUtils;
import android.util.Xml;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.online.OnlineBanner;
import cn.zenrevik.base.bean.online.OnlineList;
import cn.zenrevik.base.bean.online.OnlineMusic;
import cn.zenrevik.base.bean.online.OnlineMv;
import cn.zenrevik.base.bean.online.OnlineMvSquare;
import cn.zenrevik.base.bean.online.OnlinePanBanner;
import cn.zenrevik.base.bean.online.OnlinePanSquare;
import cn.zenrevik.base.bean.online.OnlinePanTagSquare;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.online.OnlineSquare;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.AutoTagInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.MvInfo;
import cn.zenrevik.base.bean.quku.MvPlInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.quku.TabInfo;
import cn.zenrevik.base.bean.quku.TemplateAreaInfo;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OnlineParser {

    /**
     * Returns defVal when the attribute is missing, empty, non-numeric or outside int range.
     * getAttr turns a missing attribute into "", which Integer.valueOf rejects. Example: "12"
     * gives 12, while "", "3.5" and "99999999999" give defVal.
     */
    private static int parseIntAttr(XmlPullParser parser, String attrName,
                                    int defVal) {
        int val = defVal;
        try {
            val = Integer.valueOf(getAttr(parser, attrName));
        } catch (Exception e) {

        }
        return val;
    }

    /**
     * Same fallback rules as parseIntAttr, with long range. Example: "42" gives 42, and "abc"
     * gives defVal.
     */
    private static long parseLongAttr(XmlPullParser parser, String attrName,
                                      long defVal) {
        long val = defVal;
        try {
            val = Long.valueOf(getAttr(parser, attrName));
        } catch (Exception e) {

        }
        return val;
    }

    private static OnlineRootInfo createRoot() {
        OnlineRootInfo rootInfo = new OnlineRootInfo();
        return rootInfo;
    }

    /**
     * Runs one pass over the whole XML string and logs the full input first. The bytes are read
     * back as UTF-8, which is also what String.getBytes() uses on Android, so the two agree.
     * Malformed XML throws XmlPullParserException.
     */
    public static OnlineRootInfo parse(String data) throws IOException,
            XmlPullParserException {

        LogMgr.b("OnlineParser", "data: " + data);

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(data.getBytes()), "UTF-8");
        return parseRoot(parser);
    }

    /**
     * Single forward pass that keeps the most recently opened section, item, billboard and tab.
     * Item tags are added to the last section opened, and tab tags to the last Billboard opened,
     * so they must follow those tags in the document. Returns null when no root tag appears.
     */
    private static OnlineRootInfo parseRoot(XmlPullParser parser)
            throws IOException, XmlPullParserException {

        OnlineRootInfo rootInfo = null;

        BaseOnlineSection section = null;
        BaseQukuItem item = null;
        BillboardInfo billboard = null;
        TabInfo tab = null;

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    // Start tags match without regard to case. The end tags below use exact case,
                    // so a section only reaches the root when it closes as "section".
                    if ("root".equalsIgnoreCase(parser.getName())) {
                        rootInfo = createRoot();
                    } else if ("section".equalsIgnoreCase(parser.getName())) {
                        // Only attributes of each start tag are read. Text content is never used.
                        section = parseSection(parser);
                    } else if ("ad".equalsIgnoreCase(parser.getName())
                            || "ad_ar".equalsIgnoreCase(parser.getName())) {
                        // 忽略
                    } else if ("Songlist".equalsIgnoreCase(parser.getName())) {
                        item = parseSongList(parser);
                        section.add(item);
                    } else if ("radio".equalsIgnoreCase(parser.getName())) {
                        item = parseRadio(parser);
                        section.add(item);
                    } else if ("album".equalsIgnoreCase(parser.getName())) {
                        item = parseAlbum(parser);
                        section.add(item);
                    } else if ("mv".equalsIgnoreCase(parser.getName())) {
                        item = parseMv(parser);
                        section.add(item);
                    } else if ("mvpl".equalsIgnoreCase(parser.getName())) {
                        item = parseMvPl(parser);
                        section.add(item);
                    } else if ("list".equalsIgnoreCase(parser.getName())) {
                        item = parseList(parser);
                        section.add(item);
                    } else if ("music".equalsIgnoreCase(parser.getName())) {
                        item = parseMusic(parser);
                        section.add(item);
                    } else if ("app".equalsIgnoreCase(parser.getName())
                            || "pancontent".equalsIgnoreCase(parser.getName())
                            || "game".equalsIgnoreCase(parser.getName())) {
                        // 忽略
                    } else if ("Billboard".equalsIgnoreCase(parser.getName())) {
                        billboard = parseBillboard(parser);
                        section.add(billboard);
                    } else if ("tab".equalsIgnoreCase(parser.getName())) {
                        tab = parseTab(parser);
                        billboard.a((BaseQukuItem) tab);
                    } else if ("ring".equalsIgnoreCase(parser.getName())) {
                        // 忽略
                    } else if ("ringpl".equalsIgnoreCase(parser.getName())) {
                        // 忽略
                    } else if ("unicombag".equalsIgnoreCase(parser.getName())) {
                        // 忽略
                    } else if ("artist".equalsIgnoreCase(parser.getName())) {
                        item = parseArtist(parser);
                        section.add(item);
                    } else if ("qz_list".equalsIgnoreCase(parser.getName())) {
                        section.add(parseTemplateArea(parser));
                    } else if ("autotag".equalsIgnoreCase(parser.getName())) {
                        section.add(parseAutoTag(parser));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("section".equals(parser.getName())) {
                        // A section is added to the root only on its end tag, after all its items
                        // are in place.
                        rootInfo.add(section);
                    } else if ("Billboard".equals(parser.getName())) {
                        billboard.a((BaseQukuItem) tab);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;

            }
            eventType = parser.next();
        }

        return rootInfo;
    }

    /**
     * Never returns null. A missing or empty attribute comes back as "", so callers can pass the
     * result on without null checks.
     */
    private static String getAttr(XmlPullParser parser, String attrName) {
        String value = parser.getAttributeValue(null, attrName);
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }

    private static TabInfo parseTab(XmlPullParser parser) {
        TabInfo tabInfo = new TabInfo();

        tabInfo.setId(getAttr(parser, "id"));
        tabInfo.setName(getAttr(parser, "name"));
        tabInfo.setImageUrl(getAttr(parser, "img"));
        tabInfo.b(getAttr(parser, "desc"));
        tabInfo.d(getAttr(parser, "digest"));
        tabInfo.setType(getAttr(parser, "type"));
        // intro is read only as a fallback when b() still returns an empty value after the desc
        // step.
        if (TextUtils.isEmpty(tabInfo.b())) {
            tabInfo.b(getAttr(parser, "intro"));
        }
        tabInfo.i(getAttr(parser, "extend"));
        tabInfo.k(getAttr(parser, "isnew"));

        return tabInfo;
    }

    /**
     * A missing or unknown type falls back to OnlineList. The type string is stored exactly as
     * given, keeping its case. Missing numeric attributes default to 0.
     */
    private static BaseOnlineSection parseSection(XmlPullParser parser) {
        BaseOnlineSection section;
        String type = getAttr(parser, "type");
        if ("banner".equalsIgnoreCase(type)) {
            section = new OnlineBanner();
        } else if ("list".equalsIgnoreCase(type)) {
            section = new OnlineList();
        } else if ("mv".equalsIgnoreCase(type)) {
            section = new OnlineMv();
        } else if ("music".equalsIgnoreCase(type)) {
            section = new OnlineMusic();
        } else if ("square".equalsIgnoreCase(type)) {
            section = new OnlineSquare();
        } else if ("mvsquare".equalsIgnoreCase(type)) {
            section = new OnlineMvSquare();
        } else if ("panBanner".equalsIgnoreCase(type)) {
            section = new OnlinePanBanner();
        } else if ("panSquare".equalsIgnoreCase(type)) {
            section = new OnlinePanSquare();
        } else if ("panTagSquare".equalsIgnoreCase(type)) {
            section = new OnlinePanTagSquare();
        } else {
            section = new OnlineList();
        }
        // This runs after the subclass is chosen, so every section kind gets the same attribute
        // set.
        section.setType(type);
        section.a(parseIntAttr(parser, "start", 0));
        section.setCount(parseIntAttr(parser, "count", 0));
        section.b(parseIntAttr(parser, "total", 0));
        section.b(getAttr(parser, "label"));
        section.setName(getAttr(parser, "name"));
        section.a(parseLongAttr(parser, "mid", 0));
        section.c(getAttr(parser, "mdigest"));
        section.d(getAttr(parser, "app_desc"));
        section.e(getAttr(parser, "app_url"));
        section.f(getAttr(parser, "ad_text"));
        section.g(getAttr(parser, "android_url"));
        section.h(getAttr(parser, "action"));
        section.i(getAttr(parser, "img"));
        section.j(getAttr(parser, "ar_url"));
        section.k(getAttr(parser, "ad_type"));
        section.l(getAttr(parser, "issub"));
        section.a(getAttr(parser, "mtype"));
        return section;
    }

    private static AlbumInfo parseAlbum(XmlPullParser parser) {
        AlbumInfo info = new AlbumInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setArtist(getAttr(parser, "artist"));
        info.b(getAttr(parser, "company"));
        info.c(getAttr(parser, "publish"));
        info.a(getAttr(parser, "hot"));
        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.d(getAttr(parser, "digest"));
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));
        info.g(getAttr(parser, "update_time"));
        info.a(parseLongAttr(parser, "artist_id", 0));
        info.j(getAttr(parser, "desc"));

        return info;
    }

    private static BaseQukuItemList parseList(XmlPullParser parser) {
        BaseQukuItemList info = new BaseQukuItemList();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.b(getAttr(parser, "info"));
        info.d(getAttr(parser, "digest"));
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));
        info.e(getAttr(parser, "issub"));
        info.j(getAttr(parser, "desc"));
        return info;
    }

    private static MusicInfo parseMusic(XmlPullParser parser) {
        MusicInfo music = new MusicInfo();

        String id = getAttr(parser, "rid");
        // rid is stored only when numeric. Otherwise the MusicInfo default is left untouched.
        if (StringUtils.isNumeric(id)) {
            music.a(Long.valueOf(id).longValue());
        }
        music.setName(getAttr(parser, "name"));
        music.setArtist(getAttr(parser, "artist"));
        music.setAlbum(getAttr(parser, "album"));

        String duration = getAttr(parser, "duration");
        // Same rule for duration: a non-numeric value leaves the default.
        if (StringUtils.isNumeric(duration)) {
            music.setDuration(Integer.valueOf(duration));
        }

        music.a(getAttr(parser, "disable"));
        music.e(getAttr(parser, "format"));
        music.f(getAttr(parser, "hot"));
        music.l(getAttr(parser, "res"));
        music.setImageUrl(getAttr(parser, "img"));

        music.h(getAttr(parser, "small_img"));
        music.m(getAttr(parser, "mvflag"));
        music.n(getAttr(parser, "mvquality"));
        music.o(getAttr(parser, "minfo"));
        music.d(getAttr(parser, "kmark"));
        music.p(getAttr(parser, "trend"));
        music.i(getAttr(parser, "extend"));
        music.k(getAttr(parser, "isnew"));
        String audio_id = getAttr(parser, "audio_id");
        // A missing or empty audio_id is stored as "-1", never "".
        if (TextUtils.isEmpty(audio_id)) {
            audio_id = "-1";
        }
        music.s(audio_id);
        music.t(getAttr(parser, "float_adid"));
        getAttr(parser, "pic_label");
        // pay_flag is read as a long and then cast, so values past int range wrap instead of
        // falling back to 0. Example: 4294967297 becomes 1.
        music.b((int) parseLongAttr(parser, "pay_flag", 0));
        int fpay = parseIntAttr(parser, "fpay", 0);
        // Only an fpay of exactly 1 counts as true. A value of 0, 2 or a missing attribute all
        // give false.
        music.a(fpay == 1);
        music.c(parseIntAttr(parser, "cartype", 0));
        return music;
    }

    private static MvPlInfo parseMvPl(XmlPullParser parser) {
        MvPlInfo info = new MvPlInfo();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));

        info.b(getAttr(parser, "info"));
        info.d(getAttr(parser, "digest"));
        if (TextUtils.isEmpty(info.b())) {
            info.b(getAttr(parser, "intro"));
        }
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));
        return info;
    }

    private static MvInfo parseMv(XmlPullParser parser) {
        MvInfo music = new MvInfo();
        String id = getAttr(parser, "rid");
        if (StringUtils.isNumeric(id)) {
            music.a(Long.valueOf(id).longValue());
        }
        music.setName(getAttr(parser, "name"));
        music.setArtist(getAttr(parser, "artist"));
        music.setAlbum(getAttr(parser, "album"));

        String duration = getAttr(parser, "duration");
        if (StringUtils.isNumeric(duration)) {
            music.setDuration(Integer.valueOf(duration));
        }
        music.e(getAttr(parser, "format"));
        music.f(getAttr(parser, "hot"));
        music.l(getAttr(parser, "res"));
        music.setImageUrl(getAttr(parser, "img"));

        music.h(getAttr(parser, "small_img"));
        music.n(getAttr(parser, "mvquality"));
        // The setter that parseMusic fills from mvflag always gets "1" for mv items.
        music.m("1");
        music.p(getAttr(parser, "trend"));
        music.i(getAttr(parser, "extend"));
        music.k(getAttr(parser, "isnew"));
        music.q(getAttr(parser, "uploader"));
        music.r(getAttr(parser, "uptime"));

        return music;
    }

    private static RadioInfo parseRadio(XmlPullParser parser) {
        RadioInfo info = new RadioInfo();

        info.setId(getAttr(parser, "id"));
        // There is no default here. A missing or non-numeric radio_id throws NumberFormatException
        // out of parse.
        info.setCid(Integer.valueOf(getAttr(parser, "radio_id")));
        info.setName(getAttr(parser, "name"));
        info.j(getAttr(parser, "desc"));
        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.a(getAttr(parser, "digest"));
        info.b(getAttr(parser, "listencnt"));
        if (TextUtils.isEmpty(info.e())) {
            info.j(getAttr(parser, "intro"));
        }
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));

        return info;
    }

    private static SongListInfo parseSongList(XmlPullParser parser) {
        SongListInfo info = new SongListInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        String picUrl = getAttr(parser, "img");
        if (!TextUtils.isEmpty(picUrl)) {
            // Only the first matching size suffix is rewritten, checked in the order 100, 120,
            // 150. Example: "p_120.jpg" becomes "pb.jpg". replace changes every occurrence of that
            // suffix.
            if (picUrl.contains("_100.")) {
                picUrl = picUrl.replace("_100.", "b.");
            } else if (picUrl.contains("_120.")) {
                picUrl = picUrl.replace("_120.", "b.");
            } else if (picUrl.contains("_150.")) {
                picUrl = picUrl.replace("_150.", "b.");
            }
        }
        info.setImageUrl(picUrl);
        info.h(getAttr(parser, "small_img"));
        info.b(getAttr(parser, "desc"));
        info.a(getAttr(parser, "info"));
        info.d(getAttr(parser, "digest"));
        // intro is used only when b() is still empty after desc is stored.
        if (TextUtils.isEmpty(info.b())) {
            info.b(getAttr(parser, "intro"));
        }
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));

        return info;
    }

    private static ArtistInfo parseArtist(XmlPullParser parser) {
        ArtistInfo info = new ArtistInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));

        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.a(getAttr(parser, "digest"));
        info.b(getAttr(parser, "albumcnt"));
        info.d(getAttr(parser, "mvcnt"));
        info.e(getAttr(parser, "musiccnt"));

        info.f(getAttr(parser, "radio_id"));

        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));

        return info;
    }

    private static BillboardInfo parseBillboard(XmlPullParser parser) {
        BillboardInfo info = new BillboardInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));

        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.b(getAttr(parser, "desc"));
        info.d(getAttr(parser, "digest"));
        info.a(getAttr(parser, "radio_id"));
        info.c(getAttr(parser, "publish"));
        if (TextUtils.isEmpty(info.b())) {
            info.b(getAttr(parser, "intro"));
        }
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));

        return info;
    }

    private static TemplateAreaInfo parseTemplateArea(XmlPullParser parser) {
        TemplateAreaInfo info = new TemplateAreaInfo();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.b(getAttr(parser, "info"));
        info.d(getAttr(parser, "digest"));
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));
        info.e(getAttr(parser, "issub"));
        info.j(getAttr(parser, "desc"));
        return info;
    }

    private static AutoTagInfo parseAutoTag(XmlPullParser parser) {
        AutoTagInfo info = new AutoTagInfo();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.h(getAttr(parser, "small_img"));
        info.b(getAttr(parser, "info"));
        info.d(getAttr(parser, "digest"));
        info.a(getAttr(parser, "data"));
        info.i(getAttr(parser, "extend"));
        info.k(getAttr(parser, "isnew"));
        info.e(getAttr(parser, "issub"));
        info.j(getAttr(parser, "desc"));
        return info;
    }

}
