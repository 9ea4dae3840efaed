/*
 * Glide request callback for TencentAdPropagationDialog that hides the dialog's loading view when
 * the image load ends, on failure as well as on success, so the indicator never outlives the
 * request.
 */
package cn.zenrevik.ui.dialog;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import cn.zenrevik.base.image.Utils;
import cn.zenrevik.base.imageloader.glide.KwRequestListener;
import cn.zenrevik.base.imageloader.glide.KwTarget;

import com.bumptech.glide.load.DataSource;

class ImageLoadListener implements KwRequestListener {
    final TencentAdPropagationDialog dialog;

    ImageLoadListener(TencentAdPropagationDialog tencentAdPropagationDialog) {
        this.dialog = tencentAdPropagationDialog;
    }

    public boolean onLoadFailed(@Nullable Exception e, Object model, KwTarget target, boolean isFirstResource) {
        Utils.hideView(this.dialog.loadingView);
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, KwTarget target, DataSource dataSource, boolean isFirstResource) {
        Utils.hideView(this.dialog.loadingView);
        return false;
    }

    /**
     * Untyped overload: it casts the resource to Drawable and forwards to the overload above, so
     * both callback forms hide the loading view the same way.
     */
    public boolean onResourceReady(Object resource, Object model, KwTarget target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }
}
