/*
 * List item of kind "autotag" that also keeps a tag name.
 */
package cn.zenrevik.base.bean.quku;

/**
 * 自动标签
 */
public class AutoTagInfo extends BaseQukuItemList {
	

	public AutoTagInfo() {
		super("autotag");
	}

	private String tagName;

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
