/*
 * Enumerates the kinds of music lists, each with a numeric id running 1 to 12 in declaration
 * order, and a name. The first three names are the fixed lists' display names; the rest are dotted
 * keys.
 */
package cn.zenrevik.base.bean;

import java.util.Collection;
import java.util.EnumSet;

/**
 * 列表类型。固定列表的名称即该列表在列表管理中的名字。
 */
public enum ListType {
    LIST_PC_DEFAULT(1, "PC默认列表"),
    LIST_MY_FAVORITE(2, "我喜欢听"),
    LIST_RECENTLY_PLAY(3, "最近播放"),
    LIST_USER_CREATE(4, "list.user"),
    LIST_ORDER(5, "list.order"),
    LIST_LOCAL_ALL(6, "local.all"),
    LIST_LOCAL_DISK(7, "local.disk"),
    LIST_LOCAL_PATH(8, "local.path"),
    LIST_LOCAL_ARTIST(9, "local.artist"),
    LIST_DOWNLOAD_FINISHED(10, "download.finish"),
    LIST_DOWNLOAD_UNFINISHED(11, "download.unfinish"),
    LIST_RADIO(12, "list.radio");

    // 随登录账号变化的列表
    public static final Collection<ListType> LOGIN_LIST_TYPES = EnumSet.of(LIST_PC_DEFAULT, LIST_USER_CREATE);

    /**
     * The id is given explicitly, not taken from ordinal(), so reordering the constants changes
     * their ordinals but keeps each id.
     */
    private final int id;
    private final String name;

    ListType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
