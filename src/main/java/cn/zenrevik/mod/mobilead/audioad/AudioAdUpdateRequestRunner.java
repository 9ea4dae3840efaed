/*
 * Fetches the ad list for requestKey over HTTP, sorts the items into an audio map and an image map
 * keyed by rid, and reports by posting one of three messages: failed or empty response, both maps,
 * or a JSON error. Nothing is posted before parsing ends, so a bad item never leaves partial maps.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取 requestKey（逗号分隔的歌曲 id）的歌曲广告。答复 {"list":[{"rid":"…","audio":"…"|"image":"…",
 * "click":"…","iid":"…","sid":"…","op":"…"}]}，按歌曲 id 分成音频广告和图片广告两张表。
 */
public class AudioAdUpdateRequestRunner implements Runnable {
    final String requestKey;

    public AudioAdUpdateRequestRunner(String requestKey) {
        this.requestKey = requestKey;
    }

    @Override
    public void run() {
        // A failed result or a null or empty body takes the failure path without parsing.
        HttpResult result = new HttpSession(10000L).get(UrlManagerUtils.getAudioADRequest(requestKey));
        if (!result.isOk() || result.data == null || result.data.length == 0) {
            MessageManager.getInstance().postNow(new AudioAdUpdateRequestRunner$1(this));
            return;
        }
        try {
            // Invalid JSON, a missing "list" or a non-object item throws JSONException and takes
            // the error path.
            JSONArray list = new JSONObject(result.getDataString()).getJSONArray("list");
            HashMap<String, SongAdInfo> audioAds = new HashMap<>();
            HashMap<String, SongAdInfo> imageAds = new HashMap<>();
            for (int i = 0; i < list.length(); i++) {
                SongAdInfo info = new SongAdInfo(list.getJSONObject(i));
                (info.audioUrl.isEmpty() ? imageAds : audioAds).put(info.rid, info);
            }
            MessageManager.getInstance().postNow(new AudioAdUpdateRequestRunner$2(this, audioAds, imageAds));
        } catch (JSONException e) {
            MessageManager.getInstance().postNow(new AudioAdUpdateRequestRunner$3(this));
        }
    }
}
