/*
 * Keeps one shared instance of each app module manager and creates it the first time it is asked
 * for. Each getter except getListMgr hands its new manager to register, which calls init and
 * appends it to the modules list. destroy later calls release on every listed manager in creation
 * order and drops the list. getListMgr instead reuses ListMgrImpl's instance, re-runs init on play
 * control and the list manager, and then tells play-control observers through MessageManager. All
 * state is static, and the private constructor leaves only the static members for use.
 */
package cn.zenrevik.core.modulemgr;

import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IPlayControlObserver;
import cn.zenrevik.mod.audioeffect.AudioEffectMgrImpl;
import cn.zenrevik.mod.audioeffect.IAudioEffectMgr;
import cn.zenrevik.mod.download.DownloadMgrImpl;
import cn.zenrevik.mod.download.IDownloadMgr;
import cn.zenrevik.mod.list.CloudMgrImpl;
import cn.zenrevik.mod.list.ICloudMgr;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.mod.list.ListMgrImpl;
import cn.zenrevik.mod.localmgr.ILocalMgr;
import cn.zenrevik.mod.localmgr.LocalMgrImpl;
import cn.zenrevik.mod.lyric.ILyricsMgr;
import cn.zenrevik.mod.lyric.LyricsMgrImpl;
import cn.zenrevik.mod.mobilead.AdMgrImpl;
import cn.zenrevik.mod.mobilead.IAdMgr;
import cn.zenrevik.mod.mobilead.audioad.AudioAdMgrImpl;
import cn.zenrevik.mod.mobilead.audioad.IAudioAdMgr;
import cn.zenrevik.mod.mobilead.vipdialogconfig.IVipConfig;
import cn.zenrevik.mod.mobilead.vipdialogconfig.VipConfigMgr;
import cn.zenrevik.mod.mvcache.IMVCacheMgr;
import cn.zenrevik.mod.mvcache.MVCacheMgrImpl;
import cn.zenrevik.mod.mvcache.db.IMVCacheDownloadMgr;
import cn.zenrevik.mod.mvcache.db.MVCacheDownloadMgrImpl;
import cn.zenrevik.mod.mvdown.IMVDownloadMgr;
import cn.zenrevik.mod.mvdown.MVDownloadMgrImpl;
import cn.zenrevik.mod.notification.INotificationMgr;
import cn.zenrevik.mod.notification.NotificationMgrImpl;
import cn.zenrevik.mod.playcontrol.IPlayControl;
import cn.zenrevik.mod.playcontrol.PlayControlImpl;
import cn.zenrevik.mod.push.IPushMgr;
import cn.zenrevik.mod.push.PushMgrImpl;
import cn.zenrevik.mod.radio.IRadioMgr;
import cn.zenrevik.mod.radio.RadioMgrImpl;
import cn.zenrevik.mod.search.ISearchMgr;
import cn.zenrevik.mod.search.SearchMgrImpl;
import cn.zenrevik.mod.shield.IShieldMgr;
import cn.zenrevik.mod.shield.ShieldMgrImpl;
import cn.zenrevik.mod.userinfo.IUserInfoMgr;
import cn.zenrevik.mod.userinfo.UserInfoMgrImpl;
import cn.zenrevik.mod.vip.IVipMgr;
import cn.zenrevik.mod.vip.VipMgrImpl;

import java.util.Iterator;
import java.util.LinkedList;

public final class ModMgr {

	/**
	 * Managers in the order register received them, which is the order destroy releases them in;
	 * destroy sets it to null.
	 */
	private static LinkedList modules = new LinkedList();
	private static IRadioMgr radioMgr = null;
	private static IShieldMgr shieldMgr = null;
	private static ILyricsMgr lyricsMgr = null;
	/**
	 * Package-visible, as is listMgr, so other classes in this package can read or replace the
	 * shared play control without calling getPlayControl.
	 */
	static IPlayControl playControl = null;
	private static ISearchMgr searchMgr = null;
	private static IDownloadMgr downloadMgr = null;
	private static ILocalMgr localMgr = null;
	private static INotificationMgr notificationMgr = null;
	private static IPushMgr pushMgr = null;
	private static IUserInfoMgr userInfoMgr = null;
	private static IVipMgr vipMgr = null;
	static IListMgr listMgr = null;
	private static ICloudMgr cloudMgr = null;
	private static IMVCacheMgr mvCacheMgr = null;
	private static IMVCacheDownloadMgr mvCacheDownloadMgr = null;
	private static IMVDownloadMgr mvDownloadMgr = null;
	private static IAudioEffectMgr audioEffectMgr = null;
	private static IAudioAdMgr audioAdMgr = null;
	private static IAdMgr adMgr = null;
	private static IVipConfig vipConfig = null;

	private ModMgr() {
	}

	/**
	 * The pattern the getters below repeat: the first call creates the manager and register
	 * initialises and records it, and later calls return that same object; nothing locks around
	 * the null check.
	 */
	public static IRadioMgr getRadioMgr() {
		if (radioMgr == null) {
			radioMgr = new RadioMgrImpl();
			register(radioMgr);
		}
		return radioMgr;
	}

	/**
	 * A Throwable from one release is printed and the loop goes on, so one failing module does not
	 * stop the rest from being released. The manager fields are not reset, so getters keep
	 * returning released objects, and a getter that must create a manager after this reaches add
	 * on a null list; destroy has to be the last call.
	 */
	public static void destroy() {
		modules.size();
		for (Iterator i = modules.iterator(); i.hasNext();) {
			try {
				((IModuleBase) i.next()).release();
			} catch (Throwable e) {
				e.printStackTrace();
				continue;
			}
		}

		modules.clear();
		modules = null;
	}

	/**
	 * init runs before the add, so if init throws the manager is never recorded and destroy will
	 * not release it, yet the calling getter has already stored it and returns it on later calls.
	 */
	static void register(IModuleBase mgr) {
		mgr.init();
		modules.add(mgr);
	}

	public static IShieldMgr getShieldMgr() {
		if (shieldMgr == null) {
			shieldMgr = new ShieldMgrImpl();
			register(shieldMgr);
		}
		return shieldMgr;
	}

	public static ILyricsMgr getLyricsMgr() {
		if (lyricsMgr == null) {
			lyricsMgr = new LyricsMgrImpl();
			register(lyricsMgr);
		}
		return lyricsMgr;
	}

	/**
	 * Unlike the other getters, every call turns auto-next off, not only the first, and any
	 * Exception from setAutoNext is swallowed so the caller still gets the play control.
	 */
	public static IPlayControl getPlayControl() {
		if (playControl == null) {
			playControl = new PlayControlImpl();
			register(playControl);
		}
		try {
			playControl.setAutoNext(false);
		} catch (Exception e) {
		}
		return playControl;
	}

	public static ISearchMgr getSearchMgr() {
		if (searchMgr == null) {
			searchMgr = new SearchMgrImpl();
			register(searchMgr);
		}
		return searchMgr;
	}

	public static IDownloadMgr getDownloadMgr() {
		if (downloadMgr == null) {
			downloadMgr = new DownloadMgrImpl();
			register(downloadMgr);
		}
		return downloadMgr;
	}

	public static ILocalMgr getLocalMgr() {
		if (localMgr == null) {
			localMgr = new LocalMgrImpl();
			register(localMgr);
		}
		return localMgr;
	}

	public static INotificationMgr getNotificationMgr() {
		if (notificationMgr == null) {
			notificationMgr = new NotificationMgrImpl();
			register(notificationMgr);
		}

		return notificationMgr;
	}

	public static IPushMgr getPushMgr() {
		if (pushMgr == null) {
			pushMgr = new PushMgrImpl();
			register(pushMgr);
		}

		return pushMgr;
	}

	public static IUserInfoMgr getUserInfoMgr() {
		if (userInfoMgr == null) {
			userInfoMgr = new UserInfoMgrImpl();
			register(userInfoMgr);
		}
		return userInfoMgr;
	}

	public static IVipMgr getVipMgr() {
		if (vipMgr == null) {
			vipMgr = new VipMgrImpl();
			register(vipMgr);
		}
		return vipMgr;
	}

	/**
	 * The list manager is never passed to register, so it is not in modules and destroy does not
	 * release it.
	 */
	public static IListMgr getListMgr() {
		if (listMgr == null) {
			// The field is set before the setup below runs, so a call back into getListMgr during
			// those steps returns this instance without repeating them.
			listMgr = ListMgrImpl.getInstance();
			// the list manager is set up once here, and observers are then told through the message queue
			ModMgr.listMgr.release();
			// If play control does not exist yet, getPlayControl creates and registers it, which
			// already runs init, so on that path play control's init runs twice.
			ModMgr.getPlayControl().init();
			ModMgr.listMgr.init();
			MessageManager.getInstance().sendNow(MessageID.OBSERVER_PLAYCONTROL,
					new MessageManager.Caller<IPlayControlObserver>() {
						@Override
						public void call() {
							// Runs on the message queue for each observer. The list manager has
							// already been released, play control initialised, and the list
							// manager initialised again. Only after that are observers told that
							// the current list changed.
							ob.IPlayControlObserver_ChangeCurList();
						}
					});
		}
		return listMgr;
	}

	/**
	 * Like getListMgr this takes a shared instance from getInstance, but this one is registered,
	 * so init runs here and destroy releases it.
	 */
	public static ICloudMgr getCloudMgr() {
		if (cloudMgr == null) {
			cloudMgr = CloudMgrImpl.getInstance();
			register(cloudMgr);
		}
		return cloudMgr;
	}

	public static IMVCacheMgr getMVCacheMgr() {
		if (mvCacheMgr == null) {
			mvCacheMgr = new MVCacheMgrImpl();
			register(mvCacheMgr);
		}
		return mvCacheMgr;
	}

	public static IMVCacheDownloadMgr getMVCacheDownloadMgr() {
		if (mvCacheDownloadMgr == null) {
			mvCacheDownloadMgr = new MVCacheDownloadMgrImpl();
			register(mvCacheDownloadMgr);
		}
		return mvCacheDownloadMgr;
	}

	public static IMVDownloadMgr getMVDownloadMgr() {
		if (mvDownloadMgr == null) {
			mvDownloadMgr = new MVDownloadMgrImpl();
			register(mvDownloadMgr);
		}
		return mvDownloadMgr;
	}

	public static IAudioEffectMgr getAudioEffectMgr() {
		if (audioEffectMgr == null) {
			audioEffectMgr = new AudioEffectMgrImpl();
			register(audioEffectMgr);
		}
		return audioEffectMgr;
	}

	public static IAudioAdMgr getAudioAdMgr() {
		if (audioAdMgr == null) {
			audioAdMgr = new AudioAdMgrImpl();
			register(audioAdMgr);
		}
		return audioAdMgr;
	}

	public static IAdMgr getAdMgr() {
		if (adMgr == null) {
			adMgr = new AdMgrImpl();
			register(adMgr);
		}
		return adMgr;
	}

	public static IVipConfig getVipConfig() {
		if (vipConfig == null) {
			vipConfig = new VipConfigMgr();
			register(vipConfig);
		}
		return vipConfig;
	}
}
