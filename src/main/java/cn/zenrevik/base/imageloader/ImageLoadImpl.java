package cn.zenrevik.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageManager;

/**
 * Loads an image on a worker thread: from the cache category while fresh, otherwise from the
 * network (then cached under the lowercased URL, the key AsyncImageLoader.isImageCached reads).
 */
class ImageLoadImpl {

    /**
     * AsyncImageLoader, the only caller, passes no tag and false for the fifth argument; the
     * watermark flag has no art to draw here.
     */
    void load(final String url, final CacheCategoryNames type, final ImageLoadListener cb, Object tag,
              boolean sync, boolean needWaterMark) {
        final String key = url.toLowerCase();
        final String category = type.getCategory();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                CacheMgr cache = CacheMgr.getInstance();
                byte[] data = cache.isOutOfTime(category, key) ? null : cache.readBytes(category, key);
                if (data == null) {
                    HttpResult result = new HttpSession(10000L).get(url);
                    if (result.isOk() && result.data != null) {
                        data = result.data;
                        cache.cache(category, type.getTimeUnit(), type.getDefaultTime(), key, data);
                    }
                }
                final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                MessageManager.getInstance().post(new MessageManager.Runner() {
                    @Override
                    public void call() {
                        if (cb != null) {
                            cb.onImageLoaded(url, bitmap);
                        }
                    }
                });
            }
        });
    }
}
