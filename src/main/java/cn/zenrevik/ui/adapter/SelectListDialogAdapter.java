/*
 * Lists SelectModle entries for a selection dialog, each with a title and a select icon whose
 * selected state follows the entry's isSelected flag. update replaces the whole list and rebinds
 * every row. The adapter only shows the flags and never changes them.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.dialog.SelectListDialog.SelectModle;

import java.util.ArrayList;
import java.util.List;

public class SelectListDialogAdapter extends BaseKuwoAdapter {
    private Context mContext;
    /**
     * Starts empty, so the dialog shows no rows until update is called.
     */
    private List mList = new ArrayList();

    public SelectListDialogAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SelectListViewHolder selectListViewHolder = (SelectListViewHolder) holder;
        // Every entry must be a SelectModle, or this cast throws.
        SelectModle data = (SelectModle) this.mList.get(position);
        selectListViewHolder.tvName.setText(data.getTitleStr());
        // The title and icon get the same selected state for their drawables to style. Both paths
        // set it, so a recycled row never shows a stale selection.
        if (data.isSelected()) {
            selectListViewHolder.tvName.setSelected(true);
            selectListViewHolder.iconSelect.setSelected(true);
            return;
        }
        selectListViewHolder.tvName.setSelected(false);
        selectListViewHolder.iconSelect.setSelected(false);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new SelectListViewHolder(View.inflate(mContext, R.layout.item_select_list, null));
    }

    public void update(List list) {
        // Keeps the caller's list. Flags changed in it later show only after another notify, such
        // as a new update call.
        this.mList = list;
        notifyDataSetChanged();
    }

    public static class SelectListViewHolder extends BaseKuwoViewHolder {
        ImageView iconSelect;
        TextView tvName;

        public SelectListViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_select_title);
            this.iconSelect = (ImageView) itemView.findViewById(R.id.icon_select);
        }
    }
}
