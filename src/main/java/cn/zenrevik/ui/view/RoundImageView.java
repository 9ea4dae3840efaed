/*
 * needRoundImage switches a circular clip that onDraw applies before the image is drawn. The path
 * is rebuilt on every draw from the view's current size.
 */
package cn.zenrevik.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, once asked, shows its picture cut to a circle (e.g. the user's avatar).
 */
public class RoundImageView extends ImageView {
    private boolean round;
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a real change calls invalidate, so repeated calls with the same value cause no redraw.
     */
    public void needRoundImage(boolean round) {
        if (this.round != round) {
            this.round = round;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (round) {
            clip.reset();
            // Centred in the view with a radius of half the shorter side. A 200 by 100 view clips
            // to a circle of radius 50 at (100, 50).
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
