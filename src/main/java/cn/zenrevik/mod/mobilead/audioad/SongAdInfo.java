/*
 * Built from one JSON ad item; every field comes from optString, so a missing key gives an empty
 * string, not null. filePath is the only mutable field and stays null until setFilePath. rid and
 * audioUrl are visible within the package, where items are keyed by rid and sorted by whether
 * audioUrl is empty.
 */
package cn.zenrevik.mod.mobilead.audioad;

import org.json.JSONObject;

/**
 * 一首歌的歌曲广告（business_info 的一项）：音频或图片地址、点击地址和上报用的 iid/sid/op；
 * filePath 是下载到本地的音频。
 */
public class SongAdInfo {
    final String rid;
    final String audioUrl;
    private final String clickUrl;
    private final String iid;
    private final String sid;
    private final String op;
    private String filePath;
    private final String imagePath;

    SongAdInfo(JSONObject item) {
        rid = item.optString("rid");
        audioUrl = item.optString("audio");
        imagePath = item.optString("image");
        clickUrl = item.optString("click");
        iid = item.optString("iid");
        sid = item.optString("sid");
        op = item.optString("op");
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIid() {
        return iid;
    }

    public String getSid() {
        return sid;
    }

    public String getOp() {
        return op;
    }
}
