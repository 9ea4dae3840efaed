/*
 * AppInfo of kind "recad" that adds three static size names and two fields for extra info and a
 * tag.
 */
package cn.zenrevik.base.bean.quku;

/**
 *  应用中心推广
 */
public class RecadInfo extends AppInfo {
	public RecadInfo() {
		super("recad");
	}
	
	public static String sizeSmall="small";
	public static String sizeLong="long";
	public static String sizeNone="none";
	
	private String extraInfo=null;
	private String recommendTag = null;    //推广标签
}
