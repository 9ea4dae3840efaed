package cn.zenrevik.service.downloader.strategies;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.service.DownloadProxy;

import java.io.File;

/**
 * Where the files of each download type go: downloaded songs in the download folder as
 * "name-artist.format", downloaded MVs in its "MV" folder as "name-artist_MP4.mp4" (or _MP4L),
 * and play, prefetch and radio caches in the song cache as "rid_bitrate.song". Every download is
 * first written to its cache path, the same name without extension plus ".dat" in the song cache.
 */
public final class FileStrategyBase {

    private FileStrategyBase() {
    }

    public static String getSavePath(DownloadProxy.DownType type, Music music, String format, int bitrate, DownloadProxy.Quality quality) {
        String name = (music.name + "-" + music.artist).replaceAll("[\\\\/:*?\"<>|]", "_");
        switch (type) {
            case SONG:
                return DirUtils.getDirectory(2) + name + "." + format;
            case DOWNMV:
                String dir = DirUtils.getDirectory(2) + "MV" + File.separator;
                new File(dir).mkdirs();
                return dir + name + (quality == DownloadProxy.Quality.Q_MV_LOW ? "_MP4L" : "_MP4") + ".mp4";
            default:
                return DirUtils.getDirectory(7) + music.musicId + "_" + bitrate + ".song";
        }
    }

    /** The temp file a download into path is written to. */
    public static String getCachePath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return DirUtils.getDirectory(7) + (dot > 0 ? name.substring(0, dot) : name) + ".dat";
    }
}
