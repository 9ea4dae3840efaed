/*
 * Shows a row of search text strings, each in a skinned, button-style TextView. setTexts replaces
 * the list and rebinds every row, and getItem casts each entry to String.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class SearchTextAdapter extends BaseKuwoAdapter {
    private Context context;
    /**
     * Replaced wholesale by setTexts, which keeps the caller's list object instead of copying it.
     */
    private List texts = new ArrayList();

    public SearchTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public String getItem(int position) {
        return (String) texts.get(position);
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        String text = getItem(position);
        textViewHolder.textView.setText(text);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = View.inflate(context, R.layout.online_item_text, null);
        // Each item takes the parent's current height and wraps its width (-2 is WRAP_CONTENT). If
        // the parent has not been laid out yet, its height is 0, and holders created then keep
        // that height.
        int height = parent.getHeight();
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-2, height));
        return new TextViewHolder(itemView);
    }

    public void setTexts(List texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    public static class TextViewHolder extends BaseKuwoViewHolder {
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tv_text);
            // The background and text colour come from the skin once, when the holder is created.
            textView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.f_onlinesearch_hotsearch_bt_states));
            textView.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_content_font));
        }
    }
}
