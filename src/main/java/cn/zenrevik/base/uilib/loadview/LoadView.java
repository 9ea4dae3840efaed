/*
 * Draws a white 270° arc with round caps in the centre of the padded area. The start angle comes
 * from the uptime clock, and every frame asks for the next, so the gap turns once per second while
 * the view keeps drawing.
 */
package cn.zenrevik.base.uilib.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator shown in place of the play button: an arc turning once a second while shown.
 */
public class LoadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // With no content area nothing is drawn and no next frame is requested.
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Radius leaves a full stroke of room, e.g. size 120 gives stroke 10 and r 50, so the arc
        // reaches 55 and its caps stay inside 60.
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // 0.36° per millisecond makes 360° per second, e.g. 250 ms past the second gives a 90°
        // start; the 270° sweep leaves a 90° gap.
        canvas.drawArc(oval, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270f, false, paint);
        // Requests the next frame on every draw, which keeps the arc turning.
        postInvalidateOnAnimation();
    }
}
