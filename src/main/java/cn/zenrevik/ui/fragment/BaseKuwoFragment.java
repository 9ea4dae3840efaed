/*
 * Base fragment that builds its view from layout ids set by subclasses and turns visibility
 * changes into page-in and page-out logging. A subclass either sets a full layout with setLayout
 * or lets onCreateView put optional top and content layouts into a default frame; these setters
 * must be called before the view is created. onResume/onPause and onHiddenChanged all route to
 * onFragmentResume/onFragmentPause, and the lifecycle calls are skipped while hidden, so each
 * visible period is logged once. Resume stores the page path, source and start time that pause
 * uses to report how long the page was shown.
 */
package cn.zenrevik.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.PageLog;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.kwmusiccar.ad.AdAudioCtrl;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.web.WebPayFragment;

public abstract class BaseKuwoFragment extends Fragment {
    /**
     * Same id that onCreateView inflates as the default frame.
     */
    private static final int DEFUALT_LAYOUT_ID = 2131230737;
    private static final String TAG = "BaseKuwoFragment";
    private String fragmentTag;
    private Bundle kuwoBundle;
    private int layoutContentId;
    private int layoutId;
    private int layoutTopId;
    protected Activity mActivity;
    private String pageSource;
    /**
     * Elapsed-realtime at the last resume; e.g. resume at 10,000 ms and pause at 13,500 ms reports
     * 3,500 ms shown.
     */
    private long pageStartShowTime;
    private String path = null;
    /**
     * A dimension resource id, not pixels; 0 keeps the height the layout defines.
     */
    private int topHeight;
    private ViewGroup topViewGroup;
    private boolean isResumed = false;

    public BaseKuwoFragment() {
    }

    public String getFragmentTag() {
        // Never returns null, so callers can concatenate it directly.
        return this.fragmentTag != null ? this.fragmentTag : "";
    }

    protected Bundle getKuwoBundle() {
        return this.kuwoBundle;
    }

    protected Bundle getKuwoBundle(Bundle defaultBundle) {
        // An explicit bundle wins; null falls back to the one set by setKuwoBundle.
        return defaultBundle != null ? defaultBundle : this.kuwoBundle;
    }

    protected void hideTopView() {
        if (this.topViewGroup != null) {
            this.topViewGroup.setVisibility(8);
        }
    }

    public boolean isAudioAdIconsVisible() {
        // A missing bundle or key counts as false.
        return this.kuwoBundle != null ? this.kuwoBundle.getBoolean("key_audioad_icon", false) : false;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        this.mActivity = (Activity) context;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A full layout replaces the frame: top and content ids are ignored and topViewGroup stays
        // null, so showTopView and hideTopView do nothing.
        if (this.layoutId > 0) {
            view = inflater.inflate(this.layoutId, null);
        } else {
            view = inflater.inflate(2131230737, null);
            this.topViewGroup = (ViewGroup) view.findViewById(2131099828);
            ViewGroup contentViewGroup = (ViewGroup) view.findViewById(2131099812);
            if (this.topHeight > 0) {
                // The top container's parent must be a LinearLayout, since its params are cast to
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.topViewGroup.getLayoutParams();
                params.height = getResources().getDimensionPixelOffset(this.topHeight);
                this.topViewGroup.setLayoutParams(params);
            }
            // Without a top layout id the top area is hidden (8 is View.GONE).
            if (!(this.topViewGroup == null || this.layoutTopId <= 0)) {
                View topView = inflater.inflate(this.layoutTopId, null);
                if (topView != null) {
                    this.topViewGroup.removeAllViews();
                    this.topViewGroup.addView(topView);
                }
            } else {
                this.topViewGroup.setVisibility(8);
            }
            // The content area is replaced only when a content id was set; otherwise it keeps
            // whatever the frame defines.
            if (!(contentViewGroup == null || this.layoutContentId <= 0)) {
                View contentView = inflater.inflate(this.layoutContentId, null);
                if (contentView != null) {
                    contentViewGroup.removeAllViews();
                    contentViewGroup.addView(contentView);
                }
            }
        }
        // These two subclasses get a background chosen by screen orientation.
        if ((this instanceof SoundEffectSettingHomeFragment) || (this instanceof WebPayFragment)) {
            view.setBackground(ContextCompat.getDrawable(this.mActivity, DeviceUtils.isVertical() ? 2131034404 : 2131034403));
        }
        LogMgr.logError("MainActivity", getClass().getSimpleName() + "@" + getFragmentTag() + "onCreateView");
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        LogMgr.logError("MainActivity", getClass().getSimpleName() + "@" + getFragmentTag() + "onDestory");
    }

    public void onFragmentPause() {
        // Reports page-out with the path and source saved at resume, the current wall time and the
        // time shown, then clears the current source.
        ServiceLogUtils.sendPageLog(PageLog.LogType.PageOut, this.path, System.currentTimeMillis(), SystemClock.elapsedRealtime() - this.pageStartShowTime, this.pageSource);
        ServiceLogUtils.setCurrentSource(null);
        LogMgr.logError(TAG, getClass().getSimpleName() + "@" + getFragmentTag() + " onFragmentPause");
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    public void onFragmentResume() {
        // The path is the controller's top tag at resume time, not this fragment's own tag.
        this.path = KwFragmentController.getInstance().getTopTag();
        SourceType sourceType = null;
        if (this.kuwoBundle != null) {
            // The "key_source" entry must hold a SourceType or the cast throws; without a bundle
            // or key, null is passed to changeToSource.
            sourceType = (SourceType) this.kuwoBundle.get("key_source");
        }
        AdAudioCtrl.getInstance().setAudioAdIconVisible(isAudioAdIconsVisible());
        this.pageSource = JumpUtils.changeToSource(sourceType);
        ServiceLogUtils.sendPageLog(PageLog.LogType.PageIn, this.path, this.pageSource);
        ServiceLogUtils.setCurrentSource(this.pageSource);
        // The start time is taken after the page-in log is sent and is the base for the duration
        // at pause.
        this.pageStartShowTime = SystemClock.elapsedRealtime();
        ServiceLogUtils.setPageInTime(this.pageStartShowTime);
        LogMgr.logError(TAG, getClass().getSimpleName() + "@" + getFragmentTag() + " onFragmentResume");
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing count as leaving and entering the page, in addition to pause and
        // resume.
        if (hidden) {
            onFragmentPause();
        } else {
            onFragmentResume();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default leaves the key unconsumed; subclasses override to handle keys.
        return false;
    }

    /**
     * Hooks for custom state; the defaults restore nothing and save nothing.
     */
    public void onKuwoSateRestore(Bundle bundle) {
    }

    public Bundle onKuwoStateSaved() {
        return null;
    }

    public void onPause() {
        super.onPause();
        // While hidden, onHiddenChanged has already logged page-out, so it is not logged twice.
        if (!isHidden()) {
            onFragmentPause();
        }
    }

    public void onResume() {
        super.onResume();
        // A hidden fragment is not logged as entered; showing it later triggers onFragmentResume
        // through onHiddenChanged.
        if (!isHidden()) {
            onFragmentResume();
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setFragmentTag(String tag) {
        this.fragmentTag = tag;
    }

    public void setKuwoBundle(Bundle kuwoBundle) {
        this.kuwoBundle = kuwoBundle;
    }

    protected void setLayout(int layoutID) {
        this.layoutId = layoutID;
    }

    protected void setLayoutContentId(int layoutContentId) {
        this.layoutContentId = layoutContentId;
    }

    protected void setLayoutTopId(int layoutTopId) {
        this.layoutTopId = layoutTopId;
    }

    /**
     * height is a dimension resource id, resolved to pixels in onCreateView.
     */
    protected void setLayoutTopId(int layoutTopId, int height) {
        this.layoutTopId = layoutTopId;
        this.topHeight = height;
    }

    protected void showTopView() {
        // 0 is View.VISIBLE, undoing hideTopView.
        if (this.topViewGroup != null) {
            this.topViewGroup.setVisibility(0);
        }
    }
}
