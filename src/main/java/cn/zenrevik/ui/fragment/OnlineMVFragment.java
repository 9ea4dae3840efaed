/*
 * Shows online MVs in a grid, with a title bar that can go back, close the page or start a search.
 * In onViewCreated it sets up the list and adapter and only then calls load(0). The result arrives
 * in onSuccess, which keeps the MvInfo items of the first section and hands them to the adapter.
 * Tapping an MV converts every MV in the adapter to a music object and starts MV playback at the
 * tapped position.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.MvInfo;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.OnlineMVAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnlineMVFragment extends BaseOnlineFragment {
    private RecyclerView rvContent;
    private TextView tvListName ;

    private OnlineMVAdapter onlineMVAdapter = null;

    /**
     * Shared by the title-bar views: back and close both leave the page through the fragment
     * controller.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId){
                case R.id.tv_back_prev://返回上一个
                case R.id.iv_close://关闭页面
                    KwFragmentController.getInstance().back();
                    break;
                case R.id.iv_search://搜索
                    JumpUtils.jump(8);
            }
        }
    };

    /**
     * Uses the shared title bar as the top layout and the MV recycler layout as the content.
     */
    public OnlineMVFragment() {
        setLayoutTopId(R.layout.common_title);
        setLayoutContentId(R.layout.mv_result_recycler_view);
    }

    @Override
    protected void onSuccess(OnlineRootInfo onlineRootInfo) {
        super.onSuccess(onlineRootInfo);
        // On an empty result it returns before touching the adapter, so any MVs already shown stay
        // on screen.
        if (isEmpty(onlineRootInfo)) {
            return;
        }
        List<MvInfo> mvInfos = new ArrayList<>();
        List<BaseQukuItem> onlineItems = onlineRootInfo.getFirstSection().getItems();
        for(BaseQukuItem baseQukuItem : onlineItems){
            LogMgr.logError("小明","OnlineMVFragment:"+baseQukuItem.getName());
            // Only MvInfo items are kept and other item types are skipped; a section of 5 items, 3
            // of them MvInfo, gives a 3-entry list.
            if(baseQukuItem instanceof MvInfo){
                MvInfo mvInfo = (MvInfo)baseQukuItem;
                mvInfos.add(mvInfo);
            }
        }
        // Relies on the adapter that onViewCreated creates before it calls load.
        onlineMVAdapter.updateMvs(mvInfos);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the page shows MV search results, the title bar is hidden.
        if(getOnlineType() == OnlineType.SEARCH_MV){
            //搜索只哟合格MV的时候 隐藏顶部视图
            hideTopView();
        }
        tvListName = (TextView)view.findViewById(R.id.tv_title);
        tvListName.setText(getOnlineName());

        view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_back_prev).setOnClickListener(onClickListener);

        rvContent = (RecyclerView)view.findViewById(R.id.rv_content);
        // Portrait uses one column and landscape uses two.
        if (DeviceUtils.isVertical()) {//竖屏
            rvContent.setLayoutManager(new GridLayoutManager(getContext(), 1,GridLayoutManager.VERTICAL,false));
        } else {
            rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2,GridLayoutManager.VERTICAL,false));
        }
        rvContent.addItemDecoration(new SpaceItemDecoration(20,20));

        // Created before load(0) below, because onSuccess writes into this adapter.
        onlineMVAdapter = new OnlineMVAdapter(getContext());
        onlineMVAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                //点击的时候播放集成在一起的播放列表
                OnlineMVAdapter onlineMVAdapter = (OnlineMVAdapter)adapter;
                List<MvInfo> mvinfos = onlineMVAdapter.getMvs();
                // Built from all MVs in the adapter, in the same order, so the unchanged position
                // still points at the tapped MV.
                List jumpMVInfos = new ArrayList<>();
                for(MvInfo mvInfo:mvinfos){
                    jumpMVInfos.add(mvInfo.toMusic());
                }
                JumpUtils.jumpMV(jumpMVInfos,position);
            }
        });
        setLoadingMoreEnable(rvContent);

        rvContent.setAdapter(onlineMVAdapter);
        // Requests the data; the result comes back through onSuccess.
        load(0);
    }
}
