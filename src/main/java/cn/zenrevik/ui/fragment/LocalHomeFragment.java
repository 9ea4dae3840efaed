/*
 * Local music home screen: a horizontal title bar of three labels above a ViewPager holding the
 * all-songs, artist and source fragments in that order. Tapping a label moves the pager, and each
 * page change moves the title highlight and sets the batch-operate button. The button shows only
 * on page 0 once the all-songs child has reported a non-empty song list through its update
 * listener. Both back controls share one listener that asks KwFragmentController to go back.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.FragmentPageAdapter;
import cn.zenrevik.ui.adapter.TextTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalHomeFragment extends BaseKuwoFragment {

    /**
     * Label order must match the order fragments are added to the pager, because positions are
     * used as page indexes in both directions.
     */
    private String[] titles = new String[]{"全部", "歌手", "来源"};
    private RecyclerView rvTitleBar;
    ViewPager localPager;
    private FragmentPageAdapter fragmentPagerAdapter = null;
    TextView btnBatchOperate;
    /**
     * Last list reported by the all-songs child; null until its first report.
     */
    List localMusics;
    private TextView tvTilte;
    private TextView tv_back_name;
    private TextView tv_back;

    /**
     * Sets both a content layout and a top bar layout, unlike the child fragments, which set only
     * content.
     */
    public LocalHomeFragment() {
        setLayoutContentId(2131230782);
        setLayoutTopId(2131230774);
    }

    private void initView(View view) {
        localPager = view.findViewById(R.id.localPager);
        rvTitleBar = view.findViewById(R.id.rv_title_bar);
        rvTitleBar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        final TextTitleAdapter adapter = new TextTitleAdapter(getContext(), titles);
        adapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                // A label's position doubles as the page index; the true flag animates the scroll.
                localPager.setCurrentItem(position, true);
            }
        });
        rvTitleBar.setAdapter(adapter);
        List fragments = new ArrayList<>();
        // Marks the first page as the all-local-music view with LIST_LOCAL_ALL, attached through
        // setKuwoBundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_all_local_music", true);
        bundle.putSerializable("key_music_list_type", ListType.LIST_LOCAL_ALL);
        LocalMusicFragment localMusicFragment = new LocalMusicFragment();
        // btnBatchOperate is looked up near the end of initView, so this callback relies on firing
        // after initView has returned.
        localMusicFragment.setMusicListUpdateListener(new LocalMusicFragment.MusicListUpdateListener() {
            @Override
            public void update(List list) {
                localMusics = list;
                // Example: a report of 12 songs shows the button, a report of 0 hides it.
                btnBatchOperate.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        tvTilte = view.findViewById(R.id.title);
        tvTilte.setText("本地音乐");
        tvTilte.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        TextView tv_recharger = view.findViewById(R.id.tv_recharger);
        // The top bar's recharge control is hidden on this screen.
        tv_recharger.setVisibility(View.GONE);
        tv_back_name = view.findViewById(R.id.tv_back_name);
        tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        // Both back views share onClckListener, which dispatches on the view id.
        tv_back_name.setOnClickListener(onClckListener);
        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        tv_back.setOnClickListener(onClckListener);
        localMusicFragment.setKuwoBundle(bundle);
        fragments.add(localMusicFragment);
        fragments.add(new LocalArtistFragment());
        fragments.add(new LocalFragment());
        // The child fragment manager ties the three pages to this fragment's lifecycle.
        fragmentPagerAdapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        localPager.setAdapter(fragmentPagerAdapter);
        localPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentIndex(position);
                // Example: page 1 always hides the button; page 0 shows it only if localMusics is
                // non-null and has at least one item, so before the first report it stays hidden.
                btnBatchOperate.setVisibility(position == 0 && localMusics != null && localMusics.size() > 0 ?
                        View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnBatchOperate = view.findViewById(R.id.btn_batch_operate);
        btnBatchOperate.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        btnBatchOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch operations always target the whole local collection, named "local.all",
                // whichever page is showing.
                JumpUtils.jumpToBatchOperate(ListType.LIST_LOCAL_ALL, "local.all", null, null);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private View.OnClickListener onClckListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids other than the two back views are ignored.
            switch (view.getId()) {
                case R.id.tv_back:
                case R.id.tv_back_name:
                    KwFragmentController.getInstance().back();
                    break;
            }
        }
    };

}
