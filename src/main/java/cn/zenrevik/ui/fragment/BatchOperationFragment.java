/*
 * Lets the user pick songs from one music list and add them to another list or delete them. On
 * view creation it reads the list's identifiers from the fragment bundle, resolves the MusicList
 * in initMusicList, wraps each song in a BatchOperateMusicListItem for the adapter, and starts
 * with every song selected. selectedMusics and the per-item selected flags are kept in step by
 * selectAll, cancelSelectAll and the item click handler. refreshSelectPercent then derives the
 * counter text, the button states and the select-all icon from them. A ListObserver calls update()
 * when lists change, which rebuilds the rows and clears the selection.
 */
package cn.zenrevik.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.list.ListHelp;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.MainService;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.BatchMusicOperationAdapter;
import cn.zenrevik.ui.dialog.AddListDialog;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchOperationFragment extends BaseKuwoFragment implements FullScreenFragmentInterface {
    /**
     * Full-screen batch screen whose selection state lives in the fragment, not in the adapter;
     * the adapter only renders the items in mData.
     */
    private View bacgGroundView;
    private TextView tvTitle, tv_back_name, tv_back;
    private RecyclerView rvContent = null;
    ImageView btnSelectAll;
    private TextView tvSelectAll, tvSelectPercent;
    private TextView btnAdd;
    private TextView btnDelete;

    BatchMusicOperationAdapter mAdapter;

    /**
     * path, listType, musiclistName and musicListShowName together identify the list being edited;
     * they are written back in onSaveInstanceState so initMusicList can find the same list after
     * recreation.
     */
    private String path;
    private ListType listType;
    String musiclistName;
    private String musicListShowName;
    private MusicList musicList;
    /**
     * Snapshot taken by update() from musicList.toList(); its size is the total shown in the
     * counter and selectAll copies from it.
     */
    private List musics;
    /**
     * Holds the Music objects currently chosen; it must hold exactly the songs whose items in
     * mData are flagged selected.
     */
    List selectedMusics = new ArrayList();
    /**
     * One BatchOperateMusicListItem per entry of musics, in the same order, so an adapter position
     * indexes both lists.
     */
    List mData = new ArrayList();


    public BatchOperationFragment() {
        // The top bar and the content area come from two separate layouts, registered at
        // construction.
        setLayoutTopId(R.layout.fragment_batch_operate_top);
        setLayoutContentId(R.layout.fragment_batch_operate_content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so list change callbacks reach
        // update() while the views exist.
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, listObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, listObserver);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                case R.id.tv_back_name:
                    KwFragmentController.getInstance().back();
                    break;
                case R.id.iv_select_all:
                case R.id.tv_select_all:
                    // The icon's selected state doubles as the toggle; tapping either the icon or
                    // its label applies the opposite state to every item.
                    if (btnSelectAll.isSelected()) {
                        //反选
                        btnSelectAll.setSelected(false);
                        cancelSelectAll();
                    } else {
                        btnSelectAll.setSelected(true);
                        selectAll();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener mCliclListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    showAddDialog();
                    break;
                case R.id.btn_delete:
                    showDeleteDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keys read here are the same ones onSaveInstanceState writes, so a restored fragment
        // sees the same list identity.
        Bundle bundle = getKuwoBundle(savedInstanceState);
        if (bundle != null) {
            path = bundle.getString("key_music_list_path");
            musicListShowName = bundle.getString("key_music_list_show_name");
            musiclistName = bundle.getString("key_music_list_name");
            listType = (ListType) bundle.getSerializable("key_music_list_type");
        }

        // initView must run before update(), because update() feeds mAdapter and
        // refreshSelectPercent touches the counter, buttons and icon created there.
        initView(view);
        update();

        // Entering the screen selects every song, so a list of 12 songs opens showing 12/12 with
        // both buttons enabled.
        btnSelectAll.setSelected(true);
        selectAll();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_music_list_path", path);
        outState.putString("key_music_list_show_name", musicListShowName);
        outState.putString("key_music_list_name", musiclistName);
        outState.putSerializable("key_music_list_type", listType);
    }

    /**
     * Fixed lists are looked up by their literal names, disk and path lists by path, artist lists
     * by show name, user-created lists by musiclistName, and anything else by show name. With no
     * listType, musicList keeps its previous value.
     */
    private void initMusicList() {
        if (listType == null) {
            return;
        }
        switch (listType) {
            case LIST_RECENTLY_PLAY:
                musicList = ModMgr.getListMgr().getList("最近播放");
                break;
            case LIST_MY_FAVORITE:
                musicList = ModMgr.getListMgr().getList("我喜欢听");
                break;
            case LIST_LOCAL_ALL:
                musicList = ModMgr.getLocalMgr().getAllMusicList();
                break;
            case LIST_LOCAL_DISK:
            case LIST_LOCAL_PATH:
                musicList = ModMgr.getLocalMgr().getMusicList(path, listType);
                break;
            case LIST_LOCAL_ARTIST:
                musicList = ModMgr.getLocalMgr().getMusicList(musicListShowName, listType);
                break;
            case LIST_USER_CREATE:
                musicList = ModMgr.getListMgr().getList(musiclistName);
                break;
            case LIST_DOWNLOAD_FINISHED:
                musicList = ModMgr.getListMgr().getList("download.finish");
                break;
            case LIST_PC_DEFAULT:
                musicList = ModMgr.getListMgr().getList("PC默认列表");
                break;
            default:
                musicList = ModMgr.getListMgr().getList(musicListShowName);
                break;
        }

    }

    private void initView(View v) {
        bacgGroundView = v.findViewById(R.id.layout_batch_operate);
        // The background comes from the skin manager and is chosen by screen orientation.
        if (DeviceUtils.isVertical()) {
            bacgGroundView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.img_theme_bg_port));
        } else {
            bacgGroundView.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.img_theme_bg_land));
        }
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText("批量操作");
        tvTitle.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color2));

        tv_back_name = (TextView) v.findViewById(R.id.tv_back_name);
        tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color2));
        tv_back_name.setOnClickListener(clickListener);

        tv_back = (TextView) v.findViewById(R.id.tv_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color2));
        tv_back.setOnClickListener(clickListener);

        rvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new BatchMusicOperationAdapter(getContext());
        rvContent.setAdapter(mAdapter);

        btnSelectAll = (ImageView) v.findViewById(R.id.iv_select_all);
        btnSelectAll.setOnClickListener(clickListener);

        tvSelectAll = (TextView) v.findViewById(R.id.tv_select_all);
        tvSelectAll.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color2));
        tvSelectAll.setOnClickListener(clickListener);

        // Tapping a row toggles just that song: its Music is removed from or added to
        // selectedMusics, its flag is flipped to match, then the counter and the whole list are
        // redrawn.
        mAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                // The cast relies on update() having handed this same mData to the adapter, so the
                // position matches.
                BatchMusicOperationAdapter.BatchOperateMusicListItem batchOperateMusicListItem = (BatchMusicOperationAdapter.BatchOperateMusicListItem) mData.get(position);
                boolean selected;
                if (batchOperateMusicListItem.isSelected()) {
                    selectedMusics.remove(batchOperateMusicListItem.getMusic());
                    selected = false;
                } else {
                    selectedMusics.add(batchOperateMusicListItem.getMusic());
                    selected = true;
                }
                batchOperateMusicListItem.setSelected(selected);
                refreshSelectPercent();
                mAdapter.notifyDataSetChanged();
            }
        });

        tvSelectPercent = (TextView) v.findViewById(R.id.tv_select_percent);
        tvSelectPercent.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color2));


        btnAdd = (TextView) v.findViewById(R.id.btn_add);
        btnDelete = (TextView) v.findViewById(R.id.btn_delete);
        btnAdd.setOnClickListener(mCliclListener);
        btnDelete.setOnClickListener(mCliclListener);
    }

    /**
     * Derives all selection UI from the two counts. Example: 3 of 10 selected shows 3/10, enables
     * both buttons and clears the select-all icon; picking all 10 by hand sets the icon, and an
     * empty list gives 0/0 with the icon set and the buttons disabled.
     */
    final void refreshSelectPercent() {
        long number = selectedMusics.size();
        long sum = musics.size();
        String s = number + "/" + sum;
        tvSelectPercent.setText("已选" + s + "首歌曲");
        if (number <= 0) {
            btnAdd.setEnabled(false);
            btnDelete.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
            btnDelete.setEnabled(true);
        }
        if (number == sum) {
            btnSelectAll.setSelected(true);
        } else {
            btnSelectAll.setSelected(false);
        }
    }

    final void update() {
        // Rows and selection are both cleared first, so every refresh, including one from the
        // observer, leaves nothing selected.
        mData.clear();
        selectedMusics.clear();

        initMusicList();

        if (musicList == null) {
            // Leaves the screen only when it is on top, tagged "BatchOperate", so a refresh
            // arriving while another screen is shown does not pop that screen.
            if (KwFragmentController.getInstance().getTopTag().equals("BatchOperate")) {
                KwFragmentController.getInstance().back();
            }
            return;
        }

        musics = musicList.toList();

        // Each entry of the list is treated as a Music; the wrapper starts unselected.
        for (Object m : musics) {
            BatchMusicOperationAdapter.BatchOperateMusicListItem item = new BatchMusicOperationAdapter.BatchOperateMusicListItem();
            item.setMusic((Music) m);
            mData.add(item);
        }

        mAdapter.update(mData);

        refreshSelectPercent();

        // An empty list also closes the screen, after the adapter and counter have been updated.
        if (musics == null || musics.size() <= 0) {
            if (KwFragmentController.getInstance().getTopTag().equals("BatchOperate")) {
                KwFragmentController.getInstance().back();
            }
        }
    }


    /**
     * Clearing before addAll keeps selectedMusics free of duplicates when select-all is tapped
     * repeatedly.
     */
    final void selectAll() {
        for (Object object : mData) {
            BatchMusicOperationAdapter.BatchOperateMusicListItem item = (BatchMusicOperationAdapter.BatchOperateMusicListItem) object;
            item.setSelected(true);
        }
        selectedMusics.clear();
        selectedMusics.addAll(musics);

        refreshSelectPercent();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets every flag and empties the selection, which disables the add and delete buttons
     * through refreshSelectPercent.
     */
    final void cancelSelectAll() {
        for (Object object : mData) {
            BatchMusicOperationAdapter.BatchOperateMusicListItem item = (BatchMusicOperationAdapter.BatchOperateMusicListItem) object;
            item.setSelected(false);
        }
        selectedMusics.clear();

        refreshSelectPercent();
        mAdapter.notifyDataSetChanged();
    }

    final void showAddDialog() {
        // The current list name is passed to the dialog; the list the user chooses there comes
        // back through onAdd into addToList.
        DialogUtils.showAddToMusicListDialog(getContext(), musiclistName, new AddListDialog.OnAddListener() {
            @Override
            public void onAdd(ListType listType, String listName) {
                addToList(listType, listName);
            }
        });
    }


    final void showDeleteDialog() {
        String message = "";
        // The confirmation text depends on whether the action removes history, favourites, local
        // files or entries of a named list.
        switch (listType) {
            case LIST_RECENTLY_PLAY:
                message = "您将要删除所选歌曲的最近播放记录";
                break;
            case LIST_MY_FAVORITE:
                message = "您将要把所选歌曲从我喜欢听中移除";
                break;
            case LIST_LOCAL_ALL:
            case LIST_LOCAL_DISK:
            case LIST_LOCAL_PATH:
            case LIST_LOCAL_ARTIST:
            case LIST_DOWNLOAD_FINISHED:
                message = "您将要删除所选歌曲的本地文件";
                break;
            case LIST_USER_CREATE:
            case LIST_PC_DEFAULT:
                message = "您将要把所选歌曲从" + musicListShowName + "中移除";
                break;
            default:
                message = "您将要删除所选歌曲";
                break;
        }

        DialogUtils.showSimpleWhiteDialog(getContext(), "提  示", message, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteMusic();
                        // falls through: the dialog is dismissed after deleting
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Inserts a copy of the selection into the chosen list, logs the action against that target
     * list, and then clears the selection so the screen is ready for another batch.
     */
    final void addToList(ListType listType, String listName) {
        List list = getOperateListMusic();
        ModMgr.getListMgr().insertMusic(listName, list);
        ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.AddTo, list, ModMgr.getListMgr().getList(listName), -1);
        ToastUtil.showDefault("添加成功");
        cancelSelectAll();
    }

    /**
     * For local lists, deleteLocalMusics is called with true and the download records are removed too.
     * Other lists only drop the entries from musiclistName. The selection is not cleared here; it
     * is reset only when an observer callback runs update().
     */
    final void deleteMusic() {
        MusicOperationLog.OperationType operationType;

        // Taken before any deletion so the same set of songs is used for removal, download cleanup
        // and the log.
        List list = getOperateListMusic();

        if (ListHelp.isLocalList(listType)) {
            ModMgr.getLocalMgr().deleteLocalMusics(musicList, list, true);
            MainService.getDownloadProxy().deleteDownloads(list);
            operationType = MusicOperationLog.OperationType.Delete;
        } else {
            ModMgr.getListMgr().deleteMusics(musiclistName, list);
            operationType = MusicOperationLog.OperationType.Remove_From;
        }

        // The log always names the list looked up by musiclistName, for local and other lists
        // alike.
        ServiceLogUtils.sendMusicOperationLog(operationType, list, ModMgr.getListMgr().getList(musiclistName), -1);
        ToastUtil.showDefault("删除成功");
    }

    /**
     * Returns a new list, so clearing selectedMusics later, as cancelSelectAll does after an add,
     * does not change the list already passed on. An empty or null selection gives an empty list.
     */
    private List getOperateListMusic() {
        List list = new ArrayList();
        if (selectedMusics == null || selectedMusics.size() == 0) {
            return list;
        }

        for (Object music : selectedMusics) {
            list.add(music);
        }
        return list;
    }

    /**
     * Only deleteList, insertOverflow for this list's name, and updateMusic trigger update(); the
     * other callbacks just delegate to the base observer.
     */
    private ListObserver listObserver = new ListObserver() {

        @Override
        public void IListObserver_changeName(String oldName, String newName) {
            super.IListObserver_changeName(oldName, newName);
        }

        @Override
        public void IListObserver_deleteList(String name) {
            super.IListObserver_deleteList(name);
            update();
        }

        @Override
        public void IListObserver_initComplete() {
            super.IListObserver_initComplete();
        }

        @Override
        public void IListObserver_insertList(String name) {
            super.IListObserver_insertList(name);
        }

        @Override
        public void IListObserver_insertOverflow(String name) {
            super.IListObserver_insertOverflow(name);
            // Only an overflow on the list being edited rebuilds the screen.
            if (name.equals(musiclistName)) {
                update();
            }
        }

        @Override
        public void IListObserver_loadComplete() {
            super.IListObserver_loadComplete();
        }

        @Override
        public void IListObserver_startLoad() {
            super.IListObserver_startLoad();
        }

        @Override
        public void IListObserver_updateMusic(String name, List list,
                                              List changedMusic) {
            super.IListObserver_updateMusic(name, list, changedMusic);
            // Any music update rebuilds the screen whatever list it concerns, which also drops the
            // current selection.
            update();
        }
    };
}
