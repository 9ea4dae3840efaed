/*
 * Item that wraps an ordered list of child items, with kind "list" by default or a kind given by a
 * subclass. addItem links each child back to this list through setParent before storing it. The id
 * and name are held in this class's own fields, which replace the base item's, and setId parses
 * any long with -1 as the fallback.
 */
package cn.zenrevik.base.bean.quku;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表对象，用于包装列表。
 */
public class BaseQukuItemList extends BaseQukuItem {
	public static String musicKind = "music";
	public static String songlistKind = "songlist";
	
	private String name = null;
	private String description3 = null;
	/**
	 * -1 until setId parses a value, and again whenever parsing fails.
	 */
	private long listId = -1;
	
	private String imageUrl2 = null;
	private String author2 = null;
	private List items = null; // 存诸元素的列表
	private String digest = null;
	private String isSub = null;
	private String title = null;

	public BaseQukuItemList() {
		super("list");
		items = new ArrayList();
	}

	public BaseQukuItemList(String kind) {
		super(kind);
		items = new ArrayList();
	}

	public String getDescription2() {
		return description3;
	}

	public void setDescription2(String description) {
		this.description3 = description;
	}

	public String getImageUrl2() {
		return imageUrl2;
	}

	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}

	public void setAuthor2(String author) {
		this.author2 = author;
	}

	/**
	 * Null items are dropped, so the list never holds null from this path, and each stored item's
	 * parent is this list.
	 */
	public void addItem(BaseQukuItem item) {
		if (item == null)
			return; // 如果传入对象为null，则直接返回
		item.setParent(this);
		items.add(item);

	}

	@Override
	public long getId() {
		return listId;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Unlike the base setId, this accepts anything Long.parseLong accepts, such as "-5", and
	 * stores -1 on failure instead of keeping the old id.
	 */
	@Override
	public void setId(String itId) {
		long listId = -1;
		try {
			listId = Long.parseLong(itId);
		} catch (Exception e) {
		}
		this.listId = listId;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
