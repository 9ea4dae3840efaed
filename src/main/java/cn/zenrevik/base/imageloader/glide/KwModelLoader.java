/*
 * Links Glide's loader lookup to KwDataFetcher by giving each request a new fetcher for its
 * GlideUrl.
 */
package cn.zenrevik.base.imageloader.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class KwModelLoader implements ModelLoader<GlideUrl, InputStream> {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The GlideUrl doubles as the cache key; width, height and options do not affect the
        // fetch.
        return new LoadData<>(url, new KwDataFetcher(url));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Claims every GlideUrl, so none falls through to another loader.
        return true;
    }

}
