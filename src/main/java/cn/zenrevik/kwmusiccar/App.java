/*
 * Process-wide application object. The constructor records the instance and the start time.
 * onCreate sets up device info and logging, then turns connectivity broadcasts into OBSERVER_APP
 * network events. Static flags track whether the main activity shows, and a foreground event is
 * sent to observers only when that changes. exitApp tears the app down in a fixed order and ends
 * by killing its own process.
 */
package cn.zenrevik.kwmusiccar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.permission.Permission;
import cn.zenrevik.base.permission.core.Callback;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.HttpUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.Umeng;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IAppObserver;
import cn.zenrevik.service.MainService;

/**
 * 应用程序对象。主线程ID取自主Looper，在onCreate之前（如MessageManager的静态初始化）也可用。
 */
public class App extends Application {

    /**
     * 启动时必须有的权限：存储（本地音乐、缓存）和电话状态（来电暂停）
     */
    public static final String[] INIT_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * 进程启动的时间，MainActivity据此记启动耗时
     */
    public static long START_TIME;

    /**
     * Set in the constructor, which runs before onCreate, so getInstance already works during
     * onCreate.
     */
    private static App instance;

    private static boolean mainActivityShowing = false;

    /**
     * The last foreground state announced to observers; comparing against it keeps duplicate
     * events from being sent.
     */
    private static boolean foreground = false;

    public App() {
        instance = this;
        START_TIME = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtils.init(this);
        LogMgr.start();
        // Registered once for the whole process. Each connectivity broadcast reads the current
        // state and sends it at once to every IAppObserver.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both values are read into finals before sending, so each observer sees the same
                // pair even if the network changes while they run.
                final boolean available = NetworkStateUtil.isAvaliable();
                final boolean wifi = NetworkStateUtil.isWifi();
                MessageManager.getInstance().sendNow(MessageID.OBSERVER_APP, new MessageManager.Caller<IAppObserver>() {
                    @Override
                    public void call() {
                        ob.IAppObserver_NetworkStateChanged(available, wifi);
                    }
                });
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static App getInstance() {
        return instance;
    }

    public static long getMainThreadID() {
        // Reads the main looper's thread, so it works on any thread and before onCreate.
        return Looper.getMainLooper().getThread().getId();
    }

    /**
     * 由MessageManager.setExiting()标记
     */
    public static boolean isExiting() {
        return MessageManager.exiting;
    }

    public static boolean isMainActivityShowing() {
        return mainActivityShowing;
    }

    public static void setMainActivityShowing(boolean showing) {
        mainActivityShowing = showing;
        // A false value only records the state. OnBackground goes out later, when
        // updateForgroundState is called.
        if (showing) {
            updateForgroundState();
        }
    }

    /**
     * 主界面显示即前台：状态变化时通知OnForground或OnBackground
     */
    public static void updateForgroundState() {
        // Example: with showing true and foreground false, foreground becomes true and OnForground
        // is sent. A repeat call returns at the equality check.
        final boolean now = mainActivityShowing;
        if (now == foreground) {
            return;
        }
        foreground = now;
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_APP, new MessageManager.Caller<IAppObserver>() {
            @Override
            public void call() {
                if (now) {
                    ob.IAppObserver_OnForground();
                } else {
                    ob.IAppObserver_OnBackground();
                }
            }
        });
    }

    /**
     * 服务器分配的用户ID，由HttpUtils.updateUid存入配置；尚未取到时为空
     */
    public static String getAppUid() {
        // Returns the empty default until HttpUtils has stored an id.
        return ConfMgr.getStringValue("appconfig", "appuid", "");
    }

    public static void fetchAppUid() {
        // Passes the stored id, possibly empty, to HttpUtils.fetchUid.
        HttpUtils.fetchUid(getAppUid());
    }

    /**
     * 外部调用方（车机）的动作须带上发给它的key。本版本没有给任何调用方发key，所以一律不通过。
     */
    public static boolean hasRightKey(String key) {
        return false;
    }

    /**
     * 欢迎页启动时申请INIT_PERMISSIONS（已全部授予则立即回调），结果交给callback
     */
    public void appOnCreate(Activity activity, Callback callback) {
        // Uses request code 1; the callback gets this code back.
        Permission.requestPermissions(activity, 1, INIT_PERMISSIONS, callback);
    }

    /**
     * 取服务器配置（各功能开关），合并进ConfMgr
     */
    public void ReadConf() {
        ConfMgr.loadServerConf();
    }

    public void exitApp() {
        // Observers are told about the exit before anything is torn down.
        MessageManager.getInstance().send(MessageID.OBSERVER_APP, new MessageManager.Caller<IAppObserver>() {
            @Override
            public void call() {
                ob.IAppObserver_PrepareExitApp();
            }
        });
        MessageManager.getInstance().setExiting();
        Umeng.onAppExit(this);
        // The main activity may not exist, for example when exit starts from the service side, so
        // it is checked for null.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().finish();
        }
        MainService.stop();
        ModMgr.destroy();
        // Killing the process comes last. Every earlier step runs first, and nothing after this
        // line executes.
        Process.killProcess(Process.myPid());
    }
}
