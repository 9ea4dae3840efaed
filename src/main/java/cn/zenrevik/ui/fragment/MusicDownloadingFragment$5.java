package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.observers.ext.PlayControlObserver;

/**
 * Redraws the rows when playback starts, pauses or goes on, so the playing song is marked.
 */
class MusicDownloadingFragment$5 extends PlayControlObserver {
   final MusicDownloadingFragment fragment;

   MusicDownloadingFragment$5(MusicDownloadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void IPlayControlObserver_Play(Music music) {
      this.fragment.update();
   }

   @Override
   public void IPlayControlObserver_Pause() {
      this.fragment.update();
   }

   @Override
   public void IPlayControlObserver_Continue() {
      this.fragment.update();
   }
}
