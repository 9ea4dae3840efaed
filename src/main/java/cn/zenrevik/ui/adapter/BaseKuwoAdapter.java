/*
 * Base RecyclerView adapter that gives its subclasses item-click reporting. Subclasses override
 * the typed onBindViewHolder and call super first, which stores the position in the row's tag and
 * attaches one shared listener. That listener reads the tag back and calls onItemClickListener.
 */
package cn.zenrevik.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseKuwoAdapter extends RecyclerView.Adapter {

    public abstract Object getItem(int position);

    OnItemClickListener onItemClickListener;

    // Reports clicks on item views, using the position stored in the view's tag
    private View.OnClickListener _onClickListener = new BaseKuwoAdapter$1(this);

    /**
     * Every holder must be a BaseKuwoViewHolder, or this cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    /**
     * Subclasses must call this from their override, or their rows get no tag and never report
     * clicks.
     */
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        // Rebinding a recycled view overwrites its tag, so a click reports the position the view
        // was last bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(_onClickListener);
    }

    @Override
    public int getItemCount() {
        // Defaults to 0 rows. Each subclass shown here overrides it with the size of its own list.
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(BaseKuwoAdapter adapter, int pos);
    }

    public static class BaseKuwoViewHolder extends RecyclerView.ViewHolder {
        public BaseKuwoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
