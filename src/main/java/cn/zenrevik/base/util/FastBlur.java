package cn.zenrevik.base.util;

import android.graphics.Bitmap;

/**
 * Blur by three passes of a box blur across and then down, close to a Gaussian blur.
 */
public class FastBlur {

    /** Blurs into the source itself when canReuseInBitmap, else into a copy. */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? source : source.copy(source.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < h; y++) {
                blurLine(pixels, tmp, y * w, 1, w, radius);
            }
            for (int x = 0; x < w; x++) {
                blurLine(tmp, pixels, x, w, h, radius);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each of n pixels (start, start + step, ...) with its radius neighbours on both sides. */
    private static void blurLine(int[] in, int[] out, int start, int step, int n, int radius) {
        int[] sum = new int[4];
        for (int i = -radius; i <= radius; i++) {
            add(sum, in[start + clamp(i, n) * step], 1);
        }
        int d = 2 * radius + 1;
        for (int i = 0; i < n; i++) {
            out[start + i * step] = (sum[0] / d) << 24 | (sum[1] / d) << 16 | (sum[2] / d) << 8 | sum[3] / d;
            add(sum, in[start + clamp(i + radius + 1, n) * step], 1);
            add(sum, in[start + clamp(i - radius, n) * step], -1);
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * ((pixel >> 16) & 0xff);
        sum[2] += sign * ((pixel >> 8) & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
