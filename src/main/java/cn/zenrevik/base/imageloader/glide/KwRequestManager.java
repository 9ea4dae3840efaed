/*
 * Entry point that turns a Glide RequestManager into KwRequestBuilders. Each method starts a new
 * Glide request for one kind of model and wraps it. The builder field keeps only the most recently
 * created builder, overwritten on every call.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

import java.io.File;

public class KwRequestManager {
    private RequestManager requestManager;
    private KwRequestBuilder builder;

    public KwRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Starts a bitmap request with no model yet, so load() on the returned builder must follow.
     */
    public KwRequestBuilder asBitmap() {
        builder = new KwRequestBuilder(requestManager.asBitmap());
        return builder;
    }

    public KwRequestBuilder loadResId(int resId) {
        builder = new KwRequestBuilder(requestManager.load(resId));
        return builder;
    }

    public KwRequestBuilder loadBitmap(Bitmap bitmap){
        builder = new KwRequestBuilder(requestManager.load(bitmap));
        return builder;
    }

    public KwRequestBuilder loadUrl(KwGlideUrl url) {
        builder = new KwRequestBuilder(requestManager.load(url));
        return builder;
    }

    public KwRequestBuilder loadFile(File file) {
        builder = new KwRequestBuilder(requestManager.load(file));
        return builder;
    }

    /**
     * Glide resolves the string itself through its registered string loaders.
     */
    public KwRequestBuilder loadString(String string) {
        builder = new KwRequestBuilder(requestManager.load(string));
        return builder;
    }


}
