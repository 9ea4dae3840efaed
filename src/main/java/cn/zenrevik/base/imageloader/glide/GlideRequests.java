/*
 * Makes a request manager whose builders are GlideRequest. as() constructs one directly, and the
 * casts in asBitmap, asDrawable and the loadXxx methods hold only if the base builds its requests
 * through as(). The five load overrides keep the base return type RequestBuilder but forward to
 * loadXxx, which call super.load so the forwarding does not loop back. setRequestOptions wraps any
 * plain RequestOptions in GlideOptions before storing it.
 */
package cn.zenrevik.base.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 通用的RequestManager扩展, 创建的请求均为{@link GlideRequest}.
 * <p>
 * <p>loadXxx方法调用Glide基类的load, 覆写的load再转发到对应的loadXxx
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The cast throws ClassCastException unless the base returns a GlideRequest.
     */
    @NonNull
    @CheckResult
    public GlideRequest asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    /**
     * Calls super.load rather than load, because the overridden load(Bitmap) below forwards here
     * and would otherwise loop without end.
     */
    @NonNull
    @CheckResult
    public GlideRequest loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadFile(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    /**
     * Builds the GlideRequest directly instead of calling super, so every request this manager
     * creates is a GlideRequest.
     */
    @NonNull
    @CheckResult
    public GlideRequest as(@NonNull Class resourceClass) {
        return new GlideRequest(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadResourceId(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadObject(@Nullable Object model) {
        return (GlideRequest) super.load(model);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadString(@Nullable String string) {
        return (GlideRequest) super.load(string);
    }

    // 默认选项统一包装成GlideOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // The instanceof check stops options that are already GlideOptions from being wrapped
        // again. For example, a plain RequestOptions set to centerCrop becomes a new GlideOptions
        // with centerCrop applied through apply.
        if (!(toSet instanceof GlideOptions)) {
            toSet = new GlideOptions().apply(toSet);
        }
        super.setRequestOptions(toSet);
    }

    @NonNull
    @CheckResult
    public GlideRequest asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        // Keeps the base signature so it still overrides, yet the object returned is the
        // GlideRequest from loadBitmap; a caller holding this class can call loadBitmap to get the
        // narrower type.
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        return loadObject(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        return loadString(string);
    }
}
