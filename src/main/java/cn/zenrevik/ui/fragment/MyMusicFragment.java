/*
 * Shows the user's playlists as tiles, leaving out the favorites list, followed by one extra tile
 * that starts a cloud sync. update rebuilds the tiles from the list manager. It runs once when the
 * view is created, again on most playlist events, and on every user-info event delivered to the
 * two observers that are registered in onCreate and removed in onDestroy. In portrait the tiles
 * form a grid whose column count comes from settings; in landscape they scroll in one horizontal
 * row. A tap on any tile but the last opens that playlist, and the last tile syncs.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.uilib.FullyLinearLayoutManager;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.core.observers.IUserInfoMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.list.CloudMgrImpl;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.MyMusicAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyMusicFragment extends BaseKuwoFragment {

    public MyMusicFragment() {
        setLayoutContentId(R.layout.frag_mv_container);
        setLayoutTopId(R.layout.frag_mymusic_banner);
    }

    private TextView tvTilte;
    private TextView tv_back_name, tv_back;

    private RecyclerView rvContent;
    private MyMusicAdapter mAdapter = null;

    /**
     * Shared by both back views, which close this fragment through KwFragmentController.
     */
    private View.OnClickListener onClckListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.tv_back_name || id == R.id.tv_back) {
                KwFragmentController.getInstance().back();
            }
        }
    };

    /**
     * Rebuilds the tiles on insert, delete, rename, load complete, insert overflow and music
     * update; the init-complete and start-load callbacks do nothing.
     */
    private IListObserver listObserver = new IListObserver() {
        @Override
        public void IListObserver_initComplete() {

        }

        @Override
        public void IListObserver_insertList(String s) {
            update();
        }

        @Override
        public void IListObserver_deleteList(String s) {
            update();
        }

        @Override
        public void IListObserver_startLoad() {

        }

        @Override
        public void IListObserver_loadComplete() {
            update();
        }

        @Override
        public void IListObserver_changeName(String s, String s1) {
            update();
        }

        @Override
        public void IListObserver_insertOverflow(String s) {
            update();
        }

        @Override
        public void IListObserver_updateMusic(String s, List list, List list1) {
            update();
        }
    };

    /**
     * Each user-info callback ignores its arguments, including the success flag, and just rebuilds
     * the tiles.
     */
    private IUserInfoMgrObserver userInfoMgrObserver = new IUserInfoMgrObserver() {
        @Override
        public void IUserInfoMgrObserver_OnLogin(boolean b, String s, String s1) {
            update();
        }

        @Override
        public void IUserInfoMgrObserver_OnLogout(boolean b, String s, int i) {
            update();
        }

        @Override
        public void IUserInfoMgrObserver_OnUserStatusChange(boolean b, String s) {
            update();
        }

        @Override
        public void IUserInfoMgrObserver_OnReg(boolean b, String s, String s1) {
            update();
        }

        @Override
        public void IUserInfoMgrObserver_OnSendRegSms(boolean b, String s, String s1) {
            update();
        }
    };


    /**
     * Builds a fresh item list on each call and replaces the adapter's items, so repeated events
     * never duplicate tiles. Example: lists of types favorite, PC default and one other give three
     * tiles: the PC default list with its own icon, the other list, and the sync tile last.
     */
    final void update() {
        List<MyMusicAdapter.MyMusicItem> myMusicItems = new ArrayList<>();
        for (MusicList musicList : (List<MusicList>) ModMgr.getListMgr().getAllLists()) {
            // Logs every list title at error level, including the favorites list that is skipped
            // just below.
            Log.e("我的歌单", musicList.getTitle());
            if (musicList.getType() != ListType.LIST_MY_FAVORITE) {
                MyMusicAdapter.MyMusicItem myMusicItem = new MyMusicAdapter.MyMusicItem();
                myMusicItem.listName = musicList.getTitle();
                // Only the LIST_PC_DEFAULT type gets the PC icon; every other shown list gets the
                // generic list icon.
                myMusicItem.imgId = musicList.getType() == ListType.LIST_PC_DEFAULT ? R.drawable.my_music_pc : R.drawable.my_music_list;
                myMusicItem.musicList = musicList;
                myMusicItems.add(myMusicItem);
            }
        }
        // trailing entry that triggers a cloud sync
        MyMusicAdapter.MyMusicItem myMusicItem = new MyMusicAdapter.MyMusicItem();
        myMusicItem.listName = "同步";
        myMusicItem.imgId = R.drawable.my_music_tongbu;
        myMusicItems.add(myMusicItem);
        // The sync tile has no musicList, which is why the click handler treats the last position
        // separately.
        mAdapter.setMusicItems(myMusicItems);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observers stay registered for the fragment's lifetime; onDestroy removes the same
        // two instances.
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, listObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, userInfoMgrObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, listObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, userInfoMgrObserver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTilte = (TextView) view.findViewById(R.id.tv_title);
        // The title and both back views take the skin's title color when the view is built.
        tvTilte.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.skin_color_title));
        tvTilte.setText("我的歌单");
        tv_back_name = (TextView) view.findViewById(R.id.tv_back_name);
        tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.skin_color_title));
        tv_back_name.setOnClickListener(onClckListener);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.skin_color_title));
        tv_back.setOnClickListener(onClckListener);

        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager;

        // Both branches produce LinearLayoutManager subclasses, so one variable can hold either: a
        // vertical grid with the configured column count in portrait, or a single horizontal row
        // in landscape.
        if (DeviceUtils.isVertical()) {
            layoutManager = new GridLayoutManager(getContext(), SettingsDefualtValueUtls.getVerticalNumber(), LinearLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        }

        rvContent.setLayoutManager(layoutManager);
        mAdapter = new MyMusicAdapter(getContext());
        mAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter baseKuwoAdapter, int position) {
                MyMusicAdapter.MyMusicItem item = (MyMusicAdapter.MyMusicItem) baseKuwoAdapter.getItem(position);

                // Every tile but the last is a playlist. With four items, positions 0 to 2 open a
                // list and position 3 starts the sync and shows a toast.
                if (position < baseKuwoAdapter.getItemCount() - 1) {

                    JumpUtils.jumpToMyMusicList(item.musicList, SourceType.MINE);
                } else if (position == baseKuwoAdapter.getItemCount() - 1) {
                    CloudMgrImpl.getInstance().startSync();
                    ToastUtil.showDefault("同步中...");
                }

            }
        });

        rvContent.setAdapter(mAdapter);

        // Fills the tiles right after the adapter is attached.
        update();
    }
}
