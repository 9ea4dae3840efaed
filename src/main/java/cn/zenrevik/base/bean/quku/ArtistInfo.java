/*
 * Artist entry of kind "artist", with a picture, intro, alias, more-flag, counts and a radio id.
 * The count setters parse strings; the music, MV and fans setters store 0 on failure, while
 * setAlbumCount keeps the old value on failure.
 */
package cn.zenrevik.base.bean.quku;

/**
 * 歌手信息。用到的属性包括 名称，ID，图片url，简介,歌手列表
 * 
 */
public class ArtistInfo extends BaseQukuItem {
	public static String typeArtist = "artist";
	public static String typeMv = "mv";
	public static String typeAlbum = "album";
	
	
	private String pic = null;       //歌手图片url	
	private String intro = null;   //简介	
	private String alias = null;     //别名	
	private boolean hasMore;	     //是否还有更多	
	/**
	 * The default -1 is lost after setMusicCount, which stores 0 when parsing fails.
	 */
	private int musicCount = -1;     //音乐总数	
	private int mvCount = -1;        //MV总数	
	private int albumCount = 0;      //专辑数	
	private int fansCount = 0;       //粉丝数
	private String radioId = null;   //电台ID
	
	public ArtistInfo() {
		super("artist");
	}
		
	/**
	 * @return type for artist
	 */
	@Override
	public String getType(){
		return "4";
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setRadioId(String radioId) {
		this.radioId = radioId;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * "25" gives 25; null or "n/a" gives 0, not the -1 default.
	 */
	public void setMusicCount(String musicCount) {
		int count = 0;
		try {
			count = Integer.parseInt(musicCount);
		} catch (Exception e) {
		}
		this.musicCount = count;
	}
	
	public void setMvCount(String mvCount) {
		int count = 0;
		try {
			count = Integer.parseInt(mvCount);
		} catch (Exception e) {
		}
		this.mvCount = count;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public String getPic() {
		return pic;
	}
	
	public void setFansCount(String fansCountString) {
		int count = 0;
		try {
			count = Integer.parseInt(fansCountString);
		} catch (Exception e) {
		}
		this.fansCount = count;
	}

	/**
	 * The field is assigned only when parsing succeeds, so bad input keeps the previous value,
	 * initially 0.
	 */
	public void setAlbumCount(String albumCount) {
		try {
			this.albumCount = Integer.parseInt(albumCount);
		} catch (Exception e) {
		}
	} 
}
