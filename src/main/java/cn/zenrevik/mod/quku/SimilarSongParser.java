/*
 * Parses the JSON for a similar-song request into an OnlineRootInfo holding up to three sections,
 * in order: an optional zone entry, a list of similar song lists and a batch of tracks. The
 * "playlist" and "music" arrays and most per-entry fields are required. A missing one throws
 * inside the try, and the whole method then returns null, as it does for empty input.
 */
package cn.zenrevik.mod.quku;

import android.text.TextUtils;

import cn.zenrevik.base.bean.online.OnlineList;
import cn.zenrevik.base.bean.online.OnlineMusic;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.quku.TemplateAreaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimilarSongParser {
    public static OnlineRootInfo parseSimilarSongs(String str){
    	if(TextUtils.isEmpty(str)){
    		return null;
    	}
    	
    	try {
    		OnlineRootInfo rootInfo = new OnlineRootInfo();
        	JSONObject jobj = new JSONObject(str);
        	
        	// The zone is read as a string and parsed again; optString gives an empty string when
        	// the key is absent, which skips this section.
        	String zone = jobj.optString("zone");
        	if(!TextUtils.isEmpty(zone)){//解析专区
        		JSONObject zoneObj = new JSONObject(zone);
        		OnlineList list = new OnlineList();
        		list.setTag("专区");
        		TemplateAreaInfo taInfo = new TemplateAreaInfo();
        		taInfo.setId(zoneObj.getString("sourceid"));
        		taInfo.setName(zoneObj.getString("name"));
        		taInfo.setImageUrl(zoneObj.getString("pic"));
        		taInfo.setDisplayName(zoneObj.getString("disname"));
        		taInfo.setDigest(zoneObj.getString("digest"));
        		
        		list.add(taInfo);
        		
        		rootInfo.add(list);
        	}
        	
        	JSONArray playListArray = jobj.getJSONArray("playlist");
        	// An empty array adds no section, so a response with both arrays empty yields a root
        	// holding the zone section or nothing.
        	if(playListArray.length() > 0){
        		OnlineList list = new OnlineList();
        		list.setTag("相似歌单");
        		for(int i = 0;  i < playListArray.length(); i++){
        			JSONObject plObj = playListArray.getJSONObject(i);
        			SongListInfo info = new SongListInfo();
        			info.setId(plObj.getString("sourceid"));
        			info.setName(plObj.getString("name"));
        			info.setImageUrl(plObj.getString("pic"));
        			info.setSongListName(plObj.getString("disname"));
        			info.setInfo(plObj.getString("info"));
        			info.setDigest(plObj.getString("digest"));
        			info.setTag(plObj.getString("extend"));
        			info.setGenre(plObj.getString("isnew"));
        			list.add(info);
        		}
        		rootInfo.add(list);
        	}
        	
        	JSONArray musicArray = jobj.getJSONArray("music");
        	if(musicArray.length() > 0){
        		OnlineMusic om = new OnlineMusic();
        		for(int i = 0; i < musicArray.length(); i++){
        			JSONObject musicObj = musicArray.getJSONObject(i);
        			MusicInfo mi = new MusicInfo();
					// "musicrid", "name", "artist", "duration", "formats" and "hasmv" are
					// required; album, kmark, minfo and fpay fall back to empty or zero.
					mi.setMusicId(musicObj.getInt("musicrid"));
					mi.setName(musicObj.getString("name"));
					mi.setArtist(musicObj.getString("artist"));
					mi.setAlbum(musicObj.optString("album"));
                    mi.setQuality(musicObj.optString("kmark"));
					// The value is discarded, but getInt still makes "online" a required integer
					// field.
					musicObj.getInt("online");
					mi.setDuration(musicObj.getInt("duration"));
					mi.setFormats(musicObj.getString("formats"));
					mi.setFavorite(String.valueOf(musicObj.getInt("hasmv")));
					mi.setFormat(musicObj.optString("minfo"));
					// optInt gives 0 when fpay is absent, so only an explicit 1 marks the track as
					// needing payment.
					mi.setNeedPay(musicObj.optInt("fpay") == 1);
					om.add(mi);
        		}
        		rootInfo.add(om);
        	}
        	return rootInfo;
		} catch (Exception e) {

		}
    	
    	return null;
    }
}
