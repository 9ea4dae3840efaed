/*
 * Abstract holder for one section of an online page. It keeps descriptive strings, an update time,
 * section type, count and level, and a growable list of catalogue items. Most fields here can only
 * be written; getName, getCount, getLevel and getItems are the readers.
 */
package cn.zenrevik.base.bean.online;

import cn.zenrevik.base.bean.quku.BaseQukuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOnlineSection {
	private String type;
	private String name;
	private String desc;
	private String footer;
	private String tag;
	private String remark;
	private String iconUrl;
	private String url;
	private String moreUrl;
	private String category;
	private String extra;
	private String kind;
	private String sortKey;
	private String extraInfo;
	private long updateTime;
	private int sectionType;
	private int count;
	private int level;
	/**
	 * Starts empty and is never replaced, so getItems always returns the same list instance.
	 */
	private List items =new ArrayList();
	
	public void setSectionType(int sectionType) {
		this.sectionType = sectionType;
	}
	/**
	 * Returns the live list, not a copy, so a caller that edits it changes this section.
	 */
	public List getItems() {
		return items;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	/**
	 * Appends a single item, null included, since nothing is checked here.
	 */
	public void add(BaseQukuItem baseQukuItem) {
		items.add(baseQukuItem);
	}
	/**
	 * Appends every element of the given list in order; a null list makes addAll throw.
	 */
	public void add(List baseQukuItemList) {
		items.addAll(baseQukuItemList);
	}
	public int getLevel() {
		return level;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getName() {
		return name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	 
}
