/*
 * Glide listener that tints a view from the loaded image. It is built fluently: create takes the
 * url, setTarget binds the view and tags it with that url, and setSwatch and setAnimated adjust
 * the result. When a bitmap resource is ready, a Palette is generated asynchronously and the
 * chosen swatch is picked. If the view's tag still equals the url, the view's color is set, either
 * at once or through a color animation. Neither callback marks the load as handled, so Glide still
 * displays the image.
 */
package cn.zenrevik.mod.palette;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;

import cn.zenrevik.base.imageloader.glide.KwRequestListener;
import cn.zenrevik.base.imageloader.glide.KwTarget;
import cn.zenrevik.base.util.RootItemView;

import com.bumptech.glide.load.DataSource;

/**
 * Tints a RootItemView with a swatch of the loaded image: 0 vibrant, 1 dark vibrant, 2 light
 * vibrant, 3 muted, 4 dark muted, 5 light muted. The image itself is left to Glide. A target
 * bound to another url meanwhile (a recycled cell) is left alone.
 */
public class GlidePalette implements KwRequestListener {
    private final String url;
    /**
     * Defaults to 0, vibrant; any value outside 1 to 5 also falls back to vibrant in pick.
     */
    private int swatch;
    private RootItemView target;
    private boolean animated = true;

    private GlidePalette(String url) {
        this.url = url;
    }

    public static GlidePalette create(String url) {
        return new GlidePalette(url);
    }

    public GlidePalette setSwatch(int swatch) {
        this.swatch = swatch;
        return this;
    }

    public GlidePalette setTarget(RootItemView target) {
        this.target = target;
        // This tag is what onGenerated compares against. The target must be set before the image
        // is ready, because a null target means no tint at all.
        target.setTag(url);
        return this;
    }

    public GlidePalette setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable Exception e, Object model, KwTarget target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, KwTarget kwTarget, DataSource dataSource,
                                   boolean isFirstResource) {
        // Only BitmapDrawable and Bitmap resources are used; any other drawable leaves bitmap null
        // and the view untinted.
        Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap()
                : resource instanceof Bitmap ? (Bitmap) resource : null;
        // A recycled bitmap has no readable pixels for Palette, so it is skipped.
        if (target != null && bitmap != null && !bitmap.isRecycled()) {
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Palette.Swatch s = palette == null ? null : pick(palette);
                    // Example: a cell tagged "a" is recycled and retagged "b" before the palette
                    // finishes; "a" no longer equals "b", so the old result is dropped.
                    if (s != null && url != null && url.equals(target.getTag())) {
                        apply(s.getRgb());
                    }
                }
            });
        }
        return false;
    }

    private Palette.Swatch pick(Palette palette) {
        switch (swatch) {
            case 1:
                return palette.getDarkVibrantSwatch();
            case 2:
                return palette.getLightVibrantSwatch();
            case 3:
                return palette.getMutedSwatch();
            case 4:
                return palette.getDarkMutedSwatch();
            case 5:
                return palette.getLightMutedSwatch();
            default:
                return palette.getVibrantSwatch();
        }
    }

    private void apply(int rgb) {
        if (!animated) {
            target.setColor(rgb);
            return;
        }
        // Interpolates from the color RootItemView.getColor() returns to rgb, channel by channel,
        // over ValueAnimator's default duration.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), RootItemView.getColor(), rgb);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
