package cn.zenrevik.base.imageloader;

import android.graphics.Bitmap;

/**
 * Told on the main thread when an image asked of AsyncImageLoader is ready.
 */
public interface ImageLoadListener {
    /**
     * bitmap is null when the image could not be fetched or decoded.
     */
    void onImageLoaded(String url, Bitmap bitmap);
}
