/*
 * Singleton front for image loading. loadImage hands non-empty URLs to one ImageLoadImpl, and
 * isImageCached asks CacheMgr for an unexpired file under the URL's lowercase form.
 * loadFirstAvailableBitmap picks a cover bitmap for a song list from local image files through
 * ImageManager. pendingTasks is a raw HashMap, and removeTask removes keys from it while locking
 * on the map itself.
 */
package cn.zenrevik.base.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.mod.lyric.KwImage;
import cn.zenrevik.mod.lyric.LyricsDefine;

import java.util.HashMap;

public class AsyncImageLoader {
    private HashMap pendingTasks = null;
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private final static AsyncImageLoader INSTANCE = new AsyncImageLoader();
    private ImageLoadImpl loader = null;

    /**
     * 私有构造函数
     */
    private AsyncImageLoader() {
        pendingTasks = new HashMap();
        loader = new ImageLoadImpl();
    }

    /**
     * 从列表中选出一首歌曲，依次尝试其已缓存图片、歌手小图和专辑小图，
     * 返回第一个能加载出的位图，都没有时返回null.
     */
    final Bitmap loadFirstAvailableBitmap(final MusicList song, boolean mem, boolean isTest) {
        // Null and empty lists yield null before any file access.
        if (song == null || song.size() == 0) {
            return null;
        }

        //取列表中第一首非空的歌曲，都为空时取第一首
        Music first = null;
        // Songs whose isEmpty is true are skipped; with [empty, A, B], A is chosen.
        for (int i = 0; i < song.size(); i++) {
            if (song.get(i).isEmpty()) {
                continue;
            }

            first = song.get(i);
            break;
        }
        if (first == null) {
            // When every song is empty, the first one is still used and its image paths are still
            // tried.
            first = song.get(0);
        }
        // song.get(0) itself may be null.
        if (first == null) {
            return null;
        }

        //已缓存直接显示
        String ret = KwImage.getCachedImagePath(first);
        if (!TextUtils.isEmpty(ret)) {
            // When mem is true, ImageManager's memory-cached load is used, and it stores the
            // result. Otherwise the file is decoded fresh each time. isTest is passed on as
            // oneByStatus.
            Bitmap bitmap = mem ? ImageManager.getInstance().loadCachedBitmap(ret, isTest) :
                    ImageManager.getInstance().decodeBitmapDirect(ret, isTest);
            if (bitmap != null) {
                // Each of the three success branches records the winning path on the list through
                // setSubtitle.
                song.setSubtitle(ret);
                return bitmap;
            }
        }

        {
            // The fallbacks are the small artist picture and then the small album picture, both
            // resolved through a HEADPIC KwImage. This order decides which image wins when both
            // exist.
            KwImage kwImage = new KwImage();
            kwImage.setImageType(LyricsDefine.ImageType.HEADPIC);
            ret = kwImage.getImagePath(first, KwImage.PIC_TYPE.SMALL_ARTIST);
            if (!TextUtils.isEmpty(ret)) {
                Bitmap bitmap = mem ? ImageManager.getInstance().loadCachedBitmap(ret, isTest) :
                        ImageManager.getInstance().decodeBitmapDirect(ret, isTest);
                if (bitmap != null) {
                    song.setSubtitle(ret);
                    return bitmap;
                }
            }

            //位图不存在，则获取专辑封面
            ret = kwImage.getImagePath(first, KwImage.PIC_TYPE.SMALL_ALBUM);
            if (!TextUtils.isEmpty(ret)) {
                Bitmap bitmap = mem ? ImageManager.getInstance().loadCachedBitmap(ret, isTest) :
                        ImageManager.getInstance().decodeBitmapDirect(ret, isTest);
                if (bitmap != null) {
                    song.setSubtitle(ret);
                    return bitmap;
                }
            }
        }

        // All three sources were missing or undecodable.
        return null;
    }

    public static AsyncImageLoader getInstance() {
        return INSTANCE;
    }

    final void removeTask(Object oKey) {
        synchronized (pendingTasks) {
            pendingTasks.remove(oKey);
        }
    }

    @SuppressLint("DefaultLocale")
    public void loadImage(String imgUrl, CacheCategoryNames type,
                          ImageLoadListener cb, boolean needWaterMark) {
        if(TextUtils.isEmpty(imgUrl) || type == null) {
            return;
        }
        // The two remaining arguments, null and false, are fixed for every call.
        loader.load(imgUrl, type, cb, null, false, needWaterMark);
    }

    @SuppressLint("DefaultLocale")
    public boolean isImageCached(String imgUrl, CacheCategoryNames type) {
        if(TextUtils.isEmpty(imgUrl) || type == null) {
            return false;
        }
        // Lower-casing makes the lookup case-insensitive, so a match requires the entry to have
        // been stored under the lowercase key.
        imgUrl = imgUrl.toLowerCase();
        String filePath = CacheMgr.getInstance().getFilePath(type.getCategory(), imgUrl);
        if (filePath == null || filePath.length() == 0) {
            return false;
        } else {
            // An expired entry counts as not cached even though its file path exists.
            if (CacheMgr.getInstance().isOutOfTime(type.getCategory(), imgUrl)) {
                return false;
            }
            return true;
        }
    }
}
