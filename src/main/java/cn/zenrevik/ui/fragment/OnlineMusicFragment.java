/*
 * Shows one online song list, or a set of search results, in a vertical RecyclerView and turns row
 * actions into playback, favourite and download requests. onViewCreated binds the views, builds
 * the MusicAdapter with its listeners and calls load(0). The base class then answers through
 * onSuccess or onFail: onSuccess turns MusicInfo items into Music rows, filling an empty adapter
 * or appending to a non-empty one. When auto-play was requested through the saved bundle, the
 * first page is also started and broadcast to clients as JSON. The play-control and list observers
 * are registered in onCreate and removed in onDestroy, and they redraw the rows whenever playback
 * state changes.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.PlayTypeUtils;
import cn.zenrevik.base.util.PlayTypeUtils.PlayType;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.KwCarPlay;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.playcontrol.ScrollToMusicHandler;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.vipnew.MusicChargeDialogUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.service.PlayDelegate.ErrorCode;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.MusicAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.dialog.FavoriteListSelectDialog;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnScrollMusicListener so a ScrollToMusicHandler can ask it to bring a track into
 * view; the constructor picks the top and content layouts.
 */
public class OnlineMusicFragment extends BaseOnlineFragment implements ScrollToMusicHandler.OnScrollMusicListener {

    protected RecyclerView rvContent;
    /**
     * Created in onViewCreated and null before that, which is why scrollToMusic and update check
     * it.
     */
    MusicAdapter musicAdapter = null;
    private TextView tvListName;
    
    private ScrollToMusicHandler scrollToMusicHandler;

	/**
	 * The play-all views and tv_song_count are bound only when the online type is SEARCH_ALL and
	 * stay null otherwise, so code touching tv_song_count must null-check it.
	 */
	private LinearLayout ll_play_all;
    private TextView tv_back_name;
	private TextView tv_back;
	private ImageView iv_play_all;
	private TextView tv_play_all;
	private TextView tv_song_count;

	//标识是否自动播放
	private boolean isAutoPlay = false;
	//自动播放歌曲数量
	private int playCount = 0;

	private final String TAG = "OnlineMusicFragment";

    /**
     * The layout ids are set in the constructor, so they are in place before any lifecycle
     * callback runs.
     */
    public OnlineMusicFragment() {
        setLayoutTopId(R.layout.car_share_online_uatu);
        setLayoutContentId(R.layout.car_share_recyclerview);
    }

    /**
     * Starts the given list from index 0 under this list's online id.
     */
    private void autoPlaySearchMusic(List musicList) {
        LogMgr.logDebug(TAG,"autoplay search music");
        PlayMusicHelper.playOnlineMusic(musicList, getOnlineId(), 0);
    }

    /**
     * Keeps, in their original order, the tracks that either canPlayFluent or isLocal; the input
     * is cast to List<Music>, so any other element type throws ClassCastException.
     */
    private List filterPayMusicList(List srcList) {
        List results=new ArrayList();
      for(Music music:(List<Music>)srcList)
      if(music.canPlayFluent()||music.isLocal()){
       results.add(music);
      }
        return results;
    }

    /**
     * Jumps without animation, unlike onScrollMusic, to the row holding the track that just
     * started.
     */
    final void scrollToMusic(Music music) {
        if (music == null || musicAdapter == null) {
            return;
        }
        // indexOf relies on Music equality and gives -1 when the track is not in this page set.
        int keep = musicAdapter.getMuscis().indexOf(music);

        if (keep >= 0 && rvContent != null) {

            RecyclerView.LayoutManager manager = rvContent.getLayoutManager();

                ((RecyclerView.LayoutManager) manager).scrollToPosition(keep);

        }
        else {
            // A track not in this list, or a missing RecyclerView, still gets a redraw so the
            // playing-row styling is cleared.
            update();
        }
    }

    /**
     * Full redraw of the visible rows; every observer callback funnels through here.
     */
    final void update() {
        if (musicAdapter != null)
            musicAdapter.notifyDataSetChanged();
    }

    /**
     * Radio lists and a list already in mode 2 are left alone, so the toast only appears when the
     * mode actually changes; called only from the play-all click before playback starts.
     */
    final void updatePlayMode(){//主动播放时切换为循环播放

        MusicList list=ModMgr.getPlayControl().getNowPlayingMusicList();//当前播放列表
        int play_mode= ModMgr.getPlayControl().getPlayMode();//当前播放的模式

        if(list!=null&&list.getType()!= ListType.LIST_RADIO&&play_mode!=2){
            ModMgr.getPlayControl().setPlayMode(2);//循环播放
            ToastUtil.showDefault("循环播放");
        }
    }



    /**
     * Uses the adapter's total count, so after a later page is appended it shows the cumulative
     * number of rows, not the size of the last page.
     */
    private void updateSongCount(){
		if (tv_song_count != null){
			int songs = musicAdapter.getItemCount();
            tv_song_count.setVisibility(View.VISIBLE);
			tv_song_count.setText(String.format(getResources().getString(R.string.music_songs_count), String.valueOf(songs)));
		}

	}

    /**
     * Observer registration here is paired with unregistration in onDestroy; without that pairing
     * the observers would keep calling update on a dead fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);

        scrollToMusicHandler = new ScrollToMusicHandler();

        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, listObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, listObserver);

        scrollToMusicHandler = null;

    }


	/**
	 * Failure status is broadcast only when a positive playCount was restored, i.e. only for
	 * auto-play requests that set a count.
	 */
	@Override
	protected void onFail(int errorCode){
		super.onFail(errorCode);
		if(playCount <= 0){
			return;
		}
		//加载分类列表出错，向主界面发送搜索失败的状态
		switch (errorCode){
			// Error code 1 maps to broadcast status 0 and code 3 to status -2; any other code
			// sends nothing.
			case 1:
				KwCarPlay.sendMusicsToClientBroadcast(mActivity, 0, null);
				break;
			case 3:
				KwCarPlay.sendMusicsToClientBroadcast(mActivity, -2, null);
				break;
			default:
				break;
		}
	}

    /**
     * The restored position becomes the scroll target for the first page in onSuccess.
     */
    @Override
    public void onKuwoSateRestore(Bundle kuwoState) {
    	super.onKuwoSateRestore(kuwoState);
        if(kuwoState != null){
            pos = kuwoState.getInt("firstCompleteVisiableItemPos");
            LogMgr.logError(TAG, "pos: " + pos);
        }
    }

    @Override
    public Bundle onKuwoStateSaved() {
		// findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, and that
		// value is saved as is.
		LinearLayoutManager layoutManager = (LinearLayoutManager)rvContent.getLayoutManager();
        Bundle bundle = new Bundle();
        if(layoutManager != null){
            bundle.putInt("firstCompleteVisiableItemPos",layoutManager.findFirstCompletelyVisibleItemPosition());
        }
        return bundle;
    }

    /**
     * These two keys are read back in onViewCreated through getKuwoBundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_auto_play", isAutoPlay);
        outState.putInt("key_play_count", playCount);
    }

    /**
     * Called by ScrollToMusicHandler; scrolls smoothly when the row index is known, otherwise only
     * refreshes the row styling.
     */
    @Override
    public void onScrollMusic(Music music, List musicList, int keep) {
	    // keep  显示在屏幕中的位置，负数不在屏幕中，
        if (keep >= 0 && rvContent != null) {
            rvContent.smoothScrollToPosition(keep);
        }
        else {
	        // 不在当前显示列表，只是更新播放样式
            update();
        }
    }

    @Override
    protected void onSuccess(OnlineRootInfo onlinRootInfo) {
        super.onSuccess(onlinRootInfo);
        // An empty result adds nothing, and the song count is not updated.
        if (isEmpty(onlinRootInfo)) {
            return;
        }
        LogMgr.logDebug(TAG,"search finish");

		// Only the first section of the response is read; its items may mix MusicInfo with other
		// BaseQukuItem types, which are skipped.
		List musicInfoList = onlinRootInfo.getFirstSection().getItems();

        List musics =  new ArrayList();
		JSONArray jsonArray = new JSONArray();

		if (musicInfoList != null) {
            for (BaseQukuItem baseQukuItem : (List<BaseQukuItem>) musicInfoList) {

                if (baseQukuItem instanceof MusicInfo) {
                    MusicInfo musicInfo = (MusicInfo) baseQukuItem;
                    Music music = musicInfo.toMusic();
                    // Each track is stamped with this list's source label, name, id and position
                    // so later playback and logging can tell where it came from.
                    music.sourceType = getSourceType().getLabel();
                    music.songlistName = getOnlineName();
                    music.songlistId = getOnlineId();
                    music.songlistPosition = getPosition();
                    musics.add(music);
                    // A JSONException only drops the track from the broadcast array; the track
                    // itself is already in musics and still shown.
                    try {
                        jsonArray.put(KwCarPlay.musicJson(music));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
				}
            }
        }

        // An empty adapter marks the first page; later pages from load-more go to the else branch
        // and never auto-play.
        if (musicAdapter.getItemCount() <= 0) {
            //首次加载


            musicAdapter.update(musics, null);

			// 请求结束自动播放
			LogMgr.logDebug(TAG,"isAutoPlay:"+isAutoPlay);
			if(isAutoPlay){
				int size = musics.size();
				// playCount 0 means no limit. With 20 tracks, playCount 5 gives subList(0, 5),
				// while playCount 30 leaves endIndex 30, which is not below 20, so all 20 play.
				int endIndex = playCount == 0 ? size : playCount;
				if(endIndex < size){
					musics = musics.subList(0, endIndex);
				}
				autoPlaySearchMusic(musics);
				// The broadcast carries jsonArray, which holds every converted track, not only the
				// trimmed sublist.
				KwCarPlay.sendMusicsToClientBroadcast(mActivity, 1, jsonArray);
			}

            // Restores the saved scroll position once the first page is in place.
            rvContent.scrollToPosition(pos);


        }
        else {
            LogMgr.logDebug(TAG,"only add and not play");
            // 仅添加新数据
            musicAdapter.add(musics);
        }



		updateSongCount();

    }

    /**
     * Scroll target for the first page: restored from the saved kuwo state and reset to 0 by
     * play-all.
     */
    int pos = 0;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search-all results have no top view.
        if (getOnlineType() == OnlineType.SEARCH_ALL) {
			hideTopView();
		}

		// Restores the auto-play flag and count written by onSaveInstanceState; if there is no
		// bundle they keep their defaults, false and 0.
		Bundle bundle = getKuwoBundle(savedInstanceState);

		if (bundle != null){
			isAutoPlay = bundle.getBoolean("key_auto_play");
			playCount = bundle.getInt("key_play_count");
		}

        tvListName = (TextView)view.findViewById(R.id.tv_list_name);
		tvListName.setText(getOnlineName());
		tvListName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_list_name));
		tv_back_name = (TextView) view.findViewById(R.id.tv_back_name);
		tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_list_name));
		tv_back_name.setOnClickListener(onClickListener);

        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_list_name));
    	tv_back.setOnClickListener(onClickListener);

		if (getOnlineType() == OnlineType.SEARCH_ALL) {
			ll_play_all = (LinearLayout) view.findViewById(R.id.ll_play_all);
			ll_play_all.setVisibility(View.VISIBLE);

			ll_play_all.setOnClickListener(onClickListener);

			iv_play_all = (ImageView) view.findViewById(R.id.iv_play_all);
			iv_play_all.setOnClickListener(onClickListener);

			tv_play_all = (TextView) view.findViewById(R.id.tv_play_all);
			tv_play_all.setOnClickListener(onClickListener);

			tv_song_count = (TextView) view.findViewById(R.id.tv_song_count);
		}

        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // SpaceItemDecoration(0, 5) adds the row spacing; like buttons and download state are
        // switched on for every row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(layoutManager);
        rvContent.addItemDecoration(new SpaceItemDecoration(0, 5));
        musicAdapter = new MusicAdapter(getContext());
        musicAdapter.setShowLike(true);
        musicAdapter.setShowDownloadState(true);
        // Ordinary lists are gated by VIP and playability checks and then played from the tapped
        // row; search-all results skip those checks.
        musicAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {


                PlayTypeUtils.setPlayNextType(PlayType.ACTIVE);//主动播放
                if (getOnlineType() != OnlineType.SEARCH_ALL) {
                    List musicList = ((MusicAdapter) adapter).getMuscis();
					Music singleMusic = null;
					// singleMusic stays null for an empty list, and the later isPlayable call
					// relies on it being set.
					if(musicList != null && musicList.size() > 0){
						singleMusic = (Music) musicList.get(position);
					}

					//队列支持包月
					if (getSourceType() == SourceType.VIPJINGPIN){
						if(!MusicChargeUtils.isPackageVip()){//不支持包月显示提示框
							MusicChargeDialogUtils.showVipPayDialogForCar(singleMusic,MainActivity.getInstance(),getString(R.string.music_list_support_vip_tips));
							// Redraws before returning so a row pressed state or partial styling
							// is reset after the dialog is shown.
							adapter.notifyDataSetChanged();
							return;
						}
					}else if(getSourceType() == SourceType.YUEKU_PAY){
						if (!MusicChargeUtils.isYuekuVip()){//不支持悦库会员显示提示框
							MusicChargeDialogUtils.showVipPayDialogForCar(singleMusic,MainActivity.getInstance(),getString(R.string.music_list_support_yueku_tips));
							adapter.notifyDataSetChanged();
							return;
						}
					}

					// A row whose isPlayable() returns true gets the cannot-play toast and
					// playback is not started.
					if(singleMusic.isPlayable()){
						ToastUtil.showDefault(getString(R.string.item_cant_play_tip1));
						return;
					}

					PlayTypeUtils.setPlayNextType(PlayType.ACTIVE);
					PlayMusicHelper.playOnlineMusic(musicList, getOnlineId(), position);//设置播放
				} else {
					// With no temporary queue, the whole result list becomes the queue starting at
					// the tapped row; with an existing temporary queue only the tapped track is
					// handed to play().
					MusicList temp = ModMgr.getListMgr().getList("list.temporary");
					if (temp == null || temp.size() == 0) {
						List musicList = ((MusicAdapter) adapter).getMuscis();
						PlayMusicHelper.playOnlineMusic(musicList, getOnlineId(), position);//设置播放
					} else {
						Music m = ((MusicAdapter) adapter).getItem(position);
						PlayMusicHelper.play(m);//设置播放
					}
				}
				// Redraw so the tapped row picks up the playing style.
				adapter.notifyDataSetChanged();
            }
        });
        musicAdapter.setOnItemLikeListener(new MusicAdapter.OnItemLikeListener() {
            @Override
            public void onItemLike(MusicAdapter adapter, int position) {
                //收藏


				final Music music = adapter.getItem(position);

				// Same isPlayable gate as taps: a true result shows a toast and no dialog.
				if(music.isPlayable()){
					ToastUtil.showDefault(getString(R.string.item_cant_play_tip11));
					return;
				}

				DialogUtils.showFavoriteListSelectDialog(mActivity, getOnlineName(), music, new FavoriteListSelectDialog.OnAddListener() {
					@Override
					public void onAdd(ListType listType, String folderName) {
						// The track is inserted at index 0 of the chosen folder, so it appears at
						// the top of that list.
						ModMgr.getListMgr().insertMusic(folderName, music, 0);

						// The operation is logged against the target folder's list with position
						// -1.
						ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.AddTo,
								music,
								ModMgr.getListMgr().getList(folderName),
								-1);

						ToastUtil.showDefault("添加成功");
					}
				});
            }
        });
        // Plays only the chosen track instead of replacing the queue with the whole list.
        musicAdapter.setOnPlaySingleListener(new MusicAdapter.OnPlaySingleListener() {
            @Override
            public void onPlaySingle(MusicAdapter adapter, int position) {
				//单曲播放
	            PlayMusicHelper.play(adapter.getItem(position));//设置播放
				adapter.notifyDataSetChanged();
            }
        });

        musicAdapter.setOnDownLoadListener(new MusicAdapter.OnDownLoadListener() {
            @Override
            public void onDownload(MusicAdapter adapter, int position) {
                //下载

                Music music = adapter.getItem(position);

                // A null row is ignored; a row whose isPlayable() is true gets a toast instead of
                // a download.
                if (music != null) {
                	if(music.isPlayable()){
                		ToastUtil.showDefault(getString(R.string.download_can_not_support_cut_music));
                		return;
					}

                    MusicListUtils.downloadMusic(getContext(), music);
                }
            }
        });

        // Load-more is attached before the adapter, and load(0) requests the first page, whose
        // result arrives in onSuccess or onFail.
        setLoadingMoreEnable(rvContent);
        rvContent.setAdapter(musicAdapter);
        load(0);
	}


	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_play_all:
				case R.id.ll_play_all:
				case R.id.tv_play_all:
					// Play-all always starts at index 0; setting pos also moves the first-page
					// scroll target to the top.
					pos=0;
					List musicList = musicAdapter.getMuscis();
					Music singleMusic = null;
					if(musicList != null && musicList.size() > 0){
						singleMusic = (Music) musicList.get(pos);
					}
					// An empty list makes play-all a no-op.
					if (singleMusic == null) {
						return;
					}
					//队列支持包月
					if (getSourceType() == SourceType.VIPJINGPIN){
						if(!MusicChargeUtils.isPackageVip()){//不支持包月显示提示框
							MusicChargeDialogUtils.showVipPayDialogForCar(singleMusic,MainActivity.getInstance(),getString(R.string.music_list_support_vip_tips));
							return;
						}
					}else if(getSourceType() == SourceType.YUEKU_PAY){
						if (!MusicChargeUtils.isYuekuVip()){//不支持悦库会员显示提示框
							MusicChargeDialogUtils.showVipPayDialogForCar(singleMusic,MainActivity.getInstance(),getString(R.string.music_list_support_yueku_tips));
							return;
						}
					}

					if(singleMusic.isPlayable()){
						ToastUtil.showDefault(getString(R.string.item_cant_play_tip1));
						return;
					}

					PlayTypeUtils.setPlayNextType(PlayType.ACTIVE);
					// The play mode is adjusted before playback begins, so the new queue starts in
					// mode 2.
					updatePlayMode();
					PlayMusicHelper.playOnlineMusic(musicList, getOnlineId(), pos);//设置播放
					break;
				case R.id.tv_back_name:
				case R.id.tv_back:
					// Both back controls pop this fragment through the shared controller.
					KwFragmentController.getInstance().back();
					break;

			}
		}
	};

    /**
     * Every playback event redraws the rows so the current-track indicator follows play, pause,
     * buffering and stop.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {

        @Override
        public void IPlayControlObserver_ChangeCurList() {
            super.IPlayControlObserver_ChangeCurList();
            update();
        }

        @Override
        public void IPlayControlObserver_Continue() {
            super.IPlayControlObserver_Continue();
            update();
        }

        @Override
        public void IPlayControlObserver_Pause() {
            super.IPlayControlObserver_Pause();
            update();
        }

        @Override
        public void IPlayControlObserver_Play(Music curPlayMusic) {
            super.IPlayControlObserver_Play(curPlayMusic);
            update();
        }

        @Override
        public void IPlayControlObserver_PlayFailed(ErrorCode code, boolean hasNext) {
            // Unlike the other callbacks, this one does not call the superclass before redrawing.
            update();
        }

        @Override
        public void IPlayControlObserver_PlayStop(boolean isFromUser) {
            super.IPlayControlObserver_PlayStop(isFromUser);
            update();
        }

        @Override
        public void IPlayControlObserver_PreSart(Music music, boolean hasNext) {
            super.IPlayControlObserver_PreSart(music, hasNext);
            update();
        }

        @Override
        public void IPlayControlObserver_ReadyPlay(Music music) {
            super.IPlayControlObserver_ReadyPlay(music);
            update();
        }

        @Override
        public void IPlayControlObserver_RealPlay(Music music) {
            super.IPlayControlObserver_RealPlay(music);
            update();
            // After the redraw, the list jumps to the newly started track if it is in this list.
            scrollToMusic(music);
        }

        @Override
        public void IPlayControlObserver_WaitForBuffering() {
            super.IPlayControlObserver_WaitForBuffering();
            update();
        }

        @Override
        public void IPlayControlObserver_WaitForBufferingFinish() {
            super.IPlayControlObserver_WaitForBufferingFinish();
            update();
        }
    };

    /**
     * Any list change, whatever its tag, triggers a full redraw.
     */
    private ListObserver listObserver = new ListObserver() {
        @Override
        public void IListObserver_updateMusic(String tag, List deletes, List adds) {
            update();
        }
    };
}
