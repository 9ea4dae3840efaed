/*
 * Builds a tabbed results screen for one search. The title shows the search key, five tab views
 * switch one child container between pages created on first use, and back or close leaves through
 * the fragment controller. The two static arrays run in parallel: index i names both a tab view
 * and the OnlineType that serves as that child page's fragment tag and its KEY_TYPE argument.
 * showTab keeps current in step with the visible page.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.ui.JumpUtils;

/**
 * Results of one search (key_key): a tab each for its songs, albums, artists, song lists and MVs,
 * each shown by the online page of that SEARCH_* type. The songs tab also gets key_auto_play and
 * key_play_count.
 */
public class SearchResultFragment extends BaseKuwoFragment {
    /**
     * Same order as TAB_TYPES and as the cases in newPage. A new tab means extending all three
     * together.
     */
    private static final int[] TAB_IDS = {R.id.tab_search_music, R.id.tab_search_album,
            R.id.tab_search_artist, R.id.tab_search_songlist, R.id.tab_search_mv};
    private static final OnlineType[] TAB_TYPES = {OnlineType.SEARCH_ALL, OnlineType.SEARCH_ALBUM,
            OnlineType.SEARCH_ARTIST, OnlineType.SEARCH_PLAYLIST, OnlineType.SEARCH_MV};
    /**
     * Filled in onViewCreated, so showTab must not run before that, since it selects entries of
     * this array.
     */
    private final View[] tabs = new View[TAB_IDS.length];
    /**
     * -1 means no tab shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_back_prev || v.getId() == R.id.iv_close) {
                KwFragmentController.getInstance().back();
                return;
            }
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (v.getId() == TAB_IDS[i]) {
                    showTab(i);
                }
            }
        }
    };

    public SearchResultFragment() {
        setLayoutTopId(R.layout.common_title);
        setLayoutContentId(R.layout.search_result);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getKuwoBundle().getString(JumpUtils.KEY_KEY));
        view.findViewById(R.id.tv_back_prev).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(onClickListener);
        }
        showTab(0);
    }

    /** Shows the page of tab i, made on its first showing, and hides the one shown before. */
    final void showTab(int i) {
        // Clicking the tab already shown does nothing, and no transaction is started.
        if (i == current) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (current >= 0) {
            // The old page is found by its type tag and hidden, not removed, so it keeps its view
            // and state when shown again.
            transaction.hide(fm.findFragmentByTag(TAB_TYPES[current].name()));
            tabs[current].setSelected(false);
        }
        Fragment page = fm.findFragmentByTag(TAB_TYPES[i].name());
        if (page == null) {
            BaseKuwoFragment newPage = newPage(i);
            // Each page gets a copy of this fragment's bundle plus its own KEY_TYPE. Setting the
            // type on one page therefore leaves the bundle the other pages copy unchanged.
            Bundle args = new Bundle(getKuwoBundle());
            args.putSerializable(JumpUtils.KEY_TYPE, TAB_TYPES[i]);
            newPage.setKuwoBundle(args);
            newPage.setFragmentTag(getFragmentTag());
            transaction.add(R.id.search_result_container, newPage, TAB_TYPES[i].name());
        } else {
            transaction.show(page);
        }
        // commitAllowingStateLoss lets a tab switch go through even after the host's state was
        // saved. The change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        tabs[i].setSelected(true);
        current = i;
    }

    /**
     * Index 0, and any index outside 1 to 4, gives the songs page. Keep these cases in step with
     * TAB_TYPES.
     */
    private static BaseKuwoFragment newPage(int i) {
        switch (i) {
            case 1:
                return new OnlineAlbumFragment();
            case 2:
                return new OnlineArtistFragment();
            case 3:
                return new OnlineSonglistFragment();
            case 4:
                return new OnlineMVFragment();
            default:
                return new OnlineMusicFragment();
        }
    }
}
