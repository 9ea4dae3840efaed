/*
 * Draws a strip of index labels for a list of CarBrandGroup entries and marks the one at
 * locatIndex as selected. Position 0 always shows a fixed label, and every other position shows
 * its group's name. locate moves the mark and update swaps the data, and each rebinds all rows.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.audioeffect.CarBrandGroup;

import java.util.List;

public class QuickLocatViewAdapter extends BaseKuwoAdapter{
    /**
     * Index of the selected label, 0 at start. It is not range-checked, so a value outside the
     * list selects no label.
     */
    private int locatIndex = 0;
    private Context mContext;
    private List mData;

    public QuickLocatViewAdapter(Context context, List data) {
        this.mContext = context;
        this.mData = data;
    }

    public int getCurrentIndex() {
        return this.locatIndex;
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public void locate(int index) {
        this.locatIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        QuickLcateViewHolder viewHolder = (QuickLcateViewHolder) holder;
        // The entry at position 0 is never read. Entries from position 1 on must be CarBrandGroup,
        // or the cast below throws.
        if (position == 0) {
            viewHolder.locatIndex.setText("热");
        } else {
            viewHolder.locatIndex.setText("" + ((CarBrandGroup) this.mData.get(position)).getName());
        }
        // Both branches set the selected state, so a recycled label never keeps an old mark.
        if (this.locatIndex == position) {
            viewHolder.locatIndex.setSelected(true);
        } else {
            viewHolder.locatIndex.setSelected(false);
        }
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new QuickLcateViewHolder(View.inflate(this.mContext, R.layout.item_quick_locate_text, null));
    }

    /**
     * Leaves locatIndex as it was. If the new list is shorter, the mark can point past its end and
     * no label shows as selected.
     */
    public void update(List data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public static class QuickLcateViewHolder extends BaseKuwoViewHolder {
        TextView locatIndex;

        public QuickLcateViewHolder(View itemView) {
            super(itemView);
            this.locatIndex = (TextView) itemView.findViewById(R.id.tv_locat_index);
        }
    }
}
