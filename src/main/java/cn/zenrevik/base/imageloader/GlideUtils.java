/*
 * Entry point for Glide requests, wrapped in KwRequestManager and KwRequestOptions. Every with
 * overload and clearCache first calls setUpGlide, so the shared Glide instance is built with
 * KwGlideModule's settings before Glide.with or Glide.get could create a default one.
 * optionsForSize maps a size code to a fallback value.
 */
package cn.zenrevik.base.imageloader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.zenrevik.base.imageloader.glide.KwGlideModule;
import cn.zenrevik.base.imageloader.glide.KwRequestManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideUtils {
    /**
     * Read and written only inside the synchronized setUpGlide, so every access shares the class
     * lock.
     */
    private static boolean glideSetUp;

    /**
     * Builds Glide once with KwGlideModule's options and components (no annotation processing
     * here, so Glide would not find the module by itself).
     */
    private static synchronized void setUpGlide(Context context) {
        if (glideSetUp) {
            return;
        }
        KwGlideModule module = new KwGlideModule();
        GlideBuilder builder = new GlideBuilder();
        // Options must reach the builder before Glide.init builds the instance. Components are
        // registered afterwards on the built registry.
        module.applyOptions(context, builder);
        Glide.init(context, builder);
        Glide glide = Glide.get(context);
        module.registerComponents(context, glide, glide.getRegistry());
        // Set last, so an exception above leaves setup to be retried on the next call.
        glideSetUp = true;
    }

    @NonNull
    public static KwRequestManager with(@NonNull Activity activity) {
        setUpGlide(activity);
        return new KwRequestManager(Glide.with(activity));
    }

    @NonNull
    public static KwRequestManager with(Context context) {
        setUpGlide(context);
        return new KwRequestManager(Glide.with(context));
    }

    @NonNull
    public static KwRequestManager with(@NonNull Fragment fragment) {
        setUpGlide(fragment.getContext());
        return new KwRequestManager(Glide.with(fragment));
    }

    public static KwRequestOptions defaultOptions() {
        // Size code 3 gives fallback 160.
        return optionsForSize(3);
    }

    public static KwRequestOptions optionsForSize(int imageSize) {
        KwRequestOptions options = new KwRequestOptions();
        int resId;
        // Codes 1 to 4 map to 1000, 200, 160 and 100. Any other code leaves the fallback unset,
        // with -1 as the marker.
        switch (imageSize) {
            case 1:
                resId = 1000;
                break;
            case 2:
                 resId = 200;
                break;
            case 3:
                resId = 160;
                break;
            case 4:
                resId = 100;
                break;
            default:
                resId = -1;
                break;
        }
        if(resId != -1) {
            options.setFallback(resId);
        }
        return options;
    }

    public static void clearCache(Context context) {
        setUpGlide(context);
        // Clears only Glide's memory cache, not its disk cache. Glide requires this call on the
        // main thread.
        Glide.get(context).clearMemory();
    }
}
