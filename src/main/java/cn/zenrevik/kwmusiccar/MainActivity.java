/*
 * This is the main screen of the car music player. It hosts the fragment stack, the play
 * controller and a presenter, and hooks into app-wide message observers. onCreate picks a vertical
 * or horizontal layout and registers the play-control, app and config observers. It also sends
 * late exit, hide and page-out logs when the last session did not end normally, then loads local
 * music. onResume handles the pending intent (web or ad extras, car-play commands, or a file or
 * content URI) and may restart playback after lost audio focus. onDestroy unregisters the same
 * observers and releases what onCreate built.
 */
package cn.zenrevik.kwmusiccar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.ServiceLevelLogger;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.AppLog;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.log.sevicelevel.bean.PageLog;
import cn.zenrevik.base.util.CopyrightInfo;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.HttpUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.MediaButtonRegister;
import cn.zenrevik.base.util.ScreenInfoUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IAppObserver;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.core.observers.ext.AppObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.ad.AdAudioCtrl;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.mod.settings.KwSettingMgr;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.upgrade.UpgradeManager;
import cn.zenrevik.mvp.iview.IMainView;
import cn.zenrevik.mvp.iview.IView;
import cn.zenrevik.mvp.presenter.MainPresenter;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.kwplayer.PlayManager;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.PlayController;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.fragment.BaseKuwoFragment;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.MvFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity implements IMainView {
    /**
     * Delay in milliseconds passed to exit() when a car-play intent asks the app to leave the
     * foreground.
     */
    private static final long SEARCH_IN_FOREGROUND_TIME = 3000;
    /**
     * Static handle that onCreate sets and onDestroy clears, so getInstance returns null before
     * creation and after destruction.
     */
    private static MainActivity instance;
    /**
     * Only exit() creates handler and runnable, and onDestroy uses them to cancel a delayed exit
     * that is still pending.
     */
    private Handler handler;
    private MainPresenter mainPresenter;
    /**
     * Stays true until the first onResume, which resets it, so playback is never resumed on the
     * first showing.
     */
    private boolean isFirstEnter;
    public PlayController playController=null;
    /**
     * Raw map from the radio list position to the number of VIP play failures counted for that
     * station. vipMusicNum is the running count stored in it and lastMusicListId is the station it
     * belongs to. lastPlayMusic is the track counted last, so repeated failures of one track count
     * once.
     */
    Map mVipMusicMap = new HashMap();
    int vipMusicNum=0;
    int lastMusicListId;
    Music lastPlayMusic;
    private Runnable runnable;

    /**
     * Returns null when no activity is alive.
     */
    public static MainActivity getInstance() {
        return instance;
    }
    private static final String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMgr.setDebugEnabled(true);

        isFirstEnter = true;
        LogMgr.logDebug("App", "Main onCreate");
        // Assigned before the init check below, so an activity that finishes at once is still
        // visible through getInstance until its onDestroy.
        instance = this;

        // When WelcomeActivity reports that startup init is still pending, the activity finishes
        // without building UI or observers. The null checks on mainPresenter and playController in
        // onDestroy cover this path.
        if (WelcomeActivity.needWaitInit(this)) {
            LogMgr.logDebug("App", "回炉重新走");
            finish();
            return;
        }
        DeviceUtils.initUIPart(this);
        ScreenInfoUtil.init(this);

        // The layout follows the device orientation flag, and requestedOrientation in onResume
        // locks the screen to the same orientation.
        int layoutRes = DeviceUtils.isVertical() ? R.layout.main_activity_vertical : R.layout.main_activity_horizontal;
        setContentView(layoutRes);

        findViewById(R.id.main_bg_shade_layout).setVisibility(View.GONE);
        //DeviceUtils相关不为空，否则DeviceUtils传参不能为null
        if (DeviceUtils.DENSITY == 0) {
            DeviceUtils.initUIPart(this);
        }

        if (DeviceUtils.isPushInfo()) {
            ModMgr.getPushMgr().init(this);
        }

        // Created before any key event can arrive, because onKeyDown uses playController without a
        // null check.
        playController = new PlayController(this);

        mainPresenter = new MainPresenter();
        // The view is attached before registerActivity and checkLocalMusic run below, since those
        // can call back into onCheckLocalMusicExist or onProbation.
        mainPresenter.attachView((IView) this);

        setFullscreen(DeviceUtils.isFullScreen());


        // isUnclearFg is cleared just above the check, so onCreate takes the else branch: it jumps
        // to page 1 and sets the car-play status to 1.
        isUnclearFg = false;
        KwFragmentController.getInstance().init(this, R.id.frag_content, R.id.page_root_layout);
        if (isUnclearFg) {
            DialogUtils.cacleDialog();
        } else {
            JumpUtils.jump(1);
            KwCarPlay.setMainActivityStatus(1);
        }


        // The intent is only stored here. onResume processes it once the screen is showing, and
        // onNewIntent replaces it when the activity is reused.
        mIntent = getIntent();

        // Each observer registered here is unregistered in onDestroy under the same message id.
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_APP, iAppObserver);

        CopyrightInfo.init();

        if (DeviceUtils.isPushUpdata()) {
            UpgradeManager.checkUpgrade();
        }
        MessageManager.getInstance().register(MessageID.OBSERVER_CONF, configMgrObserver);

        mainPresenter.registerActivity((Activity) this);

        // The previous session's markers are read before setKuwoNormalExit and setAppStartTime
        // overwrite them below.
        String lastPage = ServiceLogUtils.getLastPage();
        boolean isKuwoNormalExit = ServiceLogUtils.isKuwoNormalExit();
        LogMgr.logError(TAG, "isKuwoNormalExit: "+isKuwoNormalExit);
        long lastCurrentMillis = ServiceLogUtils.getLastCurrentMillis();
        //上次未正常退出时，补发退出日志
        if(!isKuwoNormalExit){
            LogMgr.logError(TAG,"lastCurrentMillis: "+lastCurrentMillis+" EXIT: "+ServiceLogUtils.getAppStartTime());
            // The exit duration is the last recorded time minus the last start time. For example,
            // last millis 10,000 and start 4,000 give an exit log of 6,000 ms. The hide log is
            // only sent late if onPause had not already logged it.
            ServiceLogUtils.sendAppLog(AppLog.LogType.Exit,lastCurrentMillis,lastCurrentMillis-ServiceLogUtils.getAppStartTime());
            if(!ServiceLogUtils.isHideLogged()){
                ServiceLogUtils.sendAppLog(AppLog.LogType.Hide,lastCurrentMillis,lastCurrentMillis-ServiceLogUtils.getShowTime());
            }
            if(!TextUtils.isEmpty(lastPage)){
                ServiceLogUtils.sendPageLog(PageLog.LogType.PageOut,lastPage,lastCurrentMillis,lastCurrentMillis-ServiceLogUtils.getPageInTime(), lastPage);
            }
        }
        // Reset to false for this session, so unless it is set true again before the process ends,
        // the next onCreate sends the late logs above.
        ServiceLogUtils.setKuwoNormalExit(false);
        ServiceLogUtils.setAppStartTime(System.currentTimeMillis());

        //控制三方播放器对其播放/停止播放
        MediaButtonRegister.getInstance().registerMediaButtonEventReveiver(this);
        mainPresenter.checkLocalMusic();
        // The local library is loaded only if it was not loaded already, so recreating the
        // activity does not reload it.
        if (!isUnclearFg && !ModMgr.getLocalMgr().isLoaded()) {
            ModMgr.getLocalMgr().load();
        }
        AdAudioCtrl.getInstance().mainInit(this);

        //注册云豆砖发送数据的延时任务，60秒
        MessageManager.getInstance().postDelayedRunner(60000, new MessageManager.Runner() {
            @Override
            public void call() {
                HttpUtils.dosoyRequest(true);
            }
        });
        // Sends one request now, and the runner posted above sends another after 60 s. onPause
        // later calls dosoyRequest(false).
        HttpUtils.dosoyRequest(true);
    }


    /**
     * 界面开始显示的时间
     */
    private long kuwoStartShowTime=0;

    @Override
    protected void onStop() {
        super.onStop();
        // App recomputes whether it is in the foreground each time this activity stops.
        App.updateForgroundState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceUtils.dosoy();
        //初始化界面
        requestedOrientation();
        App.setMainActivityShowing(true);
        // The static flag makes the startup-time log go out only on the first resume in the
        // process. t is the time in ms since App.START_TIME.
        if (!DeviceUtils.START_LOG_SENDED) {
            DeviceUtils.START_LOG_SENDED = true;
            long t = System.currentTimeMillis() - App.START_TIME;
            LogMgr.logWarn("appstart", "start：" + App.START_TIME + "time:" + t);
            String logTime = "STARTTM:" + t;
            ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.AppStart.name(), logTime, 0);
            ServiceLogUtils.sendAppStateLog(AppLog.LogType.Start);

        }
        MobclickAgent.onResume(this);

        // processIntent sets mIntent to null on both its car-play and URI paths, so later resumes
        // do not handle the same intent again.
        processIntent(mIntent);

        LogMgr.logError(TAG,"onResume");

        if(mainPresenter != null) {
            mainPresenter.refresh((String)null);
        }

        //上传服务器用的到
        kuwoStartShowTime = System.currentTimeMillis();
        // The show time is stored here and onPause subtracts it. For example, resumed at 1,000 and
        // paused at 31,000 gives a hide log of 30,000 ms.
        ServiceLogUtils.setShowTime(kuwoStartShowTime);
        ServiceLogUtils.sendAppStateLog(AppLog.LogType.Show);

        //控制三方播放器播放/停止播放
        MediaButtonRegister.getInstance().registerMediaButtonEventReveiver(this);

        if(playController != null){
            // The loading spinner is set again from the player state, because buffering may have
            // started or ended while the screen was hidden.
            if(ModMgr.getPlayControl().getStatus() == PlayProxy.Status.BUFFERING){

                playController.showLoading(true);
            }else {

                playController.showLoading(false);
            }

        }

        //首次进入时不恢复播放
        if (isFirstEnter) {
            isFirstEnter = false;
        } else {
            // Only on later resumes: if focus had been lost and is granted again, playback
            // continues when there is a current track and the top page is not an MV page.
            if (PlayManager.getInstance().isLostAudioFoucus() && PlayManager.getInstance().requestAudioFocus() ) {
                if( ModMgr.getPlayControl().getNowPlayingMusic() != null
                        &&  !(KwFragmentController.getInstance().getTopFragment() instanceof MvFragment)){
                    ModMgr.getPlayControl().continuePlay();
                }
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        LogMgr.logError("exitApp","onPause");
        /*停止发送云豆砖的数据*/
        HttpUtils.dosoyRequest(false);

        App.setMainActivityShowing(false);
        MobclickAgent.onPause(this);
        // Logs the visible duration measured from kuwoStartShowTime, the value stored in onResume.
        ServiceLogUtils.sendAppLog(AppLog.LogType.Hide,System.currentTimeMillis(),System.currentTimeMillis()-kuwoStartShowTime);
        // Marks the hide log as sent, so the late-log step in the next onCreate skips its own hide
        // log.
        ServiceLogUtils.setHideLogged(true);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Turns each play-failure code into a toast, or into a dialog for VIP failures. Codes not
     * listed here do nothing.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {


        @Override
        public void IPlayControlObserver_PlayFailed(PlayDelegate.ErrorCode errorCode, boolean isFinish) {

            switch (errorCode) {
                case NETWORK_ERROR:
                    ToastUtil.showDefault("网络连接失败，请检查网络或wifi设置");
                    break;
                case NETWORK_ERROR_OOT_START:
                    ToastUtil.showDefault("播放超时");
                    break;
                case NETWORK_ERROR_OOT_BUFFER:
                    ToastUtil.showDefault("播放缓存超时 playing buffer timeout");
                    break;
                case NETWORK_ERROR_ANTISTEALING:
                    ToastUtil.showDefault("服务器忙,资源连接失败，请稍后重试");
                    break;
                case NETWORK_ERROR_DOWNERR:
                    ToastUtil.showDefault("下载网络错误，请稍后重试");
                    break;
                case FILENOTEXIST:
                    ToastUtil.showDefault("本地文件不存在");
                    break;

                case DECODE_FAILE:
                    ToastUtil.showDefault("播放器错误，解码错误，请稍后重试");
                    break;
                case NO_DECODER:

                    ToastUtil.showDefault("播放器错误，无法解码，请稍后重试");
                    break;
                case NO_HTTP_URL:
                    ToastUtil.showDefault("获取文件url为空，请稍后重试");
                    break;
                case NO_SDCARD:
                    ToastUtil.showDefault("资源无法缓冲至本地，请检查sd卡");
                    break;
                case LIMIT_SPACE_DOWNERR:
                    // The limit shown is the isLimitDownload setting in megabytes, with 0 as the
                    // default.
                    String showDownloadSpaceInfo = "您的内存卡下载目录限制为"+KwSettingMgr.getInstance().getInt("isLimitDownload",0)+"M，请清理下载目录后再试";
                    ToastUtil.showDefault(showDownloadSpaceInfo);
                    break;
                case LIMIT_SPACE_DOWNERR_MV:
                    String showDownloadMvSpaceInfo = "MV下载空间已满，请进入下载管理手动清除内存";
                    ToastUtil.showDefault(showDownloadMvSpaceInfo);
                    break;
                case NO_SPACE:
                    ToastUtil.showDefault("您的剩余空间不足，请清理后再试");
                    break;
                case IO_ERROR:
                    ToastUtil.showDefault("资源无法缓冲至本地，请检查本地读写权限设置");
                    break;
                case OTHERDOWNERR:
                    ToastUtil.showDefault("未知下载错误");
                    break;
                case NO_NETWORK:
                    ToastUtil.showDefault("没有网络，请检查网络或wifi设置");
                    break;
                case UNKNOWN:
                    ToastUtil.showDefault("未知错误，请稍后重试");
                    break;

                case ONLYWIFI:
                    ToastUtil.showDefault("当前是仅在WiFi下联网，请在设置中设置使用2G/3G/4G网络播放~");
                    break;
                case DOWNWHENPLAY:
                    ToastUtil.showDefault("没有网络，且没有播放缓存");
                    break;
                // Both VIP codes share this path. On a radio list, switching station resets the
                // counters. While the station's count is between 0 and 4, each new failing track
                // raises it and falls through to the general VIP dialog below. Once the count
                // reaches 5, the radio dialog is shown instead, and break skips the general one.
                // For example, the fifth distinct track moves the count from 4 to 5 and gets the
                // general dialog; the next failure gets the radio dialog.
                case NOT_CAR_VIP_USER:
                case NOT_VIP_USER:
                    //如果当前在电台    则弹tips: 会员歌曲，只能试听5首
                    if(ModMgr.getPlayControl().getNowPlayingMusicList().getType() == ListType.LIST_RADIO){
                        // The list position stands in for the station id in the map and in
                        // lastMusicListId.
                        int playingMusicListId = ModMgr.getPlayControl().getNowPlayingMusicList().getPosition();
                        Music curMusic = ModMgr.getPlayControl().getNowPlayingMusic();
                        //如切换电台 则清空map
                        if (playingMusicListId != lastMusicListId) {
                            lastMusicListId = playingMusicListId;
                            vipMusicNum=0;
                            mVipMusicMap.clear();
                        }
                        //首次进入电台
                        if (mVipMusicMap.get(playingMusicListId) == null) {
                            mVipMusicMap.put(playingMusicListId, 0);
                        }
                        //不多于5首
                        if (((int) mVipMusicMap.get(playingMusicListId)) >= 0 && ((int) mVipMusicMap.get(playingMusicListId)) < 5) {
                            //不是上一首
                            if (!curMusic.equals(lastPlayMusic)) {
                                lastPlayMusic = curMusic;
                                vipMusicNum++;
                                mVipMusicMap.put(playingMusicListId, vipMusicNum);
                            }
                        } else {
                            // The positive button opens the VIP payment page, and any other button
                            // only closes the dialog.
                            DialogUtils.showSimpleWhiteDialog(MainActivity.this,"提 示", getString(R.string.none_vip_radio_tip), "立即开通", "退出此电台", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        JumpUtils.JumpToWebVipPayFragment(MusicBagLog.PathFrom.MUSICPAYLIB_LISTEN, null);
                                    }
                                }
                            });
                            break;
                        }

                    }
                    // Shown for VIP failures outside radio, and for radio stations still below the
                    // counted limit.
                    DialogUtils.showSimpleWhiteDialog(MainActivity.this,"提 示", getString(R.string.none_vip_tip2), "立即开通", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                JumpUtils.JumpToWebVipPayFragment(MusicBagLog.PathFrom.MUSICPAYLIB_LISTEN, null);
                            }
                        }
                    });
                    break;

                case NO_COPY_RIGHT:
                    ToastUtil.showDefault(getString(R.string.play_failed_no_copy_right));
                    break;
                case ALBUM:
                    ToastUtil.showNoVipToast(MainActivity.this.getString(R.string.none_vip_tip_album), true);
                    break;
                case SONG:
                    ToastUtil.showNoVipToast(MainActivity.this.getString(R.string.none_vip_tip_song), true);
                    break;
            }
        }

    };
    /**
     * The intent waiting to be handled. onCreate and onNewIntent set it, and processIntent in
     * onResume clears it.
     */
    private Intent mIntent=null;


    @Override
    public void onCheckLocalMusicExist(List localmusicdellist) {

        // The count in the message is the size of the list of invalid local tracks that were
        // removed.
        ToastUtil.showNormal("扫描到" + localmusicdellist.size() + "首无效歌曲，已删除！", Toast.LENGTH_LONG);
    }


    /**
     * Locks orientation to match the layout chosen in onCreate, and runs again on every resume.
     */
    public void requestedOrientation() {
        if (DeviceUtils.isVertical()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }



    /**
     * Only the net-broken and authentication-failed callbacks act; the others are empty.
     */
    private IAppObserver iAppObserver = new AppObserver() {

        public void IAppObserver_LockScreen() {
        }

        public void IAppObserver_UnLockScreen() {
        }

        public void IAppObserver_PlayVip() {

        }

        public void IAppObserver_KuwoNetBroken() {
            // The toast appears only when the service is connected and online playback is active.
            if (MainService.isConnected() && PlayDelegate.getOnlineMusicPlayState()) {
                ToastUtil.showFail("没有网络，且没有播放缓存");
            }
        }

        public void IAppObserver_AuthenticFailed(String showMsg) {
            // A failed authentication ends the whole app, not just this screen.
            App.getInstance().exitApp();
        }

        public void IAppObserver_AuthenticSuccess() {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //先由播放控制拦截，在交个frag拦截
        if (playController.onBackClick()) {
            return true;
        }
        BaseKuwoFragment fragment = KwFragmentController.getInstance().getTopFragment();
        if (null != fragment && fragment.onKeyDown(keyCode, event)) {
            return true;
        }

        // Returning false for D-pad keys reports them as unhandled without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return false;
            case KeyEvent.KEYCODE_BACK:
                // Back first pops the fragment stack. Only when there is nothing to pop does the
                // exit-mode setting apply: 1 exits at once, 2 moves the task to the background,
                // and any other value shows the exit dialog. In those cases the method still
                // returns false.
                if (KwFragmentController.getInstance().back()) {
                    return true;
                }
                int nExitMode = SettingsDefualtValueUtls.getShowExitDialog();
                if (nExitMode == 1) {
                    KwCarPlay.setMainActivityStatus(0);
                    App.getInstance().exitApp();
                } else if (nExitMode == 2) {
                    //按返回键退到后台
                    moveTaskToBack(true);
                } else {
                    showExitDialog();
                }
                return false;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows onNewIntent, so the new intent is handled there.
        mIntent =intent;
    }


    /**
     * Reacts to two config keys: full screen is applied to the window again, and a sound-effect
     * change refreshes the play controller.
     */
    private IConfigMgrObserver configMgrObserver = new IConfigMgrObserver() {
        public void IConfigMgrObserver_RealTimeSave() {
        }

        @Override
        public void IConfigMgrObserver_UpdateFinish(boolean success) {

        }


        @Override
        public void IConfigMgrObserver_ItemChanged(String ConfID, String Key) {
            if (Key.equals("key_set_full_screen")) {
                // Reads the saved value, with the device's full-screen default as the fallback.
                boolean isFullScreen = ConfMgr.getBooleanValue("", "key_set_full_screen", DeviceUtils.isFullScreen());
                MainActivity.this.setFullscreen(isFullScreen);
            }
            if (Key.equals("key_sound_effect")) {

                playController.refreshCarEddect();
            }
        }

    };

    final void setFullscreen(boolean fullscreen) {
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        if (fullscreen)
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        else {
            // XOR with 0xFFFFFFFF inverts the flag, so the AND clears only that bit. For example,
            // flags 0x480 with FLAG_FULLSCREEN 0x400 become 0x080.
            localLayoutParams.flags &= (WindowManager.LayoutParams.FLAG_FULLSCREEN ^ 0xFFFFFFFF);
        }
        // The window only picks up changed attributes after they are set back on it.
        window.setAttributes(localLayoutParams);
    }

    /**
     * Read in onCreate to choose between cancelling a dialog and opening the first page, and
     * before loading local music.
     */
    private boolean isUnclearFg;


    /**
     * On API 19 and up, makes the status and navigation bars translucent.
     */
    private void immersion() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
    }
    /**
     * Hides the navigation bar again after every system UI visibility change.
     */
    private void navigationController() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int flag) {
                        hideBottomUIMenu();
                    }
                });
    }

    protected void hideBottomUIMenu() {

        //隐藏虚拟按键
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Hides the navigation bar in sticky immersive mode, where a swipe shows it only for a
            // short time.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the touch falls outside the focused
        // EditText, and the event then goes through normal dispatch. Other actions go to the
        // window first and then to onTouchEvent, the same order the platform's default dispatch
        // uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm;
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 点击任意位置收起键盘，解决输入框无法收起键盘问题
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the event's x and y with the view's window bounds, with the edges excluded. For
        // example, an EditText at (100,200) sized 300x50 keeps a touch at (150,220), while a touch
        // at (100,220) hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略。
        return false;
    }

    private void processIntent(Intent intent) {
        if (intent == null)
            return;

        // A web URL wins over an ad image. The handled extra is removed so the next resume does
        // not show it again.
        String webUrl = intent.getStringExtra(WelcomeActivity.WEB_URL);
        String tencentAdImg = intent.getStringExtra(WelcomeActivity.IMG_URL);
        if (!TextUtils.isEmpty(webUrl)) {
            showWeb(webUrl);
            intent.removeExtra(WelcomeActivity.WEB_URL);

        } else if (!TextUtils.isEmpty(tencentAdImg)) {
            DialogUtils.showTencentAdPropagationDialog(tencentAdImg);
            intent.removeExtra(WelcomeActivity.IMG_URL);
        }

        // Car-play intents skip URI handling. When they ask for background mode, the app exits
        // after SEARCH_IN_FOREGROUND_TIME.
        if (KwCarPlay.handleCarPlay(intent)) {
            //搜索按钮进来，直接退出
            if (KwCarPlay.isEnterBackground(intent)) {
                //隐藏窗口
                exit(SEARCH_IN_FOREGROUND_TIME);
            }
            mIntent = null;
            return;
        }
        Uri uri = intent.getData();
        processUri(uri);
        mIntent = null;
    }

    /**
     * Turns a file, content or other URI into a file path and plays it through the local music
     * manager. A null URI or an empty path does nothing.
     */
    public void processUri(Uri uri) {
        if (uri == null)
            return;

        String path = null;
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            // From API 24 on, the content URI is matched against the audio media store by file
            // name. The first DATA path that ends with that file name wins.
            if (Build.VERSION.SDK_INT>=24) {
                String s = Uri.decode(uri.toString());
                LogMgr.logDebug("MainPath","uri: "+s);
                // Matching on "/" plus the file name means a name that only ends another name does
                // not match. For example, a.mp3 does not match /Music/ba.mp3.
                String pathfilename = KwFileUtils.getFullFileNameByPath(s);
                LogMgr.logDebug("MainPath","pathfilename: "+pathfilename);
                String[] filePathColumn = {MediaStore.Audio.Media.DATA};
                //在媒体库中查找文件名匹配的音频路径
                Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, filePathColumn, null, null, null);
                // Any error during the scan is printed and the path stays null, which leads to the
                // provider fallback below.
                try {
                    while (cursor != null && cursor.moveToNext()) {
                        String dataurl= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        if (dataurl.endsWith("/" + pathfilename)){
                            path=dataurl;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }else {
                // Below API 24, the content URI itself is queried for its DATA column, and a null
                // cursor stops processing.
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Audio.Media.DATA}, null, null,
                        null);

                if (cursor == null)
                    return;

                // The first row's DATA value is used if a row exists, and the cursor is closed on
                // both branches.
                if (cursor.getCount() > 0 || Build.VERSION.SDK_INT >= 14) {
                    if (cursor.moveToNext())
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    cursor.close();
                } else {
                    cursor.close();
                    return;
                }
            }
            // When neither query produced a path, the file helper works one out from the provider
            // URI.
            if (TextUtils.isEmpty(path)) {
                path = KwFileUtils.getProviderPathUri(this, uri);
            }
        } else {
            path = uri.getPath();
        }

        LogMgr.logDebug(TAG, "path: " + path);
        if (TextUtils.isEmpty(path))
            return;
        // Rewrites a /sdcard prefix to the real external storage root. For example,
        // /sdcard/Music/a.mp3 becomes /storage/emulated/0/Music/a.mp3 when that is the root. A
        // path like /sdcardX is left as it is.
        if (path.equals("/sdcard") || path.startsWith("/sdcard/")) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            if (!sdcard.equalsIgnoreCase("/sdcard"))
                path = sdcard + path.substring("/sdcard".length());
        }

        // The plain path is parsed again as a scheme-less Uri before it is handed to playUri.
        uri = Uri.parse(path);
        ModMgr.getLocalMgr().playUri(uri);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: releases ad audio, resets the car-play status, unregisters all three
        // observers and detaches the presenter.
        super.onDestroy();
        AdAudioCtrl.getInstance().release();
        KwCarPlay.setMainActivityStatus(0);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_CONF, configMgrObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, iAppObserver);
        // Cancels a delayed exit posted by exit(), so it cannot fire after this activity is gone.
        if(handler != null && runnable != null){
            handler.removeCallbacks(runnable);
        }
        if(mainPresenter != null) {
            mainPresenter.unregisterActivity((Activity) this);
            mainPresenter.detachView();
        }

        LogMgr.logError(TAG,"onDestory");
        if(playController != null){
            playController.release();
        }

        instance = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogMgr.logError("蓝鲸号","onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogMgr.logError("蓝鲸号","onRestoreInstanceState");
    }

    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
        LogMgr.logError("蓝鲸号","onStateNotSaved");
    }

    public void showWeb(String url) {
        if (TextUtils.isEmpty(url))
            return;
        // Opens the ad web page in AdOpenActivity as a new task, with the URL in the "url" extra.
        Intent intent = new Intent(this, AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // UI metrics are read again, because window size changes when multi-window mode is entered
        // or left.
        DeviceUtils.initUIPart(this);
    }


    /**
     * Each call replaces handler and runnable, so onDestroy can cancel only the exit posted last.
     */
    private void exit(long delay) {

        handler=new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                App.getInstance().exitApp();
            }
        };
        handler.postDelayed(runnable, delay);

    }
    @Override
    public void onProbation(long endDay) {

        DialogUtils.showSimpleWhiteDialog(MainActivity.this, "乐航提示",
                (endDay<0)?"感谢使用乐航，您的试用期已结束":"您的乐航试用期还剩下" + endDay+ "天",
                "确定", "退出乐航", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if(endDay<0)
                                {
                                    App.getInstance().exitApp();
                                }
                                return;
                            case DialogInterface.BUTTON_NEGATIVE:

                                App.getInstance().exitApp();
                                break;
                            default:
                                return;
                        }
                    }
                });
    }



    private void showExitDialog() {
        // The positive button moves the task to the background. The negative button and any other
        // button exit, because the default case falls through into the exit case. The static
        // instance is used as the dialog's context.
        DialogUtils.showSimpleWhiteDialog(instance, "乐航提示", "是否退出乐航？", "进入后台", "退出乐航", new DialogInterface.OnClickListener() {
            //弹出对话框供用户选择
            @Override
            public void onClick(DialogInterface dialogInterface, int b) {
                dialogInterface.dismiss();
                switch (b) {
                    case DialogInterface.BUTTON_POSITIVE://进入后台
                        moveTaskToBack(true);
                        break;
                    default:
                    case DialogInterface.BUTTON_NEGATIVE: //退出
                        KwCarPlay.setMainActivityStatus(0);
                        App.getInstance().exitApp();
                        break;
                }

            }
        });
    }
}
