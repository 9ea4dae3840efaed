/*
 * Gives Glide's request builder a covariant return type, so option calls and load calls can be
 * mixed in one chain without losing the GlideRequest type. GlideRequests.as constructs it through
 * the package-private constructor, and every later call delegates to RequestBuilder and casts the
 * result. The builder state lives in the base class; this type adds no fields. copy and clone
 * share one super.clone call. The casts throw ClassCastException if a base method ever hands back
 * a different builder type.
 */
package cn.zenrevik.base.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * 用于存储一个请求的所有配置的类.
 * <p>
 * <p>覆写Glide基类的方法, 返回GlideRequest
 */
public class GlideRequest extends RequestBuilder implements Cloneable {

    /**
     * Package-private, so only code in this package can create one; transcodeClass is the class
     * that GlideRequests.as receives and is passed unchanged to the base builder.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Same shape as the options class: each override calls super and casts. Calling this instead
     * of super would recurse without end.
     */
    @CheckResult
    @NonNull
    public GlideRequest centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public GlideRequest sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    @NonNull
    public GlideRequest placeholder(@DrawableRes int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public GlideRequest encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    /**
     * This is one of five load overloads. Java picks among them by the argument's static type at
     * compile time, and a bare null literal matches Bitmap, File, Integer and String alike, so
     * load(null) does not compile unless the null is cast.
     */
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest priority(@NonNull Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public GlideRequest format(@NonNull DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    @CheckResult
    @NonNull
    public GlideRequest signature(@NonNull Key key) {
        return (GlideRequest) super.signature(key);
    }

    @CheckResult
    @NonNull
    public GlideRequest transform(@NonNull Transformation transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public GlideRequest diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequest downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * Accepts an options object such as GlideOptions and merges its settings into this request's
     * own.
     */
    @CheckResult
    @NonNull
    public GlideRequest apply(@NonNull BaseRequestOptions options) {
        return (GlideRequest) super.apply(options);
    }

    /**
     * In Glide, listener replaces any listeners set earlier with this one, while addListener
     * further down keeps the existing ones and appends.
     */
    @CheckResult
    @NonNull
    public GlideRequest listener(@Nullable RequestListener listener) {
        return (GlideRequest) super.listener(listener);
    }

    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest decode(@NonNull Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    /**
     * Annotated as a drawable or raw resource id; a null Integer is passed through to the base
     * unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * Catches models with no dedicated overload; because the choice follows the static type, a
     * String held in an Object variable lands here rather than in load(String).
     */
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Object model) {
        return (GlideRequest) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable String string) {
        return (GlideRequest) super.load(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    public GlideRequest fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public GlideRequest error(@DrawableRes int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest addListener(@Nullable RequestListener listener) {
        return (GlideRequest) super.addListener(listener);
    }

    @CheckResult
    @NonNull
    public GlideRequest onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @NonNull
    public GlideRequest circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    /**
     * One value is used for both width and height; for example, 200 asks for a 200 by 200 target.
     */
    @CheckResult
    @NonNull
    public GlideRequest override(int size) {
        return (GlideRequest) super.override(size);
    }

    /**
     * clone() forwards to copy().
     */
    @Override
    @CheckResult
    public GlideRequest clone() {
        return copy();
    }

    /**
     * Uses super.clone(); calling this.clone() here would recurse, because clone() forwards back
     * to copy().
     */
    @CheckResult
    public GlideRequest copy() {
        return (GlideRequest) super.clone();
    }

    /**
     * As in the options class, the 0 to 100 bound is not checked here.
     */
    @CheckResult
    @NonNull
    public GlideRequest encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequest) super.encodeQuality(quality);
    }

    /**
     * Overridden directly with a covariant return type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequest) super.set(option, value);
    }
}
