package cn.zenrevik.base.bean.quku;

public class SongListInfo extends BaseQukuItemList {
	
	
	private String songListName;
	public SongListInfo() {
		super("Songlist");
	}
	public void setSongListName(String songListName) {
		this.songListName = songListName;
	}
	/**
	 * Reports type "8". The constructor sets the kind to "Songlist".
	 */
	@Override
	public String getType() {
		return "8";
	}
	
}
