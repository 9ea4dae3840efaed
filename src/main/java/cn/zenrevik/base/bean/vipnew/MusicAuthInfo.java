/*
 * Caches a song's per-quality play and download permission results in two separate maps. A getter
 * returns null for a quality never set, and setting a quality again replaces its earlier result.
 */
package cn.zenrevik.base.bean.vipnew;

import cn.zenrevik.service.DownloadProxy;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * 一首歌各品质的播放和下载权限，未查询过的品质为 null。
 */
public class MusicAuthInfo implements Serializable {
    /**
     * EnumMap throws on a null key in put, while get with a null key just returns null.
     */
    private final Map<DownloadProxy.Quality, MusicAuthResult> playAuth = new EnumMap<>(DownloadProxy.Quality.class);
    private final Map<DownloadProxy.Quality, MusicAuthResult> downloadAuth = new EnumMap<>(DownloadProxy.Quality.class);

    public MusicAuthResult getPlayAuth(DownloadProxy.Quality quality) {
        return playAuth.get(quality);
    }

    public void setPlayAuth(DownloadProxy.Quality quality, MusicAuthResult result) {
        playAuth.put(quality, result);
    }

    public MusicAuthResult getDownloadAuth(DownloadProxy.Quality quality) {
        return downloadAuth.get(quality);
    }

    public void setDownloadAuth(DownloadProxy.Quality quality, MusicAuthResult result) {
        downloadAuth.put(quality, result);
    }
}
