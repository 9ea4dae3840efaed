/*
 * Row holder for choice lists, showing a name and a check state. create builds a holder from its
 * own layout, and show fills it in.
 */
package cn.zenrevik.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;

public class DownloadQualityViewHolder extends BaseKuwoAdapter.BaseKuwoViewHolder {
    public TextView tvName;

    public ImageView ivSelectState;

    public DownloadQualityViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        ivSelectState = itemView.findViewById(R.id.ic_selected);
    }

    /** A row of the choice lists (name, check mark). */
    public static DownloadQualityViewHolder create(ViewGroup parent) {
        // Inflated against the parent so it gets layout params, but not attached, because
        // RecyclerView adds the view itself.
        return new DownloadQualityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choice, parent, false));
    }

    public void show(CharSequence name, boolean checked) {
        tvName.setText(name);
        // The check mark swaps between the platform checkbox drawables; it does not use the view's
        // selected state.
        ivSelectState.setImageResource(checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}
