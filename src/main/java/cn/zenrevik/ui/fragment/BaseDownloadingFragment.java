/*
 * Downloading page that supplies its content layout to BaseKuwoFragment, which inserts it into the
 * default frame, then lays out its RecyclerView horizontally once the view exists; setPage records
 * which download kind the page shows.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseDownloadingFragment extends BaseKuwoFragment {
    public static final int PAGE_MUSIC_DOWNLOADING = 1;
    public static final int PAGE_MV_DOWNLOADING = 2;
    private int page;
    private RecyclerView rvContent;

    public BaseDownloadingFragment() {
        // Set in the constructor so the id is known before the base onCreateView runs.
        setLayoutContentId(2131230778);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rvContent = (RecyclerView) view.findViewById(2131099888);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        this.rvContent.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    }

    public void setPage(int page) {
        this.page = page;
    }
}
