/*
 * Static helper over ListType; isLocalList is true for the four local-scan types and the
 * finished-downloads list, and false for every other type.
 */
package cn.zenrevik.mod.list;

import cn.zenrevik.base.bean.ListType;

public class ListHelp {

    /**
     * 歌曲是本地文件的列表（本地扫描和已下载）：删除时删除文件
     */
    public static boolean isLocalList(ListType type) {
        switch (type) {
            case LIST_LOCAL_ALL:
            case LIST_LOCAL_DISK:
            case LIST_LOCAL_PATH:
            case LIST_LOCAL_ARTIST:
            case LIST_DOWNLOAD_FINISHED:
                return true;
            default:
                return false;
        }
    }
}
