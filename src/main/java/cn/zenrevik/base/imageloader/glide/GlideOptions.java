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
 * 单字母命名的方法覆写Glide基类的方法, 并转发到返回GlideOptions的对应方法
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Goes to super.l() directly. Both clone() and l() end here, so calling this.l() instead would
     * loop back into copy() without end.
     */
    @CheckResult
    public GlideOptions copy() {
        return (GlideOptions) super.l();
    }

    /**
     * Each named method calls the super version of a one-letter method and casts the result. The
     * matching override further down calls back into the named method. Calling super, not this, is
     * what keeps each pair from recursing forever.
     */
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // The cast throws ClassCastException unless the base call returns a GlideOptions. The 0.0
        // to 1.0 range is only a lint annotation; nothing here rejects other values.
        return (GlideOptions) super.b(multiplier);
    }

    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.h(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.b(width, height);
    }

    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.b(format);
    }

    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.b(priority);
    }

    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.b(format);
    }

    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.b(key);
    }

    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation transformation) {
        return (GlideOptions) super.b(transformation);
    }

    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions options) {
        return (GlideOptions) super.b(options);
    }

    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class resourceClass) {
        return (GlideOptions) super.b(resourceClass);
    }

    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.d(skip);
    }

    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.k();
    }

    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.g(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.c(flag);
    }

    /**
     * The declared return type stays BaseRequestOptions to match the base. The object returned is
     * still the GlideOptions from sizeMultiplier, so callers holding the base type get this class.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull Bitmap.CompressFormat format) {
        return encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull Priority priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull DecodeFormat format) {
        return format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull Key key) {
        return signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull Transformation transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull BaseRequestOptions options) {
        return apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull Class resourceClass) {
        return decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.j();
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.f(size);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c(boolean flag) {
        return onlyRetrieveFromCache(flag);
    }

    /**
     * clone(), l() and copy() all meet in one place, so every copy path goes through the same
     * cast.
     */
    @Override
    @CheckResult
    public Object clone() {
        return copy();
    }

    @CheckResult
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.i();
    }

    /**
     * 0 to 100 per the annotation; out-of-range values are not checked here.
     */
    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideOptions) super.e(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d(boolean skip) {
        return skipMemoryCache(skip);
    }

    @NonNull
    public GlideOptions lock() {
        return (GlideOptions) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e(@IntRange(from = 0L, to = 100L) int quality) {
        return encodeQuality(quality);
    }

    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions f(int size) {
        return override(size);
    }

    @Override
    @NonNull
    public BaseRequestOptions g() {
        return autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g(@DrawableRes int resourceId) {
        return error(resourceId);
    }

    @Override
    @NonNull
    public BaseRequestOptions h() {
        return lock();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions h(@DrawableRes int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i() {
        return circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions j() {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k() {
        return centerCrop();
    }

    @Override
    @CheckResult
    public BaseRequestOptions l() {
        return copy();
    }

    /**
     * set is not a one-letter method, so it is overridden directly with a covariant return type
     * instead of through a forwarding pair.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideOptions) super.set(option, value);
    }
}
