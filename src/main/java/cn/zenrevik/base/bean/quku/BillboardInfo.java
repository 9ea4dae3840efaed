/*
 * Chart list of kind "Billboard" that adds a numeric chart id and a publish string.
 */
package cn.zenrevik.base.bean.quku;

/**
 * 榜单信息
 */
public class BillboardInfo extends BaseQukuItemList {	

	
	public BillboardInfo(){
		super("Billboard");
	}
	
	private int billboardId = 0;
	private String publish = null;

	public void setPublish(String publish) {
		this.publish = publish;
	}
	
	/**
	 * Unparseable input leaves the previous id, starting at 0.
	 */
	public void setBillboardId(String billboardId) {
		try {
			this.billboardId = Integer.parseInt(billboardId);
		} catch (Exception e) {
		}
	}
}
