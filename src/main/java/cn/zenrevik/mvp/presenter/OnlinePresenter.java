/*
 * Presenter that requests online catalogue pages through OnlineTask and maps each request state to
 * an IOnlineView call. OnlineTask.get receives this presenter as its listener, so results arrive
 * in onRequest, which on success parses the bytes with ResultParser, stores the parsed root in
 * rootInfo and caches the raw bytes under the request key. hasMoreData later reads that stored
 * root to decide whether further pages exist.
 */
package cn.zenrevik.mvp.presenter;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.mod.quku.OnRequestListener;
import cn.zenrevik.mod.quku.OnlineExtra;
import cn.zenrevik.mod.quku.OnlineTask;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.quku.ResultParser;
import cn.zenrevik.mvp.iview.IOnlineView;

import java.util.List;

public class OnlinePresenter extends BasePresenter implements OnRequestListener{
    private OnlineRootInfo rootInfo;

    public void requestOnline(int onlineType, int page, OnlineExtra extra) {
        OnlineTask.get(onlineType, page, extra, this);
    }

    /**
     * Treats the first section's level as the total item count: with level 45 and pageSize 20,
     * curPage 2 gives 45 > 40, so true, while curPage 3 gives 45 > 60, so false. Returns false
     * when no root or first section is present.
     */
    public boolean hasMoreData(int pageSize, int curPage) {
        boolean haveMore = false;
        if (rootInfo != null) {
            BaseOnlineSection baseOnlineSection = rootInfo.getFirstSection();
            int totalLevel = 0;
            if (baseOnlineSection != null) {
                totalLevel = baseOnlineSection.getLevel();
                if (totalLevel > pageSize * curPage) {
                    haveMore = true;
                } else {
                    haveMore = false;
                }
            }
        }
        return haveMore;
    }


    @Override
    public void onRequest(QukuRequestState requestState, byte[]data, OnlineType onlineType, String key) {
        switch (requestState){
            case SUCCESS:
                // rootInfo is replaced even when parsing returns null, so hasMoreData reports
                // false after a failed parse.
                rootInfo = ResultParser.parse(onlineType, data);
                if (rootInfo == null) {
                    if(getView() != null){
                        ((IOnlineView)getView()).fail(3);
                    }
                    return;
                }
                List<BaseOnlineSection> sections = rootInfo.getSections();
                // A parsed root with no sections is reported as fail(3), the same as a parse
                // failure, and is not cached.
                if (sections != null && sections.size() > 0) {
                    if(getView() != null){
                        ((IOnlineView)getView()).success(rootInfo);
                    }

                    // The raw response bytes, not the parsed object, are cached, keyed by the
                    // source type and request key.
                    if (onlineType != null) {
                        CacheMgr.getInstance().cache("QUKU_CACHE", 3600, onlineType.getSourceType(),
                                key, data);
                    }
                } else {
                    if(getView() != null){
                        ((IOnlineView)getView()).fail(3);
                    }
                }

                break;
            case FAILURE:
                if(getView() != null){
                    ((IOnlineView)getView()).fail(4);
                }

                // Deleting the entry for this key keeps a failed request from leaving earlier
                // cached data behind for it.
                CacheMgr.getInstance().delete("QUKU_CACHE", key); // 异常情况下删除缓存
                break;
            case NET_UNAVAILABLE:
                if(getView() != null){
                    ((IOnlineView)getView()).fail(2);
                }

                break;
            case LOADING:
                if(getView() != null){
                    ((IOnlineView)getView()).loading();
                }

                break;
            case ONLY_WIFI:
                if(getView() != null){
                    ((IOnlineView)getView()).fail(5);
                }

                break;
            // Any other state is reported as fail(4), the same code used for FAILURE, but without
            // deleting the cache entry.
            default:
                if(getView() != null){
                    ((IOnlineView)getView()).fail(4);
                }

                break;
        }
    }
}
