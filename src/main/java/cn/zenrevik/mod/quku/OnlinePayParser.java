/*
 * Turns a JSON page of paid song lists into an OnlineRootInfo holding a single list section. parse
 * reads the paging numbers and a list array under the data object and maps each array element to a
 * SongListInfo.
 */
package cn.zenrevik.mod.quku;

import android.text.TextUtils;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.online.OnlineList;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePayParser {

    /**
     * Returns null for null or empty input; otherwise it returns a root with exactly one section,
     * even when parsing fails.
     */
    public static OnlineRootInfo parse(String data) {
        if (TextUtils.isEmpty(data)) return null;
        OnlineRootInfo rootInfo = new OnlineRootInfo();
        BaseOnlineSection section = new OnlineList();
        section.setType("list");
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("data");
            // optInt yields 0 for missing keys. startRow becomes the section type, pageSize the
            // count and total the level, matching how the XML parser fills these fields.
            section.setSectionType(jsonObject.optInt("startRow"));
            section.setCount(jsonObject.optInt("pageSize"));
            section.setLevel(jsonObject.optInt("total"));
            section.setTag("付费专区");

            JSONArray songLists = jsonObject.getJSONArray("list");
            for (int i = 0; i < songLists.length(); i++) {
                // getJSONObject(i) throws on an element that is not an object, which ends the
                // loop; items added before it stay in the section.
                jsonObject = songLists.getJSONObject(i);
                SongListInfo info = new SongListInfo();
                info.setId(jsonObject.optString("sid"));
                info.setName(jsonObject.optString("title"));
                info.setImageUrl(jsonObject.optString("pic"));
                info.setInfo(jsonObject.optString("tag"));
                section.add(info);
            }
        } catch (JSONException e) {
            // A JSONException, including one for a missing data or list key, is only printed. The
            // section is still added below with whatever items were parsed.
            e.printStackTrace();
        }
        rootInfo.add(section);
        return rootInfo;
    }
}
