/*
 * Switches one parent view among a loading spinner, a load-more footer and empty, network-error or
 * server-error panels. Each show method sets the visibility of every part it needs. The empty and
 * error panels are made clickable so that a tap reaches the OnScreenClickListener, which callers
 * can use to retry. The two frame animations are taken from their image views on first use and
 * cached.
 */
package cn.zenrevik.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

public class StateUtils {
	/**
	 * Called when the state panel is tapped while it is clickable.
	 */
	public interface OnScreenClickListener {
		public void onScreenClick();
	}

	private View stateView;
	private TextView tvStateName;
	private TextView tvStateDetail;
	private ImageView ivState;
	private View loadingView;
	private ImageView ivLoading;
	private View loadingMoreView;
	private ImageView ivLoadingMore;
	private AnimationDrawable animationDrawableLoading;
	private AnimationDrawable animationDrawableLoadingMore;
	private TextView tv_loading;

	/**
	 * The three text colors are read from the skin once, here. The text views are used without
	 * null checks, so the layout must contain them; a missing state panel just means no tap
	 * listener.
	 */
	public StateUtils(View parentView, final OnScreenClickListener listener) {
		this.stateView = parentView.findViewById(R.id.load_state_panel);
		this.ivState = (ImageView) parentView.findViewById(R.id.iv_state);
		this.tvStateName = (TextView) parentView.findViewById(R.id.tv_state_name);
		this.tvStateName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_load_error_font_color));
		this.tvStateDetail = (TextView) parentView.findViewById(R.id.tv_state_detail);
		this.tvStateDetail.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_load_error_font_color));
		this.tv_loading = (TextView) parentView.findViewById(R.id.tv_loading);
		this.tv_loading.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_load_error_font_color));
		this.loadingMoreView = parentView.findViewById(R.id.progress_load);
		this.ivLoadingMore = (ImageView) parentView.findViewById(R.id.iv_loading_more_new);
		this.ivLoading = (ImageView) parentView.findViewById(R.id.iv_loading_new);
		this.loadingView = parentView.findViewById(R.id.progress_loading);

		if (this.stateView != null) {
			this.stateView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A null listener makes taps do nothing.
					if (listener != null) {
						listener.onScreenClick();
					}
				}
			});
		}
	}

	public void hideLoadingMore() {
		if (this.loadingMoreView != null) {
			this.loadingMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the panel and the full-screen spinner but leaves the load-more footer as it is;
	 * animations keep their running state.
	 */
	public void hideStateView() {
		this.stateView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
	}

	/**
	 * Hides the load-more footer first, which the error methods do not do.
	 */
	public void showEmpty() {
		hideLoadingMore();
		this.loadingView.setVisibility(View.GONE);
		this.stateView.setClickable(true);
		this.stateView.setVisibility(View.VISIBLE);
		this.ivState.setVisibility(View.VISIBLE);
		this.ivState.setImageResource(R.drawable.error_empty);
		this.tvStateName.setText("没有数据");
		this.tvStateDetail.setVisibility(View.GONE);
	}

	/**
	 * The panel is hidden and made unclickable so that taps during loading don't fire the
	 * listener. ivState is still switched to the loading frame for when the panel is next shown.
	 */
	public void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
		this.stateView.setClickable(false);
		this.stateView.setVisibility(View.GONE);
		this.ivState.setVisibility(View.VISIBLE);
		this.ivState.setImageResource(R.drawable.custom_loading_01);
		// The animation is fetched from ivLoading on the first call and reused afterwards.
		if (this.animationDrawableLoading == null) {
			this.animationDrawableLoading = ((AnimationDrawable) this.ivLoading.getDrawable());
		}
		this.animationDrawableLoading.start();
	}

	/**
	 * Starts the footer animation, hides the panel and spinner through hideStateView, and then
	 * shows the footer.
	 */
	public void showLoadingMore() {
		if (this.animationDrawableLoadingMore == null) {
			this.animationDrawableLoadingMore = ((AnimationDrawable) this.ivLoadingMore.getDrawable());
		}
		this.animationDrawableLoadingMore.start();
		hideStateView();
		this.loadingMoreView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the failure image with the network message and detail text; the panel stays clickable
	 * for retry.
	 */
	public void showNetError() {
		this.loadingView.setVisibility(View.GONE);
		this.stateView.setClickable(true);
		this.stateView.setVisibility(View.VISIBLE);
		this.ivState.setVisibility(View.VISIBLE);
		this.ivState.setImageResource(R.drawable.error_failure);
		this.tvStateName.setText("网络错误");
		this.tvStateDetail.setVisibility(View.VISIBLE);
		this.tvStateDetail.setText("请检查网络设置后点击屏幕重试");
	}

	/**
	 * Same layout as the network error, with server-error text.
	 */
	public void showServerError() {
		this.loadingView.setVisibility(View.GONE);
		this.stateView.setClickable(true);
		this.stateView.setVisibility(View.VISIBLE);
		this.ivState.setVisibility(View.VISIBLE);
		this.ivState.setImageResource(R.drawable.error_failure);
		this.tvStateName.setText("服务器错误");
		this.tvStateDetail.setVisibility(View.VISIBLE);
		this.tvStateDetail.setText("请点击屏幕重试");
	}
}
