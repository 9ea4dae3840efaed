package cn.zenrevik.base.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tinted cell behind a cover of the online grid. The colour last given to any cell (the grid's
 * theme colour) stays readable through getColor, e.g. for the now-playing background.
 */
public class RootItemView extends View {
    private static int color = Color.DKGRAY;

    public RootItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getColor() {
        return color;
    }

    public void setColor(int rgb) {
        color = rgb;
        setBackgroundColor(rgb);
    }
}
