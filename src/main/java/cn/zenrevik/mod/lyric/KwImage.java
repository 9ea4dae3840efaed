/*
 * Finds a song's artist or album picture. Each picture is cached in the lyrics cache category
 * under the song's lyric key plus the picture type name. On a miss, download first asks the server
 * for the picture address as text, then fetches the bytes into a temporary cache entry, and
 * cacheFile copies them under the real key with the default lifetime. notFound tells whether the
 * last download found no picture; imageType only selects what LyricsSendNotice logs.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.IOUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.mod.lyric.LyricsDefine.BitmapInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 歌曲的图片：缓存在歌词缓存里（按歌曲和图片种类），没有时先向服务器要图片地址再下载。
 * 歌手头像（HEADPIC）是SMALL_ARTIST
 */
public class KwImage {
    /**
     * A type's name becomes the key suffix, so lyric key k gives k.SMALL_ARTIST.
     */
    public enum PIC_TYPE {
        SMALL_ARTIST, SMALL_ALBUM
    }

    /**
     * All pictures share this category, whose time unit and default lifetime are used when
     * caching.
     */
    private static final CacheCategoryNames CACHE = CacheCategoryNames.CATEGORY_LYRICS_TYPE;

    /**
     * 上次下载时服务器答复没有图片
     */
    public boolean notFound;
    /**
     * Passed only to the LyricsSendNotice calls in download.
     */
    private LyricsDefine.ImageType imageType = LyricsDefine.ImageType.HEADPIC;

    public void setImageType(LyricsDefine.ImageType imageType) {
        this.imageType = imageType;
    }

    /**
     * Null when the song has no lyric key; every caller then returns null or does nothing.
     */
    private static String cacheKey(Music music, PIC_TYPE type) {
        String key = LyricsStream.getLyricKey(music);
        return key == null ? null : key + "." + type.name();
    }

    /**
     * 缓存里的歌手头像文件，过期的也算；没有时为null
     */
    public static String getCachedImagePath(Music music) {
        // Unlike getImagePath this never downloads.
        String key = cacheKey(music, PIC_TYPE.SMALL_ARTIST);
        return key == null ? null : CacheMgr.getInstance().getFilePath(CACHE.getCategory(), key);
    }

    /**
     * 该种图片的文件：缓存里没有就下载并缓存；都不成时为null
     */
    public String getImagePath(Music music, PIC_TYPE type) {
        String key = cacheKey(music, type);
        if (key == null) {
            return null;
        }
        // A null path is treated as a cache miss.
        String path = CacheMgr.getInstance().getFilePath(CACHE.getCategory(), key);
        if (path == null) {
            // download writes only the temporary entry; cacheFile copies it under the real key and
            // the path is read again, so the returned path is the real entry, or null if copying
            // failed.
            BitmapInfo info = download(music, type);
            if (info != null) {
                cacheFile(key, info.path);
                path = CacheMgr.getInstance().getFilePath(CACHE.getCategory(), key);
            }
        }
        return path;
    }

    public BitmapInfo getCachedBitmapInfo(Music music) {
        String key = cacheKey(music, PIC_TYPE.SMALL_ARTIST);
        String path = key == null ? null : CacheMgr.getInstance().getFilePath(CACHE.getCategory(), key);
        if (path == null) {
            return null;
        }
        // The second field comes from isOutOfTime, so callers can tell an expired file from a
        // fresh one.
        return new BitmapInfo(path, CacheMgr.getInstance().isOutOfTime(CACHE.getCategory(), key));
    }

    /**
     * 歌曲文件旁边同名的.jpg或.png
     */
    public BitmapInfo getLocalBitmapInfo(Music music) {
        String base = music == null ? null : KwFileUtils.getFileNameWithoutSuffix(music.filePath);
        if (base == null || base.isEmpty()) {
            return null;
        }
        // .jpg is checked before .png; the first existing regular file wins and is never marked
        // expired.
        for (String suffix : new String[]{".jpg", ".png"}) {
            if (new File(base + suffix).isFile()) {
                return new BitmapInfo(base + suffix, false);
            }
        }
        return null;
    }

    /**
     * Leaves the result in the temporary entry; updateCache moves it under the artist key.
     */
    public BitmapInfo downloadBitmapInfo(Music music) {
        return download(music, PIC_TYPE.SMALL_ARTIST);
    }

    /**
     * 下载到缓存里的临时项，返回它的文件
     */
    private BitmapInfo download(Music music, PIC_TYPE type) {
        // Reset on each call, so it describes only this attempt.
        notFound = false;
        String key = cacheKey(music, type);
        if (key == null) {
            return null;
        }
        // Artist pictures are requested by artist id, artist and album; album pictures by music
        // id, name, artist and album.
        String url = type == PIC_TYPE.SMALL_ARTIST
                ? UrlManagerUtils.getSongPicUrl(music.artistId, music.artist, music.album)
                : UrlManagerUtils.getSongSmallPicUrl(music.musicId, music.name, music.artist, music.album);
        // The 15000 ms timeout applies to both requests of this session.
        HttpSession session = new HttpSession(15000L);
        long logId = LyricsSendNotice.beginImageLog(imageType);
        HttpResult result = session.get(url);
        String picUrl = result.isOk() ? result.getDataString() : null;
        // The first reply must be text starting with http; otherwise notFound is true when the
        // server answered OK or 404 and false for other failures.
        if (picUrl == null || !picUrl.trim().startsWith("http")) {
            notFound = result.isOk() || result.code == 404;
            LyricsSendNotice.reportImageResult(imageType, logId, result, music);
            return null;
        }
        result = session.get(picUrl.trim());
        if (!result.isOk() || result.data == null) {
            LyricsSendNotice.reportImageResult(imageType, logId, result, music);
            return null;
        }
        // The success log ends only after both requests succeed; each failure is reported instead.
        LyricsSendNotice.endImageLog(imageType, logId);
        // Stored with time 0 under key plus ".download", apart from the real key that callers
        // read.
        CacheMgr.getInstance().cache(CACHE.getCategory(), CACHE.getTimeUnit(), 0, key + ".download", result.data);
        return new BitmapInfo(CacheMgr.getInstance().getFilePath(CACHE.getCategory(), key + ".download"), false);
    }

    public Bitmap loadBitmap(String path) {
        // decodeFile yields null for a file it cannot decode.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * 把下载的文件存为歌手头像的缓存
     */
    public void updateCache(Music music, String path) {
        String key = cacheKey(music, PIC_TYPE.SMALL_ARTIST);
        if (key != null) {
            cacheFile(key, path);
        }
    }

    public void saveBitmap(Music music, Bitmap bitmap) {
        String key = cacheKey(music, PIC_TYPE.SMALL_ARTIST);
        if (key == null || bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is ignored for the lossless PNG format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        CacheMgr.getInstance().cache(CACHE.getCategory(), CACHE.getTimeUnit(), CACHE.getDefaultTime(), key, out.toByteArray());
    }

    private static void cacheFile(String key, String path) {
        // Reads the whole file into memory; an IOException, such as a missing path, is printed and
        // the cache stays unchanged.
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] data = IOUtils.readLeftBytes(in);
            CacheMgr.getInstance().cache(CACHE.getCategory(), CACHE.getTimeUnit(), CACHE.getDefaultTime(), key, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
