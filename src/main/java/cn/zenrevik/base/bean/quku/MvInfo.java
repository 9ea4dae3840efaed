/*
 * Extends song info with an uploader and an upload time, both null until set, and passes "mv" to
 * the parent constructor.
 */
package cn.zenrevik.base.bean.quku;

/**
 * MV 信息：歌曲信息加上传者和上传时间。
 */
public class MvInfo extends MusicInfo {
	private String uploader = null;
	private String uptime = null;

	public MvInfo() {
		super("mv");
	}

	public void setUploader(String uploader) {
		this.uploader = uploader;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
}
