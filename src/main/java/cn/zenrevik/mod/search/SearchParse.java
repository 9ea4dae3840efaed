/*
 * Turns a search answer into the XML text OnlineParser reads. The search type chooses the section
 * and item tag names, and every type other than artist, album, playlist and MV, including null, is
 * treated as music. One section element carries start, count and total, and each list entry
 * becomes an empty element with every JSON key as an HTML-escaped attribute.
 */
package cn.zenrevik.mod.search;

import android.text.TextUtils;

import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.mod.quku.OnlineParser;
import cn.zenrevik.mod.quku.OnlineType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 搜索结果：JSON {"total","pn","rn","list":[...]}，list的每项带曲库条目的属性名。
 * 按搜索类型写成一个曲库段落，再交给OnlineParser
 */
public class SearchParse {
    public static OnlineRootInfo parse(byte[] data, OnlineType type) throws Exception {
        // The body is decoded as UTF-8; a body that is not JSON, or has no "list" array, throws to
        // the caller.
        JSONObject json = new JSONObject(new String(data, "UTF-8"));
        JSONArray list = json.getJSONArray("list");
        String section;
        String item;
        if (type == OnlineType.SEARCH_ARTIST) {
            section = "list";
            item = "artist";
        } else if (type == OnlineType.SEARCH_ALBUM) {
            section = "list";
            item = "album";
        } else if (type == OnlineType.SEARCH_PLAYLIST) {
            section = "list";
            item = "Songlist";
        } else if (type == OnlineType.SEARCH_MV) {
            section = "mv";
            item = "mv";
        } else {
            section = "music";
            item = "music";
        }
        // start is the page number times the page size. Example: pn 2 and rn 30 give start 60; a
        // missing pn or rn gives 0.
        StringBuilder xml = new StringBuilder("<root><section type=\"").append(section)
                .append("\" start=\"").append(json.optInt("pn") * json.optInt("rn"))
                .append("\" count=\"").append(list.length())
                .append("\" total=\"").append(json.optInt("total")).append("\">");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            xml.append('<').append(item);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // htmlEncode escapes quotes, ampersands and angle brackets so a value cannot break
                // its attribute. A nested object or array is written as its JSON text.
                xml.append(' ').append(key).append("=\"").append(TextUtils.htmlEncode(o.optString(key))).append('"');
            }
            xml.append("/>");
        }
        return OnlineParser.parse(xml.append("</section></root>").toString());
    }
}
