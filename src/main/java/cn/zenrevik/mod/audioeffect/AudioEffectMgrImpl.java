/*
 * Keeps the list of equalizer presets and the current sound effect choice. Presets are read lazily
 * from a JSON file in an app directory, stored under the key "equalizer" plus the band count. If
 * that file is missing or unreadable, a built-in set of presets is parsed and written back. The
 * effect index goes to the player service and is stored in config, while index 6 instead opens the
 * car sound effect module with defaults from app config.
 */
package cn.zenrevik.mod.audioeffect;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.CarSoundEffectManager;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioEffectMgrImpl implements IAudioEffectMgr {
	
	private static int sequence = 1; 
	
	/**
	 * Raw list of EqualizerItem, null until init() or loadEqualizers() has run.
	 */
	private List equalizers = null;       	
	/**
	 * After init() this is the first preset; its band count picks the JSON key used for loading
	 * and saving.
	 */
	private EqualizerItem selectedItem = null;
	
	/**
	 * Returns null for empty input, malformed JSON or a missing key. An entry that fails to parse
	 * is skipped, so the list may be shorter than the array or empty.
	 */
	private List parseEqualizersByKey(String equalizersStr, String equalizerKey)
	{
		if(TextUtils.isEmpty(equalizersStr)){
		    return null;
		}

		JSONArray jsEqualizers = null;
		try {
			JSONObject obj = new JSONObject(equalizersStr);
			if(TextUtils.isEmpty(equalizerKey)){
				jsEqualizers = obj.getJSONArray("equalizer5");
			}else {
				jsEqualizers = obj.getJSONArray(equalizerKey);
			}
		} catch (JSONException e) {
			return null;
		}
		
		List equalizerList = new ArrayList();
		for(int i = 0; i < jsEqualizers.length(); i++){
			try{
				JSONObject jsEqualizer = jsEqualizers.getJSONObject(i);
				if(jsEqualizer != null){
					EqualizerItem item = new EqualizerItem();
					item.type = jsEqualizer.getInt("type");
					item.showName = jsEqualizer.getString("showName");
					item.name = jsEqualizer.getString("name");
					EqualizerItem.parseBands(item, jsEqualizer.getJSONArray("eqBands"));
					equalizerList.add(item);
				}
			}catch (JSONException e) {
				continue;
			}
		}
		return equalizerList;
	}
	
	/**
	 * Loads under the default key "equalizer5".
	 */
	private List parseEqualizers(String equalizersStr)
	{
		return parseEqualizersByKey(equalizersStr, null);

	}
	
	/**
	 * Built-in presets, all with the same five band frequencies: one flat preset of type 2, one
	 * custom preset of type 1, and eight of type 0.
	 */
	private void loadDefaultEqualizers()
	{
		String oldEq = "{'equalizer5':[{'showName':'音效', 'name':'Flat', 'type':2, 'bgColor':0xFF000000, 'image':'default.png', 'eqBands':[{'centerFreq':60000, 'level':0}, {'centerFreq':230000, 'level':0}, {'centerFreq':910000, 'level':0}, {'centerFreq':3600000, 'level':0}, {'centerFreq':14000000, 'level':0}]}," +
						"{'showName':'自定义', 'name':'custome', 'type':1, 'bgColor':0xFF000000, 'image':'custom.png', 'eqBands':[{'centerFreq':60000, 'level':0}, {'centerFreq':230000, 'level':0}, {'centerFreq':910000, 'level':0}, {'centerFreq':3600000, 'level':0}, {'centerFreq':14000000, 'level':0}]}," +
						"{'showName':'流行', 'name':'Pop', 'type':0, 'bgColor':0xFF000000, 'image':'popular.png', 'eqBands':[{'centerFreq':60000, 'level':-1}, {'centerFreq':230000, 'level':2}, {'centerFreq':910000, 'level':5}, {'centerFreq':3600000, 'level':1}, {'centerFreq':14000000, 'level':-2}]}," +
						"{'showName':'摇滚', 'name':'Rock', 'type':0, 'bgColor':0xFF000000, 'image':'rock.png', 'eqBands':[{'centerFreq':60000, 'level':5}, {'centerFreq':230000, 'level':3}, {'centerFreq':910000, 'level':-1}, {'centerFreq':3600000, 'level':3}, {'centerFreq':14000000, 'level':5}]}," +
						"{'showName':'舞曲', 'name':'Dance', 'type':0, 'bgColor':0xFF000000, 'image':'dance.png', 'eqBands':[{'centerFreq':60000, 'level':6}, {'centerFreq':230000, 'level':0}, {'centerFreq':910000, 'level':2}, {'centerFreq':3600000, 'level':4}, {'centerFreq':14000000, 'level':1}]}," +
						"{'showName':'古典', 'name':'Classic', 'type':0, 'bgColor':0xFF000000, 'image':'dance.png', 'eqBands':[{'centerFreq':60000, 'level':5}, {'centerFreq':230000, 'level':3}, {'centerFreq':910000, 'level':-2}, {'centerFreq':3600000, 'level':4}, {'centerFreq':14000000, 'level':4}]}," +
						"{'showName':'爵士', 'name':'Jazz', 'type':0, 'bgColor':0xFF000000, 'image':'sir.png', 'eqBands':[{'centerFreq':60000, 'level':4}, {'centerFreq':230000, 'level':2}, {'centerFreq':910000, 'level':-2}, {'centerFreq':3600000, 'level':2}, {'centerFreq':14000000, 'level':5}]}," +
						"{'showName':'低音', 'name':'Bass', 'type':0, 'bgColor':0xFF000000, 'image':'default.png', 'eqBands':[{'centerFreq':60000, 'level':6}, {'centerFreq':230000, 'level':5}, {'centerFreq':910000, 'level':0}, {'centerFreq':3600000, 'level':0}, {'centerFreq':14000000, 'level':0}]}," +
						"{'showName':'高音', 'name':'Soprano', 'type':0, 'bgColor':0xFF000000, 'image':'default.png', 'eqBands':[{'centerFreq':60000, 'level':0}, {'centerFreq':230000, 'level':0}, {'centerFreq':910000, 'level':0}, {'centerFreq':3600000, 'level':5}, {'centerFreq':14000000, 'level':6}]}," +
						"{'showName':'清晰', 'name':'Clear', 'type':0, 'bgColor':0xFF000000, 'image':'default.png', 'eqBands':[{'centerFreq':60000, 'level':4}, {'centerFreq':230000, 'level':2}, {'centerFreq':910000, 'level':0}, {'centerFreq':3600000, 'level':2}, {'centerFreq':14000000, 'level':5}]}]}";
		equalizers = parseEqualizersByKey(oldEq, "equalizer5");
	}
	
	/**
	 * With no selection yet, as on the first init(), the key is "equalizer5"; otherwise it follows
	 * the selected preset's band count, e.g. 5 bands gives "equalizer5".
	 */
	private void loadEqualizers()
	{
	    String content = readEqualizerFile();
        if(!TextUtils.isEmpty(content)){
            if(selectedItem == null || selectedItem.getBandCount() ==  0){
                equalizers = parseEqualizers(content);
            }else{
                equalizers = parseEqualizersByKey(content, "equalizer" + selectedItem.getBandCount());
            }
        }
        // Only a null result triggers the defaults; an empty parsed list is kept, and init() then
        // leaves selectedItem unset.
        if(equalizers == null){
            loadDefaultEqualizers();
            saveEqualizers();
        }		
	}
	
	private String getEqualizerFilePath()
	{
		StringBuilder filePath = new StringBuilder(DirUtils.getDirectory(10));
		filePath.append(File.separator).append("ae_eq_2016.dat");
		return filePath.toString();
	}
	/**
	 * Loading happens once; later calls only reset the selection to the first preset.
	 */
	@Override
	public void init() {
		if(equalizers == null){
			loadEqualizers();
		}
		if(equalizers != null && !equalizers.isEmpty()){
			selectedItem = (EqualizerItem)equalizers.get(0);
		}
	}
	@Override
	public void setEffect(int index)
	{
		// Index 6 does not write "effecttype", so getEffect() keeps returning the previous index.
		if(index == 6){
			String moduleName = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_module_default", "");
			String moduleBrand = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_brand_default", "");
			String audioParamsConfigList = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_index_default", "");
			String audioParamsConfigPath = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_file_default", "");
			CarSoundEffectManager.getInstance().openCarSoundEffect(MainActivity.getInstance(), audioParamsConfigList, moduleBrand, moduleName, audioParamsConfigPath);
		} else {
			MainService.getPlayProxy().setAudioEffect(index);
			ConfMgr.setIntValue("audioeffect", "effecttype", index, false);
		}
	}

	/**
	 * Shares the "effecttype" key with setEffect, so getEffect() returns whichever of the two was
	 * called last.
	 */
	@Override
	public void setCarEffect(int seq, CarEffxParams carEffxParams) {
		MainService.getPlayProxy().setCarEffxParams(seq, carEffxParams);
		ConfMgr.setIntValue("audioeffect", "effecttype", seq, false);
	}
	
	public boolean saveToFile(String str){
		return KwFileUtils.fileWrite(getEqualizerFilePath(), str);
	}
	@Override
	public void release() {
	}
	@Override
	public int getEffect() {
		return ConfMgr.getIntValue("audioeffect", "effecttype", 0);
	}
	/**
	 * Writes the presets under the same key that loadEqualizers reads, e.g. "{'equalizer5':[...]}"
	 * for a five-band selection. An empty list writes empty content, which makes the next load
	 * fall back to the defaults.
	 */
	public void saveEqualizers(){
		if(equalizers == null){
			return;
		}
		StringBuilder equalizersStr = new StringBuilder();
		if(!equalizers.isEmpty()){
			boolean isFirstItem = true;
			if(selectedItem == null || selectedItem.getBandCount() == 0){
				equalizersStr.append("{'equalizer5':[");
			}else{
				equalizersStr.append("{'equalizer").append(selectedItem.getBandCount()).append("':[");
			}
			for(EqualizerItem item : (List<EqualizerItem>) equalizers){
				if(isFirstItem){
					isFirstItem = false;
				}else{
					equalizersStr.append(", ");
				}
				equalizersStr.append(item.toJson());
			}
			equalizersStr.append("]}");
			
		}
		// An OutOfMemoryError while writing is printed and not rethrown; the return value of
		// saveToFile is ignored.
		try{
			saveToFile(equalizersStr.toString());
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public String readEqualizerFile(){
	    return KwFileUtils.fileRead(getEqualizerFilePath());
	}
}
