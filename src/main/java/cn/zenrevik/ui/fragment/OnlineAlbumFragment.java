/*
 * Shows album results from an online query in a vertical grid, with one column in portrait and two
 * in landscape. After the view is set up, the adapter is attached and load(0) starts the request.
 * Each successful response reaches onSuccess, which keeps only the album entries of the first
 * section and passes them to the adapter. For album searches the top view is hidden, and a tap
 * opens the album through JumpUtils with its source type and position.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.OnlineAlbumAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnlineAlbumFragment extends BaseOnlineFragment {

    private RecyclerView rvContent;
    private OnlineAlbumAdapter albumAdapter = null;

    public OnlineAlbumFragment() {
        setLayoutContentId(R.layout.frag_mv_container);
    }

    @Override
    protected void onSuccess(OnlineRootInfo onlineRootInfo) {
        super.onSuccess(onlineRootInfo);
        // Stops after the base handling when isEmpty reports no usable content, leaving the
        // adapter as it was.
        if (isEmpty(onlineRootInfo)) {
            return;
        }
        List<AlbumInfo> albumInfos = new ArrayList<>();
        // Items of other types in the section are dropped; a section of album, artist, album gives
        // the adapter two albums.
        for (BaseQukuItem baseQukuItem : (List<BaseQukuItem>) onlineRootInfo.getFirstSection().getItems()) {
            LogMgr.logError("艾迦号","OnlineAlbumFragment:"+baseQukuItem.getName());
            if (baseQukuItem instanceof AlbumInfo) {
                albumInfos.add((AlbumInfo) baseQukuItem);
            }
        }
        albumAdapter.updateAlbumInfos(albumInfos);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getOnlineType() == OnlineType.SEARCH_ALBUM) {
            hideTopView();
        }
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        if(DeviceUtils.isVertical()){
            this.rvContent.setLayoutManager(new GridLayoutManager(getContext(), 1, LinearLayoutManager.VERTICAL, false));
        }else{
            this.rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        }

        rvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        albumAdapter = new OnlineAlbumAdapter(getContext());
        albumAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter baseKuwoAdapter, int position) {
                JumpUtils.jump((AlbumInfo)baseKuwoAdapter.getItem(position),getSourceType(),position);
            }
        });
        setLoadingMoreEnable(rvContent);
        rvContent.setAdapter(albumAdapter);
        // Runs last so that albumAdapter already exists when onSuccess fills it.
        load(0);
    }
}
