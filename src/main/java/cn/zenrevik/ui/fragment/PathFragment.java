/*
 * Shows, as a horizontal list, the local music lists that sit under one local-disk list, and opens
 * a list when it is tapped. onViewCreated restores the disk name and list path from the bundle,
 * looks up the disk's MusicList, builds the RecyclerView and adapter, and then calls update, which
 * filters every local list by path prefix. The fragment registers itself for list-observer
 * messages in onViewCreated and unregisters in onDestroy. Deletions, renames, insertions and
 * overflowing inserts each rerun update, while the load and music callbacks do nothing. The disk
 * name and path are written into the saved state so a rebuilt view finds the same disk.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.uilib.FullyLinearLayoutManager;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.KuwoLocalAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地磁盘路径下的歌单列表
 */
public class PathFragment extends BaseKuwoFragment implements IListObserver {
    private KuwoLocalAdapter adapter = null;
    private RecyclerView rvContent;

    /**
     * Disk-level list looked up by listPath with type LIST_LOCAL_DISK; its getImageUrl value is
     * the folder prefix used for filtering and its title fills the header. It is null when no
     * bundle was given or the lookup found nothing, and then update leaves the adapter as it is.
     */
    private MusicList diskMusiclist;

    private String diskName;

    private String listPath;

    private TextView tvListName;

    /**
     * Search jumps through JumpUtils with code 8; both back views return to the previous fragment
     * through the controller.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search:
                    JumpUtils.jump(8);
                    break;
                case R.id.tv_back:
                case R.id.tv_back_name:
                    KwFragmentController.getInstance().back();
                    break;
            }
        }

    };

    public PathFragment() {
        setLayoutTopId(R.layout.fragment_top_path);
        setLayoutContentId(R.layout.fragment_main_list);
    }

    /**
     * Rebuilds the adapter contents from the local manager's current lists, keeping those whose
     * getImageUrl lies inside the disk's path; the adapter must already exist when this runs.
     */
    private void update() {
        List<MusicList> tmpList = new ArrayList<MusicList>();
        if (diskMusiclist == null)
            return;
        String path = diskMusiclist.getImageUrl();
        List<MusicList> list = ModMgr.getLocalMgr().getMusicLists();
        for (MusicList musicList : list) {
            String itemPath = musicList.getImageUrl();
            if (!TextUtils.isEmpty(itemPath) && !TextUtils.isEmpty(path)
                    && itemPath.startsWith(path)) {
                // A prefix match alone is not enough: with path "/mnt/usb", "/mnt/usb/songs"
                // leaves "/songs" and is kept, "/mnt/usb" itself leaves "" and is kept, but
                // "/mnt/usb2" leaves "2" and is skipped, so a sibling folder sharing the prefix is
                // not shown.
                String tmpPath = itemPath.substring(path.length());
                if (!TextUtils.isEmpty(tmpPath) && !tmpPath.startsWith(File.separator)) {
                    continue;
                }
                tmpList.add(musicList);
            }
        }
        List<KuwoLocalAdapter.KuwoLocalItem> items = new ArrayList<KuwoLocalAdapter.KuwoLocalItem>();
        if (tmpList.size() > 0) {
            for (MusicList musicList : tmpList) {
                KuwoLocalAdapter.KuwoLocalItem item = new KuwoLocalAdapter.KuwoLocalItem();
                // Type 1 marks a music-list entry; the click handler opens such items with
                // SourceType.LOCAL.
                item.setType(1);
                item.setMusicList(musicList);
                items.add(item);
            }
        }
        // An empty result still replaces the items, so the list clears when no folder matches.
        adapter.setItems(items);
    }

    @Override
    public void IListObserver_deleteList(String listId) {
        update();
    }

    @Override
    public void IListObserver_changeName(String oldlistName, String newlistName) {
        update();
    }

    @Override
    public void IListObserver_insertList(String listId) {
        update();
    }

    @Override
    public void IListObserver_startLoad() {

    }

    @Override
    public void IListObserver_initComplete() {

    }

    @Override
    public void IListObserver_updateMusic(String listId, List musics,
                                          List errorList) {

    }

    @Override
    public void IListObserver_insertOverflow(String listId) {
        update();
    }

    @Override
    public void IListObserver_loadComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so the destroyed fragment stops receiving
        // list events.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onViewCreated, so a recreated fragment reloads the same disk.
        outState.putString("key_music_list_name", diskName);
        outState.putString("key_music_list_path", listPath);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Bundle bundle = getKuwoBundle(savedInstanceState);
        if (bundle != null) {
            diskName = bundle.getString("key_music_list_name");
            listPath = bundle.getString("key_music_list_path");
            // The disk list is resolved again from its path rather than stored as an object in the
            // bundle.
            diskMusiclist = ModMgr.getLocalMgr().getMusicList(listPath, ListType.LIST_LOCAL_DISK);
        }
        tvListName = (TextView) view.findViewById(R.id.tv_list_name);
        if (diskMusiclist != null) {
            tvListName.setText(diskMusiclist.getTitle());
        }
        view.findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_back_name).setOnClickListener(onClickListener);

        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, this);

        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // Horizontal, non-reversed layout; SpaceItemDecoration(10) adds spacing between the cards.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvContent.setLayoutManager(manager);
        adapter = new KuwoLocalAdapter(getContext());

        rvContent.addItemDecoration(new SpaceItemDecoration(10));
        rvContent.setAdapter(adapter);
        // First fill happens once the adapter is attached; later refreshes come from the observer
        // callbacks.
        update();
        adapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter otherAdapter, int position) {
                KuwoLocalAdapter adapter = (KuwoLocalAdapter) otherAdapter;
                KuwoLocalAdapter.KuwoLocalItem item = adapter.getItem(position);

                // Type 1 opens the list as a local source, type 5 shows the login dialog, and any
                // other type is ignored.
                switch (item.getType()) {
                    case 1: {
                        JumpUtils.jump(item.getMusicList(), SourceType.LOCAL);
                    }
                    break;

                    case 5:
                        DialogUtils.showLoginDialog(getContext());
                        break;
                }
            }
        });
    }
}
