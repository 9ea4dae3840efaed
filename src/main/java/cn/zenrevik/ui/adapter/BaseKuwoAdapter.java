package cn.zenrevik.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base for the adapters here. Subclasses call super.onBindViewHolder so every row reports clicks
 * through one shared listener.
 */
public abstract class BaseKuwoAdapter extends RecyclerView.Adapter {

    public abstract Object getItem(int position);

    BaseKuwoAdapter$OnItemClickListener onItemClickListener;

    // Reports clicks on item views, using the position stored in the view's tag
    private View.OnClickListener _onClickListener = new BaseKuwoAdapter$1(this);

    /**
     * Every holder must be a BaseKuwoAdapter$BaseKuwoViewHolder, or this cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((BaseKuwoAdapter$BaseKuwoViewHolder) holder, position);
    }

    public void onBindViewHolder(BaseKuwoAdapter$BaseKuwoViewHolder holder, int position) {
        // The shared click listener reads the row position back from this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(_onClickListener);
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Passing null stops click reports.
     */
    public void setOnItemClickListener(BaseKuwoAdapter$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
