/*
 * Drives the mini play bar: it binds the bar's views from the activity, paints them from the
 * current skin, turns button taps into play-control calls or screen jumps, and mirrors playback
 * events back into icons, cover, title and a loading indicator. The constructor registers skin,
 * play-control and lyrics observers with MessageManager and adds itself as an ad-progress
 * observer, and release() removes all four, so the two must be paired. updateName re-reads the
 * now-playing music and status on every call and is the common refresh point for the other
 * handlers. showLoading keeps bshowloading and the last switch animator so that repeated requests
 * for the same state do nothing.
 */
package cn.zenrevik.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.image.Utils;
import cn.zenrevik.base.uilib.loadview.LoadView;
import cn.zenrevik.base.util.CarSoundEffectUtil;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.PlayTypeUtils;
import cn.zenrevik.base.util.PlayTypeUtils.PlayType;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.base.util.ViewChangeAnimationUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager.Runner;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ISkinManagerObserver;
import cn.zenrevik.core.observers.ext.LyricsObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.lyric.LyricsDefine.DownloadStatus;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr.PlayAdProgressObserver;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.PlayDelegate.ErrorCode;
import cn.zenrevik.service.PlayProxy.Status;

public class PlayController implements PlayAdProgressObserver {
	private View layoutPlayController;
	ImageView ivNowPlayingState;
	private ImageView ivCover;
	ImageView ivPlayPause;
	private ImageView ivNext;
	private TextView tvSongName;
	private TextView tvArtist;
	private View ivBackground;
	private TextView logo;
	private View toNowPlaying;
	private LoadView lvLoading;
	//车音效图标
	private ImageView bar_effect_bg;
    TextView tvEffect;
    private TextView bar_effect_left;
    private TextView bar_effect_right;
    ImageView ivSoundEffect;
    RelativeLayout control_effect_relative;

	/**
	 * Shared by the sound-effect area, the now-playing entry, play/pause and next, and told apart
	 * by view id.
	 */
	private View.OnClickListener _onClickListener = new View.OnClickListener() {
		private static final long CLICK_TIME_INTERVAL = 500L;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long clickTime = SystemClock.elapsedRealtime();
			// Taps closer than 500 ms to the last accepted tap are dropped, and lastClickTime
			// moves only on accepted taps. For example, taps at 1000, 1300 and 1600 ms: 1300 is
			// ignored (300 < 500) and 1600 is accepted (600 ≥ 500).
			if (clickTime - lastClickTime < CLICK_TIME_INTERVAL) {
				return;
			}
			lastClickTime = clickTime;
			// A jump happens by default with type 6. The sound-effect area changes the type to 11,
			// and every other branch clears needJump, except the now-playing entry when a song
			// exists.
			boolean needJump = true;
			int type = 6;

			switch (v.getId()) {
			case R.id.control_effect_layout:
				type = 11;
				break; 
			case R.id.iv_play_pause:
				needJump = false;
				if (ModMgr.getPlayControl().getNowPlayingMusic() == null) {
					ToastUtil.showDefault("暂无播放歌曲");
				} else {
					// Only PLAYING pauses. Any other status, including paused, stopped or
					// buffering, resumes through continuePlay.
					if (ModMgr.getPlayControl().getStatus() == Status.PLAYING) {
						ModMgr.getPlayControl().pause();
					} else {
						PlayTypeUtils.setPlayNextType(PlayType.ACTIVE);
						ModMgr.getPlayControl().continuePlay();
					}

				}
				break;
			case R.id.tv_local_now_playing:
				if (ModMgr.getPlayControl().getNowPlayingMusic() == null) {
					needJump = false;
					ToastUtil.showDefault("请选择歌曲播放");
				}
				break;

			// Next does nothing without a current song; otherwise it marks the advance as active
			// before calling playNext.
			case R.id.iv_next:
				needJump = false;
				if (ModMgr.getPlayControl().getNowPlayingMusic() == null) {
					ToastUtil.showDefault("暂无播放歌曲");
					break;
				} else {
					PlayTypeUtils.setPlayNextType(PlayType.ACTIVE);
					ModMgr.getPlayControl().playNext();
				}
				break;
			default:
				needJump = false;
				break;
			}

			if (needJump == true) {
				JumpUtils.jump(type);
			}
		}
	};

	/**
	 * Every view is looked up in the activity's layout and most are used without null checks, so
	 * that layout must contain them. The effect views are bound before refreshCarEddect runs
	 * because it changes their visibility. The observers are registered only after all views
	 * exist, and updateName and onUpdateSkin then set the initial state.
	 */
	public PlayController(Activity activity) {
		layoutPlayController = activity.findViewById(R.id.layout_play_controller);
		ivBackground = activity.findViewById(R.id.iv_background);
		ivNowPlayingState = (ImageView) activity.findViewById(R.id.iv_playing_state);
		ivCover = (ImageView) activity.findViewById(R.id.iv_cover);
		ivPlayPause = (ImageView) activity.findViewById(R.id.iv_play_pause);
		ivNext = (ImageView) activity.findViewById(R.id.iv_next);
		lvLoading = (LoadView) activity.findViewById(R.id.lv_loading);
		ivNext.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_icon_local_next));
		tvSongName = (TextView) activity.findViewById(R.id.tv_local_musicname);
		tvSongName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_local_name));
		tvArtist = (TextView) activity.findViewById(R.id.tv_local_artist);
		tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_local_singer));
		bar_effect_bg = (ImageView) activity.findViewById(R.id.bar_effect_bg);
		bar_effect_bg.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.control_skin_small));
		ivSoundEffect = (ImageView) activity.findViewById(R.id.iv_sound_effect);
		ivSoundEffect.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_icon_car_sound_effec_big));
		tvEffect = (TextView) activity.findViewById(R.id.bar_effect_state);
		tvEffect.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_effect));
		tvEffect.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.select_icon_local_car_effect));
		control_effect_relative = (RelativeLayout)activity.findViewById(R.id.control_effect_relative);
		refreshCarEddect();
		activity.findViewById(R.id.control_effect_layout).setOnClickListener(_onClickListener);
		toNowPlaying = activity.findViewById(R.id.tv_local_now_playing);
		toNowPlaying.setOnClickListener(_onClickListener);

		// logo is looked up only in landscape and stays null in portrait; onUpdateSkin touches it
		// only when not vertical.
		if (!DeviceUtils.isVertical()) {
			logo = (TextView) activity.findViewById(R.id.tv_logo);
		}

		ivPlayPause.setOnClickListener(_onClickListener);
		ivNext.setOnClickListener(_onClickListener);

		MessageManager.getInstance().register(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);
		MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
		MessageManager.getInstance().register(MessageID.OBSERVER_LYRICS, lyricsObserver);

		updateName();
		onUpdateSkin();
		TencentAudioAdMgr.getInstance().addPlayAdProgressObserver(this);
	}

	/**
	 * The skip threshold is the ad manager's skip seconds times 1000, compared with the current
	 * play position in ms. With 5 skip seconds the threshold is 5000: at 4200 next is disabled, at
	 * 5000 it is enabled.
	 */
	final void checkAdSkip() {
        int totalTimeMsec = TencentAudioAdMgr.getInstance().getSkipSeconds() * 1000;
        if (ModMgr.getPlayControl().getCurrentPos() >= totalTimeMsec) {
            Utils.enableView(ivNext);
        } else {
            Utils.disableView(ivNext);
        }
    }
	public boolean onBackClick() {
		return false;
	}

	@Override
	public void onPlayAdProgress(int nowTime, int duration, int type) {
		checkAdSkip();
	}
	/**
	 * When the stored sound-effect setting equals 6, the car brand is loaded from the stored
	 * module name and, if found, the brand label replaces the effect icon. Any other setting, or
	 * no brand, shows the plain effect icon.
	 */
	public void refreshCarEddect(){
		if (ConfMgr.getIntValue("appconfig", "key_sound_effect",SettingsDefualtValueUtls.getDefaultSoundEffect())== 6){
			// The brand lookup runs 200 ms later through MessageManager, so visibility changes
			// after this method returns.
			MessageManager.getInstance().postDelayedRunner(200, new Runner() {
				@Override
				public void call() {
					CarBrand brand = CarSoundEffectUtil.loadCarEffectParamsFromDatabase(
							ConfMgr.getStringValue("appconfig", "key_car_sound_effect_module_default", "")
					);
					if (brand != null){
						control_effect_relative.setVisibility(View.VISIBLE);
						ivSoundEffect.setVisibility(View.GONE);
						tvEffect.setText(brand.getBrandName() + "音效");
					}else {
						control_effect_relative.setVisibility(View.GONE);
						ivSoundEffect.setVisibility(View.VISIBLE);
					}
				}
			});
		}else {
			control_effect_relative.setVisibility(View.GONE);
			ivSoundEffect.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Undoes every registration made in the constructor; without it the observers keep calling
	 * into this controller's views.
	 */
	public void release() {
		TencentAudioAdMgr.getInstance().removePlayAdProgressObserver(this);
		MessageManager.getInstance().unregister(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);

		MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);

		MessageManager.getInstance().unregister(MessageID.OBSERVER_LYRICS, lyricsObserver);
	}

	public void setVisibility(int visibility) {
		layoutPlayController.setVisibility(visibility);
		toNowPlaying.setVisibility(visibility);
	}

	/**
	 * Maps playback events onto the play/pause icon, the playing-state indicator and the loading
	 * switch.
	 */
	private PlayControlObserver playControlObserver = new PlayControlObserver() {
		@Override
		public void IPlayControlObserver_Continue() {
			super.IPlayControlObserver_Continue();
			// The stop icon is shown while audio plays. setImageResource replaces the drawable, so
			// getDrawable returns the new frame animation; the cast needs play_eqdata_draw to be
			// an animation drawable.
			ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_stop));
			//状态
			ivNowPlayingState.setImageResource(R.drawable.play_eqdata_draw);
			AnimationDrawable animationDrawable = (AnimationDrawable) ivNowPlayingState.getDrawable();
			// Loop the animation rather than run it once.
			animationDrawable.setOneShot(false);
			animationDrawable.start();
		}

		@Override
		public void IPlayControlObserver_Pause() {
			showLoading(false);
			ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_play));
			ivNowPlayingState.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_state_pause));
		}

		@Override
		public void IPlayControlObserver_Play(Music music) {
			updateName();
			// Loading shows only if the status is BUFFERING at the moment this event arrives;
			// later buffering events toggle it.
			showLoading(ModMgr.getPlayControl().getStatus() == Status.BUFFERING);
			ivNowPlayingState.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_state_pause));
			// A new item may be an ad, so the next button's skip state is rechecked.
			checkAdSkip();
		}

		@Override
		public void IPlayControlObserver_PlayFailed(ErrorCode arg1, boolean arg2) {
			showLoading(false);
			updateName();
		}

		@Override
		public void IPlayControlObserver_PlayStop(boolean arg0) {
			updateName();
			showLoading(false);
			ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_play));
			ivNowPlayingState.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_state_pause));
		}

		@Override
		public void IPlayControlObserver_ReadyPlay(Music music) {
			updateName();
		}

		@Override
		public void IPlayControlObserver_RealPlay(Music music) {
			showLoading(false);
			// Same indicator and icon changes as a resume: looping animation plus stop icon.
			ivNowPlayingState.setImageResource(R.drawable.play_eqdata_draw);
			AnimationDrawable animationDrawable = (AnimationDrawable) ivNowPlayingState.getDrawable();
			animationDrawable.setOneShot(false);
			animationDrawable.start();
			ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_stop));
		}

		@Override
		public void IPlayControlObserver_WaitForBuffering() {
			showLoading(true);
		}

		@Override
		public void IPlayControlObserver_WaitForBufferingFinish() {
			showLoading(false);
		}
	};

	/**
	 * Last state passed to showLoading; it guards against restarting the switch animation for an
	 * unchanged state.
	 */
	public boolean bshowloading = false;

	/**
	 * Returns early if either view is missing or the state is unchanged, so showLoading(true)
	 * twice runs one animation. Any running switch is ended first so two switches never overlap on
	 * the same pair of views.
	 */
	public void showLoading(boolean show) {
		if (lvLoading == null || ivPlayPause == null) {
			return;
		}
		if (bshowloading != show) {
			bshowloading = show;
			if (show) {
				endLastAnimatorIfNeeded();
				// The loading view and the play button are passed in opposite order for showing
				// and for hiding.
				animator = ViewChangeAnimationUtils.animationSwitch(lvLoading, ivPlayPause, false);
			} else {
				endLastAnimatorIfNeeded();
				animator = ViewChangeAnimationUtils.animationSwitch(ivPlayPause, lvLoading, true);
			}
		}
	}

	/**
	 * Holds the latest switch animator from ViewChangeAnimationUtils; null until the first switch.
	 */
	private ValueAnimator animator = null;

	private void endLastAnimatorIfNeeded() {
		// end() jumps the running animation to its final values before the next one starts.
		if (animator != null && animator.isRunning()) {
			animator.end();
		}
	}

	/**
	 * Updates the cover when the lyrics module reports a head picture; a failed download with no
	 * bitmap falls back to the default cover.
	 */
	private LyricsObserver lyricsObserver = new LyricsObserver() {
		@Override
		public void ILyricObserver_HeadPic(DownloadStatus isSuccess, Bitmap bitmap) {
			super.ILyricObserver_HeadPic(isSuccess, bitmap);
			setCover(bitmap);
		}
	};

	/**
	 * Reapplies every skinned drawable and color. The play button is first set to
	 * skin_local_pause, and the final updateName call then replaces it with the play or stop icon
	 * for the current status, so that call must stay last.
	 */
	final void onUpdateSkin() {
		if (DeviceUtils.isVertical()) {
			ivBackground.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_play_controller_background_portrait));
		} else {
			ivBackground.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_play_controller_background_large_landscape));
		}

		layoutPlayController.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_common_play_controller_bg));

		ivNext.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_icon_local_next));

		// Portrait has no logo, so the now-playing entry gets the skin's underline color instead.
		if (!DeviceUtils.isVertical()) {
			logo.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_text_logo));
		} else {
			toNowPlaying.setBackgroundColor(SkinMgr.getInstance().getSkinColor(R.color.skin_tab_bar_uline_color));
		}

		ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_pause));
		tvSongName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_local_name));
		tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_local_singer));
		ivSoundEffect.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_icon_car_sound_effec_big));
		tvEffect.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_effect));
		tvEffect.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.select_icon_local_car_effect));
		bar_effect_bg.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.control_skin_small));
		updateName();
	}

	/**
	 * Only a skin change repaints; adding or deleting skins is ignored.
	 */
	private ISkinManagerObserver skinManagerObserver = new ISkinManagerObserver() {
		public void ISkinManagerOb_AddSkin() {

		}

		public void ISkinManagerOb_DeleteSkin() {

		}

		@Override
		public void ISkinManagerOb_ChangeSkin() {
			onUpdateSkin();
		}
	};

	final void setCover(Bitmap bitmap) {
		// A null or recycled bitmap falls back to the default cover image.
		if (bitmap != null && !bitmap.isRecycled()) {
			ivCover.setImageBitmap(bitmap);
		} else {
			ivCover.setImageResource(R.drawable.radio_big_cover_img);
		}
	}

	/**
	 * Without both a current song and a playlist, the default title and artist and the default
	 * cover are shown and the state indicator is hidden. Otherwise the song's name and artist and
	 * the lyrics module's head picture are shown.
	 */
	final void updateName() {
		Music curMusic = ModMgr.getPlayControl().getNowPlayingMusic();
		MusicList playlist = ModMgr.getPlayControl().getNowPlayingMusicList();
		String title = "好音质 用示例播放器";
		String artist = "示例播放器";
		if (playlist == null || curMusic == null) {
			setCover(null);
			ivNowPlayingState.setVisibility(View.GONE);
		} else {
			ivNowPlayingState.setVisibility(View.VISIBLE);
			if (curMusic != null) {
				title = curMusic.name;
				artist = curMusic.artist;
			}
			setCover(ModMgr.getLyricsMgr().getHeadPic());
		}
		tvSongName.setText(title);
		tvArtist.setText(artist);
		Status status = ModMgr.getPlayControl().getStatus();
		// INIT, BUFFERING, STOP and PAUSE all show the play icon and the paused indicator. Any
		// other status shows the stop icon and leaves the indicator as it is, for example a
		// running animation.
		if (status == Status.INIT || status == Status.BUFFERING || status == Status.STOP || status == Status.PAUSE) {
			ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_play));
			ivNowPlayingState.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_state_pause));
		} else {
			ivPlayPause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.skin_local_stop));
		}
	}
}
