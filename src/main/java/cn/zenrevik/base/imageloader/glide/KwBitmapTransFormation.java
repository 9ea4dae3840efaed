package cn.zenrevik.base.imageloader.glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Base of the app's bitmap transformations (e.g. GlideRoundTransform), handed to
 * KwRequestOptions.transform.
 */
public abstract class KwBitmapTransFormation extends BitmapTransformation {
}
