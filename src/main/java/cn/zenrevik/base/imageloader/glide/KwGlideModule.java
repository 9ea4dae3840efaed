/*
 * Configures Glide for the whole app. It routes GlideUrl-to-InputStream loading through
 * KwModelLoader and therefore KwDataFetcher. It also sets a memory cache size and takes the
 * default request options from GlideUtils. The @GlideModule annotation lets Glide's annotation
 * processor discover this class.
 */
package cn.zenrevik.base.imageloader.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.zenrevik.base.imageloader.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class KwGlideModule extends AppGlideModule {
    private static final String TAG = "KwGlideModule";

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, unlike append, removes Glide's built-in GlideUrl loaders, so every network load
        // resolved to a GlideUrl uses KwModelLoader.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new KwModelLoader();
            }

            // Nothing to release, since each build returns a new KwModelLoader that holds no
            // state.
            @Override
            public void teardown() {
            }
        });
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 30 * 1024 * 1024 = 31,457,280 bytes of decoded resources held in memory before LRU
        // eviction.
        builder.setMemoryCache(new LruResourceCache(30 * 1024 * 1024));
        builder.setDefaultRequestOptions(GlideUtils.defaultOptions().getOptions());
    }
}
