/*
 * Keeps at most ten search terms: addHistory loads the list, moves the term to the front and saves
 * the first ten.
 */
package cn.zenrevik.mod.search;

import android.text.TextUtils;

import cn.zenrevik.base.util.SearchHistoryUtils;

import java.util.List;

/**
 * 搜索历史保存在SearchHistoryUtils里，同一个词只留最近的一次
 */
public class SearchMgrImpl implements ISearchMgr {
    private static final int MAX_HISTORY = 10;

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    @Override
    public List<String> getSearchHistory() {
        return SearchHistoryUtils.load();
    }

    @Override
    public void addHistory(String key) {
        // Null and empty terms are ignored and never stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<String> history = SearchHistoryUtils.load();
        // Removes the earlier copy so each term appears once. Example: adding b to [a, b, c] gives
        // [b, a, c].
        history.remove(key);
        history.add(0, key);
        SearchHistoryUtils.save(history.subList(0, Math.min(MAX_HISTORY, history.size())));
    }
}
