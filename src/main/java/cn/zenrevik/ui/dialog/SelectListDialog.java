/*
 * Dialog showing a single-choice list of strings under a title button that confirms the choice.
 * Construction inflates the layout, wires the title button to ConfirmClickListener and the rows to
 * ItemClickListener, then wraps each string in a SelectModle and hands that list to the adapter.
 * The two listeners share package-private state with the dialog: mLists holds the per-row
 * selection flags and selectPos the chosen index, -1 while nothing is chosen.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.ui.adapter.SelectListDialogAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectListDialog extends Dialog {
    /**
     * Source strings; set only by the four-argument constructor, so the other constructors build
     * an empty list.
     */
    private List mListStr;
    List mLists;
    SelectListDialogAdapter mAdapter;
    OnSelectConfirmListener onSelectConfirmListener;
    /**
     * -1 means no row chosen; ConfirmClickListener ignores clicks while it holds.
     */
    int selectPos = -1;
    private TextView btnAdd;
    private RecyclerView listView;

    public SelectListDialog(Context context, int themeResId) {
        super(context, themeResId);
        // mListStr is still null here, so the list stays empty and the title blank.
        setView("");
    }

    protected SelectListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setView("");
    }

    public SelectListDialog(Context context, String title, List listStr, OnSelectConfirmListener listener) {
        super(context);
        // Both fields are assigned before setView because it builds the list from mListStr
        // immediately.
        this.onSelectConfirmListener = listener;
        this.mListStr = listStr;
        setView(title);
    }

    private void changeData() {
        // Null or empty input leaves mLists null, and initList then skips the adapter update; e.g.
        // ["A", "B"] becomes two unselected models in the same order.
        if (this.mListStr != null && this.mListStr.size() > 0) {
            this.mLists = new ArrayList();
            Iterator it = this.mListStr.iterator();
            while (it.hasNext()) {
                this.mLists.add(new SelectModle((String) it.next()));
            }
        }
    }

    private void initList() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.listView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.mAdapter = new SelectListDialogAdapter(getContext());
        this.mAdapter.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setAdapter(this.mAdapter);
        // The click listener is attached before the data, and positions in mLists match indexes in
        // mListStr.
        changeData();
        if (this.mLists != null) {
            this.mAdapter.update(this.mLists);
        }
    }

    private void setView(String title) {
        Context context = getContext();
        View view = View.inflate(context, 2131230734, null);
        getWindow().setBackgroundDrawableResource(17170445);
        int width = context.getResources().getDimensionPixelSize(2130969107);
        int height = context.getResources().getDimensionPixelSize(2130970108);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        this.btnAdd = (TextView) view.findViewById(2131099688);
        // String concatenation makes a null title show as the text "null".
        this.btnAdd.setText("" + title);
        this.btnAdd.setSelected(true);
        this.listView = (RecyclerView) view.findViewById(2131099669);
        this.btnAdd.setOnClickListener(new ConfirmClickListener(this));
        // Runs last because initList needs listView found above.
        initList();
    }

    /**
     * Receives the index of the chosen string in the list passed to the constructor.
     */
    public interface OnSelectConfirmListener {
        void confirm(int i);
    }

    /**
     * Row model pairing a title with its selection flag; being an inner class, each instance keeps
     * a reference to its dialog.
     */
    public class SelectModle {
        private boolean isSelected;
        private String titleStr;

        public SelectModle(String title) {
            this.titleStr = title;
        }

        public String getTitleStr() {
            return this.titleStr;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public void setTitleStr(String titleStr) {
            this.titleStr = titleStr;
        }
    }
}
