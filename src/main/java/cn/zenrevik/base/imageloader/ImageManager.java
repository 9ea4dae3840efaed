/*
 * Decodes local image files into Bitmaps, optionally through a shared in-memory LRU cache keyed by
 * path and limited to 4 MB of pixel data. loadCachedBitmap checks the cache, then decodes and
 * stores through decodeAndCache; decodeBitmapDirect decodes without touching the cache. Both use
 * createDecodeOptions, which samples images down by at most 2 when oneByStatus is set. Failures
 * return null rather than throwing.
 */
package cn.zenrevik.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import cn.zenrevik.base.log.LogMgr;

import java.io.File;
import java.io.IOException;

public class ImageManager {

    /**
     * Created lazily in getInstance under the class lock.
     */
    private static ImageManager instance;
    private BitmapCache bitmapCache;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    private ImageManager() {
        // MAX_CACHE_SIZE is a static field, so it is already set when the first instance is built.
        bitmapCache = new BitmapCache(MAX_CACHE_SIZE);
    }

    public Bitmap loadCachedBitmap(String path, boolean oneByStatus) {
        try {
            LogMgr.logWarn("图片缓存", "读取路径：" + path);
            // Lookups use the path string as passed, while decodeAndCache stores under the
            // absolute path, so cache hits require callers to pass absolute paths.
            Bitmap bitmap = (Bitmap) bitmapCache.get(path);
            if (bitmap != null) {
                return bitmap;
            } else {
                LogMgr.logWarn("图片缓存", "重新解析加载图片：" + path);
                File file = new File(path);
                if (file.exists()) {
                    try {
                        bitmap = decodeAndCache(file, oneByStatus);
                    } catch (OutOfMemoryError e) {
                        // decodeAndCache already returns null on OutOfMemoryError. Its IOException
                        // for an undecodable file reaches the Throwable handler below and yields
                        // null.
                        bitmap = decodeAndCache(file, oneByStatus);
                    }
                    return bitmap;
                } else {
                    return null;
                }
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public Bitmap decodeBitmapDirect(String localFilePath, boolean oneByStatus) {
        if (TextUtils.isEmpty(localFilePath)) {
            return null;
        }
        File file = new File(localFilePath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = null;
        Bitmap bitmap = null;
        try {
            options = createDecodeOptions(localFilePath, oneByStatus);
            bitmap = BitmapFactory.decodeFile(localFilePath, options);
        } catch (OutOfMemoryError | Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * lowerBound is the smallest factor that brings w*h within maxNumOfPixels: 1024x1024 against
     * 16384 gives sqrt(64), which is 8. upperBound caps the factor so the shorter side stays at
     * least minSideLength. A value of -1 disables either limit.
     */
    private int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    private int computePow2SampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Factors up to 8 round up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger ones
        // round up to a multiple of 8, so 9 becomes 16 and 17 becomes 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private BitmapFactory.Options createDecodeOptions(String localFilePath, boolean oneByStatus) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (oneByStatus) {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFilePath, options);
            // There is no side limit and a 16384-pixel budget, so a 1024x1024 image gets 8. The
            // clamp below lowers it to 2, leaving 1 or 2 as the only results.
            options.inSampleSize = computePow2SampleSize(options, -1, 16384);
            if (options.inSampleSize > 2) {
                options.inSampleSize = 2;
            }
            LogMgr.logWarn("图片缓存", "size:" + options.inSampleSize);
            // Must be reset before the real decode, or decodeFile returns no bitmap.
            options.inJustDecodeBounds = false;
        }
        // Both flags affect only older platform versions; newer ones ignore them.
        options.inInputShareable = true;
        options.inPurgeable = true;
        return options;
    }

    private Bitmap decodeAndCache(File file, boolean oneByStatus) throws IOException {
        BitmapFactory.Options options = null;
        Bitmap bitmap = null;
        try {

            options = createDecodeOptions(file.getAbsolutePath(), oneByStatus);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                // Turning a null decode into IOException keeps it out of the cache and lets
                // loadCachedBitmap report it as null.
                throw new IOException("Image could not be decoded");
            }
            LogMgr.logWarn("图片缓存",
                    "保存路径：" + file.getPath());
            // The cache may evict the least recently used bitmaps to stay within its byte limit.
            bitmapCache.put(file.getAbsolutePath(), bitmap);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Nothing is cached when memory runs out during decoding.
            return null;
        }
    }

    /**
     * The limit is a byte budget, not a count, because sizeOf reports each bitmap's pixel bytes.
     */
    private static int MAX_CACHE_SIZE = 4 * 1024 * 1024;

    /**
     * Decoded bitmaps by path, the least recently used dropped once their bytes pass maxBytes.
     */
    private class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A 512x512 ARGB_8888 bitmap takes 4 bytes per pixel, 1 MB in all, so four of them fit
            // in the 4 MB budget.
            return value.getByteCount();
        }
    }
}
