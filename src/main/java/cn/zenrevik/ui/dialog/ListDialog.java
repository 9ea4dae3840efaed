/*
 * Base dialog for a titled, single-column list. The constructor inflates the fixed-size layout,
 * and onCreate, run on first show, finds the list and title views and attaches the adapter.
 * Subclasses build an adapter with createListDialogAdapter and pass it to setBaseKuwoAdapter
 * before show; id2Postion turns a stored item id into the row to mark.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter.OnItemClickListener;
import cn.zenrevik.ui.adapter.ListDialogAdapter;
import cn.zenrevik.ui.adapter.ListDialogAdapter.ListDialogItem;

import java.util.List;

public class ListDialog extends Dialog {
    private TextView tvTitle;
    private String title;

    private View rootView;
    private RecyclerView recyclerView;
    private BaseKuwoAdapter adapter;
    public ListDialog(Context context,String title) {
        super(context);
        this.title = title;
        setView();
    }
    /**
     * Sets the marked row, then the items, then the click listener; the caller still has to pass
     * the result to setBaseKuwoAdapter.
     */
    public static ListDialogAdapter createListDialogAdapter(Context context,List<ListDialogItem> list,int currentPosition,OnItemClickListener onItemClickListener){
        ListDialogAdapter adapter = new ListDialogAdapter(context);
        adapter.setSelected(currentPosition);
        adapter.setList(list);
        adapter.setOnItemClickListener(onItemClickListener);
        return adapter;
    }

    private void setView() {

        int width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_297dp);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_214dp);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = View.inflate(getContext(), R.layout.dialog_list, null);
        setContentView(rootView, params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Returns the first row whose item id equals id, or 0 when the list is null or no item
     * matches, so a missing id marks row 0; for example, ids 0,1,2,3 and id 4 give 0.
     */
    protected int id2Postion(List<ListDialogItem> list,int id){
        if(list==null)return 0;
        for(int i=0;i<list.size();i++){
            ListDialogItem item = list.get(i);
            if(item.getId()==id)return i;
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        tvTitle = rootView.findViewById(R.id.title);
        tvTitle.setText(title);
        // An adapter set only after onCreate has run, or one with no items, leaves the list
        // hidden.
        if(adapter!=null && adapter.getItemCount() > 0)
            recyclerView.setAdapter(adapter);
        else
            recyclerView.setVisibility(View.GONE);
    }
    public void setBaseKuwoAdapter(BaseKuwoAdapter adapter){
        this.adapter = adapter;
    }
}
