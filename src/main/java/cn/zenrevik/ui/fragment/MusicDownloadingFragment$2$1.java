package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.util.MusicListUtils;

/**
 * After a finished song is deleted, the rows are rebuilt.
 */
class MusicDownloadingFragment$2$1 implements MusicListUtils.OnOperationCompeleteListener {
   final MusicDownloadingFragment$2 outer;

   MusicDownloadingFragment$2$1(MusicDownloadingFragment$2 outer) {
      this.outer = outer;
   }

   @Override
   public void onOperationCompelete() {
      this.outer.fragment.update(null);
   }

   @Override
   public void onOperationCancel() {
   }
}
