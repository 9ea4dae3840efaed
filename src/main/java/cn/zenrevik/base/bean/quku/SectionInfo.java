/*
 * Section list of kind "section" with a title, type, subtitle, separator, ordering, count, page
 * and link fields. The string form of setCount tells empty input apart from bad input.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

/**
 * 板块信息。
 * 
 */
public class SectionInfo extends BaseQukuItemList {
	
	
	private String title = null;          //标题	
	private String type = null;           //类型	
	private String subtitle = null;       //子标题	
	private char separator = 0;           //分隔符	
	private int sortOrder = -1;           //排序方式	
	private int count = 0;                //数目	
	private int pageNo = 0;               //页号	
	private String url = null;
	private String icon = null;
	private boolean hasMore = false;      //是否还有更多	
	private String extra2 = null;    //额外信息	1
	private String extra3 = null;    //额外信息	2	
	private long updateTime = 0;
	private String moreUrl = null;        //更多url	
	
	
	public SectionInfo() {
		super("section");
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Empty or null gives 0, unparseable text gives -1, and valid text is parsed: "12" gives 12,
	 * "" gives 0, "abc" gives -1.
	 */
	public void setCount(String count) {
		if(TextUtils.isEmpty(count)) {
			this.count = 0;
			return;
		}
		int c = -1;
		try {
			c=Integer.valueOf(count);
		} catch (Exception e) {
		}
		this.count = c;
	}
	
	public void setType(String type) {
		this.type = type;
	}	
	
}
