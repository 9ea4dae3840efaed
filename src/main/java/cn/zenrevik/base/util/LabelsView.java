/*
 * Lays labels out left to right and starts a new row when the next label would pass the right
 * padding edge. The gap between labels and between rows is 10dp. setLabels rebuilds every child
 * TextView from the list, using the current text colour and a fresh copy of the background.
 * onMeasure and onLayout walk the children with the same wrapping rule, so the measured height
 * matches the placement. Each label's click comes back through this view, which passes on the
 * index kept in the label's tag.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Shows a list of words as text labels that wrap onto new lines; a tap reports the label's word and position. */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final int space;
    private int textColor = 0xFFFFFFFF;
    private Drawable labelBackground;
    private OnLabelClickListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // space is 10dp converted to pixels. It is the gap between labels and rows, and also label
        // padding, doubled on the left and right.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setLabels(List labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(String.valueOf(labels.get(i)));
            // This index is what onClick hands back as the position.
            label.setTag(i);
            label.setTextColor(textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            label.setPadding(space * 2, space, space * 2, space);
            // Each label gets its own mutated copy of the drawable, so a state change on one label
            // does not show on the others. A drawable set after setLabels takes effect only at the
            // next setLabels.
            if (labelBackground != null && labelBackground.getConstantState() != null) {
                label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
            }
            label.setOnClickListener(this);
            addView(label);
        }
    }

    public void setLabelTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setLabelBackgroundDrawable(Drawable drawable) {
        labelBackground = drawable;
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            TextView label = (TextView) v;
            // The data passed is the label's displayed text, not the original list item.
            listener.onLabelClick(label, label.getText().toString(), (Integer) v.getTag());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps the first label of a row on that row even when it is wider than the row.
            // For example, with maxWidth 300, space 20 and labels 120 and 200 wide, x is 140 after
            // the first label; 140 + 200 > 300, so the second label wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Width always takes the full spec size. Height is the last row's top plus that row's
        // height plus padding, resolved against the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here x runs in view coordinates from the left padding up to the right content edge,
        // while onMeasure counts content width from zero. Both give the same break points when the
        // laid-out width equals the measured width.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
