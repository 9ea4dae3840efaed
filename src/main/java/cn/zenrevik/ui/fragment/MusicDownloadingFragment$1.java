/*
 * Handles taps in the download list. An unfinished row pauses or resumes its task, while a
 * finished row starts playback of the finished-downloads list at that song.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.bean.DownloadMusicBean;
import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter.OnItemClickListener;
import cn.zenrevik.ui.adapter.MusicDownloadingAdapter;

class MusicDownloadingFragment$1 implements BaseKuwoAdapter.OnItemClickListener {
   final MusicDownloadingFragment fragment;

   MusicDownloadingFragment$1(MusicDownloadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(BaseKuwoAdapter adapter, int position) {
      // A finished row's index in its list is position minus the unfinished count. For example,
      // with 3 unfinished tasks, a tap at position 5 plays index 2 of download.finish.
      DownloadMusicBean item = ((MusicDownloadingAdapter)adapter).getItem(position);
      if(item.isDownloading()) {
         DownloadTask task = item.getDownloadTask();
         // Any state other than Paused or Failed is paused; paused or failed tasks are restarted
         // below.
         if(task.state != DownloadState.Paused && task.state != DownloadState.Failed) {
            ModMgr.getDownloadMgr().pauseTask(task);
            return;
         }

         // Restarting needs a network; without one, only a toast is shown and the task is left as
         // it is.
         if(!NetworkStateUtil.isAvaliable()) {
            ToastUtil.showDefault("没有网络无法操作");
            return;
         }

         ModMgr.getDownloadMgr().startTask(task, true);
         return;
      }

      // finished songs are listed after the unfinished tasks
      PlayMusicHelper.playMusiclist(ModMgr.getListMgr().getList("download.finish"), position - ModMgr.getListMgr().getList("download.unfinish").size());
      // Redraws every row once playback has been requested.
      adapter.notifyDataSetChanged();
   }
}
