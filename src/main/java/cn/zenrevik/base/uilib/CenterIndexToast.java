/*
 * Shows a short text toast centred on screen with a custom layout. Each call cancels the previous
 * toast kept in a static field and builds a new one, and setGravity acts on whichever toast was
 * shown last.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.kwmusiccar.R;

/**
 * 出现在中间位置,不展现于索引栏顶端
 * 
 * 
 */
public class CenterIndexToast {
	private static CenterIndexToast mInstance;
	private static Toast mToast;
	private static  TextView mView;

	/**
	 * Uses the application context, so the toast holds no reference to the calling activity.
	 */
	public static void getInstance(Context context, CharSequence msg) {
		if (mToast!=null){
			mToast.cancel();
			mToast=null;
		}
		context = context.getApplicationContext();
		LayoutInflater mInflate = LayoutInflater.from(context);
		View vv = mInflate.inflate(R.layout.toast, null);
		mView =(TextView) vv.findViewById(R.id.messageTv);
		mToast = new Toast(context);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(vv);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mView.setText(msg);
		mToast.show();
	}
	public void setGravity(int gravity,int xOffset,int yOffset){
		if (mToast!=null){
			mToast.setGravity(gravity, xOffset, yOffset);
		}
	}
}
