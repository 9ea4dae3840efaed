/*
 * Renders a single-choice list for a list dialog: each row shows an item name, and a check mark
 * appears only on the row whose position equals the selected index.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListDialog 的列表：每行一个名称，选中的一行打勾。
 */
public class ListDialogAdapter extends BaseKuwoAdapter {
    private List<ListDialogItem> list = new ArrayList<>();
    /**
     * -1 matches no position, so no row is checked until setSelected is called; each change
     * redraws every row.
     */
    private int selected = -1;

    public ListDialogAdapter(Context context) {
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setList(List<ListDialogItem> list) {
        // The caller's list is kept by reference, not copied, and every row is redrawn.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ListDialogItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DownloadQualityViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DownloadQualityViewHolder
        // rows.
        super.onBindViewHolder(holder, position);
        ((DownloadQualityViewHolder) holder).show(getItem(position).name, position == selected);
    }

    public static class ListDialogItem {
        private String name;
        private int id;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
