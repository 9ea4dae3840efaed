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
 * <p>单字母命名的方法覆写Glide基类的方法, 并转发到返回GlideRequest的对应方法
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The cast throws ClassCastException unless the base returns a GlideRequest. Each one-letter
     * override below routes to its named counterpart here.
     */
    @NonNull
    @CheckResult
    public GlideRequest asBitmap() {
        return (GlideRequest) super.d();
    }

    @NonNull
    @CheckResult
    public GlideRequest loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.b(bitmap);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadFile(@Nullable File file) {
        return (GlideRequest) super.b(file);
    }

    /**
     * Builds the GlideRequest directly instead of calling super. Because b(Class) forwards here, a
     * call to b(Class) on this manager also yields a GlideRequest.
     */
    @NonNull
    @CheckResult
    public GlideRequest as(@NonNull Class resourceClass) {
        return new GlideRequest(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadResourceId(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest) super.b(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadObject(@Nullable Object model) {
        return (GlideRequest) super.b(model);
    }

    @NonNull
    @CheckResult
    public GlideRequest loadString(@Nullable String string) {
        return (GlideRequest) super.b(string);
    }

    // 默认选项统一包装成GlideOptions
    @Override
    protected void a(@NonNull RequestOptions toSet) {
        // A non-GlideOptions argument is replaced by a new GlideOptions that takes its settings
        // through apply. A GlideOptions argument is passed on as the same object.
        if (!(toSet instanceof GlideOptions)) {
            toSet = new GlideOptions().apply(toSet);
        }
        // Only the possibly wrapped value reaches the base, so for any non-null argument the base
        // receives a GlideOptions.
        super.a(toSet);
    }

    @NonNull
    @CheckResult
    public GlideRequest asDrawable() {
        return (GlideRequest) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@NonNull Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable Object model) {
        return loadObject(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder c() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder d() {
        return asBitmap();
    }
}
