package cn.zenrevik.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common holder type that the base adapter casts to when binding.
 */
public class BaseKuwoAdapter$BaseKuwoViewHolder extends RecyclerView.ViewHolder

    {
    public BaseKuwoAdapter$BaseKuwoViewHolder(View itemView) {
        super(itemView);
    }
}
