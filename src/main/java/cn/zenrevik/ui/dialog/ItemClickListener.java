/*
 * Row click handler for SelectListDialog that keeps at most one row selected: clicking the
 * selected row clears it, clicking another row moves the selection there. It writes the dialog's
 * SelectModle flags and selectPos, which the confirm button reads, then redraws the list.
 */
package cn.zenrevik.ui.dialog;

import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter.OnItemClickListener;

import java.util.List;

class ItemClickListener implements BaseKuwoAdapter.OnItemClickListener {
    final SelectListDialog dialog;

    ItemClickListener(SelectListDialog selectListDialog) {
        this.dialog = selectListDialog;
    }

    public void onItemClick(BaseKuwoAdapter kuwoAdapter, int position) {
        if (((SelectListDialog.SelectModle) this.dialog.mLists.get(position)).isSelected()) {
            ((SelectListDialog.SelectModle) this.dialog.mLists.get(position)).setSelected(false);
            this.dialog.selectPos = -1;
        } else {
            // Clearing every flag first leaves only the clicked row selected; e.g. row 2 selected,
            // click row 4: all cleared, row 4 set, selectPos becomes 4.
            for (SelectListDialog.SelectModle modle : (List<SelectListDialog.SelectModle>) this.dialog.mLists) {
                modle.setSelected(false);
            }
            ((SelectListDialog.SelectModle) this.dialog.mLists.get(position)).setSelected(true);
            this.dialog.selectPos = position;
        }
        this.dialog.mAdapter.notifyDataSetChanged();
    }
}
