/*
 * Lists song lists in a grid: onViewCreated sets up a one-column grid on vertical screens or a
 * two-column grid otherwise, enables load-more and starts load(0). onSuccess keeps only the
 * SongListInfo entries of the first section and passes them to the adapter. Tapping an entry jumps
 * to it with the current source type. The top view is hidden when the online type is
 * SEARCH_PLAYLIST.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.OnlineSonglistAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnlineSonglistFragment extends BaseOnlineFragment {
    private RecyclerView rvContent;

    /**
     * Created in onViewCreated, which runs before load(0) can deliver data to onSuccess.
     */
    private OnlineSonglistAdapter onlineSonglistAdapter = null;

    public OnlineSonglistFragment() {
        setLayoutContentId(2131230778);
    }

    @Override
    protected void onSuccess(OnlineRootInfo onlineRootInfo) {
        super.onSuccess(onlineRootInfo);
        if (isEmpty(onlineRootInfo)) {
            return;
        }
        // Items of any other type are dropped, so the adapter receives only song lists; every item
        // is still logged before this filtering.
        List<SongListInfo> artistInfos = new ArrayList<>();
        List<BaseQukuItem> qukuItems = onlineRootInfo.getFirstSection().getItems();
        BaseQukuItem item;
        for (int i = 0, size = qukuItems.size(); i < size; i++) {
            item = qukuItems.get(i);
            LogMgr.logError("张三", "OnlineSonglistFragment:" + item.getClass().getSimpleName() + ":" + item.getName());

            if (item instanceof SongListInfo) {
                artistInfos.add((SongListInfo) item);
            }
        }
        // Gives the filtered song lists to the adapter, even when filtering leaves none.
        onlineSonglistAdapter.updateArtistInfos(artistInfos);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In search results, the top bar is hidden.
        if (getOnlineType() == OnlineType.SEARCH_PLAYLIST) {
            hideTopView();
        }
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        if (DeviceUtils.isVertical()) {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
            rvContent.setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            rvContent.setLayoutManager(manager);
        }
        SpaceItemDecoration decoration = new SpaceItemDecoration(10, 10);
        rvContent.addItemDecoration(decoration);
        onlineSonglistAdapter = new OnlineSonglistAdapter(getContext());
        onlineSonglistAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                // The adapter is only fed SongListInfo items by onSuccess, so this cast matches
                // what it holds.
                SongListInfo songListInfo = (SongListInfo) adapter.getItem(position);
                JumpUtils.jump(songListInfo, getSourceType(), position);
            }
        });
        // Load-more is always enabled here, unlike OnlineRootFragment, which enables it only for
        // the pay tab.
        setLoadingMoreEnable(rvContent);
        rvContent.setAdapter(onlineSonglistAdapter);
        load(0);
    }
}
