package cn.zenrevik.base.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

    /** A JSON object's members, each value as text (nested ones as JSON); null for bad JSON. */
    public static Map<String, String> jsonToMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : String.valueOf(object.get(key)));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
