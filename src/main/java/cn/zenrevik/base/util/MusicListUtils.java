/*
 * Runs the user-facing actions on music lists and songs: clearing or deleting after a confirm
 * dialog, toggling the favourites list, checking whether a song is downloaded, and starting
 * downloads. The download path goes from downloadMusic through the network and storage checks to
 * MusicChargeManager.checkCharge. downloadMusicInner then picks a quality, either by showing a
 * quality dialog (after fetching resources through MusicQualityUtils when needed) or from the
 * saved setting. The pick ends in DownloadMgr.addTask. List changes go to the local manager for
 * local lists and to the list manager, by name, for all others. Results reach callers as toasts or
 * through OnOperationCompeleteListener.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.vipnew.DownloadChargeData;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.mod.list.ListHelp;
import cn.zenrevik.mod.lyric.LyricsDefine;
import cn.zenrevik.mod.lyric.LyricsSendNotice;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.vipnew.MusicChargeManager;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.mod.vipnew.VipFlowHelper;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.NowPlayingNewFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class MusicListUtils {
    private static List prepareAddMusicList = null;
    private static List listRadios = null;
    private static RadioButton checkedListRadio;
    /**
     * These two toast messages are shared by checkSDCard and downloadMusic(List, boolean), which
     * check the SD card before free space.
     */
    private static final String noSpaceTips = "剩余空间不足，请清理后再试";
    private static final String noSDTips = "sd卡不可用";
    private static final String NEW_LIST_TAG = "<create new pl>";

    /**
     * 将单首歌曲添加到指定列表
     * 
     * @param music
     *            歌曲
     * @param listener
     *            列表选择监听器
     * @param cancelListener
     *            返回监听器
     */
    public static void addToList(Music music, AddToListListener listener,
                                 OnOperationCompeleteListener cancelListener) {
        // Wraps the single song in a one-item list so both overloads share the list path.
        List list = new ArrayList();
        list.add(music);

        addToList(list, listener, cancelListener);
    }

    public static void addToList(List tracks, AddToListListener listener,
                                 OnOperationCompeleteListener listener2) {

    }

    /**
     * 清理当前播放列表
     */
    public static void clearCurMusicList() {
        // Does nothing when there is no now-playing list.
        MusicList list = ModMgr.getPlayControl().getNowPlayingMusicList();
        if (list != null) {
            String name = list.getName();
            ListType type = list.getType();
            List tracks = list.getAllMusic();

            // Local lists are cleared through the local manager with the list object; other lists
            // are cleared through the list manager by name.
            if (ListHelp.isLocalList(type)) {
                ModMgr.getLocalMgr().deleteLocalMusics(list, tracks, true);
            } else {
                ModMgr.getListMgr().deleteMusics(name, tracks);
            }

            // Resets the lyric download status to NONE, because the playing songs were removed.
            LyricsSendNotice.sendStatus(null, LyricsDefine.DownloadStatus.NONE);
            // Leaves the now-playing page if it is on top, since its list has just been emptied.
            if (KwFragmentController.getInstance().getTopFragment() instanceof NowPlayingNewFragment) {
                KwFragmentController.getInstance().back();
            }
            // Resets the stored "previous play list from" key to "-1" and writes it to storage
            // (the last argument is true).
            ConfMgr.setStringValue("appconfig", "key_pre_play_list_from", "-1", true);

            // Broadcasts the INIT player status together with whatever getNowPlayingMusic returns
            // after the deletion.
            KwCarPlay.sendPlayerStatusBroadcast(App.getInstance(), PlayProxy.Status.INIT.ordinal(), ModMgr.getPlayControl().getNowPlayingMusic());
        }
    }

    /**
     * 清空指定列表
     */
    public static void clearList(Context context, final MusicList musicList,
                                 final OnOperationCompeleteListener compeleteListener) {
        // The name, type and tracks are read inside the click handler, so they reflect the list as
        // it is when the user taps, not when the dialog opened.
        DialogUtils.showSimpleWhiteDialog(context, "乐享提示", "是否清空列表?", "清空", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = musicList.getName();
                        ListType type = musicList.getType();
                        List tracks = musicList.getAllMusic();
                        dialog.dismiss();

                        // Any button other than the positive one, including the negative one, is
                        // reported as a cancel.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            if (ListHelp.isLocalList(type)) {
                                ModMgr.getLocalMgr().deleteLocalMusics(musicList, tracks, true);
                            } else {
                                ModMgr.getListMgr().deleteMusics(name, tracks);
                            }
                            ConfMgr.setStringValue("appconfig", "key_pre_play_list_from", "-1", true);

                            if (compeleteListener != null) compeleteListener.onOperationCompelete();
                        } else {
                            if (compeleteListener != null) compeleteListener.onOperationCancel();
                        }
                    }
                });
    }

    public static void createList(final CreateListListener createListener) {

    }

    public static void deleteList(final FragmentActivity activity, final MusicList musicList) {

    }

    /**
     * Same confirm-and-branch flow as clearList, but only for the given songs, and the stored
     * play-list key is left unchanged.
     */
    public static void deleteMusics(Context context, final MusicList musicList,
                                    final List musics, final OnOperationCompeleteListener compeleteListener) {
        DialogUtils.showSimpleWhiteDialog(context, null, "是否删除歌曲?", "删除", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = musicList.getName();
                        ListType type = musicList.getType();
                        dialog.dismiss();

                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            if (ListHelp.isLocalList(type)) {
                                ModMgr.getLocalMgr().deleteLocalMusics(musicList, musics, true);
                                // For local lists, the download records of the same songs are
                                // removed as well.
                                MainService.getDownloadProxy().deleteDownloads(musics);
                            } else {
                                ModMgr.getListMgr().deleteMusics(name, musics);
                            }

                            if (compeleteListener != null) compeleteListener.onOperationCompelete();
                        } else {
                            if (compeleteListener != null) compeleteListener.onOperationCancel();
                        }
                    }
                });
    }

    /**
     * Deletes only the MV task with the given quality for this song.
     */
    public static void deleteMv(Context context, final Music music, final String quality,
                                final OnOperationCompeleteListener compeleteListener) {
        DialogUtils.showSimpleWhiteDialog(context, "乐享提示", "是否删除MV《" + music.name + "》?", "删除",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            ModMgr.getMVDownloadMgr().deleteTask(music, quality);

                            if (compeleteListener != null) compeleteListener.onOperationCompelete();
                        } else {
                            if (compeleteListener != null) compeleteListener.onOperationCancel();
                        }
                    }
                });
    }

    /**
     * Checks the network first; the three-argument overload then checks storage before the charge
     * check.
     */
    public static void downloadMusic(Context context, Music music) {
        if (NetworkStateUtil.isAvaliable()) {
            downloadMusic(context, music, false);
        } else {
            ToastUtil.showDefault("没有联网，暂时不能用哦");
        }
    }

    public static void downloadMusic(Context context, Music music, boolean canSaveQuality) {
        if (checkSDCard()) {
            MusicChargeManager mcm = MusicChargeManager.getInstance();
            // Passes -1 as the last argument of checkCharge.
            mcm.checkCharge(context, music, canSaveQuality, -1);
        }
    }

    public static void downloadMusic(List musics) {
        downloadMusic(musics, true);
    }

    /**
     * Checks the network, then the SD card, then free space, and shows a toast for the first
     * failure found.
     */
    public static void downloadMusic(List musics, boolean isStartDownload) {
        // 检测网络
        if (NetworkStateUtil.isAvaliable()) {

            String error = null;
            if (!SDCardUtils.isAvaliable()) {
                error = noSDTips;
            } else if (!KwFileUtils.isExternalSpaceAvailable()) {
                error = noSpaceTips;
            }
            if (error != null) {
                ToastUtil.showDefault(error);
            }
        } else {
            ToastUtil.showDefault("没有联网，暂时不能用哦");
        }
    }

    /**
     * Non-charged songs (data null) either ask the user for a quality or download at the saved
     * quality. Charged DownloadChargeData requests use the first song of its list and its own
     * saveQuality and payType. Any other MusicChargeData subtype is ignored.
     */
    public static void downloadMusicInner(Context context, Music music, boolean canSaveQuality,
                                          MusicChargeData data, int payType) {
        if (data == null) { // 非收费
            if (!MusicChargeUtils.isChargeEnabled()) {
                // Both reads use the same key. quality only decides whether a saved choice exists
                // (0 means ask the user), and papery is the value passed on to
                // selQualityAndDownload.
                int quality = (int) ConfMgr.getLongValue("", "new_music_quality_when_download", 0l);
                int papery = ConfMgr.getIntValue("", "new_music_quality_when_download", SettingsDefualtValueUtls.getDefaultDownloadQuality());
                if (quality == 0) {
                    requestMusicQuality(context, music, canSaveQuality, -1, data);
                } else {
                    if (checkDownloadPath()) {
                        selQualityAndDownload(music, true, papery);
                    }
                }
            } else {
                requestMusicQuality(context, music, canSaveQuality, payType, data);
            }
        } else if (data instanceof DownloadChargeData) { // 收费
            DownloadChargeData d = (DownloadChargeData) data;
            List dl = d.getMusicList();
            // Precondition: the charge data's music list is non-empty; otherwise get(0) throws.
            requestMusicQuality(context, (Music) dl.get(0), d.saveQuality, d.payType, d);
        }
    }

    /**
     * 收藏歌曲
     */
    public static void favoriteSong(Music song) {
        // Toggles membership in the favourites list for songs that can play fluently, and shows a
        // toast for each outcome.
        if (song.canPlayFluent()) {// okay for fluent music
            if (!isFavorite(song)) {
                // Inserts at index 0, so new favourites go first. The return code -1 is a failure
                // and -2 means the list is full; any other value counts as success and is logged
                // as Like.
                int ret = ModMgr.getListMgr().insertMusic("我喜欢听", song, 0);
                if (-1 == ret) {
                    ToastUtil.showDefault("喜欢失败");
                } else if (-2 == ret) {
                    ToastUtil.showDefault("喜欢失败，列表已达到上限");
                } else {
                    ToastUtil.showDefault("歌曲成功添加至我喜欢听列表");
                    ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.Like, song, null, -1);
                }
            } else { // 已经收藏过了，取消收藏
                int ret = ModMgr.getListMgr().deleteMusic("我喜欢听", song);
                // Only a return of 1 counts as removed; any other value shows the failure toast.
                if (1 == ret) {
                    ToastUtil.showDefault("已取消喜欢");
                    ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.UnLike, song, null, -1);
                } else {
                    ToastUtil.showDefault("取消喜欢失败");
                }
            }
        } else {
            ToastUtil.showDefault("此版权歌曲暂不支持");
        }
    }

    /**
     * 歌曲是否已经下载完成 <br>
     * 实质是歌曲是否已经下载完成，或者是本地歌曲
     */
    public static boolean isDownloadedOrLocal(Music music) {
        // A song counts as done if it is local, its file exists, or it is in the
        // finished-downloads list; a null song gives false.
        if (music == null) {
            return false;
        }

        try {
            if (music.isLocal() || KwFileUtils.isExist(music.filePath)) { // 本地歌曲
                return true;
            }

            // 下载列表
            MusicList list = ModMgr.getListMgr().getList(ListType.LIST_DOWNLOAD_FINISHED.getName());
            return (null != list && list.containsMusic(music));
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 该首歌曲是否收藏？
     */
    public static boolean isFavorite(Music song) {
        if (song == null) {
            return false;
        }

        MusicList list = ModMgr.getListMgr().getList("我喜欢听");
        // indexOfMatchFromStart returns -1 when the song is not in the list.
        return (null != list && (-1 != list.indexOfMatchFromStart(song)));
    }

    private static boolean checkDownloadPath() {
        return true;
    }

    /**
     * Returns false and shows exactly one toast. A missing SD card takes priority over low space.
     */
    public static boolean checkSDCard() {
        String error = null;
        if (!SDCardUtils.isAvaliable()) {
            error = noSDTips;
        } else if (!KwFileUtils.isExternalSpaceAvailable()) {
            error = noSpaceTips;
        }

        if (null != error) {
            ToastUtil.showDefault(error);
            return false;
        }

        return true;
    }

    private static void requestMusicQuality(Context context, Music music, boolean canSaveQuality,
                                            int payType, MusicChargeData data) {
        // When the song already has a best resource with a non-zero bitrate and more than one
        // resource, the quality dialog is shown at once, unless the pay dialog took over.
        // Otherwise the resources are fetched first and the same test runs again in onSuccess.
        if (music.findBestResource() != null && music.getResources().size() > 1 && music.findBestResource().bitrate != 0) {
            VipFlowHelper flowHelper = VipFlowHelper.getInstance();
            if (!flowHelper.checkAndShowPayDialog(music, (DownloadChargeData) data)) {
                DialogUtils.showDownloadDialog(context, music, data);
            }
        } else {
            MusicQualityUtils q = new MusicQualityUtils();
            q.fetchMusicQuality(music, new MusicQualityUtils.CheckMusicQualityListener() {
                // These fields shadow the outer parameters and are filled by initVars. initVars
                // returns this, so the listener can be built and passed in one expression.
                private MusicChargeData data;
                private Music music;
                private Context context;

                @Override
                public void onSuccess() {
                    if (music.findBestResource() != null && music.getResources().size() > 1 && music.findBestResource().bitrate != 0) {
                        VipFlowHelper flowHelper = VipFlowHelper.getInstance();
                        if (flowHelper.checkAndShowPayDialog(music, (DownloadChargeData) data)) {
                            return;
                        }
                        DialogUtils.showDownloadDialog(context, music, data);
                    } else {
                        // The fetch succeeded but still gave too few resources, so the failure
                        // dialog is shown instead.
                        DialogUtils.showDialog(context, music, DialogUtils.DIALOG_FAILED);
                    }
                }

                @Override
                public void onFailed() {
                    DialogUtils.showDialog(context, music, DialogUtils.DIALOG_FAILED);
                }

                protected MusicQualityUtils.CheckMusicQualityListener initVars(MusicChargeData d, Music m, Context c) {
                    data = d;
                    music = m;
                    context = c;
                    return this;
                }
            }.initVars(data, music, context));
        }
    }

    /**
     * When canSaveQuality is false, the song's own quality is used. Otherwise papery is mapped to
     * a quality, and any value outside 1..4 falls back to Q_AUTO; for example, papery 3 gives
     * Q_PERFECT.
     */
    private static void selQualityAndDownload(Music music, boolean canSaveQuality, int papery) {
        if (!canSaveQuality) {
            realDownload(music, music.quality);
        } else {
            DownloadProxy.Quality quality = DownloadProxy.Quality.Q_AUTO;
            switch (papery) {
                case 1:
                    quality = DownloadProxy.Quality.Q_LOW;
                    break;
                case 2:
                    quality = DownloadProxy.Quality.Q_HIGH;
                    break;
                case 3:
                    quality = DownloadProxy.Quality.Q_PERFECT;
                    break;
                case 4:
                    quality = DownloadProxy.Quality.Q_LOSSLESS;
            }
            realDownload(music, quality);
        }
    }

    private static void realDownload(Music music, DownloadProxy.Quality q) {
        // A return of 0 means the task started and -2 means the file is already downloaded; any
        // other code is shown as "task already exists".
        int ret = ModMgr.getDownloadMgr().addTask(music, q, true);
        ToastUtil.showDefault(0 == ret ? "开始下载"
                : (-2 == ret ? "歌曲文件已下载" : "下载任务已存在"));
    }

    public static void renameList(final MusicList list) {

    }

    /**
     * Name error types not listed here return without a toast.
     */
    private static void showNameErrorToast(IListMgr.NameErrorType type, String listName) {
        String error = null;
        switch (type) {
            case EMPTY:
                error = "请输入列表名";
                break;
            case EXISTS_NAME:
                error = "列表" + listName + "已存在";
                break;
            case ILLEGAL_CHAR:
                error = "列表名不能包含\\/:*?\"<>|字符";
                break;
            case TOO_LONG:
                error = "列表名不能超过20个汉字";
                break;
            default:
                return;
        }

        ToastUtil.showDefault(error);
    }

    /**
     * Called once per confirm dialog, either after the action or after a cancel.
     */
    public interface OnOperationCompeleteListener {
        void onOperationCompelete();

        void onOperationCancel();
    }

    public interface AddToListListener {
    }

    public interface CreateListListener {
    }
}
