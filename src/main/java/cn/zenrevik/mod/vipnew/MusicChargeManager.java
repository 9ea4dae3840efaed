/*
 * Runs the charge check that comes before playing or downloading music, and turns its outcome into
 * UI actions. startCharge and checkCharge hand the work to a MusicChargeCheckImpl built around the
 * private taskListener, and the check reports back through that listener. On start it shows a
 * cancelable wait dialog; on cancel or failure it dismisses the dialog. On success it saves the
 * returned auth list, then either continues a download or reports a MusicChargeStatus to the
 * listener stored by the latest startCharge. This singleton shares one progress dialog and one
 * result listener across all calls.
 */
package cn.zenrevik.mod.vipnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.bean.vipnew.DownloadChargeData;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.service.DownloadProxy;

import java.util.List;

public class MusicChargeManager
{
  /**
   * Created eagerly. The constructor wires chargeCheck to taskListener, so check results come back
   * through the callbacks below.
   */
  private static MusicChargeManager instance = new MusicChargeManager();

  private MusicChargeCheck chargeCheck;

  /**
   * Set by the latest startCharge call and replaced on each call. dispatchAuthResult and
   * notifyChargeFailed call it without a null check.
   */
  private MusicChargeListener chargeListener = null;
  /**
   * Reused wait dialog. It is set back to null after dismissal, so the next showWaitDialog builds
   * a new one on the current MainActivity.
   */
  private ProgressDialog progressDialog;
  private MusicChargeTaskListener taskListener = new MusicChargeTaskListener()
  {
    @Override
    public void onMusicChargeCancel()
    {
      dismissWaitDialog();
    }

    // Download entrances only get a toast, and a single listen reports Fail to the result
    // listener. Other entrances just close the dialog.
    @Override
    public void onMusicChargeFail(MusicChargeData paramAnonymousMusicChargeData)
    {
      dismissWaitDialog();
      switch (paramAnonymousMusicChargeData.getEntrance())
      {
      case SINGLE_DOWNLOAD:
      case MUSIC_CLICK_DOWNLOAD:
      case BATCH_DOWNLOAD:
        ToastUtil.showDefault("权限信息验证失败,请稍后再试");
        return;
      case SINGLE_LISTEN:
        notifyChargeFailed(paramAnonymousMusicChargeData);
        return;
      default:
        return;
      }
    }

    @Override
    public void onMusicChargeStart(MusicChargeData paramAnonymousMusicChargeData, MusicChargeTask paramAnonymousMusicChargeTask)
    {
      showWaitDialog("请稍候", paramAnonymousMusicChargeTask);
    }

    // The auth list is stored first. Download entrances then continue the download, a single
    // listen reports its play status, and other entrances stop after storing.
    @Override
    public void onMusicChargeSuccess(MusicChargeData paramAnonymousMusicChargeData, List paramAnonymousList)
    {
      dismissWaitDialog();
      applyPlayOrDownload(paramAnonymousMusicChargeData, paramAnonymousList);
      switch (paramAnonymousMusicChargeData.getEntrance())
      {
      case SINGLE_DOWNLOAD:
      case MUSIC_CLICK_DOWNLOAD:
      case MUSIC_AUTO_DOWNLOAD:
        handleDownloadCharge(paramAnonymousMusicChargeData);
        return;
      case SINGLE_LISTEN:
        dispatchAuthResult(paramAnonymousMusicChargeData, paramAnonymousMusicChargeData.getQuality());
        return;
      default:
        return;
      }
    }
  };

  private MusicChargeManager()
  {
    // taskListener is already set at this point, because field initialisers run before the
    // constructor body.
    this.chargeCheck = new MusicChargeCheckImpl(this.taskListener);
  }

  public static MusicChargeManager getInstance()
  {
    return instance;
  }

  /**
   * True only when the activity singleton exists and is not finishing. Both dialogs here are built
   * on that activity.
   */
  private boolean isMainActivity()
  {
    return (MainActivity.getInstance() != null) && (!MainActivity.getInstance().isFinishing());
  }

  /**
   * Clears the selection and type flag once a paid status has been reported for the song.
   */
  private void resetMusicCharge(Music paramMusic)
  {
    paramMusic.selected = false;
    paramMusic.type = 0;
  }

  /**
   * Routes by the action string: "play" goes to the play auth store and "download" to the download
   * auth store. A null list or any other action stores nothing.
   */
  private void applyPlayOrDownload(MusicChargeData paramMusicChargeData, List paramList)
  {
    if (paramList == null)
      return;
    if ("play".equals(paramMusicChargeData.getAction()))
    {
      ModMgr.getUserInfoMgr().savePlayAuth(paramList);
      return;
    }
    if ("download".equals(paramMusicChargeData.getAction()))
    {
      ModMgr.getUserInfoMgr().saveDownloadAuth(paramList);
      return;
    }
  }

  /**
   * Delegates a download check to chargeCheck and returns its result unchanged.
   */
  public boolean checkCharge(Context paramContext, Music paramMusic, boolean paramBoolean, int paramInt)
  {
    return this.chargeCheck.downloadMusic(paramContext, paramMusic, paramBoolean, paramInt);
  }

  /**
   * Only a dialog that is showing is dismissed and dropped. A dialog that was built but is hidden
   * keeps its reference.
   */
  public void dismissWaitDialog()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  /**
   * Marks the data handled even when the list is empty, then judges only the first song.
   */
  private void dispatchAuthResult(MusicChargeData paramMusicChargeData, DownloadProxy.Quality paramQuality)
  {
    List localList = paramMusicChargeData.getMusicList();
    paramMusicChargeData.markHandled();
    if (localList.size() == 0)
      return;
    Music localMusic = (Music)localList.get(0);
    NetResource localNetResource = localMusic.findBestResource();
    // Example: if the requested quality has ordinal 3 and the best resource maps to ordinal 1, the
    // smaller value, 1, is used for the auth lookup.
    DownloadProxy.Quality localQuality = paramQuality;
    // never ask for a better quality than the best resource the song has
    if (localNetResource != null)
    {
      DownloadProxy.Quality localQuality2 = QualityUtils.musicQualityToDownloadQuality(localNetResource.quality);
      if (localQuality2.ordinal() < paramQuality.ordinal())
        localQuality = localQuality2;
    }
    MusicAuthResult localResult = localMusic.authInfo.getPlayAuth(localQuality);
    switch (localResult.chargeType)
    {
    case FREE:
      // A FREE song is reported as VIP only for a non-VIP user whose quality ordinal is above that
      // of PERFECT.
      if ((localQuality.ordinal() > MusicQuality.PERFECT.ordinal()) && (!MusicChargeUtils.isVipUser()))
        this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.VIP, "");
      else
        this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.Free, "");
      return;
    // Charge types that were already bought count as Free and return before the reset below.
    case VIP_BUY:
    case SONG_BUY:
    case ALBUM_BUY:
      this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.Free, "");
      return;
    case SONG:
      this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.Song, "");
      break;
    case ALBUM:
      this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.Album, "");
      break;
    // VIP-gated types are Free for a VIP user and VIP for anyone else.
    case VIP:
    case SONG_VIP:
    case ALBUM_VIP:
      if (MusicChargeUtils.isVipUser())
        this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.Free, "");
      else
        this.chargeListener.onChargeResult(localMusic, MusicChargeStatus.VIP, "");
      break;
    default:
      break;
    }
    // Reached for SONG, ALBUM, the VIP types and unknown types. FREE and the bought types return
    // earlier.
    resetMusicCharge(localMusic);
  }

  /**
   * Acts only on DownloadChargeData with a non-empty list. It judges the first song by its
   * lowest-quality download auth.
   */
  private void handleDownloadCharge(MusicChargeData paramMusicChargeData)
  {
    if ((paramMusicChargeData == null) || (paramMusicChargeData.getMusicList() == null))
      return;
    if (!(paramMusicChargeData instanceof DownloadChargeData))
      return;
    DownloadChargeData localDownloadChargeData = (DownloadChargeData)paramMusicChargeData;
    if (paramMusicChargeData.getMusicList().size() <= 0)
      return;
    Music localMusic = (Music)paramMusicChargeData.getMusicList().get(0);
    MusicAuthResult localResult = null;
    boolean bool = false;
    if (localMusic != null)
      localResult = localMusic.authInfo.getDownloadAuth(DownloadProxy.Quality.Q_LOW);
    if (localResult != null)
      bool = MusicChargeDialogUtils.showExpiredDialog(true, paramMusicChargeData, localResult.chargeType, MusicChargeConstant.AuthType.DOWNLOAD, null);
    // If the expired dialog was shown, the download stops here. Otherwise it proceeds with the
    // saved quality and pay type, provided the activity is live.
    if (bool)
      return;
    MainActivity localActivity = MainActivity.getInstance();
    if ((localActivity != null) && (!localActivity.isFinishing()))
      MusicListUtils.downloadMusicInner(localActivity, (Music)paramMusicChargeData.getMusicList().get(0), localDownloadChargeData.saveQuality, paramMusicChargeData, localDownloadChargeData.payType);
  }

  /**
   * Reports Fail with a fixed message for the first song. An empty list reports nothing.
   */
  final void notifyChargeFailed(MusicChargeData paramMusicChargeData)
  {
    List localList = paramMusicChargeData.getMusicList();
    if (localList.size() == 0)
      return;
    this.chargeListener.onChargeResult((Music)localList.get(0), MusicChargeStatus.Fail, "请求失败");
  }

  /**
   * Does nothing without a live MainActivity. The dialog is built once and reused while the field
   * holds it.
   */
  private void showWaitDialog(String paramString, final MusicChargeTask paramMusicChargeTask)
  {
    if (!isMainActivity())
      return;
    if (this.progressDialog == null)
    {
      this.progressDialog = new ProgressDialog(MainActivity.getInstance());
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setProgressStyle(0);
    }
    this.progressDialog.setMessage(paramString);
    // The listener is replaced on every call, so cancelling the dialog cancels the task passed in
    // this time.
    this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
    {
      @Override
      public void onCancel(DialogInterface paramAnonymousDialogInterface)
      {
        paramMusicChargeTask.cancel();
      }
    });
    if (MainActivity.getInstance() != null)
    {
      this.progressDialog.show();
    }
  }

  /**
   * Takes the quality from the song at the index when the index is in range, and otherwise uses
   * the global play quality. Example: with 3 songs and index 3, the global quality is used.
   */
  public boolean startCharge(List<Music> paramList, int paramInt, MusicChargeListener paramMusicChargeListener)
  {
    DownloadProxy.Quality localQuality;
    if ((paramList != null) && (paramList.size() > paramInt))
      localQuality = QualityUtils.getPlayQualityNew((Music)paramList.get(paramInt));
    else
      localQuality = QualityUtils.getPlayQuality();
    // Stored before the check starts, because the success and failure callbacks report through
    // this listener.
    this.chargeListener = paramMusicChargeListener;
    return this.chargeCheck.checkBeforePlay(paramList, paramInt, localQuality, paramMusicChargeListener);
  }
}
