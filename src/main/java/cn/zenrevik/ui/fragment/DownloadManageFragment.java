/*
 * Hosts a download manager page with two tabs, single songs and MVs, each shown by a child
 * fragment in R.id.container. The tab to open is read from the config key
 * download_manage_defualt_page and written back on every switch, so the page reopens on the tab
 * last used. onCreate takes the child FragmentManager, and onViewCreated builds both child
 * fragments once and picks the tab. changePage then swaps the container and sets whether the
 * batch-operate button shows, using the song list that the music child reports through its
 * listener.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.TextTitleAdapter;

import java.util.List;

public class DownloadManageFragment extends BaseKuwoFragment {

    /**
     * One listener serves both title bar labels; any other view id is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_back || id == R.id.tv_close) {
                KwFragmentController.getInstance().back();
            }
        }
    };
    TextView btnOperate;
    /**
     * Last song list reported by the music child; it is null until the first report, and
     * changePage treats null like an empty list.
     */
    List downLoadedMusics;
    TextTitleAdapter textTitleAdapter;

    private FragmentManager fragmentManager;
    private RecyclerView rvTitleBar;
    /**
     * Page codes used both as stored config values and as showFragment arguments; the stored value
     * can also be 0 or 2, which the switch in onViewCreated maps to the same tabs.
     */
    private static final int PAGE_MUSIC_DOWNLOADING = 1;
    private static final int PAGE_MV_DOWNLOADING = 3;
    private BaseKuwoFragment musicDownloadingFragment;
    private BaseKuwoFragment mvDownloadingFragment;
    private BaseKuwoFragment showingFragment = null;
    private int defualtpage = 0;

    public DownloadManageFragment() {
        setLayoutTopId(R.layout.kw_common_titlebar);
        setLayoutContentId(R.layout.fragment_download_manage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        btnOperate = (TextView) view.findViewById(R.id.tv_bath);
        btnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens batch operations for the finished-download list, download.finish, the same
                // list that initFragments reads.
                JumpUtils.jumpToBatchOperate(ListType.LIST_DOWNLOAD_FINISHED, "download.finish", null, null);
            }
        });
        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvBack.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
        tvClose.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));
        tvBack.setOnClickListener(onClickListener);
        tvClose.setOnClickListener(onClickListener);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("下载管理");
        tvTitle.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.global_txt_color6));

        // Example: if the MV tab was shown last, changePage stored 2, so this reads 2 and the
        // switch below selects tab index 1.
        defualtpage = ConfMgr.getIntValue("appconfig", "download_manage_defualt_page", 0);

        rvTitleBar = (RecyclerView) view.findViewById(R.id.rv_title_bar);
        rvTitleBar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        String[] menuTxt = new String[]{"单曲", "MV"};
        textTitleAdapter = new TextTitleAdapter(getContext(), menuTxt);
        // With MVs allowed, tapping a tab sets the adapter index first, because changePage reads
        // it. Otherwise the tab bar is hidden and a stored MV code of 2 or 3 becomes 1, so the
        // song tab opens; the adapter is still used below for its index.
        if (DeviceUtils.isShowMV()) {
            textTitleAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseKuwoAdapter adapter, int position) {
                    textTitleAdapter.setCurrentIndex(position);
                    changePage();
                }
            });
            rvTitleBar.setAdapter(textTitleAdapter);
        } else {
            rvTitleBar.setVisibility(View.GONE);
            if (defualtpage == PAGE_MV_DOWNLOADING || defualtpage == 2) {//设置来回切换定位
                defualtpage = PAGE_MUSIC_DOWNLOADING;
            }
        }
        // Must run before changePage, which shows the fragments created here.
        initFragments();

        // Codes 0 and 1 select the song tab and 2 and 3 the MV tab; any other value leaves the
        // adapter's index unchanged.
        switch (defualtpage) {
            case 0:
            case 1:
                textTitleAdapter.setCurrentIndex(0);
                break;
            case 2:
            case 3:
                textTitleAdapter.setCurrentIndex(1);
                break;
        }
        changePage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child manager, so the tab fragments live inside this fragment; it is set here because
        // onViewCreated, which runs after onCreate, ends by calling changePage.
        fragmentManager = getChildFragmentManager();
    }

    final void changePage() {
        if (textTitleAdapter.getCurrentIndex() == 0) {
            // Song tab: the stored value ends as PAGE_MUSIC_DOWNLOADING (1), because the later
            // write replaces this 0.
            ConfMgr.setIntValue("appconfig", "download_manage_defualt_page", 0, false);
            if(downLoadedMusics != null && downLoadedMusics.size() > 0){
                btnOperate.setVisibility(View.VISIBLE);
            }else {
                btnOperate.setVisibility(View.GONE);
            }
            ConfMgr.setIntValue("appconfig", "download_manage_defualt_page", PAGE_MUSIC_DOWNLOADING, false);
            showFragment(PAGE_MUSIC_DOWNLOADING);
        } else {
            btnOperate.setVisibility(View.GONE);
            // The MV tab stores 2 (3 - 1); onViewCreated maps both 2 and 3 back to the MV tab.
            ConfMgr.setIntValue("appconfig", "download_manage_defualt_page", PAGE_MV_DOWNLOADING - 1, false);
            showFragment(PAGE_MV_DOWNLOADING);
        }
    }

    private void initFragments() {
        musicDownloadingFragment = new MusicDownloadingFragment();
        mvDownloadingFragment = new MvDownloadingFragment();
        Bundle bundle = new Bundle();
        MusicList musicList = ModMgr.getListMgr().getList("download.finish");
        bundle.putString("key_music_list_show_name", musicList.getTitle());
        bundle.putString("key_music_list_name", musicList.getName());
        bundle.putSerializable("key_music_list_type", musicList.getType());
        ((MusicDownloadingFragment)musicDownloadingFragment).setMusicListUpdateListener(new MusicDownloadingFragment.MusicListUpdateListener() {
            @Override
            public void update(List musicList) {
                downLoadedMusics = musicList;
                if(musicList.size() > 0){
                    btnOperate.setVisibility(View.VISIBLE);
                }else {
                    btnOperate.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showFragment(int page) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (page) {
            case PAGE_MUSIC_DOWNLOADING:
                showingFragment = musicDownloadingFragment;
                break;
            case PAGE_MV_DOWNLOADING:
                showingFragment = mvDownloadingFragment;
                break;
        }
        // replace removes whatever is in the container and adds the chosen page under the tag
        // page1 or page3, reusing the same two instances on every switch. commitAllowingStateLoss
        // lets this run even after the host's state was saved, at the cost of that change not
        // being saved.
        transaction.replace(R.id.container, showingFragment, "page" + page);
        transaction.commitAllowingStateLoss();
    }
}
