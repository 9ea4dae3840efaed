/*
 * Runs the app's playback and download work on two message-handler threads, set up once an Android
 * service that the app both starts and binds to itself has connected. start() starts and binds the
 * service, and the binding callback then creates the threads and their proxies and tells app
 * observers that initialization has finished. The service instance holds a partial wake lock and
 * configures the native p2p library when it loaded, passing network changes on to it. Connection
 * state, handlers and proxies are static and outlive any one service instance, and onDestroy
 * starts the service again unless the app is exiting.
 */
package cn.zenrevik.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import cn.zenrevik.base.config.basic.PrefsUtils;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.HttpUtils;
import cn.zenrevik.base.util.KwExceptionHandler;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager.Caller;
import cn.zenrevik.core.messagemgr.MessageManager.Runner;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IAppObserver;
import cn.zenrevik.core.observers.ext.AppObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;
import cn.zenrevik.p2p.JNIP2P;
import cn.zenrevik.service.downloader.DownloadMgr;
import cn.zenrevik.service.kwplayer.PlayManager;

public class MainService extends Service {

    /**
     * Stays null until initHandlers runs from the binding callback; until then the getters hand
     * out a proxy built with a null handler.
     */
    private static PlayProxy playProxy;
    private static DownloadProxy downloadProxy;
    static ThreadMessageHandler playHandler;
    static ThreadMessageHandler downloadHandler;
    /**
     * Set only by the static initializer; every JNIP2P call in this class checks it first.
     */
    public static boolean p2pLoaded;
    private static JNIP2P jniP2p;

    /**
     * NO_CONNECT at class load, BINDING after the first successful bind, REBINDING after later
     * binds, CONNECTED once the callback arrives, and DISCONNECTED after stop, a lost binding or a
     * destroy while the app is not exiting.
     */
    enum ConnectStatus {
        NO_CONNECT,
        BINDING,
        CONNECTED,
        DISCONNECTED,
        REBINDING,
    }

    static class KwServiceConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName name, IBinder service) {
            LogMgr.logWarn("服务","ServiceConnected:"+connectStatus.name());
            // Only a pending bind runs the setup; a callback in any other state still reaches
            // CONNECTED below but skips handler creation and the init-finished broadcast.
            if (connectStatus == ConnectStatus.BINDING || connectStatus == ConnectStatus.REBINDING) {
                // 处理其它通信消息
                initHandlers();

                // Re-applies the effect the manager already reports, now that the play thread
                // exists.
                ModMgr.getAudioEffectMgr().setEffect(ModMgr.getAudioEffectMgr().getEffect());

                MessageManager.getInstance().send(MessageID.OBSERVER_APP, new Caller<IAppObserver>() {

                    @Override
                    public void call() {
                        ob.IAppObserver_InitFinished();
                        LogMgr.logDebug("服务", "onServiceConnected--");
                    }

                });
            }
            connectStatus = ConnectStatus.CONNECTED;
        }

        public void onServiceDisconnected(ComponentName name) {
            connectStatus = ConnectStatus.DISCONNECTED;
            LogMgr.logDebug("服务", "onServiceDisconnected--");
        }

    }

    /**
     * The one shared instance, so stop() can unbind the same connection that start() bound.
     */
    private static KwServiceConnection connection = new KwServiceConnection();
    static ConnectStatus connectStatus;

    static {
        // Throwable is caught because a missing native library fails with UnsatisfiedLinkError, an
        // Error rather than an Exception; the app then keeps running with p2pLoaded false.
        try {
            System.loadLibrary("p2p");
            p2pLoaded = true;
            jniP2p = new JNIP2P();
        } catch (Throwable e) {
            p2pLoaded = false;
        }
        connectStatus = ConnectStatus.NO_CONNECT;
    }

    public static void start() {
        LogMgr.logWarn("服务","MainService init");
        Context ctx = App.getInstance().getApplicationContext();
        Intent i = new Intent(ctx, MainService.class);
        ctx.startService(i);
        // A failed bind leaves the status unchanged. On a first call NO_CONNECT becomes BINDING;
        // after a disconnect, DISCONNECTED becomes REBINDING.
        if (ctx.bindService(i, connection, Context.BIND_AUTO_CREATE)) {
            connectStatus = connectStatus == ConnectStatus.NO_CONNECT ? ConnectStatus.BINDING : ConnectStatus.REBINDING;
        }
    }

    public static void stop() {
        if (isConnected()) {
            connectStatus = ConnectStatus.DISCONNECTED;
            Context ctx = App.getInstance().getApplicationContext();
            App.getInstance().getApplicationContext().unbindService(connection);
            Intent i = new Intent(ctx, MainService.class);
            App.getInstance().getApplicationContext().stopService(i);
        }
    }

    public static boolean isConnected() {
        // A rebind counts as connected, while the first BINDING does not.
        return connectStatus == ConnectStatus.CONNECTED || connectStatus == ConnectStatus.REBINDING;
    }

    public static PlayProxy getPlayProxy() {
        // A call before the first connection triggers start() and returns a throwaway
        // PlayProxy(null) that is not cached, so later calls get the real proxy once initHandlers
        // has run.
        if (playProxy == null) {
            LogMgr.logDebug("服务", "playProxy == null,重新连接一下");
            start();
            return new PlayProxy(null);
        } else {
            return playProxy;
        }
    }

    public static DownloadProxy getDownloadProxy() {
        if (downloadProxy == null) {
            LogMgr.logDebug("服务", "downloadProxy == null,重新连接一下");
            start();
            return new DownloadProxy(null);
        } else {
            return downloadProxy;
        }
    }

    /**
     * Quits both threads and nulls them, so the next initHandlers creates fresh ones.
     */
    public static void releaseHandlers() {
        if (playHandler != null) {
            playHandler.quit();
            playHandler = null;
        }
        if (downloadHandler != null) {
            downloadHandler.quit();
            downloadHandler = null;
        }
    }

    /**
     * runSync makes each manager's init run on its new thread before this method goes on, so a
     * proxy is built only after its handler is initialized. The play thread is always set up
     * before the download thread.
     */
    static void initHandlers() {
        if (playHandler == null) {
            playHandler = new ThreadMessageHandler("play");
            MessageManager.getInstance().runSync(playHandler.getHandler(), new Runner() {

                @Override
                public void call() {
                    PlayManager mgr = PlayManager.getInstance();
                    mgr.init(playHandler);
                }

            });
        }
        if (playProxy == null)
            playProxy = new PlayProxy(playHandler);

        if (downloadHandler == null) {
            downloadHandler = new ThreadMessageHandler("download");
            MessageManager.getInstance().runSync(downloadHandler.getHandler(), new Runner() {

                @Override
                public void call() {
                    DownloadMgr.init(downloadHandler);
                }

            });
        }
        if (downloadProxy == null)
            downloadProxy = new DownloadProxy(downloadHandler);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        LogMgr.logDebug("服务", "onBind--");
        // The empty Binder exists only so that bindService succeeds and the connection callback
        // fires.
        return new Binder();
    }

    private PowerManager.WakeLock wakeLock;
    private IAppObserver appObserver = new AppObserver() {

        @Override
        public void IAppObserver_NetworkStateChanged(boolean isAvaliable, boolean isWifi) {
            // Reads availability again from NetworkStateUtil instead of using the isAvaliable
            // parameter.
            if (p2pLoaded) {
                boolean isOpened = NetworkStateUtil.isAvaliable();
                LogMgr.logDebug("MainService", "JNIP2P.enableNetwork: " + isOpened);
                JNIP2P.enableNetwork(isOpened);
            }

            if (isAvaliable) {
                HttpUtils.dosoyRequest(true);
            }
        }
    };

    @Override
    public final void onCreate() {
        super.onCreate();
        LogMgr.logDebug("服务", "onCreate--");
        PrefsUtils.init(this);
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // With reference counting off, the single release in onDestroy drops the lock. A
            // failure here leaves wakeLock null, which onDestroy checks for.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        } catch (Exception e) {
            wakeLock = null;
        }

        KwCarPlay.init(this);

        if (p2pLoaded) {
            JNIP2P.init();
            boolean isOpened = NetworkStateUtil.isAvaliable();
            JNIP2P.enableNetwork(isOpened);
            JNIP2P.SetCachePath(DirUtils.getDirectory(1) + "p2pcache");
            // Stays 0 when App.getAppUid() cannot be parsed as a long.
            long uid = 0;
            try {
                uid = Long.parseLong(App.getAppUid());
            } catch (Exception e) {
            }
            JNIP2P.SetUID(uid);
            JNIP2P.SetInstallSource(DeviceUtils.INSTALL_SOURCE);
            JNIP2P.SetVersion(DeviceUtils.VERSION_NAME);
        }

        // Registered last, so network callbacks reach the p2p library only after it has been
        // configured above.
        MessageManager.getInstance().register(MessageID.OBSERVER_APP, appObserver);
    }

    @Override
    public final void onDestroy() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, appObserver);
        ModMgr.getNotificationMgr().release();
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        // On app exit the status goes back to NO_CONNECT, so a later start() counts as a first
        // bind. Otherwise the service restarts itself at once through start().
        if (App.isExiting()) {
            connectStatus = ConnectStatus.NO_CONNECT;
            KwFileUtils.deleteFile(DirUtils.getDirectory(14));
        } else {
            connectStatus = ConnectStatus.DISCONNECTED;
            // reconnect
            MainService.start();
        }
        KwCarPlay.release(this);
    }

    @Override
    public final void onLowMemory() {
        // The flag is set before observers are notified, so they can already see it.
        KwExceptionHandler.lowMemory = true;
        MessageManager.getInstance().send(MessageID.OBSERVER_APP, new Caller<IAppObserver>() {

            @Override
            public void call() {
                ob.IAppObserver_OnLowMemory();
            }

        });
        super.onLowMemory();
        System.gc();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogMgr.logWarn("服务","onStartCommand");
        // The system will not recreate the service after killing it; it is restarted by onDestroy
        // or by a proxy getter calling start().
        return START_NOT_STICKY;
    }
}
