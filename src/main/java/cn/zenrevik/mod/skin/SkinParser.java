/*
 * Turns skin.conf JSON text into a SkinPack, or null when the text is not a JSON object. Missing
 * string keys become empty strings through optString, and versionCode stays 0 when absent.
 */
package cn.zenrevik.mod.skin;

import cn.zenrevik.base.log.LogMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinParser {

	private final static String TAG = SkinParser.class.getSimpleName();

	public static SkinPack parse(String content) {
		JSONObject json = null;
		try {
			json = new JSONObject(content);
		} catch (JSONException e) {
			LogMgr.logError(TAG, "E: " + e.fillInStackTrace());
		}

		SkinPack skinPack = null;

		if (json != null) {
			skinPack = new SkinPack();
			skinPack.setCover(json.optString("skinCover"));
			skinPack.setName(json.optString("skinName"));
			String skinPath = json.optString("skinPath");
			skinPack.setId(json.optLong("id"));
			LogMgr.logError(TAG, "skinPath: " + skinPath);
			skinPack.setPath(skinPath);
			skinPack.setThumbnailPath(json.optString("skinThumbnailPath"));
			skinPack.setVerticalThumbnailPath(json
					.optString("skinThumbnailVerticalPath"));
			skinPack.setSkinFile(json.optString("skinFile"));

			if (json.has("needPay")) {
				skinPack.setNeedPay((json.optBoolean("needPay")));
			}
			if (json.has("versionCode")) {
				skinPack.setVersionCode(json.optInt("versionCode"));
			}

			// A skinUrl marks the pack as type 3 and replaces the id with skinId; packs without it
			// are type 2.
			if (json.has("skinUrl")) {
				skinPack.setType(3);
				skinPack.setSkinUrl(json.optString("skinUrl"));
				skinPack.setId(json.optLong("skinId"));
			} else {
				skinPack.setType(2);
			}
		}
		return skinPack;
	}
}
