/*
 * Contract for named song lists, implemented here by ListMgrImpl. Names are keys: every insert and
 * delete method takes the list name, while setShowName changes only the shown title. The range
 * form of deleteMusic returns a boolean instead of a count.
 */
package cn.zenrevik.mod.list;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.IModuleBase;

import java.util.List;

/**
 * 列表管理：按名字管理歌单，歌单存于数据库，变化通过OBSERVER_LIST通知。
 * 插入返回插入的歌曲数（已在列表中的歌不再插入），-1为失败，-2为列表已满；删除返回删除的歌曲数，-1为失败。
 */
public interface IListMgr extends IModuleBase {

    /**
     * Results of insertList; ListMgrImpl checks in this order: EMPTY for null or blank,
     * ILLEGAL_CHAR for any of \ / : * ? " < > |, TOO_LONG over 20 chars, EXISTS_NAME when the name
     * is taken.
     */
    enum NameErrorType {
        OK, EMPTY, EXISTS_NAME, ILLEGAL_CHAR, TOO_LONG
    }

    MusicList getList(String name);

    MusicList getList(ListType type);

    List<MusicList> getLists(ListType type);

    /**
     * 用户可见的歌单：我喜欢听、PC默认列表和自建歌单
     */
    List<MusicList> getAllLists();

    NameErrorType insertList(ListType type, String name);

    void setShowName(String name, String showName);

    int insertMusic(String name, Music music, int pos);

    int insertMusic(String name, Music music);

    int insertMusic(String name, List musics);

    int insertMusicAt(String name, List musics, int pos);

    int deleteMusic(String name, Music music);

    boolean deleteMusic(String name, int start, int end);

    int deleteMusics(String name, List musics);

    /**
     * 歌曲信息改变后（如下载完的文件路径）写回含有它的歌单
     */
    void updateMusic(Music music);
}
