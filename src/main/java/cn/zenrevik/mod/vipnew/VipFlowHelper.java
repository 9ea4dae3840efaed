/*
 * Decides whether downloading a song needs a payment prompt, and shows that prompt.
 * checkAndShowPayDialog rules out a missing song, a consumed song, missing auth and an enabled VIP
 * dialog config. It then maps the charge type and result code of the lowest-quality download auth
 * to a PayType. showPayDialog turns that PayType into message text and buttons on MainActivity.
 * The helper keeps no state beyond its lazily created singleton.
 */
package cn.zenrevik.mod.vipnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.DownloadChargeData;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.mod.mobilead.vipdialogconfig.VipDialogInfo;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.ui.dialog.DialogHolder;
import cn.zenrevik.ui.dialog.DialogUtils;

public class VipFlowHelper
{
  /**
   * Created on the first getInstance call, under a lock on the class.
   */
  private static VipFlowHelper instance;

  private VipFlowHelper()
  {
  }

  public static VipFlowHelper getInstance()
  {
    if (instance == null)
    {
      synchronized (VipFlowHelper.class)
      {
        if (instance == null)
          instance = new VipFlowHelper();
      }
    }
    return instance;
  }

  /**
   * Returns false without a live activity, and true once a dialog is shown. The default listener
   * only dismisses the dialog and, for the negative button, offers login.
   */
  private boolean showPayDialog(Music paramMusic, DownloadChargeData paramDownloadChargeData, PayType paramPayType)
  {
    Activity localActivity = MainActivity.getInstance();
    if ((localActivity == null) || (localActivity.isFinishing()))
      return false;
    DialogInterface.OnClickListener local1 = new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramAnonymousDialogInterface.dismiss();
        // the negative button asks the user to log in
        if ((paramAnonymousInt == -2) && (MainActivity.getInstance() != null))
          DialogUtils.showLoginDialog(MainActivity.getInstance());
      }
    };
    Resources localResources = localActivity.getResources();
    DialogInterface.OnClickListener localListener = local1;
    String localMessage = null;
    String localPositive = null;
    String localNegative = null;
    switch (paramPayType)
    {
    case TYPE_SONG:
      localMessage = "该单曲需单独付费，请登录手机端乐听购买";
      localPositive = "确定";
      // The second button is added only for users who are not logged in.
      if (!UserInfoHelper.isLoggedIn())
        localNegative = localResources.getString(2131427359);
      break;
    case TYPE_VIP:
    case TYPE_SONG_VIP:
      localMessage = localResources.getString(2131427356);
      localPositive = localResources.getString(2131427360);
      if (!UserInfoHelper.isLoggedIn())
        localNegative = localResources.getString(2131427359);
      // VIP types swap in a listener that opens the VIP pay dialog. Its path tag depends on
      // whether isYuekuPay holds.
      if (paramMusic.isYuekuPay())
        localListener = new DialogHolder.ShowVipPayDlgInterface(localActivity, MusicBagLog.PathFrom.MUSICPAYLIB_DOWNLOAD, paramMusic);
      else
        localListener = new DialogHolder.ShowVipPayDlgInterface(localActivity, MusicBagLog.PathFrom.MUSICLIB_DOWNLOAD, paramMusic);
      break;
    // NOT_ENOUGH never gets a second button.
    case NOT_ENOUGH:
      localMessage = localResources.getString(2131427354);
      localPositive = localResources.getString(2131427355);
      break;
    default:
      break;
    }
    // Without a negative label, the one-button variant of the dialog is used.
    if (TextUtils.isEmpty(localNegative))
    {
      DialogUtils.showSimpleWhiteDialog(localActivity, "乐听提示", localMessage, localPositive, localListener);
      return true;
    }
    DialogUtils.showSimpleWhiteDialog(localActivity, "乐听提示", localMessage, localPositive, localNegative, localListener);
    return true;
  }

  /**
   * True only when a config exists and is enabled.
   */
  public static boolean isVipDialogEnabled()
  {
    VipDialogInfo localVipDialogInfo = ModMgr.getVipConfig().getVipDialogInfo();
    return (localVipDialogInfo != null) && (localVipDialogInfo.isEnabled());
  }

  /**
   * Returns true only when a dialog was shown. Each early false means no prompt, including the
   * case where the VIP dialog config is enabled.
   */
  public boolean checkAndShowPayDialog(Music paramMusic, DownloadChargeData paramDownloadChargeData)
  {
    if (paramMusic == null)
      return false;
    if (ConsumptionQueryUtil.getInstance().isVipConsumed(paramMusic.musicId))
      return false;
    if (paramMusic.authInfo == null)
      return false;
    MusicAuthResult localResult = paramMusic.authInfo.getDownloadAuth(DownloadProxy.Quality.Q_LOW);
    if (localResult == null)
      return false;
    if (isVipDialogEnabled())
      return false;
    VipUserInfo localVipUserInfo = ModMgr.getUserInfoMgr().getVipUserInfo();
    // True only when user info exists and its vipId is empty. Null user info counts as having an
    // id.
    boolean noVipId = (localVipUserInfo != null) && (TextUtils.isEmpty(localVipUserInfo.vipId));
    PayType localPayType;
    switch (localResult.chargeType)
    {
    // Traced for VIP and SONG_VIP: code 201 gives NOT_ENOUGH whatever the vipId. Code 0 gives
    // false. Code 5 gives the pay type only when a vipId is present, and false otherwise.
    case VIP:
      if ((localResult.resultCode != 201) && (!noVipId) && (localResult.resultCode != 0))
      {
        localPayType = PayType.TYPE_VIP;
        break;
      }
      if (localResult.resultCode == 201)
      {
        localPayType = PayType.NOT_ENOUGH;
        break;
      }
      return false;
    // SONG always prompts, whatever the result code.
    case SONG:
      localPayType = PayType.TYPE_SONG;
      break;
    case SONG_VIP:
      if ((localResult.resultCode != 201) && (!noVipId) && (localResult.resultCode != 0))
      {
        localPayType = PayType.TYPE_SONG_VIP;
        break;
      }
      if (localResult.resultCode == 201)
      {
        localPayType = PayType.NOT_ENOUGH;
        break;
      }
      return false;
    default:
      return false;
    }
    return showPayDialog(paramMusic, paramDownloadChargeData, localPayType);
  }

  /**
   * Chooses the message and buttons in showPayDialog.
   */
  static enum PayType
  {
    TYPE_VIP,

    TYPE_SONG,

    TYPE_SONG_VIP,

    NOT_ENOUGH
  }
}
