/*
 * List of kind "mvpl" whose getType reports "14".
 */
package cn.zenrevik.base.bean.quku;

public class MvPlInfo extends BaseQukuItemList {
	
	public MvPlInfo() {
		super("mvpl");
	}

	@Override
	public String getType() {
		return "14";
	}
}
