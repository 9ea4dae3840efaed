/*
 * Narrows the return type of the Glide request-options builder to GlideOptions, so a chain such as
 * new GlideOptions().centerCrop().placeholder(id) stays typed as GlideOptions from start to end.
 * Each method hands its arguments to the same-named RequestOptions method, which keeps all option
 * state, and casts what comes back. The casts hold only while the base hands back an object of
 * this class; otherwise they throw ClassCastException. clone() and copy() meet at one
 * super.clone() call, and GlideRequests wraps plain default options in this class.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide的通用的RequestOptions扩展 .
 * 覆写Glide基类的方法, 返回GlideOptions
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Goes to super.clone() directly. clone() ends here, so calling this.clone() instead would
     * loop back into copy() without end.
     */
    @CheckResult
    public GlideOptions copy() {
        return (GlideOptions) super.clone();
    }

    /**
     * Each override calls the super version and casts the result. Calling super, not this, is
     * what keeps it from recursing forever.
     */
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    /**
     * Width and height are the target size in pixels handed to the base builder; override(int
     * size) further down is the square form that takes one value for both.
     */
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * The key becomes part of what identifies the loaded result in the cache, so a different key
     * for the same model gives a separate cache entry.
     */
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    /**
     * Merges the settings of another options object into this one; GlideRequests.setRequestOptions
     * calls it on a fresh GlideOptions to turn a plain RequestOptions into this type.
     */
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * With true, the load is served from cache alone and the source of the model is not fetched.
     */
    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    /**
     * clone() and copy() meet in one place, so every copy path goes through the same cast.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return copy();
    }

    @CheckResult
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * The 0 to 100 range is a lint annotation only; this method passes any int through to the base
     * without checking it.
     */
    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @NonNull
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideOptions) super.set(option, value);
    }
}
