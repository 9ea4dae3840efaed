/*
 * Scheduler for download tasks of one type: tasks sit in one list, at most one is current, and
 * schedule() starts a preferred or the first Waiting task whenever nothing runs. DownloadProxy
 * reports through the delegate, which ignores any id but currentId, moves the task to Downloading,
 * Finished or Failed and calls schedule again. Subclasses add tasks with enqueue and react through
 * onFinished and onDeleted; each state, progress and list-size change goes out as a message to
 * observers of the given MessageID.
 */
package cn.zenrevik.mod.download;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IDownloadMgrObserver;
import cn.zenrevik.service.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.downloader.DownCacheMgr;
import cn.zenrevik.service.downloader.strategies.FileStrategyBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks of one type, run one at a time through DownloadProxy in the order they were
 * added while the others wait. States and progress go to the observers of one MessageID. It is
 * used on the main thread, where the downloader's callbacks are handed too.
 */
public abstract class DownloadTaskQueue {
    /**
     * Unfinished tasks in the order added; finished tasks are removed, while paused and failed
     * ones stay until deleted. getAllTasks returns this list itself.
     */
    protected final List<DownloadTask> tasks = new ArrayList<>();
    private final DownloadProxy.DownType type;
    private final MessageID observers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * current and currentId change together: either both are set, or current is null and currentId
     * is -1.
     */
    private DownloadTask current;
    private int currentId = -1;
    /**
     * Bitrate from the start callback, passed on to onFinished when that download succeeds.
     */
    private int currentBitrate;

    private final DownloadDelegate delegate = new DownloadDelegate() {
        @Override
        public void DownloadDelegate_Start(int id, String filePath, String audioType, int bitrate, int totalSize, int existSize, DataSrc dataSrc) {
            // Callbacks for an id other than currentId are dropped, such as late ones from a
            // download stopped by pause, start-at-once or delete.
            if (id == currentId) {
                currentBitrate = bitrate;
                current.state = DownloadState.Downloading;
                // A resumed download starts partway: existSize 300 of totalSize 1200 gives 0.25; a
                // totalSize of 0 gives 0 instead of a float NaN or infinity.
                current.progress = totalSize > 0 ? (float) existSize / totalSize : 0;
                notifyState(current);
            }
        }

        @Override
        public void DownloadDelegate_Progress(int id, int totalSize, int currentSize, float speed) {
            if (id == currentId) {
                current.progress = totalSize > 0 ? (float) currentSize / totalSize : 0;
                notifyProgress(current);
            }
        }

        @Override
        public void DownloadDelegate_Finish(int id, ErrorCode error, String fileName, Music music) {
            if (id != currentId) {
                return;
            }
            // current is cleared before the hooks and messages, so nothing counts as running and
            // schedule below can start the next task.
            DownloadTask task = current;
            current = null;
            currentId = -1;
            if (error == ErrorCode.SUCCESS) {
                // Removed from the list before onFinished, so the hook and the list-size message
                // already see it gone.
                tasks.remove(task);
                task.progress = 1;
                task.state = DownloadState.Finished;
                onFinished(task, fileName, currentBitrate);
                notifyState(task);
                notifyListChanged();
            } else {
                // A failed task stays in the list; startTask can set it back to Waiting, while
                // pauseTask ignores it.
                task.state = DownloadState.Failed;
                notifyState(task);
            }
            schedule(null);
        }
    };

    protected DownloadTaskQueue(DownloadProxy.DownType type, MessageID observers) {
        this.type = type;
        this.observers = observers;
    }

    /** The finished task's file is at filePath (bitrate 0 when not known); it is no longer a task. */
    protected abstract void onFinished(DownloadTask task, String filePath, int bitrate);

    /** The task was deleted; what it had downloaded is gone. */
    protected abstract void onDeleted(DownloadTask task);

    protected final void enqueue(DownloadTask task, boolean start) {
        // The list message goes out before schedule, which may move the new task straight to
        // Preparing.
        task.state = start ? DownloadState.Waiting : DownloadState.Paused;
        tasks.add(task);
        notifyListChanged();
        schedule(null);
    }

    public List<DownloadTask> getAllTasks() {
        return tasks;
    }

    public void pauseTask(DownloadTask task) {
        // Tasks not in the list, or already Paused or Failed, are left as they are and nothing is
        // sent.
        if (!tasks.contains(task) || task.state == DownloadState.Paused || task.state == DownloadState.Failed) {
            return;
        }
        if (task == current) {
            // Stopped with deleteFile false, unlike deleteTask, so the part already fetched is not
            // asked to be removed.
            stopCurrent(false);
        }
        task.state = DownloadState.Paused;
        notifyState(task);
        // The running slot may now be free, so the next Waiting task gets started.
        schedule(null);
    }

    public void startTask(DownloadTask task, boolean atOnce) {
        // A task not in the list, or already running, is left alone.
        if (!tasks.contains(task) || task == current) {
            return;
        }
        // With atOnce the running task is stopped and set back to Waiting, so it starts again
        // later in list order.
        if (atOnce && current != null) {
            DownloadTask running = current;
            stopCurrent(false);
            running.state = DownloadState.Waiting;
            notifyState(running);
        }
        task.state = DownloadState.Waiting;
        notifyState(task);
        // schedule prefers this task, but while another is still running (atOnce false) it only
        // waits and is later picked in list order like any other Waiting task.
        schedule(task);
    }

    public boolean deleteTask(DownloadTask task) {
        // Removed first, so schedule below cannot pick it again.
        if (!tasks.remove(task)) {
            return false;
        }
        if (task == current) {
            stopCurrent(true);
        }
        // The temp path is built the same way as in savedProgress, so it points at the same cache
        // entry.
        DownCacheMgr.deleteCache(FileStrategyBase.getCachePath(FileStrategyBase.getSavePath(type, task.music, "", 0, task.quality)));
        onDeleted(task);
        notifyListChanged();
        schedule(null);
        return true;
    }

    /** Stops the running download, keeping what it has for a later resume, and forgets the tasks. */
    protected final void clear() {
        if (current != null) {
            stopCurrent(false);
        }
        // No list or state messages are sent here.
        tasks.clear();
    }

    /** The part of the task's file already downloaded, from its temp file. */
    protected final float savedProgress(DownloadTask task) {
        // Progress is 0 unless a temp file exists and its total size is above 0; e.g. 2,000,000 of
        // 8,000,000 bytes gives 0.25.
        String tmp = FileStrategyBase.getCachePath(FileStrategyBase.getSavePath(type, task.music, "", 0, task.quality));
        int total = DownCacheMgr.getTotalSize(tmp);
        return DownCacheMgr.getTempFile(tmp) != null && total > 0 ? (float) DownCacheMgr.getDownloadedSize(new File(tmp)) / total : 0;
    }

    private void stopCurrent(boolean deleteFile) {
        // Task states are not touched here; each caller sets the stopped task's state itself.
        // Resetting currentId makes later callbacks for the old id be ignored.
        MainService.getDownloadProxy().removeTask(currentId, deleteFile);
        current = null;
        currentId = -1;
    }

    /** Starts preferred when it waits, else the first waiting task, unless one is running. */
    private void schedule(DownloadTask preferred) {
        // Loops because a failed start leaves no current task: each pass either sets current or
        // marks one Waiting task Failed, so it ends once something runs or nothing waits.
        while (current == null) {
            // The preferred task is used only while still Waiting; after a failed start it is
            // Failed and the list scan takes over.
            DownloadTask next = preferred != null && preferred.state == DownloadState.Waiting ? preferred : null;
            for (int i = 0; next == null && i < tasks.size(); i++) {
                if (tasks.get(i).state == DownloadState.Waiting) {
                    next = tasks.get(i);
                }
            }
            if (next == null) {
                return;
            }
            next.state = DownloadState.Preparing;
            // currentId is set only after startDownload returns, so a callback delivered during
            // this call would not match and would be dropped.
            int id = MainService.getDownloadProxy().startDownload(next.music, type, next.quality, delegate, mainHandler);
            // A negative id means the download could not start; the task is marked Failed and the
            // loop tries the next Waiting task.
            if (id >= 0) {
                current = next;
                currentId = id;
            } else {
                next.state = DownloadState.Failed;
            }
            // One state message per attempt, showing Preparing on success or Failed.
            notifyState(next);
        }
    }

    private void notifyState(final DownloadTask task) {
        // The task object itself is sent, so observers read its fields as they are when the
        // message is handled.
        MessageManager.getInstance().send(observers, new MessageManager.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                ob.IDownloadObserver_OnStateChanged(task);
            }
        });
    }

    private void notifyProgress(final DownloadTask task) {
        MessageManager.getInstance().send(observers, new MessageManager.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                ob.IDownloadObserver_OnProgressChanged(task);
            }
        });
    }

    protected final void notifyListChanged() {
        // The count is taken now, so the message carries the size at this change even if the list
        // changes before delivery.
        final int count = tasks.size();
        MessageManager.getInstance().send(observers, new MessageManager.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                ob.IDownloadObserver_OnListChanged(count);
            }
        });
    }
}
