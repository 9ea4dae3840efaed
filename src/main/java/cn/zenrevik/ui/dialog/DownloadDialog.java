/*
 * Shows a list dialog where the user picks a download quality for one song, then starts the
 * download or first shows a payment or confirmation prompt. init stores the song and charge data,
 * then builds one selectable item for each quality the song has a resource for, then reads the
 * song's download authorization to decide on a prompt. The prompt text, buttons and listener are
 * kept in dialogHolder, and takeCost records whether a download should also deduct from the user's
 * paid-download quota. Tapping an item records the chosen id in mCheckId. That id indexes QUALITYS
 * when downloadSingMusic queues the task.
 */
package cn.zenrevik.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.DownloadChargeData;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.download.IDownloadMgr;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.mod.vipnew.VipEncryptUtil;
import cn.zenrevik.mod.vipnew.pay.CostDeducter;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.DownloadProxy.Quality;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter.OnItemClickListener;
import cn.zenrevik.ui.mine.vipnew.DownLoadChoiceAdapter;
import cn.zenrevik.ui.mine.vipnew.QualityCheckItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 品质选择dialog
 */
public class DownloadDialog extends ListDialog {
	
	/**
	 * Indexed by mCheckId, so each position must match the QUALITY_* ids below: 0 gives Q_AUTO, 1
	 * Q_LOW, 2 Q_HIGH, 3 Q_PERFECT and 4 Q_LOSSLESS.
	 */
	private static final DownloadProxy.Quality[] QUALITYS = {
			DownloadProxy.Quality.Q_AUTO, DownloadProxy.Quality.Q_LOW,
			DownloadProxy.Quality.Q_HIGH,
			DownloadProxy.Quality.Q_PERFECT,
			DownloadProxy.Quality.Q_LOSSLESS 
		};
	/**
	 * Item ids double as indexes into QUALITYS, so changing a value here changes which quality is
	 * downloaded.
	 */
	private static final int QUALITY_FF =4;
	private static final int QUALITY_P = 3;
	private static final int QUALITY_H = 2;
	private static final int QUALITY_S = 1;

	/**
	 * Holds both the selected item's id and the QUALITYS index used for the download. It stays 0
	 * (Q_AUTO) until refreshView or a tap sets it.
	 */
	int mCheckId = 0;
	DownLoadChoiceAdapter mAdapter;
	private Music curMusic;
	/**
	 * Caller-supplied charge data. Its qualityId is kept in step with mCheckId whenever the
	 * selection changes.
	 */
	DownloadChargeData mData = null;
	/**
	 * Filled by refreshView in the order lossless, perfect, high, fluent, and shared with the
	 * adapter as its backing list.
	 */
	List qualityItems = new ArrayList();
	/**
	 * Null means a tap downloads directly. Otherwise the tap shows this holder's message and
	 * buttons instead.
	 */
	DialogHolder dialogHolder;
	/**
	 * Set by the initPayMsgView branches. When true, a successful call path through
	 * downloadSingMusic also deducts the song from the quota.
	 */
	boolean takeCost;

	public DownloadDialog(Context context) {
		super(context, "下载选择");
	}
	
	/**
	 * Listener for the confirmation prompt. It downloads only on the positive button and only when
	 * the network is up.
	 */
	private DialogInterface.OnClickListener onDownloadClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();   
			if (DialogInterface.BUTTON1 == which && checkNetWork()) {
				downloadSingMusic(takeCost);
			}
			
		}
	};
	
	/**
	 * Shows a no-network toast and returns false when no connection is available.
	 */
	final boolean checkNetWork(){
		if (!NetworkStateUtil.isAvaliable()) {
			ToastUtil.showDefault("没有联网，暂时不能使用哦");
			return false;
		} 
		return true;
	}
	
    /**
     * Handles a tap on a quality row. The list dialog is dismissed first, so every path below
     * either returns or opens another dialog or download.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(BaseKuwoAdapter parent, int position) {
			if (mAdapter != null) {
				dismiss();
				QualityCheckItem item = (QualityCheckItem) mAdapter.getItem(position);
				if(item!=null){
					// Perfect and lossless need a login only when the "key_open_login_quality"
					// config flag is on. A logged-out user gets the login dialog instead, and the
					// selection is left unchanged.
					if ((item.mId==QUALITY_P || item.mId==QUALITY_FF)
							&& ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT && 
							ConfMgr.getBooleanValue("appconfig", "key_open_login_quality", false)) {
						 DialogUtils.showLoginDialog(getContext());
						 ToastUtil.showDefault("登录后就可以下载了~");
						return;
					}
					// Keeps a single selection: all items are cleared before the tapped one is
					// checked. Tapping an already checked item skips this.
					if(item.isChecked==false){
						for (int i = 0; i < qualityItems.size(); i++) {
							if(qualityItems.get(i)!=null){
								((QualityCheckItem)qualityItems.get(i)).isChecked = false;
							}
						}
						item.isChecked = true;
					}
					mCheckId = item.mId;
					if (mData != null) {
						mData.qualityId=mCheckId;
					}
				}
				
				if (dialogHolder != null) {
					DialogInterface.OnClickListener listener = dialogHolder.onClickListener;
					if (listener == null) {
						listener = DialogHolder.DefaultOnClickListener;
					}
					
					// A cancel button is added only when both texts are set. Otherwise the prompt
					// has just the OK button wired to the listener.
					if (!TextUtils.isEmpty(dialogHolder.okText) && !TextUtils.isEmpty(dialogHolder.cancleText)) {
						DialogUtils.showSimpleWhiteDialog(getContext(), "悦声提示", dialogHolder.msg,
								dialogHolder.okText,
								dialogHolder.cancleText, listener);
					} else {
						DialogUtils.showSimpleWhiteDialog(getContext(), "悦声提示", dialogHolder.msg, dialogHolder.okText,
								listener);
					}
				} else {
					downloadSingMusic(takeCost);
				}
			}
		}
	};
	
	/**
	 * Must run after refreshView so that the adapter receives the already populated qualityItems
	 * list.
	 */
	private void createAdapter(){
        mAdapter = new DownLoadChoiceAdapter(getContext());
        mAdapter.setList(qualityItems);
        mAdapter.setOnItemClickListener(onItemClickListener);
        setBaseKuwoAdapter(mAdapter);
	}

	/**
	 * Needs curMusic and a valid mCheckId. Perfect and lossless are refused with a VIP dialog when
	 * the account cannot download VIP quality.
	 */
	final void downloadSingMusic(boolean takeCost) {
        if (curMusic == null) {
            return;
        }
        
        if (!MusicChargeUtils.canDownloadVipQuality() && (QUALITYS[mCheckId] == Quality.Q_PERFECT || QUALITYS[mCheckId] == Quality.Q_LOSSLESS)) {
            DialogUtils.showVipDownQualityDialog(curMusic);
            return;
        }

        IDownloadMgr mgr = ModMgr.getDownloadMgr();
        if (mgr != null) {
            String text = "下载任务已存在";
            // addTask returns 0 for a new task and -2 when the file is already downloaded. Any
            // other value is shown as "task already exists".
            int result = mgr.addTask(curMusic, QUALITYS[mCheckId], true);
            if (result == 0) {
                text = "开始下载";
                // The operation log records the quality's ordinal. For example, mCheckId 2 logs
                // Q_HIGH's ordinal.
                ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.Download, curMusic, null, QUALITYS[mCheckId].ordinal());
            } else if (-2 == result) {
                text = "歌曲文件已下载";
            }
            ToastUtil.showDefault(text);
            
            // Deduction depends only on takeCost and a non-null manager, not on the addTask
            // result.
            if (takeCost) {
                // 扣费
                List<Music> list = new ArrayList<Music>();
                list.add(curMusic);
                CostDeducter.getInstance().deduct(list);
            }
        }
        // Also dismisses when called directly from a tap. That path has already dismissed the
        // dialog once.
        dismiss();
    }

	 /**
	  * Returns null when the song has no resource with a format for this quality, so that quality
	  * is left out of the list. checkId is the configured preferred id, and 0 or less means none.
	  */
	 private QualityCheckItem getSingDownItem(MusicQuality musicQuality, int id, final int checkId ){
        if (curMusic == null || musicQuality == null || mCheckId < 0) {
            return null;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String name = musicQuality.getName(); 
        NetResource resource = curMusic.findResourceByQuality(musicQuality);
        if (resource != null && resource.format != null) {
            QualityCheckItem bean = new QualityCheckItem();
            bean.mName = name;
            // Bytes are converted to megabytes with two decimals. For example, 5242880 bytes gives
            // "5.00", shown as "(5.00Mb/320kbps)" for a lossy resource.
            String size = df.format(resource.size / (float) (1024*1024));
            StringBuilder sizeText = new  StringBuilder();
            // Lossless shows the resource's format name in place of a bitrate.
            if (musicQuality == MusicQuality.LOSSLESS) {
                sizeText.append("(").append(size).append("Mb").append("/").append(resource.format.name()).append(")");
            } else {
                sizeText.append("(").append(size).append("Mb").append("/").append(resource.bitrate).append("kbps)");
            }
            bean.mSize = sizeText.toString();
            bean.mId = id;
            //check id   1 流畅 2 高品质 3 超品质 4 无损
            if (checkId > 0 && id == checkId) {
            	int tempId=1;
                switch (checkId) {
				case QUALITY_S:
					tempId=QUALITY_S;
					bean.isChecked = true;
					break;
				case QUALITY_H:
					tempId=QUALITY_H;
					bean.isChecked = true;
					break;
				case QUALITY_P:
					tempId=QUALITY_P;
					bean.isChecked = true;
					break;
				case QUALITY_FF:
					tempId=QUALITY_FF;
					bean.isChecked = true;
					break;
				default:
					return null;
				}
                mCheckId = tempId;
			}
            return bean;
        }
        return null;
    }

    /**
     * Decides the prompt from the download auth for Q_LOW, whatever quality is selected. Each
     * branch sets dialogHolder and, for some, takeCost. A missing auth is treated as free.
     */
    private void initPayMsgView() {
        if (curMusic == null) {
            return;
        }

        if (curMusic.authInfo == null)  {
            refreshViewForFree();
            return;
        }
        
        MusicAuthResult result = curMusic.authInfo.getDownloadAuth(Quality.Q_LOW);
        if (result == null) {
            refreshViewForFree();
            return;
        }

        VipUserInfo info = ModMgr.getUserInfoMgr().getVipUserInfo();
        // True only when VIP info exists and its payInfo is empty. This routes VIP-type songs to
        // the quota paths below, just as resultCode 0 does.
        boolean bNoUpgrade = (info != null && TextUtils.isEmpty(info.payInfo)) ? true : false;
        
        switch (result.chargeType) {
        case FREE:
            refreshViewForFree();
            break;
        case VIP:
            // Code 201 chooses between the upgrade and renew messages by whether upgradeInfo is
            // set. With no VIP info, neither runs and dialogHolder keeps its earlier value.
            if (result.resultCode == 201) {
                if(info != null && !TextUtils.isEmpty(info.upgradeInfo)) {
                    refreshViewForVipNoEnoughAndCanUpgrade(result);
                } else if (info != null && TextUtils.isEmpty(info.upgradeInfo)) {
                    refreshViewForVipNoEnoughAndNoUpgrade(result);
                }
            } else if (bNoUpgrade || result.resultCode == 0) {
                // A cost of 0 or less means a plain download confirmation without deduction. A
                // positive cost shows the quota usage and sets takeCost.
                if (result.cost <= 0) {
                    refreshViewForHasPayByVip(result);
                } else {
                    refreshViewForVipHasOpenVip(result);
                }
            } else {
                refreshViewForOpenVip(result);
            }

            break;
        case SONG:
            refreshViewForPaySong(result);
            break;
        case ALBUM:
            refreshViewForPayAlbum(result);
            break;
        case SONG_BUY:
            refreshViewForSongHasPay();
            break;
        case ALBUM_BUY:
            refreshViewForAlbumHasPay(result);
            break;
        case VIP_BUY:
            refreshViewForHasPayByVip(result);
            break;
        case SONG_VIP:
            // Follows the same decision rules as the VIP case, with song-purchase messages for the
            // fallback.
            if (result.resultCode == 201) {
                if (info != null && !TextUtils.isEmpty(info.upgradeInfo)) {
                    refreshViewForVipOrSongNoEnoughAndCanUpgrade(result);
                } else if (info != null && TextUtils.isEmpty(info.upgradeInfo)) {
                    refreshViewForVipOrSongNoEnoughAndNoUpgrade(result);
                }
            } else if (bNoUpgrade || result.resultCode == 0) {
                if (result.cost <= 0) {
                    refreshViewForHasPayByVip(result);
                } else {
                    refreshViewForVipHasOpenVip(result);
                }
            } else {
                refreshViewForSongOrVip(result);
            }

            break;
        case ALBUM_VIP:
            // Follows the same decision rules as the VIP case, with album-purchase messages for
            // the fallback.
            if (result.resultCode == 201) {
                if (info != null && !TextUtils.isEmpty(info.upgradeInfo)) {
                    refreshViewForVipOrAlbumNoEnoughAndCanUpgrade(result);
                } else if (info != null && TextUtils.isEmpty(info.upgradeInfo)) {
                    refreshViewForVipOrAlbumNoEnoughAndNoUpgrade(result);
                }
            } else if (bNoUpgrade || result.resultCode == 0) {
                if (result.cost <= 0) {
                    refreshViewForHasPayByVip(result);
                } else {
                    refreshViewForVipHasOpenVip(result);
                }
            } else {
                refreshViewForPayAlbumOrVip(result);
            }
            break;
        default:
            break;
        }
    }


	private void refreshView() {
	    
	    // The configured preferred quality id. A value above 0 suppresses the default selection
	    // below.
	    int checkId = (int) ConfMgr.getLongValue("", "new_music_quality_when_download", 0L);
        if (curMusic == null) {
            return;
        }
        // With no preference, high quality is pre-selected, or fluent when high is unavailable. If
        // a preference exists but its quality is absent, nothing is checked and mCheckId stays 0.
        boolean hasSetQualityId = checkId > 0;

        QualityCheckItem bean = getSingDownItem(MusicQuality.LOSSLESS,
                DownloadDialog.QUALITY_FF, checkId);
        if (bean != null) {
            qualityItems.add(bean);
        }

        bean = getSingDownItem(MusicQuality.PERFECT, DownloadDialog.QUALITY_P, checkId);
        if (bean != null) {
            qualityItems.add(bean);
        }

        bean = getSingDownItem(MusicQuality.HIGHQUALITY, DownloadDialog.QUALITY_H, checkId);
        boolean isAdded = false;
        if (bean != null) {
            qualityItems.add(bean);
            isAdded = true;
            if (!hasSetQualityId) {
                bean.isChecked = true;
                mCheckId = DownloadDialog.QUALITY_H;
            }
        }

        bean = getSingDownItem(MusicQuality.FLUENT, DownloadDialog.QUALITY_S, checkId);
        if (bean != null) {
            qualityItems.add(bean);
            if (!isAdded && !hasSetQualityId) {
                bean.isChecked = true;
                mCheckId = DownloadDialog.QUALITY_S;
            }
        }
        
        // With an empty list, mData is not updated.
        if (qualityItems.size() <= 0) {
            return;
        }

        if (mData != null) {
            mData.qualityId = mCheckId;
        }
    }
	
	/**
	 * Free songs download directly with no prompt and no deduction.
	 */
	private void refreshViewForFree() {
	    this.dialogHolder = null;
	    takeCost = false;
    }

    /**
     * A logged-in user sees a single acknowledge button. A logged-out user also gets a login
     * button, wired to open the login dialog.
     */
    private void refreshViewForSongOrVip(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        holder.msg = "此歌曲需付费，" + "请到手机版悦声购买";
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "我知道了";
        } else {
            holder.cancleText = "我知道了";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForVipOrSongNoEnoughAndCanUpgrade(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        holder.msg = "此歌曲需付费，" + "请到手机版悦声购买";
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "我知道了";
        } else {
            holder.cancleText = "我知道了";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForVipOrSongNoEnoughAndNoUpgrade(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        holder.msg = "此歌曲需付费，" + "请到手机版悦声购买";
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "我知道了";
        } else {
            holder.cancleText = "我知道了";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForPaySong(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        // The message comes from a string resource rather than the inline text used by the similar
        // builders.
        holder.msg = getContext().getResources().getString(R.string.no_enough_vip_1);
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "确定";
        } else {
            holder.cancleText = "确定";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForPayAlbumOrVip(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        holder.msg = "此歌曲需付费，" + "请到手机版悦声购买";
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "我知道了";
        } else {
            holder.cancleText = "我知道了";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForVipOrAlbumNoEnoughAndCanUpgrade(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        holder.msg = "此歌曲需付费，" + "请到手机版悦声购买";
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "我知道了";
        } else {
            holder.cancleText = "我知道了";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForVipOrAlbumNoEnoughAndNoUpgrade(MusicAuthResult result) {
        DialogHolder holder = new DialogHolder();
        holder.msg = "此歌曲需付费，" + "请到手机版悦声购买";
        if (UserInfoHelper.isLoggedIn()) {
            holder.okText = "我知道了";
        } else {
            holder.cancleText = "我知道了";
            holder.okText = "已购买，登录";
            holder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
        this.dialogHolder = holder;
    }

    private void refreshViewForAlbumHasPay(MusicAuthResult result) {
        this.dialogHolder = null;
        takeCost = false;
    }

    /**
     * Remaining quota is total minus used, clamped at zero. For example, 50 total and 52 used
     * shows 0. Nothing is deducted here because takeCost is false.
     */
    private void refreshViewForHasPayByVip(MusicAuthResult result) {
        int count = 0;
        VipUserInfo info = ModMgr.getUserInfoMgr().getVipUserInfo();
        if (info != null) 
            count = info.totalDownloadCount - info.usedDownloadCount;
        if (count < 0) count = 0;
        // Checks the song's encryption before the download prompt is built.
        VipEncryptUtil.checkMusicEncrypt(curMusic);
        this.takeCost = false;
        this.dialogHolder = new DialogHolder();
        this.dialogHolder.msg = MusicChargeUtils.getRemainDownloadMsg(count);
        this.dialogHolder.okText = "下载";
        this.dialogHolder.cancleText = "取消";
        this.dialogHolder.onClickListener = onDownloadClick;
    }

    /**
     * A one-button notice with no listener, so the default listener handles the tap.
     */
    private void refreshViewForOpenVip(MusicAuthResult result) {
        this.dialogHolder = new DialogHolder();
        String msg = getContext().getResources().getString(R.string.song_mons_not_enough_open_vip);
        this.dialogHolder.msg = msg;
        this.dialogHolder.okText = "我知道了";
    }

    private void refreshViewForVipNoEnoughAndCanUpgrade(MusicAuthResult result) {
        this.dialogHolder = new DialogHolder();
        this.dialogHolder.msg = "版权方要求，下载本歌曲请到手机版悦声升级音乐包";
        this.dialogHolder.okText = "我知道了";
    }

    private void refreshViewForVipNoEnoughAndNoUpgrade(MusicAuthResult result) {
        this.dialogHolder = new DialogHolder();
        this.dialogHolder.msg = "版权方要求，请到手机版悦声续费音乐包下月下载";
        this.dialogHolder.okText = "我知道了";
    }

    /**
     * The only branch that sets takeCost to true. The message shows the remaining quota and the
     * cost as a whole number. For example, 10 remaining and cost 1 reads "10 more, this one uses
     * 1".
     */
    private void refreshViewForVipHasOpenVip(MusicAuthResult result) {
        int count = 0;
        VipUserInfo info =ModMgr.getUserInfoMgr().getVipUserInfo();
        if (info != null) {
            count =info.totalDownloadCount - info.usedDownloadCount;
        }

        if (count < 0) count = 0;
        VipEncryptUtil.checkMusicEncrypt(curMusic);
        this.takeCost = true;
        DialogHolder holder = new DialogHolder();
        this.dialogHolder = holder;
        // A negative cost is shown as 0. A fractional cost is truncated by the int cast.
        holder.msg ="还可以下载" + count + "首付费歌曲，本次消耗"
                + (int)(result.cost>0?result.cost:0) + "首";
        holder.okText = "下载";
        holder.cancleText = "取消";
        holder.onClickListener = onDownloadClick;
    }

    private void refreshViewForSongHasPay() {
        this.dialogHolder = null;
        takeCost = false;
    }

    /**
     * Has the same login-dependent button setup as the song payment prompts, with an
     * album-purchase message from resources.
     */
    private void refreshViewForPayAlbum(MusicAuthResult result) {
        String msg = getContext().getResources().getString(R.string.song_mons_not_enough_buy_album);
        this.dialogHolder = new DialogHolder();
        this.dialogHolder.msg =  msg + "";
        if (UserInfoHelper.isLoggedIn()) {
            this.dialogHolder.okText = "确定";
        } else {
            this.dialogHolder.cancleText = "确定";
            this.dialogHolder.okText = "已购买，登录";
            this.dialogHolder.onClickListener = new DialogHolder.ShowLoginDlgInterface(getContext());
        }
    }

	
	 /**
	  * This call order matters. refreshView fills the items and sets mCheckId, createAdapter shows
	  * them, and initPayMsgView sets dialogHolder and takeCost before any tap. Each call appends
	  * items to qualityItems.
	  */
	 public void init(Music music, DownloadChargeData data) {
		 curMusic = music;
		 mData=data;
		 refreshView();
         createAdapter();
		 initPayMsgView();
	}
	
}
