/*
 * Holds one equalizer preset and its frequency bands, converted to and from a single-quoted JSON
 * string. Parcel support reuses that string: writeToParcel writes toJson() and CREATOR parses it
 * back with fromJson(). Bands are parsed by parseBands, which callers may also use directly on
 * their own JSON arrays.
 */
package cn.zenrevik.mod.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EqualizerItem implements Parcelable {
    /**
     * Inner, non-static class, so instances are created through newBand() on an owning item.
     */
    public class EQBand {
        public int centerFreq;
        public short level;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EqualizerItem createFromParcel(Parcel source) {
            return EqualizerItem.fromJson(source.readString());
        }

        @Override
        public EqualizerItem[] newArray(int size) {
            return new EqualizerItem[size];
        }
    };

    public int type = 0;
    public String showName = null;
    public String name = null;
    public List bands = null;
    public short minLevel = 0;
    public short maxLevel = 0;
    public short preLevel = 0;

    /**
     * Returns null for empty input or when eqBands, type, showName, name, minLevel, maxLevel or
     * preLevel is missing. Level values are cast to short, so out-of-range ints wrap.
     */
    public static EqualizerItem fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj;
        JSONArray jsEqBands;
        try {
            obj = new JSONObject(json);
            jsEqBands = obj.getJSONArray("eqBands");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }

        EqualizerItem item = new EqualizerItem();
        try {
            item.type = obj.getInt("type");
            item.showName = obj.getString("showName");
            item.name = obj.getString("name");
            item.minLevel = (short) obj.getInt("minLevel");
            item.maxLevel = (short) obj.getInt("maxLevel");
            item.preLevel = (short) obj.getInt("preLevel");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        parseBands(item, jsEqBands);

        return item;
    }

    /**
     * Replaces the item's band list with a new one; a band entry missing centerFreq or level is
     * skipped, not fatal.
     */
    public static void parseBands(EqualizerItem item, JSONArray jsEqBands) {
        if (jsEqBands == null || item == null) {
            return;
        }
        item.bands = new ArrayList();
        for (int i = 0; i < jsEqBands.length(); i++) {
            try {
                JSONObject jsEqBand = jsEqBands.getJSONObject(i);
                if (jsEqBand != null) {
                    EQBand band = item.newBand();
                    band.centerFreq = jsEqBand.getInt("centerFreq");
                    band.level = (short) jsEqBand.getInt("level");
                    item.bands.add(band);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    public EQBand newBand() {
        return new EQBand();
    }

    /**
     * Writes the fields without outer braces so toJson, or a subclass, can wrap them; eqBands is
     * omitted when the band list is empty.
     */
    protected void appendFields(StringBuilder sb) {
        sb.append("'type':").append(type);
        sb.append(", 'showName':'").append(showName).append("'");
        sb.append(", 'name':'").append(name).append("'");
        sb.append(", 'minLevel':").append(minLevel);
        sb.append(", 'maxLevel':").append(maxLevel);
        sb.append(", 'preLevel':").append(preLevel);
        if (!bands.isEmpty()) {
            boolean firstBand = true;
            sb.append(", 'eqBands':[");
            for (EQBand band : (List<EQBand>) bands) {
                if (firstBand) {
                    firstBand = false;
                    sb.append("{'centerFreq':").append(band.centerFreq);
                } else {
                    sb.append(", {'centerFreq':").append(band.centerFreq);
                }
                sb.append(", 'level':").append(band.level);
                sb.append("}");
            }
            sb.append("]");
        }
    }

    /**
     * Band count is 0 when bands were never parsed.
     */
    public short getBandCount() {
        if (bands == null) {
            return 0;
        } else {
            return (short) bands.size();
        }

    }

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        appendFields(sb);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson());
    }
}
