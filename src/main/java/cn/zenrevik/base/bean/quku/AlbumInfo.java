/*
 * Album entry of kind "album" that adds artist, publishing, count, payment and ordering data to
 * the base item. Numeric fields arrive as strings and are parsed, with different fallbacks on bad
 * input. The description is kept in a field of its own instead of the base one.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

import cn.zenrevik.base.bean.vipnew.MusicPayInfo;

/**
 * 专辑信息。用到的属性包括 ：名称，ID，文件夹，歌手，专辑列表（用于柱状详情页面）
 */
public class AlbumInfo extends BaseQukuItem {

	
	private String artist=null;
	/**
	 * -1 stands for "no year"; setPublishYear returns to it on empty or unparseable input.
	 */
	private int publishYear=-1;
	private String sourceName=null;
	private String publishDate=null;
	private int songCount=-1;

	private long albumId;  //专辑ID
	private long artistId;
	private String hot = null;
	private String updateTime = null;
	
	private String description2=null; 
	
	public MusicPayInfo payInfo;
	public int sortIndex;

	
	public AlbumInfo() {
		super("album");
	}
	
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setArtistId(long artistId) {
		this.artistId = artistId;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	

	
	/**
	 * The year is reset to -1 first, so a failed parse never keeps the previous value: "42" gives
	 * 42, while "" or "abc" gives -1.
	 */
	public void setPublishYear(String py) {
		publishYear=-1;
		if(TextUtils.isEmpty(py)) {
			return;
		}else{
			try {
				publishYear = Integer.parseInt(py);			
			} catch (Exception e) {
			}
		}
	}
	
	

	public String getPublishDate() {
		return publishDate;
	}

	
	
	  
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	
	/**
	 * Writes to description2 and not to the base field, and getDescription reads the same field,
	 * so the two stay consistent while the base description stays unused.
	 */
	@Override
	public void setDescription(String desc) {
		description2 = desc;
	}
	
	@Override
	public String getDescription() {
		return description2;
	}
	
	public void setPublishDate(String date) {
		publishDate = date;
	}			
	
	/**
	 * Unlike the -1 default, unparseable or null input stores 0 here: "12" gives 12 and "x" gives
	 * 0.
	 */
	public void setSongCount(String sc) {
		int count = 0;
		try {
			count = Integer.parseInt(sc);
		} catch (Exception e) {
		}
		this.songCount = count;
	}

	
	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}
	
	 /**
		 * @return type for album
		 */
		@Override
		public String getType(){
			return "13";
		}
}
