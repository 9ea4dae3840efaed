/*
 * Keeps one skin manager that lists skin packs (a built-in default plus those described under the
 * app's "skin" assets), remembers the chosen pack in config, and serves drawables and colours from
 * that pack. initialize must run first: it stores the context, builds the pack list and applies
 * the saved choice through changeSkin. Switching a pack runs reloadSkin, which copies the pack's
 * files from assets to a skin directory on a background job, loads the skin archive as a separate
 * Resources object and notifies skin observers. Lookups go by resource entry name: an app resource
 * id is turned into its name and looked up in the skin package, falling back to the app's own
 * resource when the skin lacks it or no skin is loaded.
 */
package cn.zenrevik.mod.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.config.basic.PrefsUtils;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.KwThreadPool.JobType;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager.Caller;
import cn.zenrevik.core.observers.ISkinManagerObserver;
import cn.zenrevik.kwmusiccar.App;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SkinMgr implements ISkinMgr
{
	/**
	 * Created when the class loads; callers must call initialize on it before switching skins,
	 * since that builds the pack list and sets the context.
	 */
	private static ISkinMgr instance = new SkinMgr();


	/**
	 * Archive path last computed by reloadSkin; null while the default pack or no pack is active.
	 */
	String skinPath = null;
	SkinPack currentPack;
	private SkinPack defaultPack;
	private List skinPacks;

	/**
	 * Package name read from the skin archive, passed as the package to getIdentifier when looking
	 * up skin resources.
	 */
	String skinPackageName;
	/**
	 * Resources built from the skin archive; while null, every colour and drawable lookup returns
	 * the app's own resource.
	 */
	Resources skinResources;

	Context context = null;

	private boolean initialized = false;

	private final static String TAG = SkinMgr.class.getSimpleName();

	/**
	 * Private, so the instance above is the only one.
	 */
	private SkinMgr()
	{
		super();
	}

	public static ISkinMgr getInstance()
	{
		return instance;
	}

	/**
	 * Adds one pack per folder under the "skin" assets, parsed from that folder's skin.conf, to
	 * skinPacks after the default pack.
	 */
	private void loadSystemSkins(Context context) {
		String[] systemSkinDirNames = null;
		try {
			// Listing failures are swallowed, so a missing skin asset folder leaves only the
			// default pack.
			systemSkinDirNames = context.getResources().getAssets()
					.list("skin");
		} catch (Exception e) {
		}

		if (systemSkinDirNames != null && systemSkinDirNames.length > 0) {
			// Slots are indexed by pack id minus one, so system skin ids must run from 1 to the
			// number of asset folders. A duplicate id overwrites the earlier pack. Slots that no
			// pack filled are left out.
			SkinPack[] systemSkinArray = new SkinPack[systemSkinDirNames.length];
			for (String skinPathName : systemSkinDirNames) {
				LogMgr.logError(TAG, "path: " + skinPathName);

				SkinPack pack = null;
				try {
					InputStream inputStream = context.getAssets().open(
							"skin/" + skinPathName + "/skin.conf");
					// A conf that fails to read or parse yields null and that folder is skipped.
					pack = parsePack(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (pack != null) {
					try {
						// Example: three folders with ids 2, 1 and 3 fill slots 1, 0 and 2, so the
						// packs are added in id order 1, 2, 3; an id of 4 or 0 here throws an
						// index exception, which is logged and that pack dropped.
						systemSkinArray[(int) pack.getId() - 1] = pack;
					} catch (Exception e) {
						LogMgr.logError("skin", "init system skin faild" + e);
					}
				}
			}
			skinPacks.addAll(Arrays.asList(systemSkinArray));
			skinPacks.removeAll(Collections.singleton(null));
		}
	}

	/**
	 * Returns null for a null or type-1 (default) pack; otherwise the skin directory followed by
	 * the current pack's folder and skin file, e.g. folder "night" and file "night.skin" give the
	 * directory plus "night/night.skin".
	 */
	private String buildSkinPath(SkinPack pack) {
		if (pack == null || pack.getType() == 1) {
			return null;
		}
		String skinPath = DirUtils.getDirectory(13)
				+ currentPack.getPath() + "/" + currentPack.getSkinFile();
		return skinPath;
	}

	/**
	 * Copies a pack from assets to the skin directory in order: skin file, then skin.conf, then
	 * thumbnails; stops at the first failed write and returns false, and also returns false on any
	 * IOException.
	 */
	private boolean copySkinFiles(SkinPack pack) {
		String skinPathName = pack.getPath();
		String skinPackPath = DirUtils.getDirectory(13)
				+ skinPathName + "/";
		String skinFileName = pack.getSkinFile();
		File f = new File(skinPackPath, skinFileName);
		File conf = new File(skinPackPath, "skin.conf");

		String thumbnailFolderPath = skinPackPath + pack.getThumbnailPath();
		File thumbnailFolder = new File(thumbnailFolderPath);

		File packPath = new File(skinPackPath);
		if (!packPath.exists()) {
			packPath.mkdir();
		}
		boolean ok = false;
		try {
			String srcSkinPackPath = "skin/" + skinPathName + "/";
			// write skin
			ok = KwFileUtils.fileWrite(f, context.getAssets().open(
					srcSkinPackPath + skinFileName), true);
			if (ok) {
				// write conf
				ok = KwFileUtils.fileWrite(conf, context.getAssets().open(
						srcSkinPackPath + "skin.conf"), true);
			}
			if (ok) {
				String thumbnailSourceFolder = srcSkinPackPath
						+ pack.getThumbnailPath();
				String[] thumbnailfiles = context.getAssets().list(
						thumbnailSourceFolder);
				// Thumbnails are replaced only when the asset folder lists files; otherwise the
				// existing folder is kept and the result stays that of the conf write.
				if (thumbnailfiles != null && thumbnailfiles.length > 0) {
					// The old folder is removed first so thumbnails no longer in the assets do not
					// linger.
					KwFileUtils.deleteFile(thumbnailFolderPath);
					thumbnailFolder.mkdir();
					for (String file : thumbnailfiles) {
						ok = KwFileUtils.fileWrite(
								new File(thumbnailFolderPath + "/" + file),
								context.getAssets().open(
										thumbnailSourceFolder + "/" + file),
								true);
						if (!ok) {
							break;
						}
					}
				}
			}

		} catch (IOException e) {
			LogMgr.logError(TAG, "e:" + e.fillInStackTrace());
			ok = false;
		}
		return ok;
	}

	private void initOptionalSkins(Context context) {
	}

	/**
	 * Makes sure a pack's files exist in the skin directory, copying from assets when needed;
	 * returns true when the files are present or were copied, false when copying or reading the
	 * existing conf fails.
	 */
	public boolean prepareSkinPack(SkinPack pack, boolean updateVersion) {
		String skinPathName = pack.getPath();
		String skinPackPath = DirUtils.getDirectory(13)
				+ skinPathName + "/";
		LogMgr.logError(TAG, "skinPathName: " + skinPathName);

		// 只执行一次: 删除旧的皮肤目录
		if (DeviceUtils.VERSION_CODE_INT > 4000) {
			if (!PrefsUtils.loadPrefBoolean(App.getInstance(),
					"skin_dirs_deleted_v4100", false)) {
				boolean ok = KwFileUtils.deleteFile(skinPackPath);
				// The flag is saved only when the delete succeeds, so a failed delete is tried
				// again next call; one flag serves all packs, so after one success no other pack's
				// folder is deleted.
				if (ok) {
					PrefsUtils.savePrefBoolean(App.getInstance(),
							"skin_dirs_deleted_v4100", true);
				}
			}
		}

		String skinFileName = pack.getSkinFile();
		File f = new File(skinPackPath, skinFileName);
		File conf = new File(skinPackPath, "skin.conf");

		String thumbnailFolderPath = skinPackPath + pack.getThumbnailPath();
		File thumbnailFolder = new File(thumbnailFolderPath);
		// Without updateVersion, or with no copied conf yet, the pack is always copied again.
		if (conf.exists() && updateVersion) {
			try {

				SkinPack packCfg = parsePack(new FileInputStream(conf));
				// A copied conf whose version differs from the pack's forces a fresh copy; an
				// unparsable copy gives null and skips this check.
				if (packCfg != null && packCfg.getVersionCode() != pack.getVersionCode()) {
					LogMgr.logError(TAG, "皮肤版本更新");
					return copySkinFiles(pack);
				}
				// Same version: reuse the copy only when both the skin file and thumbnail folder
				// are there.
				if (f.exists() && thumbnailFolder.exists()) {
					return true;
				} else {
					return copySkinFiles(pack);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return copySkinFiles(pack);
		}
		// Reached only when reading the existing conf threw.
		return false;
	}

	/**
	 * 从输入流中解析皮肤配置
	 * 
	 * @param inputStream
	 *            字节输入流
	 * @return 解析出的皮肤包, 失败时为null
	 */
	private SkinPack parsePack(InputStream inputStream) {
		BufferedInputStream bis = null;
		SkinPack pack2 = null;
		try {
			// 读取配置文件信息
			bis = new BufferedInputStream(inputStream);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int numRead = 0;
			byte data[] = new byte[512];
			while ((numRead = bis.read(data)) != -1) {
				bos.write(data, 0, numRead);
			}
			// toString decodes the bytes with the platform default charset.
			String content = bos.toString();

			pack2 = SkinParser.parse(content);

		} catch (IOException e) {
			LogMgr.logError(TAG, "e:" + e.fillInStackTrace());
			e.fillInStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
		}
		return pack2;
	}

	/**
	 * Points skinResources at the current pack and notifies skin observers; for the default pack
	 * this happens at once, otherwise on an immediate thread-pool job.
	 */
	private void reloadSkin() {
		// reload asset
		skinPath = buildSkinPath(currentPack);
		if (!TextUtils.isEmpty(skinPath)) {
			final SkinPack pack = currentPack;
			final String path = skinPath;
			KwThreadPool.runThread(JobType.IMMEDIATELY, new Runnable() {

				@Override
				public void run() {
					// Copies the pack first so the archive exists before its package info is read.
					prepareSkinPack(pack, true);

					PackageInfo info = context.getPackageManager()
							.getPackageArchiveInfo(path,
									PackageManager.GET_ACTIVITIES);
					// The pack is rechecked because changeSkin may run again while this job works;
					// an outdated job or unreadable archive returns without notifying observers.
					if (info == null || pack != currentPack) {
						return;
					}
					skinPackageName = info.packageName;
					// 有了皮肤apk的包名和路径  就可以创建该apk的Resources对象了
					try {
						// 通过反射调用AssetManager的addAssetPath方法加载皮肤apk
						AssetManager assetManager = AssetManager.class
								.newInstance();
						Method addAssetPath = assetManager.getClass()
								.getMethod("addAssetPath", String.class);
						addAssetPath.invoke(assetManager, path);

						// 然后创建Resource对象
						Resources appRes = getAppResources();
						// Using the app's display metrics and configuration makes skin values
						// resolve for the same screen and locale as the app's.
						Resources res = new Resources(assetManager,
								appRes.getDisplayMetrics(),
								appRes.getConfiguration());
						// Checked again after the slow load so an outdated job cannot overwrite a
						// newer pack's resources.
						if (pack != currentPack) {
							return;
						}
						skinResources = res;
					} catch (InstantiationException e) {
					} catch (IllegalAccessException e) {
					} catch (NoSuchMethodException e) {
					} catch (InvocationTargetException e) {
					}
					MessageManager.getInstance().send(
							MessageID.OBSERVER_SKINMANAGER, new Caller() {

								@Override
								public void call() {
									((ISkinManagerObserver) ob)
											.ISkinManagerOb_ChangeSkin();
								}

							});
				}

			});

		} else {
			skinResources = null;
			MessageManager.getInstance().send(MessageID.OBSERVER_SKINMANAGER,
					new Caller() {

						@Override
						public void call() {
							((ISkinManagerObserver) ob)
									.ISkinManagerOb_ChangeSkin();
						}

					});
		}
	}

	/**
	 * 获取皮肤Resources对象
	 * 
	 * @return
	 */
	private Resources getSkinResources() {
		return skinResources;
	}

	/**
	 * 获取app本身Resources对象
	 * 
	 * @return
	 */
	final Resources getAppResources() {
		// Needs context, which initialize sets; the two lookup methods also fill it from App when
		// it is still null.
		Resources res = context.getResources();
		return res;
	}

	@Override
	public int getSkinColor(int id) {
		if (context == null) {
			context = App.getInstance().getApplicationContext();
		}
		// A theme attribute id stands for the colour of the same name.
		if ("attr".equals(getAppResources().getResourceTypeName(id))) {
			id = getAppResources().getIdentifier(getAppResources().getResourceEntryName(id), "color", context.getPackageName());
		}
		int color = getAppResources().getColor(id);
		if (getSkinResources() == null) {
			return color;
		}
		String trueResourceName = getAppResources().getResourceEntryName(id);
		// Example: app colour "text_main" is looked up as "text_main" of type color in the skin
		// package; a missing name gives id 0, getColor throws and the app colour is kept.
		int trueResourceId = getSkinResources().getIdentifier(trueResourceName,
				"color", skinPackageName);
		try {
			color = getSkinResources().getColor(trueResourceId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return color;
	}

	/*
	 * 获取皮肤Drawable,当没有皮肤时,使用默认Drawable
	 */
	@Override
	public Drawable getSkinDrawable(int id) {
		if (context == null) {
			context = App.getInstance().getApplicationContext();
		}
		Drawable d = null;
		Resources skinResource = getSkinResources();
		Resources appResource = getAppResources();
		if (skinResource == null) {
			return appResource.getDrawable(id);
		}
		String trueResourceName = appResource.getResourceEntryName(id);
		int trueResourceId = skinResource.getIdentifier(trueResourceName,
				"drawable", skinPackageName);
		try {
			// Below API 22 the one-argument getDrawable is used; from 22 on the themed variant is
			// called with a null theme.
			if (android.os.Build.VERSION.SDK_INT < 22) {
				d = skinResource.getDrawable(trueResourceId);
			} else {
				d = skinResource.getDrawable(trueResourceId, null);
			}
			if (d != null) {
				return d;
			}
		} catch (NoSuchMethodError e) {

		} catch (Exception e) {
		} finally {
			// Any error, or a null skin drawable, ends here with the app drawable instead.
			if (d == null) {
				d = appResource.getDrawable(id);
			}
		}
		return d;
	}

	@Override
	public void initialize(Context context) {
		this.context = context;
		defaultPack = new SkinPack();
		defaultPack.setType(1);
		defaultPack.setName("默认皮肤");
		skinPacks = new ArrayList<SkinPack>();
		// The default pack is type 1, so buildSkinPath returns null for it and no skin archive is
		// loaded.
		skinPacks.add(0, defaultPack);

		loadSystemSkins(context);
		initOptionalSkins(context);
		initialized = true;

		String skinPath = ConfMgr.getStringValue("skin", "key_skin_path",
				TextUtils.isEmpty("".trim()) ? "DEFULAT_SKIN_PATH" : "");

		if (!"DEFULAT_SKIN_PATH".equals(skinPath)
				&& !TextUtils.isEmpty(skinPath)) {
			for (Iterator i = skinPacks.iterator(); i.hasNext();) {
				SkinPack pack = (SkinPack) i.next();
				// Only the first pack with a matching path is applied; with no match currentPack
				// keeps its value, which is null on the first call.
				if (skinPath.equals(pack.getPath())) {
					changeSkin(pack);
					break;
				}
			}
		} else {
			changeSkin(defaultPack);
		}
		// Reloads even when changeSkin already did, so a saved path matching no pack still clears
		// skinResources and notifies observers.
		reloadSkin();
	}

	@Override
	public boolean changeSkin(SkinPack pack) {
		if (null == currentPack || !currentPack.equals(pack)) {
			currentPack = pack;
			ConfMgr.setStringValue("skin", "key_skin_path",
					pack.getType() == 1 ? "DEFULAT_SKIN_PATH"
							: currentPack.getPath(), false);
			reloadSkin();
			return true;
		}
		return false;
	}

	@Override
	public List getSkinPacks() {
		return skinPacks;
	}

	@Override
	public SkinPack getCurrentPack() {
		return currentPack;
	}
}
