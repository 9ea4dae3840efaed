/*
 * Glide-free counterpart of RequestListener, called through KwRequestBuilder's proxy; returning
 * true stops Glide's default handling.
 */
package cn.zenrevik.base.imageloader.glide;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

public interface KwRequestListener {
    boolean onLoadFailed(@Nullable Exception e, Object model, KwTarget target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, KwTarget target, DataSource dataSource, boolean isFirstResource);
}
