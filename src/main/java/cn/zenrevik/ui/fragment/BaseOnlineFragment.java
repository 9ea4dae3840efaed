/*
 * Loads paged online list data through an OnlinePresenter and shows loading, empty and error
 * states through StateUtils. onViewCreated attaches the presenter, then restores request
 * parameters from the argument bundle, with defaults for a missing type, source or digest;
 * onSaveInstanceState writes the same keys back. load builds an OnlineExtra from these fields and
 * asks the presenter for one page of count items, and the presenter's success, fail and loading
 * callbacks route to onSuccess, onFail and onLoading. page is the next page to request and
 * advances only on a non-empty success, while isLoading keeps the scroll listener from starting a
 * second request before the current one ends.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.mod.quku.OnlineExtra;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mvp.iview.IOnlineView;
import cn.zenrevik.mvp.presenter.OnlinePresenter;
import cn.zenrevik.ui.StateUtils;

public class BaseOnlineFragment extends BaseKuwoFragment implements IOnlineView,StateUtils.OnScreenClickListener {
     private static final OnlineType DEFUALT_ONLINE_TYPE = OnlineType.LIBRARY_SUBLIST;
    /**
     * Digest used when the bundle's digest is null or empty.
     */
    private static final String DEFUALT_DIGEST = "5";
    private String digest="5";
    /**
     * Next page to request; starts at 0 and moves up by one on each non-empty success.
     */
    private int page;
    /**
     * Page size sent with every request and used by hasMore; subclasses can change it with
     * setCount.
     */
    private int count=30;
    private long id;
    private OnlineType onlineType=DEFUALT_ONLINE_TYPE;
    private SourceType sourceType=SourceType.YUEKU;
    /**
     * Index read from "key_index", -1 when the bundle lacks it.
     */
    private int position;

    private String key;
    private String classify;
    private OnlinePresenter onlinePresenter = new OnlinePresenter();
    protected StateUtils stateUtils = null;//空白页


    /**
     * 歌曲总数
     */
    private int songCount=0;


    /**
     * 歌单的名称
     */
    private String onlineName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onlinePresenter != null) {
            onlinePresenter.attachView(this);
        }
        // The keys read here match the ones onSaveInstanceState writes, so a recreated fragment
        // rebuilds the same request.
        Bundle arg=getKuwoBundle(savedInstanceState);
        // Created on every view creation so the state views refer to the current view and clicks
        // on them call onScreenClick.
        stateUtils = new StateUtils(view,this);
        if (arg != null) { //bundle 带参数进入的,则回复参数
            long id = arg.getLong("key_id");
            int index = arg.getInt("key_index", -1);
            String digest = arg.getString("key_digest");
            OnlineType type = (OnlineType)arg.get("key_type");
            SourceType sourceType = (SourceType)arg.get("key_source");
            String key = arg.getString("key_key");
            String classify=arg.getString("classify");
            songCount=arg.getInt("key_song_count");//歌曲总数
            playlistCount=arg.getInt("key_playlist_count");
            onlineName=arg.getString("key_name");
            setOnlineKey(key);
            setClassify(classify);
            //缺省时设置默认值
            type = type == null ? DEFUALT_ONLINE_TYPE : type;
            // A missing source falls back to YUEKU and an empty digest to "5", just as a missing
            // type falls back to LIBRARY_SUBLIST on the line above.
            sourceType = sourceType == null ? SourceType.YUEKU : sourceType;
            digest = TextUtils.isEmpty(digest) ? DEFUALT_DIGEST : digest;
            setOnlineId(id);
            setPosition(index);
            setDigest(digest);
            setOnlineType(type);
            setSourceType(sourceType);
        }
    }
    /**
     * Requests the page held in page, which onSuccess has already advanced, so repeated calls
     * fetch the next page or retry a page that failed.
     */
    protected void load() {
        load(page);
    }

    protected void load(int page) {
        this.page = page;
        if(key!=null){
            LogMgr.logError("kwTest","show me the key = "+key);
        }
        // Set before the request so the scroll listener will not start another load; onSuccess and
        // onFail clear it.
        isLoading = true;
        OnlineExtra extra=OnlineExtra.create(id,digest,onlineType);
        extra.setArtist(key);
        extra.setDesc(classify);
        extra.setTotal(songCount);//歌单所有的歌曲数
        extra.setCount(playlistCount);
        // For the VIPJINGPIN source the extra's page is fixed at 3 whatever page is passed in; the
        // presenter still receives the page argument itself.
        if(SourceType.VIPJINGPIN ==getSourceType()){
            extra.setPage(3);
        }
        if (onlinePresenter != null) {
            onlinePresenter.requestOnline(page, count, extra);
        }
        LogMgr.logError("小李", "load page: " + page);
    }
    protected long getOnlineId() {
        return id;
    }
    public int getPage(){
         return page;
    }
    public int getPosition() {
        return position;
    }

    public String getDigest() {
        return digest;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public SourceType getSourceType() {
        return sourceType;
    }
    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }
    public String getOnlineName() {
        return onlineName;
    }

    /**
     * 是否还有更多数据
     */
    protected boolean hasMore() {
        if (onlinePresenter != null) {
            // Delegates with the current page and page size, e.g. page 1 and count 30 after one
            // successful first load.
            return onlinePresenter.hasMoreData(page, count);
        }
        return false;
    }
    protected void setCount(int count) {
        this.count = count;
    }
    protected void setOnlineId(long onlineId) {
        this.id = onlineId;
    }

    protected void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    protected void setOnlineKey(String key) {
        this.key = key;
    }
    protected void setClassify(String classify) {
        this.classify = classify;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    protected void setDigest(String digest) {
        this.digest = digest;
    }
    protected void setLoadingMoreEnable(RecyclerView onlineRecyclerView) {
        // Acts only once scrolling goes idle; positions are tracked in onScrolled and read in
        // onScrollStateChanged.
        onlineRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int TYPE_LINEAR = 1;
            private static final int TYPE_GRID = 2;
            private int lastVisibleItemPosition = 0;
            private int firstCompeleteVisibleItemPosition = 0;
            private int layoutManagerType;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    LogMgr.logError("小李", "visibleItemCount： " + visibleItemCount + " totalItemCount: " + totalItemCount);
                    //已滑到最后一项且还有更多数据时加载下一页
                    if ((visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) && hasMore() && !isLoading) {
                        // Example: with 30 items loaded, a lastVisibleItemPosition of 29 satisfies
                        // 29 >= 30 - 1, so the next page loads if hasMore agrees and no load is
                        // running.
                        load();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        //线性布局
                        layoutManagerType = TYPE_LINEAR;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        //网格布局
                        layoutManagerType = TYPE_GRID;

                    } else {
                        // Any other layout manager type stops with a RuntimeException on the first
                        // scroll.
                        throw new RuntimeException(
                                "请为rcycleview指定layoutmanager为LinearLayout或者GridLayout");
                    }
                }
                switch (layoutManagerType) {
                    case TYPE_LINEAR:
                        //线性布局
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        firstCompeleteVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // lastVisibleItemPosition counts partly visible items, which is what the
                        // end-of-list test in onScrollStateChanged compares against.
                        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        break;
                    case TYPE_GRID:
                        //网格布局
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                        firstCompeleteVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();

                        break;
                    default:
                        break;
                }
            }

        });
    }

    @Override
    public void onScreenClick() {
        // Tapping a state view retries the current page.
        load();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("key_id",getOnlineId());
        outState.putInt("key_index",getPosition());
        outState.putString("key_digest",getDigest());
        outState.putSerializable("key_source",getSourceType());
        outState.putSerializable("key_type",getOnlineType());
        outState.putString("key_key",key);
        outState.putString("key_name",onlineName);
        outState.putString("classify",classify);
        outState.putInt("key_song_count",songCount);
        outState.putInt("key_playlist_count",playlistCount);
    }

    protected void onFail(int code) {
        stateUtils.hideLoadingMore();
        isLoading = false;
        // Only a failed first page replaces the content with a state view: code 3 shows empty, 4
        // shows server error, anything else shows network error. Later pages just hide the footer,
        // and page stays unchanged, so the next load retries it.
        if (page == 0) {
            if (3 == code) {
                stateUtils.showEmpty();
            } else if (4 == code) {
                stateUtils.showServerError();
            } else {
                stateUtils.showNetError();
            }
        }
    }

    protected void onLoading() {
        // The first page shows the full loading view; later pages show the loading-more footer.
        if (page == 0) {
            stateUtils.showLoading();
        } else {
            stateUtils.showLoadingMore();
        }
    }

    protected void onSuccess(OnlineRootInfo onlineRootInfo) {
        // An empty result is reported as code 3, so on page 0 it shows the empty view, and page
        // does not advance.
        if (isEmpty(onlineRootInfo)) {
            // 数据为空
            onFail(3);
        } else {
            stateUtils.hideLoadingMore();
            stateUtils.hideStateView();
            page += 1;
            LogMgr.logError("小李", "load page: " + page);
        }
        isLoading = false;
    }

    /**
     * The empty result onSuccess reports as failure code 3; subclasses then leave it alone.
     */
    protected static boolean isEmpty(OnlineRootInfo onlineRootInfo) {
        // Short-circuit order matters: getFirstSection is reached only after sections are known to
        // be non-null and non-empty.
        return onlineRootInfo.getSections() == null || onlineRootInfo.getSections().isEmpty() || (onlineRootInfo.getFirstSection().getItems() == null || onlineRootInfo.getFirstSection().getItems().isEmpty());
    }

    /**
     * volatile makes each write visible to any thread that reads it, including the scroll
     * listener's check.
     */
    volatile boolean isLoading = false;
    /**
     * Passed to the extra with setCount, separate from the page size field count.
     */
    private int playlistCount=0;

    @Override
    public void success(OnlineRootInfo info) {
        onSuccess(info);
    }

    @Override
    public void fail(int code) {
        onFail(code);
    }

    @Override
    public void loading() {
        onLoading();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; the same presenter object is reused if the view
        // is created again.
        if (onlinePresenter != null) {
            onlinePresenter.detachView();
        }
    }
}
