/*
 * Shows three kinds of toast: plain text, a centered custom message view, and a centered round
 * progress bar with an icon. The public show* entry points post their work through MessageManager
 * and then call the display methods. Before showing anything, those methods check a toast
 * preference and usually whether the main activity is showing. The static toast, specialToast and
 * progressToat fields are shared, and each display method cancels the other cached kinds so they
 * do not stack.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.uilib.RoundProgressBar;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.settings.KwSettingMgr;

public class ToastUtil	 {

	/**
	 * Created from the context of the first createView call and then reused for every later call,
	 * whatever context those calls pass.
	 */
	private static LayoutInflater inflater;
	private static Toast toast;
	private static Toast specialToast;
	/**
	 * Built once on the first progress call and then reused; only its bar values and icon change.
	 */
	private static Toast progressToat;
	
	public static final int  DEFAULT_TOAST = 0;
	public static final int  SUCCESS_TOAST = 1;
	public static final int  FAIL_TOAST = 2;
	public static final int  FORWARD_TOAST = 3;
	public static final int  BACK_TOAST = 4;
    public static final int  VOLUME_TOAST = 5;
    public static final int  BRIGHTNESS = 6;

	/**
	 * Inflates with a null parent, so the root of the returned view gets no layout params from a
	 * container.
	 */
	public static View createView(Context context, int id) {
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater.inflate(id, null);
	}

	/**
	 * Goes through showNormal, so it obeys the same preference and activity checks but cancels
	 * none of the cached toasts.
	 */
	public static void show(final String msg) {
		MessageManager.getInstance().post(new MessageManager.Runner(){
			@Override
			public void call() {
				ToastUtil.showNormal(msg, Toast.LENGTH_SHORT);
			}
		});
	}
	
	public static void showSuccess(final String content){
		MessageManager.getInstance().post(new MessageManager.Runner(){
			@Override
			public void call() {
				showSpecialToast(content, SUCCESS_TOAST, false);
			}
		});
	}
	
	public static void showFail(final String content){
		MessageManager.getInstance().post(new MessageManager.Runner(){
			@Override
			public void call() {
				showSpecialToast(content, FAIL_TOAST, false);
			}
		});
	}
	
	public static void showDefault(final String content){
		MessageManager.getInstance().post(new MessageManager.Runner(){
			@Override
			public void call() {
				showSpecialToast(content, DEFAULT_TOAST, false);
			}
		});
	}
	
	/**
	 * Passing true for isShowWhenHid lets the toast appear even when the main activity is not
	 * showing.
	 */
	public static void showNoVipToast(final String content, final boolean isShowWhenHid){
		MessageManager.getInstance().post(new MessageManager.Runner(){
			@Override
			public void call() {
				showSpecialToast(content, DEFAULT_TOAST, isShowWhenHid);
			}
		});
	}

    /**
     * progress and max reach the bar unchanged, so 7 and 15 fill seven fifteenths of the ring.
     */
    public static void showVolumeToast(final int progress,final int max) {
        MessageManager.getInstance().post(new MessageManager.Runner() {
            @Override
            public void call() {
                showProgressToast(progress, max,2131034439);
            }
        });

    }

    public static void showLightToast(final int progress,final int max) {
        MessageManager.getInstance().post(new MessageManager.Runner() {
            @Override
            public void call() {
                showProgressToast(progress, max,2131034237);
            }
        });
    }

	public static void showNormal(String msg, int time) {
		// The stored key_pref_toast_show value wins; when it is absent, the default comes from
		// KwSettingMgr's isShowToast, itself defaulting to true.
		if (!ConfMgr.getBooleanValue("", "key_pref_toast_show", KwSettingMgr.getInstance().getBoolean("isShowToast", true))) {
			return;
		}
		if (!App.isMainActivityShowing()) {
			return;
		}
		Toast.makeText(App.getInstance().getApplicationContext(), msg, time).show();
	}


    /**
     * Runs without the preference or activity checks that the text and message toasts apply.
     */
    static void showProgressToast(int cur,int max, int iconRes) {
        if (toast != null) {
            toast.cancel();
        }
        if(specialToast != null){
            specialToast.cancel();
        }
        if(progressToat == null){
            View view = View.inflate(App.getInstance().getApplicationContext(), 2131230817, null);
            progressToat = new Toast(App.getInstance().getApplicationContext());
            progressToat.setDuration(Toast.LENGTH_SHORT);
            progressToat.setView(view);
            progressToat.setGravity(Gravity.CENTER, 0, 0);
        }

        // Reusing one view means repeated calls, such as successive volume steps, update the same
        // bar instead of queuing new toasts.
        View view = progressToat.getView();
        RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.splus_demo);
        roundProgressBar.setMax(max);
        roundProgressBar.setProgress(cur);
        ((ImageView)view.findViewById(R.id.iv_icon)).setImageResource(iconRes);

        progressToat.show();
    }

	public static void showSpecialToast(String msg,int flag, boolean isNoNeedShowCurrAct){
		if (!ConfMgr.getBooleanValue("", "key_pref_toast_show", KwSettingMgr.getInstance().getBoolean("isShowToast", true))) {
			return;
		}
		// A true isNoNeedShowCurrAct skips only this activity check; the preference check above
		// still applies.
		if (!App.isMainActivityShowing() && isNoNeedShowCurrAct==false) {
			return;
		}
		if (toast != null) {
			toast.cancel();
		}

		if(progressToat != null){
			progressToat.cancel();
		}

		// A fresh view and Toast are built on every call, and specialToast is pointed at the
		// newest one.
		View view = View.inflate(App.getInstance().getApplicationContext(), 2131230823, null);
		
		specialToast = new Toast(App.getInstance().getApplicationContext());
		specialToast.setDuration(Toast.LENGTH_LONG);
		specialToast.setView(view);
		specialToast.setGravity(Gravity.CENTER, 0, 0);
		
		TextView tv = (TextView)specialToast.getView().findViewById(R.id.tv_msg);
		tv.setText(msg);
		tv.setVisibility(View.VISIBLE);
		specialToast.show();
	}
	
	/**
	 * Unlike the other entry points, this is not posted through MessageManager and runs on the
	 * caller's thread.
	 */
	public static void showToast(String message) {
		if (!ConfMgr.getBooleanValue("", "key_pref_toast_show", KwSettingMgr.getInstance().getBoolean("isShowToast", true))) {
			return;
		}
		if (!App.isMainActivityShowing()) {
			return;
		}
		if (progressToat != null) {
			progressToat.cancel();
		}
		if (specialToast != null) {
			specialToast.cancel();
		}

		// After the first call the same toast is reused with new text, so rapid calls replace the
		// message rather than stacking toasts.
		if (toast != null) {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_LONG);
		}else{
			toast = Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	
}
