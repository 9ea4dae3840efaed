/*
 * Base catalogue item that holds an id, a kind string fixed at construction, and display and
 * metadata fields. Subclasses pass their kind to the constructor and override getType, and some
 * also override the id, name or description accessors with fields of their own.
 * BaseQukuItemList.addItem fills in the parent link.
 */
package cn.zenrevik.base.bean.quku;

import android.graphics.Bitmap;

import cn.zenrevik.base.util.StringUtils;

/**
 * 列表元素基类 
 *
 */
public class BaseQukuItem {
	/**
	 * Stays 0 until setId gets a string that StringUtils.isNumeric accepts.
	 */
	private long itemId = 0;
	private String kind = null;
	private String name = null;
	private String imageUrl = null;
	private String author = null;
	public boolean enabled = true;
	private String publisher = null;
	private String remark = null;
	/**
	 * Set by BaseQukuItemList.addItem to the list that received this item.
	 */
	private BaseQukuItemList parent = null;
	private String tag = null;
	private String summary = null;
	private String extra = null;
	private String thumbnailUrl = null;
	private String description = null;
	private String genre = null;
	private int playCount = 0;
	
	private String sourceTag = null;	
	private boolean selected = false;
	private int rank = -1;
	private boolean visible = false;

	private Bitmap cover = null;

    public long getId() {
	    return itemId;
    }

    public String getImageUrl() {
	    return imageUrl;
    }

    public String getName() {
	    return name;
    }

    /**
     * The id changes only for input that StringUtils.isNumeric accepts; any other string leaves
     * the previous id in place.
     */
    public void setId(String itId) {
		if (StringUtils.isNumeric(itId)) {
			Long itemId = new Long(itId);
			this.itemId = itemId;
		}
	}

    public void setImageUrl(String imageUrl) {
	    this.imageUrl = imageUrl;
    }

    public void setName(String name) {
	    this.name = name;
    }

	public BaseQukuItem() {
		// Items built without an explicit kind are marked "base".
		kind = "base";
	}

	public BaseQukuItem(String kind) {
		this.kind = kind;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * @return type for BaseQukuItem
	 */
	public String getType() {
		// Subclasses return their own codes; the ones shown override this with other fixed
		// strings.
		return "5";
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setParent(BaseQukuItemList parent) {
		this.parent = parent;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setSourceTag(String tag) {
		this.sourceTag = tag;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
