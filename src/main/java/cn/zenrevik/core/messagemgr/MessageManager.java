/*
 * Routes messages to observers grouped by MessageID and runs tasks on Android handler queues,
 * mostly the main looper's. A Caller is a Runnable: send, sendNow and sendDelayed stamp it with an
 * ID and post it to the main handler, and its run() walks that ID's observer list, setting ob
 * before each call(). Runner skips the observer walk and just runs call(). runSync blocks a thread
 * other than the queue's until the task's done() wakes it. register and unregister re-post
 * themselves to the main looper and report list changes to ProcessingNotifyStack, so a walk
 * already in progress over the same list keeps its place.
 */
package cn.zenrevik.core.messagemgr;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.kwmusiccar.App;

import java.util.ArrayList;

/**
 * 消息管理类
 */
public final class MessageManager {

    final static MessageManager instance = new MessageManager();

    /**
     * 每个消息ID对应的观察者列表
     */
    static ArrayList observers = new ArrayList(MessageID.values().length);

    /**
     * 主线程ID
     */
    final static long mainThreadId = App.getMainThreadID();

    /**
     * 主线程消息队列
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // One list per enum constant, indexed by ordinal, so observers.get(id.ordinal()) is in
        // range for every MessageID.
        for (int i = 0; i < MessageID.values().length; i++) {
            observers.add(new ArrayList<IObserverBase>());
        }
    }

    MessageManager() {
    }

    /**
     * 得到消息管理类的实例对象
     *
     * @return
     */
    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * 延时执行任务，调用线程不限
     *
     * @param delay
     * @param runner
     */
    public void postDelayedRunner(int delay, Runner runner) {
        postDelayedCaller(mainHandler, delay, runner);
    }

    /**
     * 在指定的队列中延时执行任务
     *
     * @param queue 消息队列
     * @param delay 延时
     * @param msg   消息内容
     */
    public void postDelayedCaller(Handler queue, int delay, Caller msg) {
        queue.postDelayed(msg, delay);
    }

    /**
     * 同步执行（直到完成）
     */
    public void runSync(Handler queue, Caller runner) {
        long btime = System.currentTimeMillis();
        // Running inline when already on the queue's thread matters: posting and then waiting here
        // would block the only thread that could run the task.
        if (queue.getLooper().getThread().getId() == Thread.currentThread().getId()) {
            runner.run();
        } else {
            // __sync tells done() to notify; tasks posted any other way leave it false and never
            // touch the monitor.
            runner.__sync = true;
            try {
                // Posting while holding the runner's monitor means done(), which synchronizes on
                // the same object, cannot notify until wait() has released it, so the wakeup
                // cannot be lost.
                synchronized (runner) {
                    queue.post(runner);
                    runner.wait();
                }
                runner.__sync = false;
            } catch (InterruptedException e) {
                // On interruption the stack trace is printed and the method returns, possibly
                // before the task has run.
                e.printStackTrace();
            }
        }
        long detime = System.currentTimeMillis() - btime;

        // The slow-call log is written only when the blocked thread is the main thread and the
        // call took more than 150 ms.
        if (detime > 150) {
            if (Thread.currentThread().getId() == App.getMainThreadID()) {
                LogMgr.logDebug("MessageManager", "\u540c\u6b65\u6d88\u606f\u6267\u884c\u8d85\u65f6\uff0ctime=" + detime);
            }
        }
    }

    /**
     * 执行任务，调用线程不限
     *
     * @param runner 任务要求继承Runner类
     */
    public void postRunner(Handler queue, Runner runner) {
        postDelayedCaller(queue, 0, runner);
    }

    /**
     * 延时给观察者发送消息，调用线程不限
     *
     * @param msgId 消息ID
     * @param msg   消息内容
     * @param delay 延时
     */
    public void sendDelayed(MessageID msgId, int delay, Caller msg) {
        if (App.isExiting()) {
            return;
        }
        msg.__id = msgId;
        postDelayedCaller(mainHandler, delay, msg);
    }

    /**
     * 注册观察者，调用线程不限
     *
     * @param msgid    消息ID
     * @param observer 观察者
     */
    public void register(final MessageID msgid, final IObserverBase observer) {
        // Off the main looper the call is re-posted there and returns at once, so the observer may
        // not yet be in the list when this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postNow(new Runner() {
                @Override
                public void call() {
                    register(msgid, observer);
                }
            });
            return;
        }
        ArrayList list = (ArrayList) observers.get(msgid.ordinal());
        // Duplicates are ignored, so an observer is called at most once per message.
        if (!list.contains(observer)) {
            list.add(observer);
            // Appending raises the count of any walk over this ID in progress, so the new observer
            // is also reached in that same pass.
            ProcessingNotifyStack.incrementCounts(msgid.ordinal());
        }
    }

    public void send(MessageID msgId, Caller msg) {
        if (App.isExiting()) {
            return;
        }
        msg.__id = msgId;
        // Unlike sendNow, this blocks until every observer has been called; on the main thread it
        // runs inline instead of posting.
        runSync(mainHandler, msg);
    }

    /**
     * 执行任务，调用线程不限，直到执行完毕才返回
     *
     * @param runner
     */
    public void post(Runner runner) {
        runSync(mainHandler, runner);
    }

    /**
     * 标记应用程序要退出了。
     */
    public void setExiting() {
        exiting = true;
    }

    /**
     * 是否已经退出
     */
    public static boolean exiting = false;

    /**
     * 取消注册观察者，调用线程不限
     *
     * @param msgid    消息ID
     * @param observer 观察者
     */
    public void unregister(final MessageID msgid, final IObserverBase observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postNow(new Runner() {
                @Override
                public void call() {
                    unregister(msgid, observer);
                }
            });
            return;
        }

        ArrayList list = (ArrayList) observers.get(msgid.ordinal());
        int size = list.size();
        // Matches by identity, not equals(), and removes only the first match; its index i lets
        // ProcessingNotifyStack shift the cursor of an active walk.
        for (int i = 0; i < size; i++) {
            IObserverBase tmp = (IObserverBase) list.get(i);
            if (tmp == observer) {
                list.remove(observer);
                ProcessingNotifyStack.decrementCounts(msgid.ordinal(), i);
                break;
            }
        }
    }

    /**
     * 立即给观察者发送消息，调用线程不限
     *
     * @param msgId 消息ID
     * @param msg   消息内容
     */
    public void sendNow(MessageID msgId, Caller msg) {
        if (App.isExiting()) {
            return;
        }
        msg.__id = msgId;
        postDelayedCaller(mainHandler, 0, msg);
    }

    /**
     * 立刻执行任务
     *
     * @param runner 任务要求继承Runner类
     */
    public void postNow(Runner runner) {
        postRunner(mainHandler, runner);
    }

    /**
     * 给观察者的消息：run()在所在队列的线程上对__id的每个观察者置ob后调用call()
     */
    public abstract static class Caller<T extends IObserverBase> implements Runnable {
        protected T ob;
        /**
         * Selects the observer list that run() walks; the send methods set it, and run() reads its
         * ordinal, so it must be set before a Caller is posted.
         */
        MessageID __id;
        boolean __sync;

        public abstract void call();

        @Override
        public void run() {
            ArrayList list = (ArrayList) observers.get(__id.ordinal());
            // nextIndex is the observer being called; it moves on only after call(), as
            // ProcessingNotifyStack.decrementCounts expects.
            ProcessingNotifyStack.ProcessingItem item = ProcessingNotifyStack.push(__id.ordinal(), list.size());
            try {
                for (; item.nextIndex < item.count; item.nextIndex++) {
                    // The list is read afresh each iteration, so observers added or removed by
                    // call() during the walk are seen, with the cursor corrected by
                    // ProcessingNotifyStack.
                    ob = (T) list.get(item.nextIndex);
                    call();
                }
            } finally {
                // The finally block clears ob, pops the stack entry and wakes a runSync waiter
                // even when call() throws, keeping the stack depth and the waiting thread in step.
                ob = null;
                ProcessingNotifyStack.pop();
                done();
            }
        }

        /**
         * 唤醒runSync中等待的线程
         */
        final void done() {
            if (__sync) {
                synchronized (this) {
                    notify();
                }
            }
        }
    }

    /**
     * 任务：run()直接调用call()
     */
    public abstract static class Runner extends Caller<IObserverBase> {
        @Override
        public void run() {
            try {
                // Runner ignores __id and the observer lists, so post and postNow need no
                // MessageID.
                call();
            } finally {
                done();
            }
        }
    }
}
