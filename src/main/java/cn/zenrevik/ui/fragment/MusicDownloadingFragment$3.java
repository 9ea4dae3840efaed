/*
 * Answers a row's like button by opening the favorite-list dialog for that row's song, with
 * download.finish given as the source list. The user's pick is handled by
 * MusicDownloadingFragment$3$1, which receives the same song.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.ui.adapter.MusicDownloadingAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;

class MusicDownloadingFragment$3 implements MusicDownloadingAdapter.OnItemLikeListener {
   final MusicDownloadingFragment fragment;

   MusicDownloadingFragment$3(MusicDownloadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemLike(MusicDownloadingAdapter adapter, int position) {
      Music music = adapter.getItem(position).getMusic();
      DialogUtils.showFavoriteListSelectDialog(this.fragment.mActivity, "download.finish", music, new MusicDownloadingFragment$3$1(this, music));
   }
}
