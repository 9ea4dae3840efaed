/*
 * String-keyed map of arbitrary values, with public static strings that name the keys callers use.
 * put stores an entry, and copy or clone builds a new holder with the same key-to-value pairs. The
 * map is the only per-instance state.
 */
package cn.zenrevik.base.bean.quku;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueHolder {

	/**
	 * 映射部分
	 */
	@SuppressWarnings("rawtypes")
	private Map values = null;

	@SuppressWarnings("rawtypes")
	public ValueHolder() {
		values = new HashMap();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ValueHolder copy() {
		ValueHolder result = new ValueHolder();
		for (Iterator iter = values.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			Object value = values.get(key);
			result.put(key, value);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * Delegates to copy, so a clone shares its value objects with the source.
	 */
	public Object clone() {
		return copy();
	}

	/**
	 * Key names for put; copy treats entries under these keys the same as any other key.
	 */
	@SuppressWarnings("rawtypes")
	public static String keyIsForcedLoadCache = "isForcedLoadCache"; // 是否强制装载缓存

	/**
	 * 是否正在加载更多
	 */
	@SuppressWarnings("rawtypes")
	public static String keyIsLoadingMore = "isLoadingMore";

	/**
	 * Each of these strings is only a map key; this class attaches no meaning to the value stored
	 * under it.
	 */
	@SuppressWarnings("rawtypes")
	public static String keyIsPush = "isPush";

	@SuppressWarnings("rawtypes")
	public static String keyPageDepth = "pageDepth"; // 页面深度

	@SuppressWarnings("rawtypes")
	public static String keyPagePsrc = "pagePsrc"; // 广度

	@SuppressWarnings("rawtypes")
	public static String keyIsRing = "isRing"; // 铃声

	@SuppressWarnings("rawtypes")
	public static String keySectionIndex = "sectionIndex"; // 板块索引

	/**
	 * Used together with keyQukuLevel below to tag where a page sits in the catalogue.
	 */
	@SuppressWarnings("rawtypes")
	public static String keyQukuType = "qukuType"; // 快库类型

	@SuppressWarnings("rawtypes")
	public static String keyTitle = "title";

	@SuppressWarnings("rawtypes")
	public static String keyImageUrl = "imageUrl";

	@SuppressWarnings("rawtypes")
	public static String keyImagePath = "imagePath";

	@SuppressWarnings("rawtypes")
	public static String keyDescription = "description";

	@SuppressWarnings("rawtypes")
	public static String keyPublish = "publish";

	@SuppressWarnings("rawtypes")
	public static String keyId = "id";

	@SuppressWarnings("rawtypes")
	public static String keyDigest = "digest";

	// 初始页签菜单项的id或者digest
	@SuppressWarnings("rawtypes")
	public static String keyMusicTabId = "musicTabId";
	@SuppressWarnings("rawtypes")
	public static String keyMusicTabDigest = "musicTabDigest";

	@SuppressWarnings("rawtypes")
	public static String keyArtist = "artist";

	@SuppressWarnings("rawtypes")
	public static String keyArtistCate = "artistCate";
	
	@SuppressWarnings("rawtypes")
	public static String keyAlbum = "album";

	@SuppressWarnings("rawtypes")
	public static String keyArtistType = "artistType";

	@SuppressWarnings("rawtypes")
	public static String keyArtistMusicCount = "artistMusicCount";

	@SuppressWarnings("rawtypes")
	public static String keyArtistMvCount = "artistMvCount";

	@SuppressWarnings("rawtypes")
	public static String keyArtistAlbumCount = "artistAlbumCount";

	@SuppressWarnings("rawtypes")
	public static String keyCategoryType = "categoryType";

	@SuppressWarnings("rawtypes")
	public static String keyCategoryMusicCount = "categoryMusicCount";

	@SuppressWarnings("rawtypes")
	public static String keyCategorySonglistCount = "categorySonglistCount";

	@SuppressWarnings("rawtypes")
	public static String keyQukuLevel = "qukuLevel"; // 快库层级

	@SuppressWarnings("rawtypes")
	public static String keyIsTab = "isTab";

	/**
	 * 在线页签是否需要保存历史
	 */
	@SuppressWarnings("rawtypes")
	public static String keyIsTabNeedSaveHistory = "isTabNeedSaveHistory";

	/**
	 * Keys from here down cover a page URL and the load-failed and refresh flags.
	 */
	@SuppressWarnings("rawtypes")
	public static String keyUrl = "url";

	@SuppressWarnings("rawtypes")
	public static String keyIsLoadFailed = "isLoadFailed";

	/**
	 * 是否是刷新操作
	 */
	@SuppressWarnings("rawtypes")
	public static String keyIsRefresh = "isRefresh";
}
