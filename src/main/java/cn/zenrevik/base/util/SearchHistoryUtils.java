/*
 * Keeps the search history as one newline-joined string in ConfMgr under section "search", key
 * "history". Load splits it into a mutable list, save joins it back, and clean stores an empty
 * list.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索历史存在设置里，一行一个词
 */
public class SearchHistoryUtils {
    private static final String SECTION = "search";
    private static final String KEY = "history";

    public static List<String> load() {
        String text = ConfMgr.getStringValue(SECTION, KEY, "");
        // The empty check matters because "".split("\n") gives one empty entry, so without it an
        // empty history would load as [""].
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    public static void save(List<String> history) {
        ConfMgr.setStringValue(SECTION, KEY, TextUtils.join("\n", history), false);
    }

    public static void clean() {
        save(new ArrayList<String>());
    }
}
