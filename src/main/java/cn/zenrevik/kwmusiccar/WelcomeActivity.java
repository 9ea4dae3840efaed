/*
 * Splash activity that holds back entry to MainActivity until app startup and the opening ad or
 * start ring are done. onCreate records the start time and hands a callback to App.appOnCreate.
 * initOnCreate runs check, init and initAd, registers the app observer and posts the polling
 * runner, which re-reads the shared static flags every 300 ms. Ad callbacks and the runner write
 * initFinished, initADFinished, adSkip and WELCOME_TIME, and jumpActivity forwards the launching
 * intent to the target and finishes. Other activities call needWaitInit to be sent here while
 * initFinished is false.
 */
package cn.zenrevik.kwmusiccar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.permission.Permission;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.KwThreadPool.JobType;
import cn.zenrevik.base.util.ScreenInfoUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager.Runner;
import cn.zenrevik.core.observers.ext.AppObserver;
import cn.zenrevik.kwmusiccar.ad.TencentAdController;
import cn.zenrevik.mod.settings.KwSettingMgr;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

/**
 * 框架入口
 */
public class WelcomeActivity extends FragmentActivity {
    /**
     * Static and volatile so the runner, background work and other activities all read the same
     * value across threads; once it is true, check and needWaitInit skip the splash.
     */
    public static volatile boolean initFinished = false;
    public static volatile boolean initADFinished = false;
    /**
     * Process-wide guard, so the ad or start ring starts at most once even if the activity is
     * created again.
     */
    private static boolean initAd;
    /**
     * Minimum splash time in ms; ad callbacks reset it to 1500 on skip or error, or raise it to a
     * longer imgEnd duration.
     */
    public static int WELCOME_TIME = 1500;
    /**
     * Cap in ms after which the runner jumps regardless of the other flags.
     */
    public static int MAX_WELCOME_TIME = 5 * 1000;
    public boolean adSkip = false;
    /**
     * Start time in ms, set in onCreate; the runner and jumpActivity subtract it from the current
     * time.
     */
    public static long currentWTime = 0;
    boolean isSendAppEnter;
    AppObserver appObserver;
    Runner runner;
    static MediaPlayer startRingPlayer;
    TencentAdController tac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentWTime = System.currentTimeMillis();
        setContentView(R.layout.activity_welcome);
        ScreenInfoUtil.init(this);
        App.getInstance().appOnCreate(this, new WelcomeActivity$1(this));
        if (!Permission.hasPermissions(this, App.INIT_PERMISSIONS)) {
        }
    }

    /**
     * Returns true only when startup should go on. The listed external actions need a key accepted
     * by App.hasRightKey, or the activity finishes. An init that has already finished jumps
     * straight to MainActivity. Storage that is not mounted redirects to NoSDCardActivity.
     */
    private boolean check() {
        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action) && (action.equals("cn.zenrevik.kwmusicauto.action.STARTAPP") || action
            .equals("cn.zenrevik.kwmusicauto.action.PLAY_MUSIC") || action.equals("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC")
            || action.equals("cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC") || action.equals(
            "cn.zenrevik.kwmusicauto.action.PLAY_ALBUM"))) {
            Bundle bundle = getIntent().getExtras();
            String key = bundle != null ? bundle.getString("kuwo_key") : null;
            if (!App.hasRightKey(key)) {
                finish();
                return false;
            }
        }

        if (initFinished) {
            jumpActivity(MainActivity.class);
            return false;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            startActivity(new Intent(this, NoSDCardActivity.class));
            finish();
            return false;
        }
        return true;
    }

    private void immersion() {
        // The translucent status and navigation flags exist only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Quick setup stays on the calling thread; database, skin and VIP config setup go to the
     * thread pool through WelcomeActivity$5.
     */
    private void init() {
        LogMgr.logDebug("App", "Welcome onCreate");
        KwSettingMgr.getInstance().init();
        Log.e("lihua", "welcomeActivity = " + DeviceUtils.isFullScreen());
        setFullscreen(DeviceUtils.isFullScreen());
        App.getInstance().ReadConf();
        DeviceUtils.initUIPart(this);
        App.fetchAppUid();
        MusicChargeUtils.init(true);

        KwThreadPool.runThread(JobType.IMMEDIATELY, new WelcomeActivity$5(this));
    }

    /**
     * init and initAd run before the runner is posted, so its first run already sees the adSkip
     * value that initAd may set.
     */
    final void initOnCreate() {
        if (!check()) {
            return;
        }
        init();
        initAd();
        MessageManager.getInstance().register(MessageID.OBSERVER_APP, appObserver = new WelcomeActivity$2(this));
        MessageManager.getInstance().postNow(runner = new WelcomeActivity$3(this));
    }

    static String WEB_URL = "web_url";
    static String IMG_URL = "img_url";

    final void jumpActivity(Class c) {
        // isOnForground becomes true in onStop, so a stopped splash only releases the start ring
        // and finishes, without opening the target.
        if (isOnForground) {
            LogMgr.logError("chenmingTime", "跳转时已在后台，不跳转主页");
            if (startRingPlayer != null) {
                startRingPlayer.setOnCompletionListener(null);
                startRingPlayer.stop();
                startRingPlayer.release();
                startRingPlayer = null;
            }
            finish();
            return;
        } else {
            LogMgr.logError("chenmingTime", "跳转时在前台，跳转主页");
        }
        // 初始化完成了才可以使用
        initFinished = true;
        long time = System.currentTimeMillis() - currentWTime;
        LogMgr.logError("chenmingTime", time + "    " + (time / 1000));

        // Data, action and extras are copied so an external action, and extras such as an ad URL
        // added by skip4OpenUrl, reach the target activity.
        Intent intent = new Intent(WelcomeActivity.this, c);
        intent.setData(getIntent().getData());
        intent.setAction(getIntent().getAction());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Returns true after starting the splash when init has not finished, and false when the caller
     * can go on.
     */
    public static boolean needWaitInit(Activity a) {
        if (!initFinished) {
            a.startActivity(new Intent(a, WelcomeActivity.class));
            return true;
        }
        return false;
    }

    final void playStartRing() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        // 开启电话铃声，可以播放
        if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT || am.getRingerMode() == AudioManager
            .RINGER_MODE_VIBRATE) {
            return;
        }
        // MediaPlayer.create returns null when the resource can't be prepared, and the stop paths
        // skip a null player.
        startRingPlayer = MediaPlayer.create(getApplicationContext(), R.raw.start_ring);
        if (startRingPlayer == null) {
            return;
        }
        startRingPlayer.setOnCompletionListener(new WelcomeActivity$6(this));
        startRingPlayer.start();
    }

    private void initAd() {
        if (initAd) {
            return;
        }
        initAd = true;
        boolean isCsjAd = DeviceUtils.isShowWelcomeAd();
        // The ad shows only when the device allows a welcome ad and the user is not a car-play
        // VIP. Otherwise the ring plays and adSkip is set, so the runner doesn't wait for an ad.
        if (isCsjAd && !MusicChargeUtils.isCarPlayVip()) {
            tac = new TencentAdController(this, new WelcomeActivity$4(this));
            tac.start();
        } else {
            LogMgr.logError("MusicChargeTask", " MusicChargeUtils.isCarPlayVip() = " + MusicChargeUtils.isCarPlayVip());
            playStartRing();
            adSkip = true;
        }
    }

    /**
     * True after onStop and false after onStart; jumpActivity reads true as the activity being in
     * the background.
     */
    boolean isOnForground = false;

    @Override
    protected void onStart() {
        super.onStart();
        isOnForground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnForground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is applied again on each resume, from DeviceUtils.isVertical.
        requestedOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Permission.onActivityDestroy(this);
        // tac exists only when initAd chose the ad path.
        if (tac != null) {
            tac.onDestroy();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void requestedOrientation() {
        boolean isVertical = DeviceUtils.isVertical();
        setRequestedOrientation(isVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void setFullscreen(boolean on) {
        Window win = getWindow();
        if ("oemone_P203_unitone".endsWith("B_oemtwo_vh")) {
            return;
        }
        // FLAG_FULLSCREEN is set with OR or cleared with AND of its complement, leaving the other
        // window flags as they were.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the Permission helper, which also gets onActivityDestroy in onDestroy.
        Permission.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("chenmingPermission", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }
}
