/*
 * Deletes the row the user removed from the download list. An unfinished task is dropped through
 * the download manager, with a toast reporting the result. A finished song is removed from the
 * download.finish list through MusicListUtils, and its outcome is handled by
 * MusicDownloadingFragment$2$1.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.bean.DownloadMusicBean;
import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.ui.adapter.MusicDownloadingAdapter;

import java.util.Arrays;

class MusicDownloadingFragment$2 implements MusicDownloadingAdapter.OnItemDeleteListener {
   final MusicDownloadingFragment fragment;

   MusicDownloadingFragment$2(MusicDownloadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemDelete(MusicDownloadingAdapter adapter, int position) {
      // A position at or past the current row count, for example from a list that changed
      // meanwhile, is ignored.
      if(position < adapter.getItemCount()) {
         DownloadMusicBean item = adapter.getItem(position);
         if(item.isDownloading()) {
            DownloadTask task = item.getDownloadTask();
            String message;
            // Only a successful delete refreshes the whole list; on failure the rows stay and only
            // the failure toast appears.
            if(ModMgr.getDownloadMgr().deleteTask(task)) {
               this.fragment.update(null);
               message = "已删除";
            } else {
               message = "删除失败";
            }

            ToastUtil.show(message);
            return;
         }

         Music music = item.getMusic();
         // The one song is wrapped in a single-element list because deleteMusics takes a
         // collection.
         MusicListUtils.deleteMusics(this.fragment.getContext(), ModMgr.getListMgr().getList("download.finish"), Arrays.asList(new Music[]{music}), new MusicDownloadingFragment$2$1(this));
      }

   }
}
