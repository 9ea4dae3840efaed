/*
 * Lists MV downloads, both unfinished tasks and finished files, in a two-column grid and keeps it
 * in step with the MV download manager. The fragment observes download events from onCreate until
 * onDestroy. List, progress and state callbacks all go to update, which hands the changed task, or
 * null for a list-level change, to the adapter and then toggles the empty-state view. Tapping an
 * unfinished item starts or pauses its task, tapping a finished one plays it, and the delete
 * button removes either the task or the stored file.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import cn.zenrevik.base.bean.DownloadMusicBean;
import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IMVDownloadMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.ui.StateUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.MvDownloadingAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

public class MvDownloadingFragment extends BaseKuwoFragment implements IMVDownloadMgrObserver {

    /**
     * Built in onViewCreated and read by update and by both click listeners.
     */
    MvDownloadingAdapter mvDownloadingAdapter = null;
    private RecyclerView rvContent;
    /**
     * Controls the empty-state view; it is created in onViewCreated alongside the adapter.
     */
    private StateUtils stateUtils = null;

    public MvDownloadingFragment() {
        setLayoutContentId(R.layout.frag_mv_container);
    }

    @Override
    public void IDownloadObserver_OnListChanged(int i) {
        update(null);
    }

    @Override
    public void IDownloadObserver_OnProgressChanged(DownloadTask downloadTask) {
        update(downloadTask);
    }

    @Override
    public void IDownloadObserver_OnStateChanged(DownloadTask downloadTask) {
        update(downloadTask);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the same instance must be passed to both calls
        // so the removal matches.
        MessageManager.getInstance().register(MessageID.OBSERVER_MVDOWNLOAD, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_MVDOWNLOAD, this);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        ((SimpleItemAnimator) rvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        stateUtils = new StateUtils(view,null);
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        mvDownloadingAdapter = new MvDownloadingAdapter(getContext());
        mvDownloadingAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter baseKuwoAdapter, int position) {

                DownloadMusicBean downloadMusicBean = ((MvDownloadingAdapter) baseKuwoAdapter).getItem(position);
                if (downloadMusicBean.isDownloading()) {
                    DownloadTask downloadTask = downloadMusicBean.getDownloadTask();

                    // Paused or failed tasks are resumed and an unfinished task in any other state
                    // is paused, so one tap toggles the download.
                    if (downloadTask.state == DownloadState.Paused || downloadTask.state == DownloadState.Failed) {

                        // Resuming needs a network; without one the task is left as it is and a
                        // toast is shown.
                        if (NetworkStateUtil.isAvaliable()) {
                            ModMgr.getMVDownloadMgr().startTask(downloadTask);
                        } else {
                            ToastUtil.showDefault("没有网络无法操作");
                        }

                    } else {
                        ModMgr.getMVDownloadMgr().pauseTask(downloadTask);
                    }
                } else {

                    // downloaded items come after the pending tasks in the adapter
                    MvFragment.playMV(ModMgr.getMVDownloadMgr().getDownloadedMusics().getAllMusic(), position - ModMgr.getMVDownloadMgr().getDownloadingTasks().size());

                }
            }
        });
        mvDownloadingAdapter.setOnItemDeleteClickListener(new MvDownloadingAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(MvDownloadingAdapter adapter, int position) {

                // Skips positions at or past the current item count, so a tap on a row that is no
                // longer in the adapter does nothing.
                if (position < mvDownloadingAdapter.getItemCount()) {
                    DownloadMusicBean downloadMusicBean = mvDownloadingAdapter.getItem(position);
                    // Unfinished items are removed through the download manager; finished ones go
                    // through MusicListUtils.deleteMv with the music's own MV quality.
                    if (downloadMusicBean.isDownloading()) {
                        DownloadTask downloadTask = downloadMusicBean.getDownloadTask();
                        ModMgr.getMVDownloadMgr().deleteTask(downloadTask);
                    } else {
                        Music music = downloadMusicBean.getMusic();
                        MusicListUtils.deleteMv(getContext(), music, music.mvQuality, new MusicListUtils.OnOperationCompeleteListener() {
                            @Override
                            public void onOperationCancel() {
                            }

                            @Override
                            public void onOperationCompelete() {
                                // Refreshes the grid and empty state once the file deletion
                                // completes; a cancelled deletion leaves the list untouched.
                                update(null);
                            }
                        });
                    }
                }
            }
        });
        rvContent.setAdapter(mvDownloadingAdapter);
        // Initial fill once the adapter is attached, so existing downloads appear without waiting
        // for a download event.
        update(null);
    }

    /**
     * Callers pass null for list-level changes and the affected task for progress or state
     * changes. After the adapter updates, an item count of zero shows the empty view and any other
     * count hides it.
     */
    final void update(DownloadTask task) {
        mvDownloadingAdapter.update(task);
        if (mvDownloadingAdapter.getItemCount() == 0) {
            stateUtils.showEmpty();
        } else {
            stateUtils.hideStateView();
        }
    }
}
