/*
 * Contract for reading and appending the search history kept by the module.
 */
package cn.zenrevik.mod.search;

import cn.zenrevik.core.modulemgr.IModuleBase;

import java.util.List;

/**
 * 搜索历史
 */
public interface ISearchMgr extends IModuleBase {
    /**
     * 搜过的词，最近的在前
     */
    List<String> getSearchHistory();

    void addHistory(String key);
}
