/*
 * Builds a fixed-size dialog that lists target lists: the temporary list first when the list
 * manager has one, then each list from getAllLists whose name differs from listName. Tapping a row
 * toggles one selection, kept both in the lists' modified flags and in selectMusicList. The add
 * button passes the selected list's type and name to the listener and closes the dialog. Because
 * the flags live on the shared list objects, they are cleared again when the dialog leaves the
 * window.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.adapter.AddToMusicListDialogAdapter;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the list that a batch of songs goes to: the play queue (row 0, "播放列表"), then every
 * user list except the one the songs come from. A list is marked through its modified flag, as in
 * FavoriteListSelectDialog; confirm reports the marked list and closes.
 */
public class AddListDialog extends Dialog {
    private final String listName;
    private final OnAddListener onAddListener;
    private final List mLists = new ArrayList();
    /**
     * Null while nothing is selected; in that case the add button does nothing.
     */
    private MusicList selectMusicList;

    public AddListDialog(Context context, String listName, OnAddListener onAddListener) {
        super(context);
        this.listName = listName;
        this.onAddListener = onAddListener;
        setView();
    }

    private void setView() {
        Context context = getContext();
        View view = View.inflate(context, R.layout.dialog_add_to_favoriates1, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dimen_330dp);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimen_281dp);
        setContentView(view, new ViewGroup.LayoutParams(width, height));

        // Added first, so it is row 0 when present; when it is missing, the other lists start at
        // row 0.
        MusicList queue = ModMgr.getListMgr().getList("list.temporary");
        if (queue != null) {
            mLists.add(queue);
        }
        for (MusicList l : ModMgr.getListMgr().getAllLists()) {
            // Lists are compared by name only, so every list with the source's name is left out.
            if (!l.getName().equals(listName)) {
                mLists.add(l);
            }
        }

        RecyclerView listView = view.findViewById(R.id.recycle_fav_dialog);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        final AddToMusicListDialogAdapter adapter = new AddToMusicListDialogAdapter(context);
        adapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter a, int position) {
                MusicList l = (MusicList) mLists.get(position);
                // The tapped row's flag is read before the loop clears all flags. Tapping the
                // selected row deselects it, and tapping another row moves the selection there.
                // For example, with row 2 selected, a tap on row 2 gives select false, clears
                // every flag and sets selectMusicList to null.
                boolean select = !l.isModified();
                for (Object o : mLists) {
                    ((MusicList) o).setModified(false);
                }
                l.setModified(select);
                selectMusicList = select ? l : null;
                // Every row is redrawn because up to two rows changed their flag.
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        adapter.update(mLists);

        View btnAdd = view.findViewById(R.id.btn_music_add);
        // The button is shown as selected from the start, whether or not a list is chosen.
        btnAdd.setSelected(true);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection the tap is ignored and the dialog stays open. With a
                // selection, the listener is optional but the dialog always closes.
                if (selectMusicList != null) {
                    if (onAddListener != null) {
                        onAddListener.onAdd(selectMusicList.getType(), selectMusicList.getName());
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the flags on the shared list objects, so no selection stays marked on them after
        // the dialog is gone.
        for (Object l : mLists) {
            ((MusicList) l).setModified(false);
        }
    }

    public interface OnAddListener {
        void onAdd(ListType listType, String listName);
    }
}
