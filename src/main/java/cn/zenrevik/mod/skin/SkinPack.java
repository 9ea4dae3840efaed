/*
 * Holds one skin pack's description: asset folder, skin file, thumbnail folders, cover, name, id,
 * version and whether payment is needed. Equality depends on type: type 2 packs match by folder
 * path, any two type-1 packs match, and type 3 packs match by skin URL; a null path or URL, or any
 * other type, gives false.
 */
package cn.zenrevik.mod.skin;

import cn.zenrevik.base.util.DeviceUtils;

import java.io.Serializable;

public class SkinPack implements Serializable {
	private String path;
	private String skinFile;
	private String cover;
	private String name;
	private String skinUrl;
	private int type;
	private String thumbnailPath;
	private String verticalThumbnailPath;
	private boolean needPay;
	private long id;
	private int versionCode;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedPay(boolean needPay) {
		this.needPay = needPay;
	}

	public String getName() {
		return name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCover() {
		return cover;
	}

	public void setSkinFile(String skinFile) {
		this.skinFile = skinFile;
	}

	public String getSkinFile() {
		return skinFile;
	}

	public void setSkinUrl(String skinUrl) {
		this.skinUrl = skinUrl;
	}

	public boolean equals(Object o) {
		boolean equals = false;
		if (o instanceof SkinPack) {
			SkinPack otherPack = (SkinPack) o;
			switch (type) {
			case 2:
				if (path != null) {
					return path.equals(otherPack.path);
				}
				break;
			case 1:
				equals = otherPack.getType() == 1;
				break;

			// With a null skinUrl this falls through to default and the result stays false.
			case 3:
				if (skinUrl != null) {
					return skinUrl.equals(otherPack.skinUrl);
				}
			default:
				break;
			}
		}
		return equals;
	}

	public int getType() {
		return type;
	}

	public void setVerticalThumbnailPath(String verticalThumbnailPath) {
		this.verticalThumbnailPath = verticalThumbnailPath;
	}

	/**
	 * Returns the vertical thumbnail folder when the device is in vertical layout, else the
	 * horizontal one.
	 */
	public String getThumbnailPath() {

		if (!DeviceUtils.isVertical()) {
			return thumbnailPath;
		}
		return verticalThumbnailPath;

	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public long getId() {
		return id;
	}

	public boolean isNeedPay() {
		return needPay;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(int paramType) {
		this.type = paramType;
	}
}
