/*
 * Shows the mine page as a RecyclerView menu of account, playlist, settings and app rows.
 * onViewCreated picks a grid or a horizontal layout, creates the adapter and fills it via
 * update(), and MineFragment$1 handles taps. Three observers are registered with MessageManager
 * from onCreate to onDestroy. update() is the one place that builds the row list, so each refresh
 * rebuilds it from scratch.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.uilib.FullyLinearLayoutManager;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.settings.KwSettingMgr;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.ui.adapter.KuwoLocalAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseLocalRootFragment {

    private RecyclerView rvContent;

    /**
     * The observers are kept in fields so the same instances registered in onCreate are the ones
     * unregistered in onDestroy.
     */
    private ListObserver listObserver = new MineFragment$2(this);

    private UserInfoMgrObserver userInfoMgrObserver = new MineFragment$3(this);

    private IConfigMgrObserver configMgrObserver = new MineFragment$4(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, listObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, userInfoMgrObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_CONF, configMgrObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, listObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, userInfoMgrObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_CONF, configMgrObserver);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Any exception from the refresh is printed and swallowed, for example when the inherited
        // adapter has not been created yet, so resuming never fails here.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvContent = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager;
        // GridLayoutManager is a LinearLayoutManager subclass, so one variable holds either kind.
        // When isVertical() is true, the list is a vertical grid whose column count comes from
        // settings; otherwise it is a single horizontal row.
        if (DeviceUtils.isVertical()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SettingsDefualtValueUtls.getVerticalNumber(), GridLayoutManager.VERTICAL, false);
            linearLayoutManager = gridLayoutManager;
        } else {
            linearLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        }

        rvContent.setLayoutManager(linearLayoutManager);
        adapter = new KuwoLocalAdapter(getContext());
        rvContent.addItemDecoration(new SpaceItemDecoration(10));
        rvContent.setAdapter(adapter);
        update();
        adapter.setOnItemClickListener(new MineFragment$1(this));
    }

    /**
     * Builds the whole row list on each call, and each row's type code selects the case
     * MineFragment$1 runs for it. The first row is always labelled 登录; the click handler decides
     * between login and logout from the live login state, not from this label. Example: with
     * isVertical() false and all three setting values below 10 there are 15 rows, and a vertical
     * device drops the skin row, giving 14.
     */
    final void update() {
        List<KuwoLocalAdapter.KuwoLocalItem> items = new ArrayList<>();
        // 登录登出
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(5, "登录"));
        // 会员中心
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(14, "会员中心"));

        // 最近播放
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(ModMgr.getListMgr().getList("最近播放")));
        // 我喜欢听
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(ModMgr.getListMgr().getList("我喜欢听")));
        // 用户自建歌单
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem((List) ModMgr.getListMgr().getLists(ListType.LIST_USER_CREATE)));
        // 本地音乐
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(15, "本地音乐"));

        //设置
        //皮肤
        if (!DeviceUtils.isVertical()) {
            // The skin row appears only when isVertical() is false.
            items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(2, "皮肤"));
        }
        // A stored value of 10 or more hides this row. An unset value reads as 0, so the row shows
        // by default.
        if (KwSettingMgr.getInstance().getInt("setting_effect", 0) < 10) {
            items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(3, "音效"));
        }


        //下载
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(12, "下载管理"));
        //试听音质
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(4, "试听音质"));
        //下载音质
        if (KwSettingMgr.getInstance().getInt("setting_download", 0) < 10) {
            // Same threshold rule as the sound-effect row: 10 or more hides it.
            items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(6, "下载音质"));
        }

        //边听边存
        if (KwSettingMgr.getInstance().getInt("setting_downloadWhenListen", 0) < 10) {
            // This row's type 11 is the one that toggles download-while-playing in the click
            // handler.
            items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(11, "边听边存"));
        }

        //清除缓存
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(8, "清除缓存"));
        //关于我们
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(9, "关于我们"));
        //退出
        items.add(KuwoLocalAdapter.KuwoLocalItem.getItem(10, "退出"));
        // Replaces all of the adapter's rows in one call.
        adapter.setItems(items);
    }
}
