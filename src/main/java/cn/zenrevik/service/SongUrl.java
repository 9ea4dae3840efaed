package cn.zenrevik.service;

import android.text.TextUtils;

/**
 * The music server's answer to a getSongUrl request: "key=value" lines, url= the file's address
 * (the first non-empty one), format= and bitrate= (kbps) what it is.
 */
public final class SongUrl {
    public String url;
    public String format = "";
    public int bitrate;

    /**
     * Null when the answer names no url.
     */
    public static SongUrl parse(String answer) {
        SongUrl s = new SongUrl();
        for (String line : answer.split("\r?\n")) {
            String value = line.substring(line.indexOf('=') + 1).trim();
            if (line.startsWith("url=") && s.url == null && !TextUtils.isEmpty(value)) {
                s.url = value;
            } else if (line.startsWith("format=")) {
                s.format = value;
            } else if (line.startsWith("bitrate=")) {
                try {
                    s.bitrate = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    s.bitrate = 0;
                }
            }
        }
        return s.url == null ? null : s;
    }
}
