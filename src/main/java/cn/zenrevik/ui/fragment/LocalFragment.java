/*
 * Shows the local music lists as a horizontal row of cards, with a button that starts a scan of
 * local storage. Both the list observer (the fragment itself) and a local-manager observer are
 * registered in onViewCreated and removed in onDestroyView, so callbacks only arrive while a view
 * exists. update() rebuilds the cards synchronously on the calling thread from the local module's
 * lists, turning each list into a type-1 item. It runs on view creation, on fragment resume, when
 * a list is renamed, deleted, inserted or overflows, and when a scan finishes.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.uilib.FullyLinearLayoutManager;
import cn.zenrevik.base.util.MultiOperationUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.core.observers.ILocalMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.KuwoLocalAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements the list observer directly, while the local-manager events go through the
 * localMgrObserver field.
 */
public class LocalFragment extends BaseKuwoFragment implements
        IListObserver {

    private RecyclerView rvContent;

    /**
     * Built in onViewCreated; update() writes into it, so update() needs the view created first.
     */
    private KuwoLocalAdapter adapter = null;

    public LocalFragment() {
        setLayoutContentId(2131230779);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both registrations are undone in onDestroyView.
        MessageManager.getInstance().register(
                MessageID.OBSERVER_LIST, this);
        MessageManager.getInstance().register(
                MessageID.OBSERVER_LOCAL, localMgrObserver);
        rvContent = view.findViewById(R.id.rv_content);
        TextView btnScan = view.findViewById(R.id.btn_scan);
        btnScan.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MultiOperationUtil rejects for this key are dropped without a toast.
                if (!MultiOperationUtil.CanExcute("LocalFragment_scan")) {
                    return;
                }
                // A scan is started only when none is running; otherwise the tap only shows a
                // toast.
                if (!ModMgr.getLocalMgr().isScanning()) {
                    ToastUtil.show("开始正在扫描，请稍等...");
                    ModMgr.getLocalMgr().startScan();
                } else {
                    ToastUtil.show("正在扫描，请稍等...");
                }
            }
        });
        // Cards run side by side and scroll horizontally.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getContext(), FullyLinearLayoutManager.HORIZONTAL, false);
        rvContent.setLayoutManager(fullyLinearLayoutManager);
        adapter = new KuwoLocalAdapter(getContext());
        rvContent.addItemDecoration(new SpaceItemDecoration(10));
        rvContent.setAdapter(adapter);
        update();
        adapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                KuwoLocalAdapter.KuwoLocalItem item = ((KuwoLocalAdapter) adapter).getItem(position);
                int type = item.getType();
                // update() only creates type 1 items, which open their list; case 5 falls through
                // to default, which only breaks.
                switch (type) {
                    case 1:
                        JumpUtils.jump(item.getMusicList(), SourceType.LOCAL);
                        break;
                    case 5:
                        DialogUtils.showLoginDialog(getContext());
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unlike the artist grid, this runs on the calling thread and calls the adapter directly.
     */
    final void update() {
        List<MusicList> musicLists = new ArrayList<>();

        // The lists are copied into a new ArrayList before items are built from them.
        for (MusicList list : ModMgr.getLocalMgr().getMusicLists()) {
            musicLists.add(list);
        }
        List<KuwoLocalAdapter.KuwoLocalItem> list = new ArrayList<>();
        // With no lists, an empty item list still reaches setItems, so the adapter is emptied.
        if (musicLists.size() > 0) {
            for (MusicList musicList : musicLists) {
                KuwoLocalAdapter.KuwoLocalItem item = new KuwoLocalAdapter.KuwoLocalItem();
                item.setType(1);
                item.setMusicList(musicList);
                list.add(item);
            }
        }
        adapter.setItems(list);


    }

    /**
     * Undoes the registrations from onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageManager.getInstance().unregister(
                MessageID.OBSERVER_LIST, this);
        MessageManager.getInstance().unregister(
                MessageID.OBSERVER_LOCAL, localMgrObserver);
    }

    @Override  // 列表名修改
    public void IListObserver_changeName(String oldname, String newname) {
        update();
    }

    private ILocalMgrObserver localMgrObserver = new ILocalMgrObserver() {

        // A finished scan rebuilds the cards; scan progress and list-change callbacks do nothing
        // here.
        @Override
        public void ILocalMgrObserver_OnFinished(int type, int result,
                                                 int musicCount, Collection musicLists) {
            update();
        }

        public void ILocalMgrObserver_OnListChanged(Collection musicLists) {
        }

        @Override
        public void ILocalMgrObserver_OnProgress(int type, int dirCount,
                                                 int musicCount, String scanPath) {
        }

    };


    @Override  // 列表删除
    public void IListObserver_deleteList(String listName) {
        update();
    }


    /**
     * Changes to the songs inside a list leave the cards as they are.
     */
    @Override // 音乐项更新
    public void IListObserver_updateMusic(String listName,
                                          List addMusics, List deleteRids) {
    }

    @Override
    public void IListObserver_startLoad() {

    }

    @Override
    public void IListObserver_loadComplete() {

    }

    @Override  // 列表添加
    public void IListObserver_insertList(String listName) {
        update();
    }

    @Override  // 歌单满了
    public void IListObserver_insertOverflow(String listName) {
        update();
    }

    @Override
    public void IListObserver_initComplete() {

    }

    /**
     * Refreshes whenever the fragment resumes, catching changes made while it was hidden.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        update();
    }
}
