/*
 * Main-screen presenter with two jobs. checkLocalMusic takes the local library on the calling
 * thread, tests each file on a worker thread, then on the main thread deletes the entries whose
 * files are missing and tells the view; the mount receiver set up by registerActivity runs it
 * again whenever storage is mounted. refresh reads the install time and reports the trial days
 * left to the view, which must be an Activity.
 */
package cn.zenrevik.mvp.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.BuildConfig;
import cn.zenrevik.mvp.iview.IMainView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：清理文件已不在的本地歌曲（启动时和存储挂载时），以及试用期提示
 */
public class MainPresenter extends BasePresenter {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private final BroadcastReceiver mountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkLocalMusic();
        }
    };

    public void registerActivity(Activity activity) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Mount broadcasts carry a file: URI, so the filter needs the "file" scheme or it won't
        // match them.
        filter.addDataScheme("file");
        activity.registerReceiver(mountReceiver, filter);
    }

    public void unregisterActivity(Activity activity) {
        // Must pair with registerActivity on the same activity; unregistering a receiver that
        // isn't registered throws IllegalArgumentException.
        activity.unregisterReceiver(mountReceiver);
    }

    /**
     * 在后台查本地歌曲的文件，删掉已不存在的并告诉界面删了哪些
     */
    public void checkLocalMusic() {
        final MusicList all = ModMgr.getLocalMgr().getAllMusicList();
        if (all == null || all.isEmpty()) {
            return;
        }
        // The list is taken on the calling thread, before the worker starts checking files.
        final List<Music> musics = all.toList();
        KwThreadPool.runThread(KwThreadPool.JobType.NORMAL, new Runnable() {
            @Override
            public void run() {
                final List<Music> gone = new ArrayList<Music>();
                for (Music music : musics) {
                    // Each file check touches the disk, which is why the loop runs on the worker
                    // thread.
                    if (!new File(music.filePath).exists()) {
                        gone.add(music);
                    }
                }
                // When every file exists, nothing is deleted and the view hears nothing.
                if (gone.isEmpty()) {
                    return;
                }
                MessageManager.getInstance().postNow(new MessageManager.Runner() {
                    @Override
                    public void call() {
                        // Deletion runs on the main thread, against the same MusicList that was
                        // read earlier.
                        ModMgr.getLocalMgr().deleteLocalMusics(all, gone, false);
                        // The view may have been detached while files were being checked; then
                        // only the deletion happens.
                        if (getView() != null) {
                            ((IMainView) getView()).onCheckLocalMusicExist(gone);
                        }
                    }
                });
            }
        });
    }

    /**
     * 试用版（BuildConfig.probationTime天，从安装起算）：告诉界面还剩几天，过期为负数
     */
    public void refresh(String msg) {
        // A probation time of 0 or less means no trial, so nothing is reported.
        if (BuildConfig.probationTime <= 0 || getView() == null) {
            return;
        }
        // The attached view is cast to Activity, so refresh needs an Activity attached as view.
        Activity activity = (Activity) getView();
        long installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, installed counts as 0, the epoch, so the elapsed days are huge
            // and left goes negative.
            installed = 0;
        }
        // Whole days elapsed, rounded down: probationTime 30 with install 2.5 days ago gives 30 -
        // 2 = 28; zero or a negative left is sent as -1.
        long left = BuildConfig.probationTime - (System.currentTimeMillis() - installed) / DAY;
        ((IMainView) getView()).onProbation(left > 0 ? left : -1);
    }
}
