/*
 * Parses the brands asset into groups for a brand picker: a leading hot group, then one group per
 * run of equal index values. Each brand holds its models and their preset params. Parsing also
 * creates any missing per-model params file from its preset, so later reads of that file find one.
 * Lookup by model name re-runs the whole parse and returns a new CarBrand with the found model set
 * as chosen.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarBrandGroup;
import cn.zenrevik.mod.audioeffect.CarBrandModle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car brands, their models and each model's preset tuning, shipped in assets
 * careffect/brands.json (brands in index-letter order).
 */
public class CarSoundEffectUtil {

    /**
     * The popular brands first, then one group per index letter. A model's params file is made
     * from its preset when it doesn't exist yet.
     */
    public static List<CarBrandGroup> loadCarBrandGroups() {
        List<CarBrandGroup> groups = new ArrayList<>();
        List<CarBrand> hot = new ArrayList<>();
        // The hot list is shared with this group, so brands added while parsing show up in it.
        groups.add(new CarBrandGroup("热门", "热", hot));
        // try-with-resources closes the asset stream on every path.
        try (InputStream in = App.getInstance().getAssets().open("careffect/brands.json")) {
            // The \A delimiter makes the whole stream one token, read in one call.
            JSONArray brands = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < brands.length(); i++) {
                JSONObject b = brands.getJSONObject(i);
                String brandName = b.getString("name");
                List<CarBrandModle> modles = new ArrayList<>();
                JSONArray ms = b.getJSONArray("models");
                for (int j = 0; j < ms.length(); j++) {
                    // File name is brand_model.txt, e.g. brand "X" with model "Y" gives "X_Y.txt".
                    String fileName = brandName + "_" + ms.getJSONObject(j).getString("name") + ".txt";
                    CarBrandModle modle = new CarBrandModle(ms.getJSONObject(j).getString("name"),
                            CarEffectParamUtil.getParamPath(fileName),
                            CarEffectParamUtil.fromJson(ms.getJSONObject(j).getJSONObject("params")));
                    // Writes the preset only when the file is absent, so a file saved later is not
                    // overwritten on the next load.
                    if (!KwFileUtils.isExist(modle.getFile())) {
                        CarEffectParamUtil.saveParamToLocal(fileName, modle.getPreset());
                    }
                    modles.add(modle);
                }
                CarBrand brand = new CarBrand(b.getString("id"), brandName,
                        "file:///android_asset/" + b.getString("logo"), modles, null);
                // A hot brand is listed twice: in the hot group and in its index group.
                if (b.optBoolean("hot")) {
                    hot.add(brand);
                }
                String index = b.getString("index");
                CarBrandGroup last = groups.get(groups.size() - 1);
                // Opens a new group after the hot group or when index changes, so order matters:
                // indexes A, B, A give two A groups.
                if (last.getBrandList() == hot || !last.getIndex().equals(index)) {
                    last = new CarBrandGroup(index, index, new ArrayList<CarBrand>());
                    groups.add(last);
                }
                last.getBrandList().add(brand);
            }
        } catch (IOException | JSONException e) {
            // Parsing stops here, and the groups built so far are returned.
            LogMgr.logError("CarSoundEffectUtil", "car brands unreadable: " + e);
        }
        return groups;
    }

    /** The brand of the model with this name, with that model chosen; null when none has it. */
    public static CarBrand loadCarEffectParamsFromDatabase(String module) {
        // Hot brands are scanned first, and the first model with an equal name wins across all
        // brands; no match, e.g. an empty name with no such model, returns null.
        for (CarBrandGroup group : loadCarBrandGroups()) {
            for (CarBrand b : group.getBrandList()) {
                for (CarBrandModle m : b.getModleList()) {
                    if (m.getName().equals(module)) {
                        // A new CarBrand, sharing the model list, with m as its chosen model.
                        return new CarBrand(b.getBrandId(), b.getBrandName(), b.getLogo(), b.getModleList(), m);
                    }
                }
            }
        }
        return null;
    }

    public static void disPlayImage(ImageView imageView, Context context, String logo) {
        // Glide loads the image asynchronously into the view.
        Glide.with(context).load(logo).into(imageView);
    }
}
