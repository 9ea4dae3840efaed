/*
 * Lists the available skin packs, as a two-column grid on vertical devices or a horizontal row
 * otherwise, and opens SkinDetailFragment for the tapped pack. onViewCreated finds and colours the
 * title views, builds the RecyclerView and adapter, and registers a skin-manager observer that
 * recolours the title text whenever the skin changes; onDestroy unregisters it. The list itself is
 * loaded from SkinMgr in onFragmentResume, so it is refreshed each time the fragment comes back to
 * the front.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.kwmusiccar.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ISkinManagerObserver;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.skin.SkinPack;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.SkinPickerAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.List;

/**
 * 皮肤中心列表界面
 */
public class SkinPickerFragment extends BaseKuwoFragment {
    private RecyclerView rvContent;
    private SkinPickerAdapter adapter = null;

    /**
     * Runs when SkinMgr reports a skin change and recolours the three title fields set in
     * onViewCreated, where the observer is also registered; delete and add notifications are
     * ignored.
     */
    private ISkinManagerObserver skinManagerObserver = new ISkinManagerObserver() {
        @Override
        public void ISkinManagerOb_ChangeSkin() {
            tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));
            tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));
            tvListName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));
        }

        public void ISkinManagerOb_DeleteSkin() {

        }

        public void ISkinManagerOb_AddSkin() {

        }
    };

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
    TextView tvListName;
    TextView tv_back_name;
    TextView tv_back;


    public SkinPickerFragment() {
        setLayoutTopId(R.layout.fragment_top_path);
        setLayoutContentId(R.layout.fragment_main_list);
    }

    /**
     * Only a false force reloads, fetching the current packs from SkinMgr and handing them to the
     * adapter; true returns without changes.
     */
    private void update(boolean force) {
        if (!force) {
            List<SkinPack> skinPacks = SkinMgr.getInstance().getSkinPacks();
            adapter.update(skinPacks);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Reloading on each resume picks up changes to SkinMgr's pack list made while another
        // fragment was shown.
        update(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The title views are looked up and coloured before super.onViewCreated runs; the skin
        // observer later reads these same fields.
        tvListName = (TextView) view.findViewById(R.id.tv_list_name);
        tvListName.setText("皮肤");
        tvListName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));

        tv_back_name = (TextView) view.findViewById(R.id.tv_back_name);
        tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));
        tv_back_name.setOnClickListener(onClickListener);

        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.titlebar_textcolor));
        tv_back.setOnClickListener(onClickListener);


        super.onViewCreated(view, savedInstanceState);

        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // Vertical devices get a two-column vertical grid; other devices get a single horizontal
        // row.
        if(DeviceUtils.isVertical()) {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            rvContent.setLayoutManager(manager);
        }else{
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(manager);
        }
        adapter = new SkinPickerAdapter(getContext());

        rvContent.addItemDecoration(new SpaceItemDecoration(10));
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter otherAdapter, int position) {
                SkinPickerAdapter adapter = (SkinPickerAdapter) otherAdapter;
                SkinPack skinPack = adapter.getItem(position);
                // The tag "skin:" plus the pack name identifies the detail fragment; the returned
                // instance is cast to SkinDetailFragment and receives the pack through
                // setSkinPack, the source its thumbnails and use action rely on.
                SkinDetailFragment skinDetailFragment = (SkinDetailFragment) KwFragmentController.getInstance().showFragment("skin:" + skinPack.getName(), SkinDetailFragment.class, null);
                skinDetailFragment.setSkinPack(skinPack);
            }
        });
        // Registered last, after the title fields exist; the matching unregister is in onDestroy.
        MessageManager.getInstance().register(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);
    }
}
