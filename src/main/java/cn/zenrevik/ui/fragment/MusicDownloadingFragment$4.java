/*
 * Narrows the list-music update events to the list named "download.finish" and rebuilds the
 * fragment's rows.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.core.observers.ext.ListObserver;

import java.util.List;

/**
 * Rebuilds the rows when the finished-download list changes.
 */
class MusicDownloadingFragment$4 extends ListObserver {
   final MusicDownloadingFragment fragment;

   MusicDownloadingFragment$4(MusicDownloadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void IListObserver_updateMusic(String name, List insertList, List deleteList) {
      // Changes to any other list, and events arriving while the fragment has no view, are
      // ignored.
      if ("download.finish".equals(name) && this.fragment.getView() != null) {
         this.fragment.update(null);
      }
   }
}
