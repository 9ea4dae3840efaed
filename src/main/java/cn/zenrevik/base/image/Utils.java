/*
 * Image and view helpers: a cheap blur that shrinks a bitmap eightfold before blurring it, a Glide
 * URL with a fixed Referer header, visibility and enabled toggles that tolerate null views, and a
 * platform version check. The hide helpers act only on a view that is currently visible.
 */
package cn.zenrevik.base.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import cn.zenrevik.base.imageloader.glide.KwGlideUrl;
import cn.zenrevik.base.util.FastBlur;

import com.bumptech.glide.load.model.LazyHeaders;

public class Utils {
    public static Bitmap blurBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }

        float scaleFactor = 8;
        float radius = 2;

        // Sides below 8 px would truncate to 0, which Bitmap.createBitmap rejects, so each side
        // keeps at least 1 px.
        int width = Math.max(1, (int) (source.getWidth() / scaleFactor));
        int height = Math.max(1, (int) (source.getHeight() / scaleFactor));

        Bitmap inputBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inputBitmap);
        // Scaling the canvas by 1/8 draws the source at one-eighth size into the small bitmap. An
        // 800x600 source becomes a 100x75 blur input.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bilinear filtering smooths the downscale.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        // Radius 2 on the 1/8-scale bitmap spreads about as far as a 16 px radius would at full
        // size.
        return FastBlur.doBlur(inputBitmap, (int) radius, false);
    }

    public static KwGlideUrl buildGlideUrl(String url) {
        // Every URL built here carries the same Referer header, added through Glide's LazyHeaders.
        return new KwGlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", "http://www.zenrevik.cn").build());
    }

    /**
     * Display a view
     */
    public static void showView(final View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide a view. The hiding will only be applied if the view is currently
     * visible
     * 
     * @param view
     *            the view to be hidden
     */
    public static void hideView(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Like hideView, but INVISIBLE keeps the view's layout space. A GONE view stays GONE.
     */
    public static void makeViewInvisible(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void enableView(final View view) {
        if (view != null) {
            view.setEnabled(true);
        }
    }

    public static void disableView(final View view) {
        if (view != null) {
            view.setEnabled(false);
        }
    }

    /**
     * True on API level 11 and above; below it, BitmapUtils decodes with ARGB_4444.
     */
    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
