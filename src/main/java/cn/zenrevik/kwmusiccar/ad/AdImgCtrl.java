/*
 * Shows a full-screen splash image ad: a sharp centre image over a blurred copy, a click-through
 * handler and a skip button with a countdown in seconds. displaySplash first tries a downsampled
 * copy from the local ad cache; otherwise it loads the image by URL and saves the loaded bitmap to
 * a file. Either way it reports views and calls the callback's imgEnd with the ad duration in
 * milliseconds. After the skip offset, a countdown starts and ends with imgEnd(0); onDestroy stops
 * it and frees the decoded bitmap. Each getInstance call builds a new controller bound to the
 * given activity's views.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.image.BitmapUtils;
import cn.zenrevik.base.image.Utils;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwGlideUrl;
import cn.zenrevik.base.imageloader.glide.KwTarget;
import cn.zenrevik.base.imageloader.glide.KwTransition;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.kwmusiccar.ad.entity.AdImgEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 开屏广告 图片广告控制
 */
public class AdImgCtrl {
    private final Activity activity;
    /**
     * Receives imgEnd, skip and skip4OpenUrl; each use checks it for null.
     */
    final TencentAdController.IAdCallback adCallback;
    /**
     * Only imgLoadFailed is called on it, when the URL load fails.
     */
    final InlineAd errorCallback;
    final ImageView adBg;
    final ImageView adCentre;
    final TextView adSkip;

    /**
     * Looks up the three splash views in the activity, so the activity's layout has to be set
     * already.
     */
    private AdImgCtrl(Activity activity, TencentAdController.IAdCallback adCallback, InlineAd errorCallback) {
        this.activity = activity;
        this.adCallback = adCallback;
        this.errorCallback = errorCallback;
        adBg = (ImageView) activity.findViewById(R.id.ad_big_bg);
        adCentre = (ImageView) activity.findViewById(R.id.ad_big_img);
        adSkip = (TextView) activity.findViewById(R.id.ad_big_skip);
    }

    /**
     * Bitmap decoded from the cache file, kept so onDestroy can recycle it; a URL-loaded bitmap is
     * never stored here.
     */
    private Bitmap pic;

    /**
     * Converts seconds to milliseconds: a 5-second ad gives imgEnd(5000).
     */
    final void adOver(int overTime) {
        if (adCallback != null) {
            adCallback.imgEnd(overTime * 1000);
        }
    }

    /**
     * No caching: each call returns a new controller.
     */
    public static AdImgCtrl getInstance(Activity activity, TencentAdController.IAdCallback adCallback, InlineAd errorCallback) {
        return new AdImgCtrl(activity, adCallback, errorCallback);
    }

    /**
     * Returns null when the cached file is missing. Otherwise it decodes twice, bounds first, so
     * the sample size can shrink a large image towards the requested size before its pixels are
     * loaded.
     */
    public static Bitmap getPic(String fileName, int reqWidth, int reqHeight) {
        String fullFileName = TencentAdController.getSavePath(fileName);
        File file = new File(fullFileName);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fullFileName, options);

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options2.inPurgeable = true;
        options2.inInputShareable = true;
        return BitmapFactory.decodeFile(fullFileName, options2);
    }

    /**
     * Sends an empty query when the action is null or empty, else "action=" plus the action; click
     * tracking uses the empty form.
     */
    final void reportTrackingEvents(String trackingEvents, String action) {
        AdserviceLogMgr.cgiReport(trackingEvents, TextUtils.isEmpty(action) ? "" : "action=" + action);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the directory with id 22; an IOException is
     * printed and swallowed.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        String path = DirUtils.getDirectory(22);
        try {
            File file = new File(path + fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created in startSkipTime; onDestroy removes all of its callbacks.
     */
    Handler skipHandler;
    /**
     * Set by onDestroy so that a delayed countdown start does nothing once the screen is gone.
     */
    private boolean destroyed;

    /**
     * Counts down once per second to 0, showing each value, then calls imgEnd(0): with 3 it shows
     * 3, 2, 1, 0 over three seconds. A value of 0 or less is shown once and ends at once.
     */
    final void startSkipTime(final int skipOffset) {
        skipHandler = new Handler();
        skipHandler.post(new Runnable() {
            int remain = skipOffset;

            @Override
            public void run() {
                adSkip.setText(String.format(Locale.CHINA, "跳过 %d", remain));
                if (remain-- > 0) {
                    skipHandler.postDelayed(this, 1000);
                } else {
                    if (adCallback != null) {
                        adCallback.imgEnd(0);
                    }
                }
            }
        });
    }

    /**
     * 大屏广告
     *
     * @param adMediaEntity item
     */
    public void displaySplash(final AdImgEntity adMediaEntity) {
        adBg.setVisibility(View.VISIBLE);
        adCentre.setVisibility(View.VISIBLE);
        final String clickThrough = adMediaEntity.clickThrough;
        final String clickPicUrl = adMediaEntity.clickPicUrl;
        final String clickTracking = adMediaEntity.clickTracking;
        final String clickThirdPartyTracking = adMediaEntity.clickThirdPartyTracking;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null) {
                    adCallback.skip4OpenUrl(clickThrough, clickPicUrl);
                }
                reportTrackingEvents(clickTracking, null);
                reportTrackingEvents(clickThirdPartyTracking, null);
            }
        };
        adCentre.setOnClickListener(listener);
        adBg.setOnClickListener(listener);
        final String trackingEvents = adMediaEntity.trackingEvents;
        final String thirdPartyTracking = adMediaEntity.thirdPartyTracking;

        adSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null) {
                    adCallback.skip();
                }
            }
        });
        final int skipOffset = adMediaEntity.skipoffset;
        final int duration = adMediaEntity.duration;

        // The countdown starts only after skipOffset seconds and covers the rest of the duration:
        // duration 5 with offset 2 counts 3, 2, 1, 0. Until then the skip text keeps whatever the
        // layout set.
        MessageManager.getInstance().postDelayedRunner(skipOffset * 1000, new MessageManager.Runner() {
            @Override
            public void call() {
                if (!destroyed) {
                    startSkipTime(duration - skipOffset);
                }
            }
        });

        // The requested size swaps the device dimensions according to orientation.
        int reqWidth = DeviceUtils.isVertical() ? DeviceUtils.WIDTH : DeviceUtils.HEIGHT;
        int reqHeight = DeviceUtils.isVertical() ? DeviceUtils.HEIGHT : DeviceUtils.WIDTH;
        // The cache file path comes from staticResource through TencentAdController.getSavePath.
        pic = getPic(adMediaEntity.staticResource, reqWidth, reqHeight);
        if (pic != null) {
            adCentre.setImageBitmap(pic);
            adBg.setImageBitmap(Utils.blurBitmap(pic));
            // The main target gets the view action; the third-party target gets no action.
            reportTrackingEvents(trackingEvents, "view");
            reportTrackingEvents(thirdPartyTracking, null);
            // imgEnd arrives twice: here, with the full duration, as soon as the image shows, and
            // again when the countdown ends.
            adOver(duration);
        } else {
            KwGlideUrl kwGlideUrl = Utils.buildGlideUrl(adMediaEntity.staticResource);
            // File name taken from the resource path, used when saving the loaded bitmap.
            final String strDstFileName = KwFileUtils.getFullFileNameByPath(adMediaEntity.staticResource);
            GlideUtils.with(activity)
                    .asBitmap()
                    .load(kwGlideUrl)
                    .intoTarget(new KwTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // No view is reported and imgEnd is not called on this path.
                            errorCallback.imgLoadFailed(adMediaEntity);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable KwTransition<? super Bitmap> transition) {
                            adCentre.setImageBitmap(resource);
                            adBg.setImageBitmap(Utils.blurBitmap(resource));
                            reportTrackingEvents(trackingEvents, "view");
                            reportTrackingEvents(thirdPartyTracking, null);
                            adOver(duration);
                            // Saved only after the image is shown and its views reported.
                            saveBitmap(resource, strDstFileName);
                        }
                    });
        }
    }

    public void onDestroy() {
        // Keeps the countdown from starting if its delayed start has not fired; removing
        // skipHandler's callbacks stops one that is already running.
        destroyed = true;
        if (skipHandler != null) {
            skipHandler.removeCallbacksAndMessages(null);
        }
        // Only the bitmap decoded from the cache is recycled; the blurred copy and URL-loaded
        // bitmaps stay with the views.
        if (pic != null && !pic.isRecycled()) {
            pic.recycle();
            pic = null;
            System.gc();
        }
    }

    /**
     * 开屏图片的展示、加载失败和结束。
     */
    public interface InlineAd {
        void imgDisplay(AdImgEntity adImgEntity);

        void imgLoadFailed(AdImgEntity adImgEntity);

        void imgEnd(AdImgEntity adImgEntity);
    }
}
