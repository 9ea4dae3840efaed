package cn.zenrevik.base.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    /** The dimension in pixels, or 0 when there is no such resource. */
    public static float getDimension(Context context, int id) {
        try {
            return context.getResources().getDimension(id);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
