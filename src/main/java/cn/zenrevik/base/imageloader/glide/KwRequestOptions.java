/*
 * Builds a Glide RequestOptions through setters that take this class's own enums and return this
 * for chaining. KwRequestBuilder.applyOptions and the Glide module read the result through
 * getOptions. A new instance starts with JPEG encoding at quality 50 and RGB_565 decoding.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

public class KwRequestOptions {
    /**
     * A single instance that every setter mutates in place.
     */
    private RequestOptions options = new RequestOptions();

    public KwRequestOptions() {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 100x100 bitmap takes 20,000
        // bytes instead of 40,000.
        setCompressFormat(CompressFormat.JPEG);
        setQuality(50);
        setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    /**
     * 质量设置
     */
    public KwRequestOptions setQuality(int quality){
        // Glide expects 0 to 100 here and uses it when encoding bitmaps for its disk cache.
        options.encodeQuality(quality);
        return this;
    }

    /**
     * BITMAP处理
     */
    public KwRequestOptions transform(KwBitmapTransFormation formation){
        options.transform(formation);
        return this;
    }

    /**
     * 输出格式
     */
    public KwRequestOptions setCompressFormat(CompressFormat format){
        // The initial JPEG matters only if a case is missed; each of the three enum values maps to
        // its platform format.
        Bitmap.CompressFormat f = Bitmap.CompressFormat.JPEG;
        switch (format){
            case JPEG:
                f = Bitmap.CompressFormat.JPEG;
                break;
            case PNG:
                f = Bitmap.CompressFormat.PNG;
                break;
            case WEBP:
                f = Bitmap.CompressFormat.WEBP;
                break;
        }
        options.encodeFormat(f);
        return this;
    }

    /**
     * 解码格式
     */
    public KwRequestOptions setDecodeFormat(DecodeFormat format){
        com.bumptech.glide.load.DecodeFormat f = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
        switch (format){
            case PREFER_ARGB_8888:
                f = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
                break;
            case PREFER_RGB_565:
                f = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
                break;
        }
        options.format(f);
        return this;
    }

    /**
     * 动画
     */
    public KwRequestOptions setAnimationEnabled(boolean enable){
        // Passing true does nothing, so it cannot undo an earlier call with false.
        if (!enable) {
            options.dontAnimate();
        }
        return this;
    }

    /**
     * Protected so that only package code and subclasses reach the Glide object.
     */
    protected RequestOptions getOptions() {
        return options;
    }

    /**
     * 资源ID
     */
    public KwRequestOptions setPlaceholder(int resId) {
        options.placeholder(resId);
        return this;
    }

    /**
     * 错误图
     */
    public KwRequestOptions setError(int resId) {
        options.error(resId);
        return this;
    }

    /**
     * 图片尺寸(宽高相同)
     */
    public KwRequestOptions setFallback(int resId) {
        options.override(resId);
        return this;
    }

    public enum CompressFormat {
        JPEG,
        PNG,
        WEBP
    }

    public enum DecodeFormat {
        PREFER_RGB_565,
        PREFER_ARGB_8888
    }
}
