/*
 * Draws a row of text tabs from a fixed titles array and marks one as current. The current tab's
 * text is set selected and its indicator shown; the others' indicators are hidden. setCurrentIndex
 * moves the mark and redraws.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;

/**
 * A bar of text tabs; the tab at the current index shows its indicator.
 */
public class TextTitleAdapter extends BaseKuwoAdapter {
    private final Context context;
    private final String[] titles;
    /**
     * Starts at 0, so the first tab is current until setCurrentIndex is called; an index outside
     * the array leaves no tab marked.
     */
    private int currentIndex;

    public TextTitleAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // Every tab is redrawn because both the old and the new current tab change.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextTitleViewHolder vh = (TextTitleViewHolder) holder;
        vh.tvTitle.setText(getItem(position));
        vh.tvTitle.setSelected(position == currentIndex);
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab sizes do not shift
        // when the current tab moves.
        vh.ivIndicator.setVisibility(position == currentIndex ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_title, parent, false));
    }

    public static class TextTitleViewHolder extends BaseKuwoViewHolder {
        public TextView tvTitle;
        public ImageView ivIndicator;

        public TextTitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivIndicator = itemView.findViewById(R.id.iv_indicator);
        }
    }
}
