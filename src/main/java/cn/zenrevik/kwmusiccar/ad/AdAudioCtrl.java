/*
 * Plays a locally cached audio ad through a single MediaPlayer and drives the ad icon panel shown
 * while it plays. playAudioAd stores the ad and its media entity, then playMusic prepares the file
 * asynchronously. onPrepared marks the state as playing, hands an icon entry to TencentAudioAdMgr,
 * shows the panel, starts playback and schedules quartile tracking reports. stopMedia ends all of
 * this on completion, on a player control event or on an icon click. Icon changes flow the other
 * way: TencentAudioAdMgr posts show, hide, carousel and heap-change events through MessageManager,
 * and the observer registered in the constructor applies them to the views that mainInit looks up.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.base.image.BitmapUtils;
import cn.zenrevik.base.image.Utils;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwGlideUrl;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IAudioAdIconObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdIconEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdImgEntity;
import cn.zenrevik.kwmusiccar.ad.entity.MediaFilesEntity;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr;
import cn.zenrevik.ui.fragment.KwFragmentController;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton reached through getInstance; release() drops the instance, so the next getInstance
 * builds a fresh one and registers its observers again.
 */
public class AdAudioCtrl {
    /**
     * Created by getInstance on first use and cleared by release.
     */
    private static AdAudioCtrl instance;

    /**
     * Created in playMusic and reused with reset while not playing; stopMedia releases and nulls
     * it, and so does mainInit when no ad is playing.
     */
    private MediaPlayer mp;
    /**
     * Single-thread scheduler created per playback by timingCgi; stopMedia calls shutdownNow on
     * it, which drops quartile reports that have not fired yet.
     */
    private ScheduledExecutorService service;
    /**
     * Target of error(); it stays null until setErrorUrl is called.
     */
    private String errorUrl; //错误上报

    /**
     * Icon image entity of the current ad, taken from the media entity in playAudioAd; when it is
     * null, onPrepared skips setImg and the view report.
     */
    private AdImgEntity icons;
    /**
     * Tracking target of the current media file, used for the view report in onPrepared and by
     * playEvents; the quartile reports read adEntity.media.trackingEvents instead.
     */
    private String trackingEvents;
    private PlayControlObserver playControlObserver;

    /**
     * Current ad; the quartile tasks read this field when they fire, not when they are scheduled.
     */
    AdEntity adEntity;

    /**
     * Playback state: 0 before prepare, onPrepared sets 1 and stopMedia adds 2. Only the value 1
     * counts as playing, so after a stop (1 + 2 = 3) isAdPlaying() is false until the next ad.
     */
    AtomicInteger isPlayOver = new AtomicInteger(0);

    /**
     * True only while the state is exactly 1, that is, after onPrepared and before stopMedia.
     */
    public boolean isAdPlaying() {
        boolean b = isPlayOver.get() == 1;
        return b;
    }

    /**
     * Both observers stay registered for the lifetime of the instance, until release() unregisters
     * them.
     */
    private AdAudioCtrl() {
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL,
                playControlObserver = new PlayControlObserver() {
                    @Override
                    public void IPlayControl_PlayPause(boolean isPlaying) {
                        // A true flag stops the ad; a false one leaves it running.
                        if (isPlaying) {
                            stopMedia();
                        }
                    }

                    @Override
                    public void IPlayControl_PlayPre() {
                        // Previous, next and continue requests each stop the ad unconditionally,
                        // subject only to stopMedia's own checks.
                        stopMedia();
                    }

                    @Override
                    public void IPlayControl_PlayNext() {
                        stopMedia();
                    }

                    @Override
                    public void IPlayControl_PlayCont() {
                        stopMedia();
                    }
                });
        MessageManager.getInstance().register(MessageID.OBSERVER_AUDIOAD_ICON,
                audioAdIconObserver = new IAudioAdIconObserver() {
                    @Override
                    public void IAudioAd_CarouselIcons(AdIconEntity iconEntity) {
                        // Refreshes only the image of the current icon view, through
                        // setAdIconImageView.
                        if (iconEntity != null && adCurIcon != null) {
                            setAdIconImageView(iconEntity, adCurIcon.getContext(), adCurIcon);
                        }
                    }

                    @Override
                    public void IAudioAd_HidIcon(final AdIconEntity showEntity) {
                        // The icon view itself stays visible: only the label and the layout's
                        // background and click handler are cleared, and clicks on the bare icon
                        // are handled below.
                        if (adCurIconLayout != null) {
                            adCurIconLayout.setOnClickListener(null);
                            adCurIconLayout.setBackgroundColor(Color.TRANSPARENT);
                        }
                        Utils.hideView(adCurLable);
                        if (adCurIcon != null) {
                            adCurIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Expands the heap when it holds several icons or once
                                    // IAudioAd_ShowIcon has set needShowAllIcons; otherwise the
                                    // click goes straight to clickIcon. When this runs from
                                    // IAudioAd_ShowIcon the flag is already true, so that click
                                    // always expands.
                                    if (needShowAllIcons || TencentAudioAdMgr.getInstance().getIconCount() > 1) {
                                        expendIconContainer();
                                    } else {
                                        clickIcon(showEntity);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void IAudioAd_HeapIconsChanged(AdIconEntity showEntity, int insertAt, AdIconEntity hideEntity, int removeAt) {
                        // Applies the heap change to the expanded icon list; changeAdIcon inserts
                        // before it removes.
                        changeAdIcon(showEntity, insertAt, hideEntity, removeAt);
                    }

                    @Override
                    public void IAudioAd_ShowIcon(final AdIconEntity showEntity) {
                        // Set before setAudioAdIconVisible so that call can show the panel; no
                        // shown code sets it back to false.
                        needShowAllIcons = true;
                        setAudioAdIconVisible(true);
                        Utils.showView(adCurIconLayout);
                        Utils.hideView(iconsHeapLayout);
                        if (showEntity != null) {
                            if (adCurIcon != null) {
                                // Same choice as setAdIconImageView: a ready bitmap is used
                                // directly, otherwise the image is loaded by URL with the
                                // rounded-corner options from mainInit.
                                if (BitmapUtils.isBitmapEmpty(showEntity.icon)) {
                                    KwGlideUrl kwGlideUrl = Utils.buildGlideUrl(showEntity.adImgEntity.staticResource);
                                    GlideUtils.with(adCurIcon.getContext()).loadUrl(kwGlideUrl).applyOptions(options).intoView(adCurIcon);
                                } else {
                                    adCurIcon.setImageBitmap(showEntity.icon);
                                }
                            }
                            // With a label, the whole layout becomes the click target and gets a
                            // tag background; with no label, the entity is handled like a
                            // hidden-label icon.
                            if (!TextUtils.isEmpty(showEntity.lable)) {
                                if (adCurIconLayout != null) {
                                    adCurIconLayout.setBackgroundResource(R.drawable.shape_tag_live);
                                    adCurIconLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            clickIcon(showEntity);
                                        }
                                    });
                                }
                                Utils.showView(adCurLable);
                                if (adCurLable != null) {
                                    adCurLable.setText(showEntity.lable);
                                }
                            } else {
                                IAudioAd_HidIcon(showEntity);
                            }
                            // Reported to the manager for each non-null entity, whether or not any
                            // view was updated.
                            TencentAudioAdMgr.getInstance().onIconShow(showEntity.adEntity);
                        }
                    }
                });
    }

    /**
     * Stops the audio before handing the click to TencentAudioAdMgr; a null entity does nothing,
     * not even the stop.
     */
    final void clickIcon(AdIconEntity showEntity) {
        if (showEntity != null) {
            stopMedia();
            TencentAudioAdMgr.onIconClick(showEntity.adImgEntity);
        }
    }

    /**
     * Builds the heap entry for the playing ad with no bitmap, so icon views load it by URL from
     * adImgEntity.staticResource, and uses the alt text as its label. Both callers check that
     * icons is non-null first, since the label read dereferences it.
     */
    private void setImg() {
        AdIconEntity adIconEntity = new AdIconEntity();
        adIconEntity.icon = null;
        adIconEntity.adEntity = adEntity;
        adIconEntity.adImgEntity = icons;
        adIconEntity.lable = icons.altText;
        // Records when the icon entered the heap, for TencentAudioAdMgr.
        adIconEntity.inHeapIconTime = System.currentTimeMillis();
        TencentAudioAdMgr.getInstance().addIcon(adIconEntity);
        TencentAudioAdMgr.getInstance().setPlayingAd(adEntity);
        // The icon view report goes to adEntity.media.icons.trackingEvents, a different chain from
        // the icons field taken from the media file entity.
        if (adEntity != null && adEntity.media != null && adEntity.media.icons != null) {
            reportTrackingEvents(adEntity.media.icons.trackingEvents, "view");
        }
    }

    /**
     * False when no fragment is on top, which keeps the panel hidden.
     */
    private boolean isVisibleInCurrTab() {
        return KwFragmentController.getInstance().getTopFragment() != null
                && KwFragmentController.getInstance().getTopFragment().isAudioAdIconsVisible();
    }

    /**
     * The onPrepared view report, the icon view report and the quartile reports go through here;
     * expendIconContainer calls TencentAudioAdMgr.sendTrackingEvents directly.
     */
    final void reportTrackingEvents(String trackingEvents, String action) {
        TencentAudioAdMgr.sendTrackingEvents(trackingEvents, action);
    }

    /**
     * Creates the instance, and so registers its observers, on the first call after start or after
     * release().
     */
    public static AdAudioCtrl getInstance() {
        if (instance == null) {
            instance = new AdAudioCtrl();
        }
        return instance;
    }

    /**
     * Receives onAdMusicPlayShow when playback starts and onAdPlayComplete when stopMedia ends it.
     */
    private IAdObserver adObserver;
    private View adPnel;
    View adCurIconLayout;
    ImageView adCurIcon;
    TextView adCurLable;
    View iconsHeapLayout;
    private LinearLayout iconsHeapContainer;
    private View iconsHeapClose;
    /**
     * Rounded-corner, placeholder and error options built in mainInit and applied to every icon
     * image load.
     */
    KwRequestOptions options;
    private IAudioAdIconObserver audioAdIconObserver;

    /**
     * Looks up the ad views in the activity and builds the image options; until it runs, the view
     * fields and options are null.
     */
    public void mainInit(MainActivity activity) {
        GlideRoundTransform transform = new GlideRoundTransform(activity, activity.getResources().getDimensionPixelOffset(R.dimen.ad_radius));
        int placehold = R.drawable.img_ad_bg;
        // One drawable serves as both the placeholder and the error image.
        KwRequestOptions requestOptions = GlideUtils.defaultOptions().setPlaceholder(placehold).setError(placehold);
        this.options = requestOptions.transform(transform);

        adPnel = activity.findViewById(R.id.ad_pnel);
        adCurIconLayout = activity.findViewById(R.id.cur_ad_container);
        adCurIcon = (ImageView) activity.findViewById(R.id.cur_ad_icon);
        adCurLable = (TextView) activity.findViewById(R.id.cur_ad_lable);
        iconsHeapLayout = activity.findViewById(R.id.ad_icons_heap_layout);
        iconsHeapContainer = (LinearLayout) activity.findViewById(R.id.ad_icons_heap_container);
        iconsHeapClose = activity.findViewById(R.id.ad_icons_heap_close);
        iconsHeapClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideIconContainer(false);
            }
        });
        activity.findViewById(R.id.cur_ad_expend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expendIconContainer();
            }
        });

        // With no ad playing, any leftover player is released and the panel is left unchanged; the
        // views and options are still set for later icon events.
        if (!isAdPlaying()) {
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
            return;
        }

        // If an ad is already playing, the panel is shown and its icon entry is added again.
        if (icons != null && isAdPlaying()) {
            Utils.showView(adPnel);
            setImg();
        }
    }

    /**
     * Collapses the expanded heap back to the single current icon by shrinking the container to
     * one icon width; with anim, the shrink runs over 200 ms and the views swap only at its end.
     */
    final void hideIconContainer(boolean anim) {
        if (iconsHeapContainer != null) {
            final int width = iconsHeapContainer.getResources().getDimensionPixelSize(R.dimen.ad_icon_wh);
            if (anim) {
                ValueAnimator animator = createExpendAnimator(iconsHeapContainer.getWidth(), width);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // Animated values below the one-icon width are ignored, so the container
                        // never gets narrower than one icon.
                        if (iconsHeapContainer != null && value >= width) {
                            setIconContainerWidth(value);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Utils.hideView(iconsHeapLayout);
                        Utils.showView(adCurIconLayout);
                    }
                });
                animator.start();
            } else {
                // Without animation, the width and the view swap apply at once; the close button
                // uses this path.
                setIconContainerWidth(width);
                Utils.hideView(iconsHeapLayout);
                Utils.showView(adCurIconLayout);
            }
        }
    }

    /**
     * Shows the whole heap at its natural width, then reports a view for each tagged icon view
     * after TencentAudioAdMgr's expose delay.
     */
    final void expendIconContainer() {
        Utils.hideView(adCurIconLayout);
        Utils.showView(iconsHeapLayout);
        if (iconsHeapContainer != null) {
            setIconContainerWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            TencentAudioAdMgr.getInstance().onIconsExpanded();
        }
        // The children are counted when the runner fires, not when the heap expands, so icons
        // added or removed in between change what is reported.
        MessageManager.getInstance().postDelayedRunner(TencentAudioAdMgr.getInstance().getExposeDelay(), new MessageManager.Runner() {
            @Override
            public void call() {
                int count = iconsHeapContainer.getChildCount();
                for (int i = 0; i < count; ++i) {
                    View child = iconsHeapContainer.getChildAt(i);
                    Object object = child.getTag();
                    // Views without a tag are skipped; changeAdIcon tags each icon view it adds
                    // with its entity.
                    if (object == null) {
                        continue;
                    }
                    AdIconEntity iconEntity = (AdIconEntity) object;
                    TencentAudioAdMgr.sendTrackingEvents(iconEntity.adImgEntity.trackingEvents, "view");
                }
            }
        });
    }

    /**
     * Inserts first and removes second, so removeAt indexes the list that already holds the new
     * view: with [A, B, C], inserting D at 0 and removing at 3 leaves [D, A, B]. A null entity or
     * a negative index skips that half.
     */
    final void changeAdIcon(AdIconEntity insertIcon, int insertAt, AdIconEntity removeIcon, int removeAt) {
        if (iconsHeapContainer != null) {
            if (insertIcon != null && insertAt >= 0) { // 插入
                Context context = iconsHeapContainer.getContext();
                View icon = View.inflate(context, R.layout.item_ad_icon, null);
                icon.setTag(insertIcon);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AdIconEntity iconEntity = (AdIconEntity) view.getTag();
                        // A collapsed heap with several icons expands on the first click; once it
                        // is expanded, or when it holds one icon, the click goes to the ad.
                        if (iconsHeapLayout.getVisibility() == View.VISIBLE
                                || TencentAudioAdMgr.getInstance().getIconCount() <= 1) {
                            clickIcon(iconEntity);
                        } else {
                            expendIconContainer();
                        }
                    }
                });
                ImageView iconImg = (ImageView) icon.findViewById(R.id.ad_icon);
                iconsHeapContainer.addView(icon, insertAt);
                setAdIconImageView(insertIcon, context, iconImg);
            }

            if (removeIcon != null && removeAt >= 0) { // 移除
                iconsHeapContainer.removeViewAt(removeAt);
            }
        }

    }

    /**
     * The adCurIcon parameter hides the field of the same name, so any target view can be passed;
     * the image is loaded by URL when the entity holds no usable bitmap.
     */
    final void setAdIconImageView(AdIconEntity showEntity, Context context, ImageView adCurIcon) {
        if (BitmapUtils.isBitmapEmpty(showEntity.icon)) {
            KwGlideUrl kwGlideUrl = Utils.buildGlideUrl(showEntity.adImgEntity.staticResource);
            GlideUtils.with(context).loadUrl(kwGlideUrl).applyOptions(options).intoView(adCurIcon);
        } else {
            adCurIcon.setImageBitmap(showEntity.icon);
        }
    }

    /**
     * Writes the width into the existing layout params; it can be a pixel size or WRAP_CONTENT.
     */
    final void setIconContainerWidth(int width) {
        if (iconsHeapContainer != null) {
            ViewGroup.LayoutParams params = iconsHeapContainer.getLayoutParams();
            params.width = width;
            iconsHeapContainer.setLayoutParams(params);
        }
    }

    public void setAudioAdIconVisible(boolean visible) {
        // Shows the panel only when asked, when the top fragment allows ad icons and when an icon
        // has been shown. If the first two hold but needShowAllIcons is still false, the panel is
        // left unchanged rather than hidden.
        if (visible && isVisibleInCurrTab()) {
            if (needShowAllIcons) {
                Utils.showView(adPnel);
            }
        } else {
            Utils.hideView(adPnel);
        }
    }

    /**
     * Assigned only by IAudioAd_ShowIcon, which sets it to true; it gates the panel in
     * setAudioAdIconVisible and the click choice in IAudioAd_HidIcon.
     */
    boolean needShowAllIcons;

    /**
     * The ad and media fields are replaced even when the file is missing, but then nothing plays
     * and nothing is reported.
     */
    public void playAudioAd(AdEntity adEntity, MediaFilesEntity mediaFilesEntity) {
        this.adEntity = adEntity;
        this.icons = mediaFilesEntity.icons;
        this.trackingEvents = mediaFilesEntity.trackingEvents;
        // The audio must already be on disk at the path that TencentAdController.getSavePath
        // derives from staticResource.
        String fullFileName = TencentAdController.getSavePath(mediaFilesEntity.staticResource);
        File file = new File(fullFileName);
        if (file.exists()) {
            playMusic(fullFileName, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which runs stopMedia.
                    error("splashAd:AudioResWhat:" + what + "Extra:" + extra);
                    return false;
                }
            });
        }
    }

    /**
     * Returns false only when setting up the player throws; errors during preparation or playback
     * arrive later through onErrorListener.
     */
    private boolean playMusic(String filePath, MediaPlayer.OnErrorListener onErrorListener) {
        try {
            // A reused player that is not playing is reset to idle first. One still playing makes
            // setDataSource throw, and the catch below reports the exception and returns false.
            if (mp == null) {
                mp = new MediaPlayer();
            } else if (!isAdPlaying()) {
                mp.reset();
            }

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // From here isAdPlaying() is true, which enables stopMedia and keeps a later
                    // playMusic from resetting this player.
                    isPlayOver.set(1);
                    if (icons != null) {
                        setImg();
                    }
                    Utils.showView(adPnel);
                    if (adObserver != null) {
                        adObserver.onAdMusicPlayShow();
                    }
                    // Starts the field player, the same object that is passed in as mediaPlayer.
                    mp.start();
                    if (icons != null && trackingEvents != null) {
                        reportTrackingEvents(trackingEvents, "view");
                    }
                    // getDuration is in milliseconds; a result of zero schedules no quartile
                    // reports.
                    timingCgi(mediaPlayer.getDuration());
                }
            });
            mp.setOnErrorListener(onErrorListener);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion is a normal stop and so also notifies
                    // adObserver.onAdPlayComplete.
                    stopMedia();
                }
            });
            mp.setDataSource(filePath);
            // Preparation is asynchronous, so this method returns true before playback starts.
            mp.prepareAsync();
        } catch (Exception e) {
            String desc = e.toString();
            if (desc == null) {
                desc = e.getClass().getName();
            }
            error("splashAd:PlayerErrorExcp:" + desc);
            return false;
        }

        return true;
    }

    /**
     * Schedules four reports at fixed fractions of the duration, using integer division: for 30000
     * ms they fire at 7500, 15000, 22500 and 29800 ms, the last one 200 ms before the end.
     */
    final void timingCgi(int audioDurationMs) {
        if (audioDurationMs == 0) {
            return;
        }
        // The scheduler uses a daemon thread, so pending reports do not keep the process alive;
        // the reports run on that thread, not on the main one.
        service = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("KW_REQUEST");
                thread.setDaemon(true);
                return thread;
            }
        });

        // 首个第一次计曝,对应于 FirstQuartile
        long exposeFirst = audioDurationMs / 4;
        service.schedule(new Runnable() {
            @Override
            public void run() {
                // Each task checks the chain again because adEntity can change before it fires.
                if (adEntity != null && adEntity.media != null && adEntity.media.trackingEvents != null) {
                    reportTrackingEvents(adEntity.media.trackingEvents, "firstQuartile");
                }
            }
        }, exposeFirst, TimeUnit.MILLISECONDS);

        // 播放完成 50% 。对应于 Midpoint
        long exposeSecond = audioDurationMs / 2;
        service.schedule(new Runnable() {
            @Override
            public void run() {
                if (adEntity != null && adEntity.media != null && adEntity.media.trackingEvents != null) {
                    reportTrackingEvents(adEntity.media.trackingEvents, "midpoint");
                }
            }
        }, exposeSecond, TimeUnit.MILLISECONDS);

        // 播放完成 75% 。对应于 ThirdQuartile
        long exposeThird = audioDurationMs * 3 / 4;
        service.schedule(new Runnable() {
            @Override
            public void run() {
                if (adEntity != null && adEntity.media != null && adEntity.media.trackingEvents != null) {
                    reportTrackingEvents(adEntity.media.trackingEvents, "thirdQuartile");
                }
            }
        }, exposeThird, TimeUnit.MILLISECONDS);

        // 播放完成 100%。对应于 Complete
        long exposeLast = audioDurationMs;
        // For durations under 200 ms the delay is negative, which the scheduler runs at once.
        service.schedule(new Runnable() {
            @Override
            public void run() {
                if (adEntity != null && adEntity.media != null && adEntity.media.trackingEvents != null) {
                    reportTrackingEvents(adEntity.media.trackingEvents, "complete");
                }
            }
        }, exposeLast - 200, TimeUnit.MILLISECONDS);

    }

    /**
     * Sends "action=" plus the description to errorUrl through AdserviceLogMgr; a null description
     * sends nothing.
     */
    final void error(final String desc) {
        if (desc != null) {
            AdserviceLogMgr.cgiReport(errorUrl, "action=" + desc);
        }
    }

    /**
     * Does nothing unless the state is exactly 1, so a player that is still preparing, or one
     * already stopped, is not touched.
     */
    public void stopMedia() {
        if (mp == null || !isAdPlaying()) {
            return;
        }
        // Turns 1 into 3, so isAdPlaying() becomes false at once and repeated calls return early.
        isPlayOver.getAndAdd(2);
        if (service != null) {
            // Cancels quartile reports that have not fired yet.
            service.shutdownNow();
            service = null;
        }
        if (adObserver != null) {
            adObserver.onAdPlayComplete();
        }
        // The player is released and dropped, so the next playMusic creates a new one.
        mp.stop();
        mp.release();
        mp = null;
    }

    /**
     * Sends any event name to the current media file's tracking target; ignored when no target is
     * stored.
     */
    public void playEvents(String event) {
        if (TextUtils.isEmpty(trackingEvents)) {
            return;
        }
        reportTrackingEvents(trackingEvents, event);
    }

    /**
     * Views and options held by this instance are not cleared.
     */
    public void release() {
        stopMedia();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_AUDIOAD_ICON, this.audioAdIconObserver);
        instance = null;
    }

    public void setAdObserver(IAdObserver adObserver) {
        this.adObserver = adObserver;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    /**
     * onAdMusicPlayShow comes from onPrepared as playback starts; onAdPlayComplete comes from
     * stopMedia.
     */
    public interface IAdObserver {
        void onAdPlayComplete();
        void onAdMusicPlayShow();
    }

    /**
     * Integer animator with a fixed 200 ms duration, used for the collapse.
     */
    private ValueAnimator createExpendAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        return animator;
    }
}
