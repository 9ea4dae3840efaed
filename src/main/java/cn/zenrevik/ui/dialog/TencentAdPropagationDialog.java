/*
 * Dialog that shows one rounded image fetched by URL, with a loading indicator and a close view.
 * Every constructor inflates the layout and binds views through setView; loadUrl then starts an
 * asynchronous Glide load and shows the loading view, which ImageLoadListener hides once the load
 * fails or succeeds. The dialog itself handles clicks on the close view.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrevik.base.image.Utils;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwGlideUrl;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.GlideRoundTransform;

public class TencentAdPropagationDialog extends Dialog implements View.OnClickListener {
    private ImageView imageView;
    View loadingView;

    public TencentAdPropagationDialog(Context context) {
        super(context);
        setView();
    }

    public TencentAdPropagationDialog(Context context, int themeResId) {
        super(context, themeResId);
        setView();
    }

    protected TencentAdPropagationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setView();
    }

    private void setView() {
        Context context = getContext();
        View view = View.inflate(context, 2131230736, null);
        getWindow().setBackgroundDrawableResource(17170445);
        int width = context.getResources().getDimensionPixelSize(2130969351);
        int height = context.getResources().getDimensionPixelSize(2130970063);
        // In vertical orientation the two dimensions swap roles, so the width resource sizes the
        // height and the height resource the width.
        setContentView(view, DeviceUtils.isVertical() ? new ViewGroup.LayoutParams(height, width) : new ViewGroup.LayoutParams(width, height));
        // Lookups go through the dialog after setContentView, so they search the view just
        // installed.
        this.imageView = (ImageView) findViewById(2131099756);
        this.loadingView = findViewById(2131099820);
        findViewById(2131099757).setOnClickListener(this);
    }

    public void loadUrl(String url) {
        // With a null URL or no image view the call does nothing and the loading view is left as
        // it was.
        if (this.imageView != null && url != null) {
            KwGlideUrl glideUrl = Utils.buildGlideUrl(url);
            // The same drawable serves as placeholder and error image, so a failed load keeps the
            // placeholder look; corners are rounded by a radius read from a dimension resource.
            KwRequestOptions options = GlideUtils.defaultOptions().setPlaceholder(2131034251).setError(2131034251)
                    .transform(new GlideRoundTransform(getContext(), getContext().getResources().getDimensionPixelOffset(2130968684)));
            GlideUtils.with(getContext()).loadUrl(glideUrl).applyOptions(options).setListener(new ImageLoadListener(this)).intoView(this.imageView);
            // Shown once the request is issued; ImageLoadListener hides it on either outcome.
            Utils.showView(this.loadingView);
        }
    }

    public void onClick(View v) {
        // Only the close view registers this listener, but the id check keeps other views from
        // dismissing the dialog.
        if (v.getId() == 2131099757) {
            dismiss();
        }
    }
}
