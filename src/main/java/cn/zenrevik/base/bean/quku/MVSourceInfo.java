/*
 * Media-source item of kind "source" that stores a URL, codec, bitrate, size and duration. Each
 * numeric setter takes a string and stores -1 when it is empty or unparseable.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

/**
 * MV 数据源
 */
public class MVSourceInfo extends BaseQukuItem{
	
	private String url = null;    		//url
	private String codec = null;  		//编解码 codec
	private int bitrate;
	private int size;
	private int duration;
	
	public MVSourceInfo() {
		super("source");
	}
	
	public int getBitrate() {
		return bitrate;
	}

	public int getDuration() {
		return duration;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Resets to -1 before parsing, so "320" gives 320, while "" or "fast" gives -1 and never the
	 * older value.
	 */
	public void setBitrate(String bitrate) {
		this.bitrate = -1;
		if(TextUtils.isEmpty(bitrate)) {
			return;
		}else{
			try {
				this.bitrate = Integer.parseInt(bitrate);			
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same rule as setBitrate: empty or unparseable input gives -1.
	 */
	public void setDuration(String duration) {
		this.duration = -1;
		if(TextUtils.isEmpty(duration)) {
			return;
		}else{
			try {
				this.duration = Integer.parseInt(duration);			
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same rule as setBitrate; a value beyond int range also fails to parse and gives -1.
	 */
	public void setSize(String size) {
		this.size = -1;
		if(TextUtils.isEmpty(size)) {
			return;
		}else{
			try {
				this.size = Integer.parseInt(size);			
			} catch (Exception e) {
			}
		}
	}
	
}
