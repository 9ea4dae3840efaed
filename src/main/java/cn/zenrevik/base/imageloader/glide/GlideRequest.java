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
 * <p>单字母命名的方法覆写Glide基类的方法, 并转发到返回GlideRequest的对应方法
 */
public class GlideRequest extends RequestBuilder implements Cloneable {

    /**
     * Package-private, so code outside this package cannot call it. GlideRequests.as() creates
     * instances here.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Same pairing as the options class: named methods call super and cast, and one-letter
     * overrides call back into the named methods. Replacing super with this in a named method
     * makes the pair recurse without end.
     */
    @CheckResult
    @NonNull
    public GlideRequest centerCrop() {
        return (GlideRequest) super.k();
    }

    @CheckResult
    @NonNull
    public GlideRequest sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequest) super.b(multiplier);
    }

    @CheckResult
    @NonNull
    public GlideRequest placeholder(@DrawableRes int resourceId) {
        return (GlideRequest) super.h(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest override(int width, int height) {
        return (GlideRequest) super.b(width, height);
    }

    @CheckResult
    @NonNull
    public GlideRequest encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest) super.b(format);
    }

    /**
     * With these overloads, a bare null argument is ambiguous and does not compile; cast it to the
     * intended type. Every load returns the result of the base call cast to GlideRequest.
     */
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest priority(@NonNull Priority priority) {
        return (GlideRequest) super.b(priority);
    }

    @CheckResult
    @NonNull
    public GlideRequest format(@NonNull DecodeFormat format) {
        return (GlideRequest) super.b(format);
    }

    @CheckResult
    @NonNull
    public GlideRequest signature(@NonNull Key key) {
        return (GlideRequest) super.b(key);
    }

    @CheckResult
    @NonNull
    public GlideRequest transform(@NonNull Transformation transformation) {
        return (GlideRequest) super.b(transformation);
    }

    @CheckResult
    @NonNull
    public GlideRequest diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequest downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.b(strategy);
    }

    /**
     * Ends at super.c, not super.b. Both b(BaseRequestOptions) and c(BaseRequestOptions) forward
     * here, so the base b taking options is never reached through this class.
     */
    @CheckResult
    @NonNull
    public GlideRequest apply(@NonNull BaseRequestOptions options) {
        return (GlideRequest) super.c(options);
    }

    /**
     * listener goes to super.d and addListener to super.c. The overrides d(RequestListener) and
     * c(RequestListener) route back to these two, so the two paths stay separate.
     */
    @CheckResult
    @NonNull
    public GlideRequest listener(@Nullable RequestListener listener) {
        return (GlideRequest) super.d(listener);
    }

    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable File file) {
        return (GlideRequest) super.b(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest decode(@NonNull Class resourceClass) {
        return (GlideRequest) super.b(resourceClass);
    }

    /**
     * An int argument boxes to this overload rather than load(Object), because Integer is the more
     * specific match.
     */
    @CheckResult
    @NonNull
    public GlideRequest load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest) super.b(resourceId);
    }

    /**
     * Overload choice is by static type, so a String held in an Object variable lands here, not in
     * load(String).
     */
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Object model) {
        return (GlideRequest) super.b(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable String string) {
        return (GlideRequest) super.b(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest skipMemoryCache(boolean skip) {
        return (GlideRequest) super.d(skip);
    }

    @CheckResult
    @NonNull
    public GlideRequest fitCenter() {
        return (GlideRequest) super.j();
    }

    @CheckResult
    @NonNull
    public GlideRequest error(@DrawableRes int resourceId) {
        return (GlideRequest) super.g(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest addListener(@Nullable RequestListener listener) {
        return (GlideRequest) super.c(listener);
    }

    @CheckResult
    @NonNull
    public GlideRequest onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest) super.c(flag);
    }

    /**
     * Builder-side overrides declare RequestBuilder and options-side ones declare
     * BaseRequestOptions. In both cases the object returned is the GlideRequest from the named
     * method.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable File file) {
        return load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable Object model) {
        return load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable String string) {
        return load(string);
    }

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
    public GlideRequest circleCrop() {
        return (GlideRequest) super.i();
    }

    @CheckResult
    @NonNull
    public GlideRequest override(int size) {
        return (GlideRequest) super.f(size);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder c(@NonNull BaseRequestOptions options) {
        return apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder c(@Nullable RequestListener listener) {
        return addListener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c(boolean flag) {
        return onlyRetrieveFromCache(flag);
    }

    /**
     * clone(), e() and l() all forward to copy().
     */
    @Override
    @CheckResult
    public Object clone() {
        return copy();
    }

    /**
     * Uses super.e(), so super.l() is never reached from this class. Calling this.e() here would
     * recurse, because e() forwards back to copy().
     */
    @CheckResult
    public GlideRequest copy() {
        return (GlideRequest) super.e();
    }

    @CheckResult
    @NonNull
    public GlideRequest encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequest) super.e(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder d(@Nullable RequestListener listener) {
        return listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    public RequestBuilder e() {
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e(@IntRange(from = 0L, to = 100L) int quality) {
        return encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions f(int size) {
        return override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g(@DrawableRes int resourceId) {
        return error(resourceId);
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
     * Overridden directly with a covariant return type, since set has no one-letter twin.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequest) super.set(option, value);
    }
}
