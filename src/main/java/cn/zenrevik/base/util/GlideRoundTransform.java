/*
 * Rounds the corners of a bitmap for Glide by painting the source through a clamped shader into a
 * same-size ARGB_8888 bitmap. A pooled bitmap is reused when one is available. Glide's requested
 * output size is not used.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import cn.zenrevik.base.imageloader.glide.KwBitmapTransFormation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class GlideRoundTransform extends KwBitmapTransFormation {

    private float radius;

    public GlideRoundTransform(Context context, int dp) {
        // The dp value is stored unchanged as the corner radius and the context is not read, so
        // the radius is applied as bitmap pixels.
        radius = dp;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        if (source.isRecycled()) {
            return null;
        }
        // The pool is asked for an exact width, height and config match; on a miss a new bitmap is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle matches the source size, so the shader draws each source pixel at its own
        // position without scaling.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The outWidth and outHeight arguments are ignored, so the result keeps the source
        // bitmap's dimensions.
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
