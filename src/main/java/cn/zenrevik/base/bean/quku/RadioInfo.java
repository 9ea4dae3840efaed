/*
 * Radio entry of kind "radio" with a channel id, type, radio name, play count, description and
 * digest.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

/**
 * 电台，用到的属性包括 名称，ID，图片url
*/
public class RadioInfo extends BaseQukuItem {
	
	
	private int cid=0;
	private int type=-1;  		 //类型
	private String radioName=null;   //电台名
	private int playCount3=0;        //播放次数	
	private String desc="";          //描述
	private String digest=null;
	
	public RadioInfo() {
		super("radio");
	}
	
	public void setRadioName(String radioName) {
		this.radioName = radioName;
	}
	
	/**
	 * Resets to 0, then parses; empty or unparseable input leaves 0, so "150" gives 150 and "x"
	 * gives 0.
	 */
	public void setPlayCount(String playCount) {
		this.playCount3 = 0;
		if(TextUtils.isEmpty(playCount)){
			return;
		}else{
			try {
				this.playCount3=Integer.valueOf(playCount);
			} catch (Exception e) {
			}
		}
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public void setType(int type) {
		this.type = type;
	}

}
