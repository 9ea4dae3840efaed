/*
 * Shows the music lists a song can be added to, lets the user mark one, and on the add button
 * passes that list's type and name to the caller's OnAddListener. setView runs from each
 * constructor: it inflates the layout, then initData builds mLists and initList hands it to the
 * adapter, so the data is ready before the adapter is filled. The selection is held both in
 * selectMusicList and in the isModified flag of the chosen MusicList, which is what the adapter
 * marks. The dialog does not add the song itself.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.list.MusicListInner;
import cn.zenrevik.ui.adapter.AddToMusicListDialogAdapter1;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 将歌曲添加到歌单对话框
 */
public class FavoriteListSelectDialog extends Dialog {
    private Music music;
    private String listName;

    private TextView btnAdd;
    private RecyclerView listView;
    /**
     * Name of the placeholder entry offered to logged-out users; addToList compares against it to
     * ask for login instead of passing the list on.
     */
    private final String name = "我的歌单";

    AddToMusicListDialogAdapter1 mAdapter;
    MusicList selectMusicList;
    List mLists;

    public FavoriteListSelectDialog(Context context, String listName, Music music, OnAddListener onAddListener) {
        super(context);
        this.music = music;
        this.listName = listName;
        this.onAddListener = onAddListener;
        setView();
    }

    public FavoriteListSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        setView();
    }

    protected FavoriteListSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setView();
    }

    /**
     * Acts only when a list is selected. An entry named "我的歌单" needs a logged-in or auto-logged-in
     * user, otherwise the login dialog opens and nothing is passed on; any other list goes
     * straight to the listener. When no listener is set, as with the two constructors that take
     * none, the call simply ends.
     */
    final void addToList() {
        if (selectMusicList == null) return;
        if (name.equals(selectMusicList.getName())) {
            int loginSource = ModMgr.getUserInfoMgr().getLoginStatus();
            if (loginSource == UserInfo.LOGIN_STATUS_LOGGED_IN
                    || loginSource == UserInfo.LOGIN_STATUS_AUTO_LOGGED_IN) {
                if (onAddListener == null) {
                    return;
                }
            } else {
                DialogUtils.showLoginDialog(getContext());
                return;
            }
        } else {
            if (onAddListener == null) {
                return;
            }
        }

        onAddListener.onAdd(selectMusicList.getType(),selectMusicList.getName());
    }

    private void initData() {
        mLists = new ArrayList();
        // The "我喜欢听" list is offered unless the song is being added from that list or is already a
        // favorite.
        if (!ListType.LIST_MY_FAVORITE.getName().equals(listName) && !MusicListUtils.isFavorite(music)) {     //我喜欢的音乐置前
            MusicList list = ModMgr.getListMgr().getList("我喜欢听");
            mLists.add(list);
        }

        // When this returns true, only the entry above, if any, is offered: no placeholder and no
        // other lists.
        if (music != null && music.normalizeCarType())
            return;

        int loginSource = ModMgr.getUserInfoMgr().getLoginStatus();
        // Logged-out users get a placeholder "我的歌单" entry, and picking it then pressing add opens
        // the login dialog through addToList.
        if(loginSource != UserInfo.LOGIN_STATUS_LOGGED_IN
                && loginSource != UserInfo.LOGIN_STATUS_AUTO_LOGGED_IN) {
            MusicListInner tempMusicList = new MusicListInner(ListType.LIST_ORDER, "我的歌单");
            mLists.add(tempMusicList);
        }

        List<MusicList> list = ModMgr.getListMgr().getAllLists();
        // Every other list is offered except the one the song is being added from, matched by
        // name, and "我喜欢听", which getAllLists also holds and which is settled above.
        for (MusicList l : list) {
            if (!((MusicList) l).getName().equals(listName) && l.getType() != ListType.LIST_MY_FAVORITE) {
                mLists.add(l);
            }
        }

    }

    private void initList() {
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new AddToMusicListDialogAdapter1(getContext());
        mAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter mAdapter, int position) {
                // Tapping acts as a single-choice toggle: a new row clears every flag and becomes
                // the only marked one, while tapping the marked row again clears it and leaves
                // nothing selected, so the add button then does nothing.
                if (!((MusicList) mLists.get(position)).isModified()) {
                    for (Object l : mLists) {
                        ((MusicList) l).setModified(false);
                    }
                    ((MusicList) mLists.get(position)).setModified(true);
                    selectMusicList = (MusicList) mLists.get(position);
                } else {
                    ((MusicList) mLists.get(position)).setModified(false);
                    selectMusicList = null;
                }
                FavoriteListSelectDialog.this.mAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(mAdapter);
        if (mLists != null) {
            mAdapter.update(mLists);
        }
    }


    private void setView() {
        Context context = getContext();
        View view = View.inflate(context, R.layout.dialog_add_to_favoriates1, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dimen_330dp);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimen_281dp);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        setContentView(view, params);

        btnAdd = view.findViewById(R.id.btn_music_add);

        btnAdd.setSelected(true);
        listView = view.findViewById(R.id.recycle_fav_dialog);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after addToList whenever a list is selected, including when
                // the login dialog was shown instead.
                if (selectMusicList != null) {
                    addToList();
                    dismiss();
                }
            }
        });
        initData();
        initList();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flags live on the MusicList objects rather than in the dialog, so they are reset
        // here so that no row stays marked afterwards.
        for (Object l : mLists) {
            ((MusicList) l).setModified(false);
        }
    }

    private OnAddListener onAddListener;

    /**
     * Receives the chosen list's type and name; adding the song is up to the implementer.
     */
    public interface OnAddListener {
        void onAdd(ListType targetListType, String targetListName);
    }
}
