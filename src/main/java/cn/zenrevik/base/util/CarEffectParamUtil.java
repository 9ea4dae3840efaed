/*
 * Converts CarEffxParams to and from JSON and keeps the JSON as files in the careffect folder of
 * directory 10. Saving runs toJson, then KwFileUtils.fileWrite. Reading runs fileRead, then
 * fromJson. A failure gives false or null instead of an exception.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car sound effect params files: a JSON object with CarEffxParams' field names, kept in the car
 * effect folder under the data directory.
 */
public class CarEffectParamUtil {

    public static String getParamPath(String name) {
        // Directory 10 already ends with a separator, so the name follows "careffect/" directly.
        return DirUtils.getDirectory(10) + "careffect/" + name;
    }

    public static boolean saveParamToLocal(String name, CarEffxParams params) {
        try {
            // Null params give false without writing; otherwise the result is fileWrite's.
            return params != null && KwFileUtils.fileWrite(getParamPath(name), toJson(params).toString());
        } catch (JSONException e) {
            return false;
        }
    }

    public static CarEffxParams readParams(String file) {
        String text = KwFileUtils.fileRead(file);
        // Unreadable file: null.
        if (text == null) {
            return null;
        }
        try {
            // Malformed JSON or a missing eqValues array also gives null.
            return fromJson(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public static CarEffxParams fromJson(JSONObject o) throws JSONException {
        CarEffxParams p = new CarEffxParams();
        JSONArray eq = o.getJSONArray("eqValues");
        // Copies up to the shorter length: extra JSON entries are dropped, and missing ones keep
        // the CarEffxParams default.
        for (int i = 0; i < p.eqValues.length && i < eq.length(); i++) {
            p.eqValues[i] = eq.getInt(i);
        }
        // Absent keys read as 0, except surround360 and imageEnhance, which default to 100.
        p.speakerCount = o.optInt("speakerCount");
        p.lFreqSpkCompMode = o.optInt("lFreqSpkCompMode");
        p.hFreqSpkCompMode = o.optInt("hFreqSpkCompMode");
        p.bassGain = o.optInt("bassGain");
        p.clarity = o.optInt("clarity");
        p.surround360 = o.optInt("surround360", 100);
        p.imageEnhance = o.optInt("imageEnhance", 100);
        p.rearVolume = o.optInt("rearVolume");
        return p;
    }

    /**
     * Writes every field fromJson reads, under the same keys, so saved files load back.
     */
    public static JSONObject toJson(CarEffxParams p) throws JSONException {
        JSONArray eq = new JSONArray();
        for (int v : p.eqValues) {
            eq.put(v);
        }
        return new JSONObject().put("eqValues", eq)
                .put("speakerCount", p.speakerCount)
                .put("lFreqSpkCompMode", p.lFreqSpkCompMode)
                .put("hFreqSpkCompMode", p.hFreqSpkCompMode)
                .put("bassGain", p.bassGain)
                .put("clarity", p.clarity)
                .put("surround360", p.surround360)
                .put("imageEnhance", p.imageEnhance)
                .put("rearVolume", p.rearVolume);
    }
}
