/*
 * Receives the playlist picked in the favorite dialog, adds the captured song to it, logs the add
 * and confirms with a toast.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.ui.dialog.FavoriteListSelectDialog;

class MusicDownloadingFragment$3$1 implements FavoriteListSelectDialog.OnAddListener {
   final MusicDownloadingFragment$3 outer;
   final Music music;

   MusicDownloadingFragment$3$1(MusicDownloadingFragment$3 outer, Music music) {
      this.outer = outer;
      this.music = music;
   }

   @Override
   public void onAdd(ListType type, String listName) {
      // Inserts at index 0, so the song lands at the top of the chosen list. Only the list name is
      // used; the type argument is ignored.
      ModMgr.getListMgr().insertMusic(listName, this.music, 0);
      // The list is looked up again by name after the insert so the log entry carries that list.
      ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.AddTo, this.music, ModMgr.getListMgr().getList(listName), -1);
      ToastUtil.showDefault("添加成功");
   }
}
