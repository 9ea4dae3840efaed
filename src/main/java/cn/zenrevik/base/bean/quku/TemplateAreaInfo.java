/*
 * An item list created with "qz_list", carrying a display name that stays null until
 * setDisplayName is called.
 */
package cn.zenrevik.base.bean.quku;

/**
 * 专区。
 */
public class TemplateAreaInfo extends BaseQukuItemList {
	private String displayName = null;

	public TemplateAreaInfo() {
		super("qz_list");
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
