/*
 * Song entry of kind "music" that gathers track metadata from string and int setters and turns it
 * into a Music object through toMusic. The first toMusic call builds and caches the Music from
 * most fields; every later call returns that same object and only refreshes the pic URL, lyric
 * URL, enabled flag, pay flag, extra flag and car type. So name, album, artist, format and the
 * other build-time fields must be set before the first toMusic call.
 */
package cn.zenrevik.base.bean.quku;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;

/**
 * 音乐信息。用到的属性包括 名称，ID，专辑，歌手，时长，URL,收藏
 * 
 */
public class MusicInfo extends BaseQukuItem {

	
	private String artist = null;        //歌手
	private String album = null;         //专辑	
	private int duration;                //时长
	private String path = null;          //路径	
	private String lyricPath = null;     //歌词路径	
	private String url = null;           //路径	
	private String sourceKey = null;
	private int sampleRate = -1;         //采样率
	private String picUrl = null;
	private boolean favorite = false;
	private String format;               //格式信息
	private String formats;              //文件格式列表
	/**
	 * -1 until setMusicId is called.
	 */
	private long musicId = -1;
	private String note = "";
	private int playCount = 0;
	
	
	private String name2;                         //歌曲名
	private String encoding;
	private int quality;
	private String tags;		                  //mv画质
	private int size;                             //费用
	
	public void setFormat(String format) {
		this.format = format;
	}

	public void setFormats(String formats) {
		this.formats = formats;
	}
	
	private boolean lossless = false;	//是否无损	
	private boolean needPay;
	
	private int volume;
	
	public MusicInfo() {
		super("music");
	}

	public MusicInfo(String kind) {
		super(kind);
	}
	
	public void setMusicId(long musicId) {
		this.musicId = musicId;
	}
	
	/**
	 * Only a case-insensitive "true" gives true; null, "" and any other text give false.
	 */
	public void setLossless(String lossless) {		
		if(!TextUtils.isEmpty(lossless)) {
			if("true".equalsIgnoreCase(lossless)) {
				this.lossless = true;
			}else{
				this.lossless = false;
			}
		}else{
			this.lossless = false;
		}
	}
	
	public void setNeedPay(boolean myPay) {
		this.needPay = myPay;
	}
	
	/**
	 * Filled by the first toMusic call and reused afterwards.
	 */
	private Music music;

	public Music toMusic() {
		//不要每次都转
		if(music==null) {
			music = new Music();
			music.name = this.name2;
			music.album = this.album;
			music.artist = this.artist;
			music.duration = this.duration;
			music.kalaOk = this.quality;
			music.hasMv = this.favorite;
			music.hot = this.sampleRate;
			music.musicId = this.musicId;
			music.source = this.picUrl;
			
			music.setPlayable(this.lossless);
			
			music.mvQuality = tags;
			
			music.coverUrl = getImageUrl();
			
			// The sourceType prefix picks sortOrder: "u…" gives 1, "e…" gives 0, "d…" gives -1,
			// and any other prefix leaves the Music default. sourceType cannot be null here
			// because its setter maps null to "".
			if(sourceType.startsWith("u")){
				music.sortOrder = 1;
			}else if(sourceType.startsWith("e")){
				music.sortOrder = 0;
			}else if(sourceType.startsWith("d")){
				music.sortOrder = -1;
			}
			// Hands the raw format string to Music for parsing, and only once, when the object is
			// first built.
			music.parseResourceList(format);
		}
		
		// These assignments run on every call, so changes to encoding, url, enabled, size, needPay
		// or volume reach the cached Music even after it was built.
		music.picUrl =encoding;
		music.lyricUrl = this.url;
			
		music.enabled = this.enabled;
		music.payFlag = this.size;
		music.extraField2 = needPay;
		
		music.setCarType(volume);
		return music;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setLyricPath(String lyricPath) {
		this.lyricPath = lyricPath;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public long getMusicId() {
		return this.musicId;
	}
	
	/**
	 * Resets to -1 first, so "3" gives 3 and "" or "hq" gives -1.
	 */
	public void setQuality(String quality) {
		this.quality = -1;
		if(TextUtils.isEmpty(quality)){
			return;
		}else{
			try {
				this.quality = Integer.parseInt(quality);
			} catch (Exception e) {
			}
		}
	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
	
	/**
	 * Same rule as setQuality: empty or unparseable input stores -1.
	 */
	public void setSampleRate(String sampleRate) {
		this.sampleRate = -1;
		if(TextUtils.isEmpty(sampleRate)){
			return;
		}else{
			try {
				this.sampleRate = Integer.parseInt(sampleRate);
			} catch (Exception e) {
			}
		}
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Only "1" marks the entry, e.g. "1" gives true, and "0", "" or null give false.
	 */
	public void setFavorite(String favorite) {
		if(TextUtils.isEmpty(favorite)) {
			this.favorite = false;
			return;
		}
		this.favorite = "1".equalsIgnoreCase(favorite);//1有效0无效
	}

	/**
	 * Every '|' becomes ';', e.g. "hd|sd" becomes "hd;sd"; null is stored unchanged.
	 */
	public void setTags(String tags) {
		if (tags != null)
			tags = tags.replaceAll("\\|", ";");
		this.tags = tags;
	}
	
	private String sourceType = "";
	public void setSourceType(String sourceType) {
		if(sourceType==null) {
			this.sourceType = "";
			return;
		}
		this.sourceType = sourceType;
	}
	
	private String albumPic = "";	
	public void setAlbumPic(String albumPic) {
		this.albumPic = albumPic;
	}
	
	private String artistPic = "";	
	public void setArtistPic(String val) {
		this.artistPic = val;
	}
	
	public void setEncoding(String ecode) {
		this.encoding = ecode;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}


	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public int getDuration() {
		return duration;
	}
	
	
    /**
     * Reads name2, which setName writes, so the base item's name field is not used for music
     * entries.
     */
    @Override
    public String getName() {
	    return name2;
    }

	public String getPath() {
		return path;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

    @Override
    public void setName(String name) {
	    this.name2 = name;
    }

	public void setPath(String path) {
		this.path = path;
	}

}
