/*
 * Song-list entry of kind "Songlist" with its own list name and info; getType reports "8".
 */
package cn.zenrevik.base.bean.quku;

public class SongListInfo extends BaseQukuItemList {
	
	
	private String songListName;
	private String info;
	public SongListInfo() {
		super("Songlist");
	}
	public void setSongListName(String songListName) {
		this.songListName = songListName;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	@Override
	public String getType() {
		return "8";
	}
	
}
