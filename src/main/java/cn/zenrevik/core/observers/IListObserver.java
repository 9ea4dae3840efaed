/*
 * Callbacks for song-list changes: lists inserted, renamed or deleted, songs added or removed, an
 * insert that hits the size limit, and the start and end of loading.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

import java.util.List;

public interface IListObserver extends IObserverBase {

  /**
   * 初始化链表数据
   */
  public void IListObserver_initComplete();

  /**
   * 歌单改变名字处理
   */
  public void IListObserver_changeName(String oldname, String newname);

  /**
   * 歌单插入处理
   */
  public void IListObserver_insertList(String name);

  /**
   * 歌单删除处理
   */
  public void IListObserver_deleteList(String name);

  /**
   * 歌单更新处理
   */
  public void IListObserver_updateMusic(String name, List insertList, List deleteList);

  /**
   * 歌单插入数量达到上限
   */
  public void IListObserver_insertOverflow(String name);

  /**
   * Takes no arguments, unlike most callbacks here, so it carries no list name.
   */
  public void IListObserver_loadComplete();

  public void IListObserver_startLoad();
}
