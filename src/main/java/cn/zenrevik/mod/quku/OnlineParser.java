/*
 * Turns an XML catalog response into an OnlineRootInfo tree of sections and items in one streaming
 * pass. parse wraps the string for an XmlPullParser and hands it to parseRoot, which walks start
 * and end tag events and, by tag name, calls a parseX helper that builds a bean from the current
 * tag's attributes alone. Items attach to the most recently opened section, tabs to the most
 * recent billboard, and a section joins the root when its end tag arrives. getAttr turns missing
 * attributes into empty strings and the numeric helpers fall back to a default, so absent fields
 * never reach the beans as null.
 */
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
     * Returns defVal when the attribute is missing, empty, non-numeric or outside int range:
     * getAttr gives "" for the first two, Integer.valueOf throws for all of them, and the empty
     * catch swallows the exception. Example: "12" gives 12, while "" or "abc" gives defVal.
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
     * Same fallback as parseIntAttr but for long, so "3000000000" parses here although it would
     * fall back to the default in parseIntAttr.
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
     * data must not be null, since getBytes is called on it. The whole payload is logged at debug
     * level before parsing, and parser or I/O errors propagate to the caller.
     */
    public static OnlineRootInfo parse(String data) throws IOException,
            XmlPullParserException {

        LogMgr.logDebug("OnlineParser", "data: " + data);

        XmlPullParser parser = Xml.newPullParser();
        // The string is turned into bytes and the parser is told to decode them as UTF-8.
        parser.setInput(new ByteArrayInputStream(data.getBytes()), "UTF-8");
        return parseRoot(parser);
    }

    /**
     * Only attributes are read and nesting is never checked, so each element is handled when its
     * own START_TAG event reaches the switch. The document must open a root tag before any section
     * ends, and must open a section before any item tag.
     */
    private static OnlineRootInfo parseRoot(XmlPullParser parser)
            throws IOException, XmlPullParserException {

        // Stays null until a root tag is seen, so a document without one returns null, and a
        // section end tag before it would throw on rootInfo.add.
        OnlineRootInfo rootInfo = null;

        // section and billboard persist across events and hold the latest opened section and
        // billboard, so later child tags attach to them. An item that follows a section's end tag
        // still goes into that same section.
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
                    // Start tags are matched case-insensitively, so "Root", "SongList" or
                    // "BILLBOARD" are handled the same as their lowercase forms.
                    if ("root".equalsIgnoreCase(parser.getName())) {
                        rootInfo = createRoot();
                    } else if ("section".equalsIgnoreCase(parser.getName())) {
                        // Each new section replaces the previous one as the target for items. An
                        // item tag seen before any section throws on the null section.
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
                        // The billboard is added to the section at once; tab tags that follow are
                        // then added to it through the billboard variable.
                        billboard = parseBillboard(parser);
                        section.add(billboard);
                    } else if ("tab".equalsIgnoreCase(parser.getName())) {
                        // A tab needs a preceding Billboard tag, otherwise billboard is null and
                        // addItem throws. Tabs are never added to the section directly.
                        tab = parseTab(parser);
                        billboard.addItem((BaseQukuItem) tab);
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
                        // qz_list and autotag results go straight into the section and do not
                        // update item.
                        section.add(parseTemplateArea(parser));
                    } else if ("autotag".equalsIgnoreCase(parser.getName())) {
                        section.add(parseAutoTag(parser));
                    }
                    // Tag names not listed above leave all state unchanged, just like the
                    // explicitly ignored ones.
                    break;
                case XmlPullParser.END_TAG:
                    // Unlike the start-tag checks, this comparison is case-sensitive, so only a
                    // lowercase section end tag adds the current section to the root, and each
                    // such end tag adds it once.
                    if ("section".equals(parser.getName())) {
                        rootInfo.add(section);
                    }
                    break;
                // Text content is never used; every value comes from attributes.
                case XmlPullParser.TEXT:

                    break;

            }
            eventType = parser.next();
        }

        return rootInfo;
    }

    /**
     * Reads an attribute without a namespace and returns "" instead of null when it is missing or
     * empty. The setters therefore never receive null, and the numeric helpers fall back to their
     * defaults.
     */
    private static String getAttr(XmlPullParser parser, String attrName) {
        String value = parser.getAttributeValue(null, attrName);
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Builds a tab from the current tag: desc goes to description2, extend to tag and isnew to
     * genre. Every item helper in this class maps extend and isnew the same way.
     */
    private static TabInfo parseTab(XmlPullParser parser) {
        TabInfo tabInfo = new TabInfo();

        tabInfo.setId(getAttr(parser, "id"));
        tabInfo.setName(getAttr(parser, "name"));
        tabInfo.setImageUrl(getAttr(parser, "img"));
        tabInfo.setDescription2(getAttr(parser, "desc"));
        tabInfo.setDigest(getAttr(parser, "digest"));
        tabInfo.setType(getAttr(parser, "type"));
        // intro is read only as a fallback when getDescription2() is still empty after the desc
        // step.
        if (TextUtils.isEmpty(tabInfo.getDescription2())) {
            tabInfo.setDescription2(getAttr(parser, "intro"));
        }
        tabInfo.setTag(getAttr(parser, "extend"));
        tabInfo.setGenre(getAttr(parser, "isnew"));

        return tabInfo;
    }

    /**
     * The type attribute picks the section subclass, case-insensitively. Example: "PANSQUARE"
     * gives OnlinePanSquare, while "" or an unlisted type falls back to OnlineList.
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
        // The raw type string is stored as read, even when it fell back to OnlineList. The numeric
        // attributes default to 0: start sets the section type, total the level and mid the update
        // time, which is read as a long.
        section.setType(type);
        section.setSectionType(parseIntAttr(parser, "start", 0));
        section.setCount(parseIntAttr(parser, "count", 0));
        section.setLevel(parseIntAttr(parser, "total", 0));
        section.setTag(getAttr(parser, "label"));
        section.setName(getAttr(parser, "name"));
        section.setUpdateTime(parseLongAttr(parser, "mid", 0));
        section.setExtra(getAttr(parser, "mdigest"));
        section.setDesc(getAttr(parser, "app_desc"));
        section.setUrl(getAttr(parser, "app_url"));
        section.setFooter(getAttr(parser, "ad_text"));
        section.setMoreUrl(getAttr(parser, "android_url"));
        section.setCategory(getAttr(parser, "action"));
        section.setIconUrl(getAttr(parser, "img"));
        section.setExtraInfo(getAttr(parser, "ar_url"));
        section.setKind(getAttr(parser, "ad_type"));
        section.setRemark(getAttr(parser, "issub"));
        section.setSortKey(getAttr(parser, "mtype"));
        return section;
    }

    /**
     * company maps to sourceName, publish to publishYear and digest to publishDate. artist_id is
     * the only numeric field and defaults to 0; every other field is a string that is empty when
     * the attribute is absent.
     */
    private static AlbumInfo parseAlbum(XmlPullParser parser) {
        AlbumInfo info = new AlbumInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setArtist(getAttr(parser, "artist"));
        info.setSourceName(getAttr(parser, "company"));
        info.setPublishYear(getAttr(parser, "publish"));
        info.setHot(getAttr(parser, "hot"));
        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setPublishDate(getAttr(parser, "digest"));
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));
        info.setUpdateTime(getAttr(parser, "update_time"));
        info.setArtistId(parseLongAttr(parser, "artist_id", 0));
        info.setDescription(getAttr(parser, "desc"));

        return info;
    }

    /**
     * info and desc are kept separately, in description2 and description, and there is no intro
     * fallback here.
     */
    private static BaseQukuItemList parseList(XmlPullParser parser) {
        BaseQukuItemList info = new BaseQukuItemList();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setDescription2(getAttr(parser, "info"));
        info.setDigest(getAttr(parser, "digest"));
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));
        info.setIsSub(getAttr(parser, "issub"));
        info.setDescription(getAttr(parser, "desc"));
        return info;
    }

    private static MusicInfo parseMusic(XmlPullParser parser) {
        MusicInfo music = new MusicInfo();

        // rid is stored only when StringUtils.isNumeric accepts it; otherwise musicId keeps
        // MusicInfo's initial value. duration is guarded the same way.
        String id = getAttr(parser, "rid");
        if (StringUtils.isNumeric(id)) {
            music.setMusicId(Long.valueOf(id).longValue());
        }
        music.setName(getAttr(parser, "name"));
        music.setArtist(getAttr(parser, "artist"));
        music.setAlbum(getAttr(parser, "album"));

        String duration = getAttr(parser, "duration");
        if (StringUtils.isNumeric(duration)) {
            music.setDuration(Integer.valueOf(duration));
        }

        // Attribute names differ from the setter names: disable goes to lossless, hot to
        // sampleRate, res to picUrl, mvflag to favorite, minfo to format and kmark to quality.
        music.setLossless(getAttr(parser, "disable"));
        music.setFormats(getAttr(parser, "format"));
        music.setSampleRate(getAttr(parser, "hot"));
        music.setPicUrl(getAttr(parser, "res"));
        music.setImageUrl(getAttr(parser, "img"));

        music.setThumbnailUrl(getAttr(parser, "small_img"));
        music.setFavorite(getAttr(parser, "mvflag"));
        music.setTags(getAttr(parser, "mvquality"));
        music.setFormat(getAttr(parser, "minfo"));
        music.setQuality(getAttr(parser, "kmark"));
        music.setSourceType(getAttr(parser, "trend"));
        music.setTag(getAttr(parser, "extend"));
        music.setGenre(getAttr(parser, "isnew"));
        // An empty or missing audio_id is stored as "-1", so encoding is never empty.
        String audio_id = getAttr(parser, "audio_id");
        if (TextUtils.isEmpty(audio_id)) {
            audio_id = "-1";
        }
        music.setEncoding(audio_id);
        music.setUrl(getAttr(parser, "float_adid"));
        getAttr(parser, "pic_label");
        // pay_flag is read as a long with default 0 and then narrowed to int for size.
        music.setSize((int) parseLongAttr(parser, "pay_flag", 0));
        int fpay = parseIntAttr(parser, "fpay", 0);
        // needPay is true only when fpay is exactly 1; a missing, non-numeric or other value gives
        // false.
        music.setNeedPay(fpay == 1);
        music.setVolume(parseIntAttr(parser, "cartype", 0));
        return music;
    }

    /**
     * info fills description2, with intro as the fallback when info is empty. Reading digest in
     * between does not affect that check.
     */
    private static MvPlInfo parseMvPl(XmlPullParser parser) {
        MvPlInfo info = new MvPlInfo();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));

        info.setDescription2(getAttr(parser, "info"));
        info.setDigest(getAttr(parser, "digest"));
        if (TextUtils.isEmpty(info.getDescription2())) {
            info.setDescription2(getAttr(parser, "intro"));
        }
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));
        return info;
    }

    /**
     * Uses the same numeric guards on rid and duration as parseMusic, but reads fewer attributes
     * and adds uploader and uptime.
     */
    private static MvInfo parseMv(XmlPullParser parser) {
        MvInfo music = new MvInfo();
        String id = getAttr(parser, "rid");
        if (StringUtils.isNumeric(id)) {
            music.setMusicId(Long.valueOf(id).longValue());
        }
        music.setName(getAttr(parser, "name"));
        music.setArtist(getAttr(parser, "artist"));
        music.setAlbum(getAttr(parser, "album"));

        String duration = getAttr(parser, "duration");
        if (StringUtils.isNumeric(duration)) {
            music.setDuration(Integer.valueOf(duration));
        }
        music.setFormats(getAttr(parser, "format"));
        music.setSampleRate(getAttr(parser, "hot"));
        music.setPicUrl(getAttr(parser, "res"));
        music.setImageUrl(getAttr(parser, "img"));

        music.setThumbnailUrl(getAttr(parser, "small_img"));
        music.setTags(getAttr(parser, "mvquality"));
        // Every MV gets favorite "1"; the mvflag attribute is not read here.
        music.setFavorite("1");
        music.setSourceType(getAttr(parser, "trend"));
        music.setTag(getAttr(parser, "extend"));
        music.setGenre(getAttr(parser, "isnew"));
        music.setUploader(getAttr(parser, "uploader"));
        music.setUptime(getAttr(parser, "uptime"));

        return music;
    }

    /**
     * desc fills description. listencnt is stored unparsed as the play count string.
     */
    private static RadioInfo parseRadio(XmlPullParser parser) {
        RadioInfo info = new RadioInfo();

        info.setId(getAttr(parser, "id"));
        // A missing or non-numeric radio_id defaults to 0.
        info.setCid(parseIntAttr(parser, "radio_id", 0));
        info.setName(getAttr(parser, "name"));
        info.setDescription(getAttr(parser, "desc"));
        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setDigest(getAttr(parser, "digest"));
        info.setPlayCount(getAttr(parser, "listencnt"));
        // This fallback checks description, so intro is used only when desc was missing or empty.
        if (TextUtils.isEmpty(info.getDescription())) {
            info.setDescription(getAttr(parser, "intro"));
        }
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));

        return info;
    }

    private static SongListInfo parseSongList(XmlPullParser parser) {
        SongListInfo info = new SongListInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        // Only the first size token found, checked in the order _100., _120., _150., is replaced,
        // and every occurrence of that token is changed. Example: "cover_120.jpg" becomes
        // "coverb.jpg". A name without any token is kept, and an empty img stays "".
        String picUrl = getAttr(parser, "img");
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.contains("_100.")) {
                picUrl = picUrl.replace("_100.", "b.");
            } else if (picUrl.contains("_120.")) {
                picUrl = picUrl.replace("_120.", "b.");
            } else if (picUrl.contains("_150.")) {
                picUrl = picUrl.replace("_150.", "b.");
            }
        }
        info.setImageUrl(picUrl);
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setDescription2(getAttr(parser, "desc"));
        // info goes to its own field, separate from description2, so it does not count toward the
        // intro fallback below.
        info.setInfo(getAttr(parser, "info"));
        info.setDigest(getAttr(parser, "digest"));
        // intro is used only when getDescription2() is still empty after desc is stored.
        if (TextUtils.isEmpty(info.getDescription2())) {
            info.setDescription2(getAttr(parser, "intro"));
        }
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));

        return info;
    }

    /**
     * The album, MV and music counts are stored unparsed as strings. digest goes to pic, and
     * radio_id is kept as a string rather than parsed.
     */
    private static ArtistInfo parseArtist(XmlPullParser parser) {
        ArtistInfo info = new ArtistInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));

        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setPic(getAttr(parser, "digest"));
        info.setAlbumCount(getAttr(parser, "albumcnt"));
        info.setMvCount(getAttr(parser, "mvcnt"));
        info.setMusicCount(getAttr(parser, "musiccnt"));

        info.setRadioId(getAttr(parser, "radio_id"));

        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));

        return info;
    }

    /**
     * radio_id becomes billboardId. desc fills description2, with intro as the fallback when desc
     * is empty; parseRoot adds the tabs later.
     */
    private static BillboardInfo parseBillboard(XmlPullParser parser) {
        BillboardInfo info = new BillboardInfo();

        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));

        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setDescription2(getAttr(parser, "desc"));
        info.setDigest(getAttr(parser, "digest"));
        info.setBillboardId(getAttr(parser, "radio_id"));
        info.setPublish(getAttr(parser, "publish"));
        if (TextUtils.isEmpty(info.getDescription2())) {
            info.setDescription2(getAttr(parser, "intro"));
        }
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));

        return info;
    }

    /**
     * Uses the same attribute mapping as parseList but builds a TemplateAreaInfo; parseRoot calls
     * it for qz_list tags.
     */
    private static TemplateAreaInfo parseTemplateArea(XmlPullParser parser) {
        TemplateAreaInfo info = new TemplateAreaInfo();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setDescription2(getAttr(parser, "info"));
        info.setDigest(getAttr(parser, "digest"));
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));
        info.setIsSub(getAttr(parser, "issub"));
        info.setDescription(getAttr(parser, "desc"));
        return info;
    }

    /**
     * Same mapping as parseTemplateArea, plus the data attribute stored as tagName.
     */
    private static AutoTagInfo parseAutoTag(XmlPullParser parser) {
        AutoTagInfo info = new AutoTagInfo();
        info.setId(getAttr(parser, "id"));
        info.setName(getAttr(parser, "name"));
        info.setImageUrl(getAttr(parser, "img"));
        info.setThumbnailUrl(getAttr(parser, "small_img"));
        info.setDescription2(getAttr(parser, "info"));
        info.setDigest(getAttr(parser, "digest"));
        info.setTagName(getAttr(parser, "data"));
        info.setTag(getAttr(parser, "extend"));
        info.setGenre(getAttr(parser, "isnew"));
        info.setIsSub(getAttr(parser, "issub"));
        info.setDescription(getAttr(parser, "desc"));
        return info;
    }

}
