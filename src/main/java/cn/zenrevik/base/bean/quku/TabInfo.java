/*
 * An item list created with "tab", carrying a type text that stays null until set.
 */
package cn.zenrevik.base.bean.quku;

/**
 * 榜单下的分类标签。
 */
public class TabInfo extends BaseQukuItemList {
	private String type = null;

	public TabInfo() {
		super("tab");
	}

	public void setType(String type) {
		this.type = type;
	}
}
