/*
 * Shows download tasks and finished downloads in one vertical list, with an empty-state view when
 * there are none. Updates come from download-manager callbacks, which the fragment receives
 * itself, plus list and play-control observers; the download callbacks and the refresh after a
 * delete end in one of the two update methods. Those methods refresh the adapter and toggle the
 * empty view. Row taps, deletes and likes go to MusicDownloadingFragment$1, $2 and $3.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IDownloadMgrObserver;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.ui.StateUtils;
import cn.zenrevik.ui.adapter.MusicDownloadingAdapter;

import java.util.List;

public class MusicDownloadingFragment extends BaseKuwoFragment implements IDownloadMgrObserver {
   private MusicDownloadingAdapter musicDownloadingAdapter = null;
   /**
    * Optional. When set, it gets the finished list after each update(DownloadTask), never after
    * update().
    */
   private MusicListUpdateListener musicListUpdateListener = null;
   private RecyclerView rvContent;
   private StateUtils stateUtils;
   private ListObserver listObserver = new MusicDownloadingFragment$4(this);
   private PlayControlObserver playControlObserver = new MusicDownloadingFragment$5(this);

   public MusicDownloadingFragment() {
      this.setLayoutContentId(2131230778);
   }

   /**
    * Needs onViewCreated to have run, because both the adapter and the state view are created
    * there.
    */
   final void update() {
      this.musicDownloadingAdapter.update();
      if(this.musicDownloadingAdapter.getItemCount() == 0) {
         this.stateUtils.showEmpty();
      } else {
         this.stateUtils.hideStateView();
      }

   }

   /**
    * Callers in this class pass null on list-wide changes and the changed task on progress or
    * state events.
    */
   final void update(DownloadTask task) {
      this.musicDownloadingAdapter.update(task);
      if(this.musicDownloadingAdapter.getItemCount() == 0) {
         this.stateUtils.showEmpty();
      } else {
         this.stateUtils.hideStateView();
      }

      if(this.musicListUpdateListener != null) {
         // Sends download.finish converted by toList(), so the listener sees only finished songs.
         this.musicListUpdateListener.update(ModMgr.getListMgr().getList("download.finish").toList());
      }

   }

   @Override
   public void IDownloadObserver_OnListChanged(int count) {
      // The count argument is unused; the whole list is refreshed.
      this.update(null);
   }

   @Override
   public void IDownloadObserver_OnProgressChanged(DownloadTask task) {
      this.update(task);
   }

   @Override
   public void IDownloadObserver_OnStateChanged(DownloadTask task) {
      this.update(task);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The download and list observers live from onCreate to onDestroy, independent of the view.
      MessageManager.getInstance().register(MessageID.OBSERVER_DOWNLOAD, this);
      MessageManager.getInstance().register(MessageID.OBSERVER_LIST, this.listObserver);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      MessageManager.getInstance().unregister(MessageID.OBSERVER_DOWNLOAD, this);
      MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);
      MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, this.listObserver);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.stateUtils = new StateUtils(view, null);
      this.rvContent = (RecyclerView)view.findViewById(2131099888);
      this.rvContent.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
      ((SimpleItemAnimator)this.rvContent.getItemAnimator()).setSupportsChangeAnimations(false);
      this.musicDownloadingAdapter = new MusicDownloadingAdapter(this.getContext());
      this.musicDownloadingAdapter.setOnItemClickListener(new MusicDownloadingFragment$1(this));
      this.musicDownloadingAdapter.setOnItemDeleteListener(new MusicDownloadingFragment$2(this));
      this.musicDownloadingAdapter.setOnItemLikeListener(new MusicDownloadingFragment$3(this));
      this.rvContent.setAdapter(this.musicDownloadingAdapter);
      // Fills the list only after the adapter and state view exist; if a listener is already set,
      // it is notified here too.
      this.update(null);
      // Registered here rather than in onCreate, so play-control events arrive only after the
      // adapter exists; onDestroy unregisters it.
      MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);
   }

   public void setMusicListUpdateListener(MusicListUpdateListener musicListUpdateListener) {
      this.musicListUpdateListener = musicListUpdateListener;
   }

   /**
    * Hears the finished-download list after every update.
    */
   public interface MusicListUpdateListener {
      void update(List musicList);
   }
}
