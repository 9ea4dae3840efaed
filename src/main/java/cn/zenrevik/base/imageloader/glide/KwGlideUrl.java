package cn.zenrevik.base.imageloader.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * An image URL with request headers, loaded through KwModelLoader.
 */
public class KwGlideUrl extends GlideUrl {
    public KwGlideUrl(String url, Headers headers) {
        super(url, headers);
    }
}
