/*
 * App entry of kind "app", or of a kind chosen by a subclass, that carries a version, package
 * name, install flag and extra data. It also holds three action names and a server time.
 */
package cn.zenrevik.base.bean.quku;

/**
 * app信息
 */
public class AppInfo extends BaseQukuItem {
	public static String actionDownload="download";
	public static String actionOpen="open";
	public static String actionInner="inner";
	
	private String version = null;
	private String packageName = null;
	private boolean installable = true;
	private String extraData="";
	/**
	 * Static, so a single value is shared by every instance and subclass.
	 */
	public static long serverTime=0;
	
	public AppInfo() {
		super("app");
	}
	
	public AppInfo(String kind) {
		super(kind);
	}
	
	public void setVersion(String verString) {
		this.version = verString;
	}
	
}
