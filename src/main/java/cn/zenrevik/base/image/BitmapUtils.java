package cn.zenrevik.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;

public class BitmapUtils {

    /**
     * Result is always a power of two. Example: 4000x3000 with 500x500 requested reaches 4 in the
     * first loop (1500/4 = 375 is not above 500); then 12,000,000/16 = 750,000 pixels against a
     * cap of 500,000 doubles once more to 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }


           //长图片，需要进一步缩小
            long totalPixels = (long) width * height / ((long) inSampleSize * inSampleSize);

            // Anything more than 2x the requested pixels we'll sample down
            // further
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        // When DeviceUtils.LOWER_DEVICE is set, full size is never returned; the minimum becomes
        // 2.
        if(DeviceUtils.LOWER_DEVICE && inSampleSize == 1) {
            inSampleSize = 2;
        }
        LogMgr.logWarn("内存", "option size:" + inSampleSize);
        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth,
            int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Before Honeycomb the options ask for ARGB_4444, half the bytes per pixel of ARGB_8888.
        if (!Utils.isAtLeastHoneycomb()) {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        return decodeFile(path, reqWidth, reqHeight, options);

    }

    /**
     * Decodes the file sampled down towards the requested size with the given options; returns
     * null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(String path, int reqWidth,
            int reqHeight, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;

    }
    
    /**
     * Recycled bitmaps count as empty because their pixels can no longer be drawn.
     */
    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }
}
