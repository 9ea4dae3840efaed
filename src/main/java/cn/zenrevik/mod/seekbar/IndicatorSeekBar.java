/*
 * SeekBar that adapts the platform listener to its own listener type and passes itself to the
 * callbacks. The touching flag is set before the start and stop callbacks run, so isTouching
 * already gives the new state inside them. setThumbDrawable simply forwards to setThumb.
 */
package cn.zenrevik.mod.seekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The play progress bar: a SeekBar that reports to its own listener type and tells whether the
 * user is holding the thumb.
 */
public class IndicatorSeekBar extends SeekBar {

    public interface OnSeekChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(IndicatorSeekBar seekBar);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    /**
     * Changed only by the adapter installed in setOnSeekChangeListener; it stays false until that
     * listener exists and the user touches the thumb.
     */
    private boolean touching;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbDrawable(Drawable thumb) {
        setThumb(thumb);
    }

    public boolean isTouching() {
        return touching;
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        // This replaces any earlier listener. A later direct call to setOnSeekBarChangeListener
        // removes the adapter and stops isTouching from updating.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser tells a drag by the user apart from progress set by code.
                listener.onProgressChanged(IndicatorSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touching = true;
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touching = false;
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
