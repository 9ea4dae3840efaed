/*
 * Shows and hides the ad image overlay in the main activity and defines the cache directory paths
 * for ad files. Each directory path adds one letter to the base cache directory with no separator,
 * so whether the results are children or siblings of the base depends on whether it ends with a
 * separator. showAdImage decodes the ad's image file into the ad_layer view. It attaches a click
 * handler that reports event type 2 only when the ad has a click URL.
 */
package cn.zenrevik.mod.mobilead.audioad;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.base.image.BitmapUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.dialog.DialogUtils;

public class AudioAdUtils {
    public static final String adCacheDir = DirUtils.getDirectory(14);
    public static final String smallAdDir = adCacheDir + "s";
    public static final String largeAdDir = adCacheDir + "l";
    public static final String audioAdDir = adCacheDir + "a";

    public static boolean adDialogShown = false;

    public static Dialog createAdDialog(SongAdInfo info) {
        return DialogUtils.showAdDialog(info);
    }

    public static void showAdImage(final SongAdInfo info) {
        // Returns without doing anything when no main activity exists, e.g. before the activity is
        // created.
        if (MainActivity.getInstance() == null) {
            return;
        }
        String path = info.getImagePath();
        ImageView adImage = (ImageView) MainActivity.getInstance().findViewById(R.id.ad_layer);

        // The image is decoded with a requested size of 100 by 100 pixels rather than at full
        // resolution.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(path, 100, 100);
        adImage.setImageBitmap(bitmap);
        adImage.setVisibility(View.VISIBLE);

        // The ids are held in final locals so the click listener reports the values present when
        // the image was shown.
        final String iid = info.getIid();
        final String sid = info.getSid();
        final String op = info.getOp();

        if (!TextUtils.isEmpty(info.getClickUrl())) {
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioAdUtils.reportAdEvent(iid, sid, op, 2);
                }

            });
        }
    }

    /**
     * GONE is used so the hidden overlay takes no layout space.
     */
    public static void hideAdImage() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        ImageView adImage = (ImageView) MainActivity.getInstance().findViewById(R.id.ad_layer);
        adImage.setVisibility(View.GONE);
    }

    public static void reportAdEvent(String iid, String sid, String op, int eventType) {

    }
}
