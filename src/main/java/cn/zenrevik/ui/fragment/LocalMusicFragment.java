/*
 * Shows one music list in a RecyclerView, chosen by a list type plus a path, display name or list
 * name that onCreate reads from the fragment bundle and onSaveInstanceState writes back under the
 * same keys. onViewCreated registers a play-control observer and a list observer with
 * MessageManager, sets up the title, back and batch-operate views, builds a MusicAdapter with
 * play, delete and like handlers, and then calls update(true). update fetches the list again from
 * the local or list module according to listType, hands it to the adapter and to an optional
 * MusicListUpdateListener, and switches between the empty state and the list. List observer events
 * call update(false), and play events redraw the adapter. A RealPlay event also asks
 * ScrollToMusicHandler to scroll, and the handler answers through onScrollMusic. Both observers
 * are unregistered in onDestroyView.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.PlayTypeUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.playcontrol.ScrollToMusicHandler;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.userinfo.AccessMusicPayListener;
import cn.zenrevik.mod.vipnew.MusicPayAccessorImpl;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.StateUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.MusicAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.dialog.FavoriteListSelectDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地音乐管理的Fragment类
 *
 */
public class LocalMusicFragment extends BaseKuwoFragment
        implements ScrollToMusicHandler.OnScrollMusicListener, AccessMusicPayListener {


    /**
     * List name used for list-manager lookups in update, for the batch-operate jump and as the
     * current list in the favorite dialog.
     */
    protected String musiclistName = null;
    /**
     * Title text, and also the lookup key when listType is LIST_LOCAL_ARTIST.
     */
    protected String musicListShowName = null;
    /**
     * Keeps this default only when onCreate finds no bundle.
     */
    protected ListType listType = ListType.LIST_LOCAL_DISK;
    /**
     * Replaced on every update; it is null when the lookup finds nothing, which update shows as
     * the empty state.
     */
    protected MusicList musicList = null;
    protected MusicAdapter musicAdapter = null;
    private RecyclerView rvContent = null;
    protected StateUtils stateUtils = null;
    /**
     * Created in onCreate and cleared in onDestroy, so scrollToMusic does nothing after
     * destruction.
     */
    private ScrollToMusicHandler scrollToMusicHandler;
    private TextView btnOperate = null;
    //在本地歌曲中同时我们有一个路径在传递过来
    protected String path = null;
    /**
     * Every event that renames, deletes, inserts into, overflows, loads or changes music in a list
     * re-runs update(false); startLoad and initComplete only delegate to the base observer.
     */
    private ListObserver listObserver = new ListObserver() {

        @Override
        public void IListObserver_changeName(String s, String s1) {
            super.IListObserver_changeName(s, s1);
            update(false);
        }

        @Override
        public void IListObserver_deleteList(String s) {
            super.IListObserver_deleteList(s);
            update(false);
        }

        @Override
        public void IListObserver_initComplete() {
            super.IListObserver_initComplete();
        }

        @Override
        public void IListObserver_insertList(String s) {
            super.IListObserver_insertList(s);
            update(false);
        }

        @Override
        public void IListObserver_insertOverflow(String s) {
            super.IListObserver_insertOverflow(s);
            update(false);
        }

        @Override
        public void IListObserver_loadComplete() {
            super.IListObserver_loadComplete();
            update(false);
        }

        @Override
        public void IListObserver_startLoad() {
            super.IListObserver_startLoad();
        }

        @Override
        public void IListObserver_updateMusic(String s, List list, List list1) {
            super.IListObserver_updateMusic(s, list, list1);
            update(false);
        }
    };
    private TextView tv_back_name;
    /**
     * Shared by the back arrow and the back label, so both pop this fragment through the
     * controller.
     */
    private View.OnClickListener onClckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                case R.id.tv_back_name:
                    KwFragmentController.getInstance().back();
                    break;
            }
        }
    };
    private TextView tvTilte;
    private TextView tv_back;

    /**
     * Chooses the content layout and the top layout resources for this fragment.
     */
    public LocalMusicFragment() {
        setLayoutContentId(R.layout.local_music_list_layout);
        setLayoutTopId(2131230774);
    }

    /**
     * RealPlay scrolls to the new song and redraws so the playing mark moves; Play, Continue and
     * Pause only redraw; ChangeCurList does nothing.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {


        @Override
        public void IPlayControlObserver_RealPlay(Music music) {
            scrollToMusic(music);
            musicAdapter.notifyDataSetChanged();


        }

        @Override
        public void IPlayControlObserver_ChangeCurList() {

        }

        @Override
        public void IPlayControlObserver_Play(Music music) {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void IPlayControlObserver_Continue() {
            musicAdapter.notifyDataSetChanged();
        }

        @Override
        public void IPlayControlObserver_Pause() {
            musicAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Optional; update passes it the same list it gives the adapter, or a new empty list when the
     * lookup fails.
     */
    private MusicListUpdateListener musicListUpdateListener = null;

    //检索到当前正在播放的歌曲，然后滚动过去
    final boolean scrollToMusic(Music music) {
        // Returns false in every case, because the scroll is delegated: the handler receives the
        // adapter's current songs and reports back through onScrollMusic with this fragment as the
        // listener.
        if (music == null) {
            return false;
        }
        if (musicAdapter != null) {
            if (scrollToMusicHandler != null) {
                scrollToMusicHandler.requestScroll(music, musicAdapter.getMuscis(), this);
            }
        }
        return false;
    }


    //在fragment创建的时候调用
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so it lives from onCreate until onDestroy.
        scrollToMusicHandler = new ScrollToMusicHandler();
        //初始化一些获取传递过来的参数
        Bundle bundle = getKuwoBundle(savedInstanceState);
        // Without a bundle the names and path stay null and listType stays LIST_LOCAL_DISK.
        if (bundle != null) {
            //获取path的本地路径
            path = bundle.getString("key_music_list_path");
            //获取当前的显示名称
            musicListShowName = bundle.getString("key_music_list_show_name");
            //获取歌单的名称
            musiclistName = bundle.getString("key_music_list_name");
            //获取list的类型
            listType = (ListType) bundle.getSerializable("key_music_list_type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling it makes later scrollToMusic calls skip the request.
        scrollToMusicHandler = null;
    }

    //在fragment销毁视图的时候调用
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onViewCreated, so list and play events stop reaching a
        // fragment whose views are gone.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, listObserver);
    }

    /**
     * Failure of the pay-access check is ignored, so the list stays as last shown.
     */
    @Override
    public void onFail() {

    }

    // 在fragment保持实例状态下调用,保存当前的数据的
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read in onCreate, so a recreated fragment looks up the same list.
        outState.putString("key_music_list_path", path);
        outState.putString("key_music_list_show_name", musicListShowName);
        outState.putString("key_music_list_name", musiclistName);
        outState.putSerializable("key_music_list_type", listType);
    }

    @Override
    public void onScrollMusic(Music music, List scrollMusic, int index) {
        // For example, index 5 smooth-scrolls to row 5; a negative index, or a call made before
        // the RecyclerView exists, reloads the list instead.
        if (index >= 0 && rvContent != null) {
            rvContent.smoothScrollToPosition(index);
        } else {
            update(false);
        }

    }

    @Override
    public void onSuccess(List vipFavoriteMusics, List canNotPlayAudition, List canNotListen) {
        // The adapter refresh runs through MessageManager.postNow rather than inside this
        // callback.
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                if (musicAdapter != null) {
                    musicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //在fragment创建orview的时候跟着调用的方法
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top view is hidden only for downloaded and all-local lists.
        if (listType == ListType.LIST_DOWNLOAD_FINISHED || listType == ListType.LIST_LOCAL_ALL) {
            hideTopView();
        }
        //控制音乐状态的回调
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        //监听音乐播放列表的一个回调
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, listObserver);
        // Built on the root view; update uses it to show or hide the empty state.
        stateUtils = new StateUtils(view, null);
        tvTilte = (TextView) view.findViewById(R.id.tv_title);
        tvTilte.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.main_gray_color1));
        tvTilte.setText(musicListShowName);

        tv_back_name = (TextView) view.findViewById(R.id.tv_back_name);
        tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.main_gray_color1));
        tv_back_name.setOnClickListener(onClckListener);

        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.main_gray_color1));
        tv_back.setOnClickListener(onClckListener);

        btnOperate = (TextView) view.findViewById(R.id.btnOperate);
        btnOperate.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.main_gray_color1));
        // Visible at first; update hides it whenever the list is missing or has no rows.
        btnOperate.setVisibility(View.VISIBLE);

        btnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch operation opens only once a list has loaded, and it passes the identifying
                // fields so the target screen can resolve the same list.
                if (musicList != null) {
                    JumpUtils.jumpToBatchOperate(listType, musiclistName, musicListShowName, path);

                }
            }
        });
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        musicAdapter = new MusicAdapter(getContext());
        // Rows show the like and delete controls but not the download state.
        musicAdapter.setShowLike(true);
        musicAdapter.setShowDownloadState(false);
        musicAdapter.setShowDelete(true);
        musicAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter baseKuwoAdapter, int i) {
                //标记为主动播放
                PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.ACTIVE);
                //不能播放时给出提示
                if (musicList.get(i).isPlayable()) {
                    ToastUtil.showDefault(getString(R.string.cannot_play_audition));
                    return;
                }
                //播放当前的list列表,播放当前的当前所选择的歌曲
                PlayMusicHelper.playMusiclist(musicList, i);
                baseKuwoAdapter.notifyDataSetChanged();
            }
        });

        musicAdapter.setOnPlaySingleListener(new MusicAdapter.OnPlaySingleListener() {
            @Override
            public void onPlaySingle(MusicAdapter musicAdapter, int i) {
                // Plays only the tapped song, without making this list the play queue.
                PlayMusicHelper.play(musicAdapter.getItem(i));

                musicAdapter.notifyDataSetChanged();
            }
        });
        musicAdapter.setOnItemDeleteListener(new MusicAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(MusicAdapter musicAdapter, final int i) {
                Music music = musicAdapter.getItem(i);
                // Deletes through MusicListUtils on the current list; only the completion callback
                // shows a toast, and a cancel does nothing.
                MusicListUtils.deleteMusics(getContext(), musicList, Arrays.asList(music),
                        new MusicListUtils.OnOperationCompeleteListener() {
                            @Override
                            public void onOperationCancel() {
                            }

                            @Override
                            public void onOperationCompelete() {
                                ToastUtil.show("删除成功");
                            }
                        });

            }
        });
        musicAdapter.setOnItemLikeListener(new MusicAdapter.OnItemLikeListener() {
            @Override
            public void onItemLike(MusicAdapter musicAdapter, int i) {
                final Music item = musicAdapter.getItem(i);
                if (item.isPlayable()) {
                    ToastUtil.showDefault(getString(2131427376));
                    return;
                }
                // The dialog lets the user pick a target list, with musiclistName passed in as the
                // current list.
                DialogUtils.showFavoriteListSelectDialog(mActivity, musiclistName, item, new
                        FavoriteListSelectDialog.OnAddListener() {
                            @Override
                            public void onAdd(ListType listType, String listName) {
                                // Inserts at the head of the chosen list, then sends an AddTo
                                // operation log with that list.
                                ModMgr.getListMgr().insertMusic(listName, item, 0);
                                ServiceLogUtils.sendMusicOperationLog(MusicOperationLog.OperationType.AddTo, item, ModMgr.getListMgr().getList(listName), -1);

                                ToastUtil.showDefault("添加成功");
                                LocalMusicFragment.this.musicAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        rvContent.setAdapter(musicAdapter);

        // First load, run once the adapter is attached so the rows can appear at once.
        update(true);

    }

    /**
     * 设置列表后更新监听器
     *
     * @param updateListener 监听器
     */
    public void setMusicListUpdateListener(MusicListUpdateListener updateListener) {
        musicListUpdateListener = updateListener;
    }

    /**
     * 更新状态
     */
    protected void update(boolean isFirstUpdate) {
        // The source depends on listType: the local manager by path for disk and path lists, by
        // show name for artists, and its whole list for LIST_LOCAL_ALL; the list manager by name
        // for every other type.
        switch (listType) {
            case LIST_LOCAL_DISK:
            case LIST_LOCAL_PATH:
                musicList = ModMgr.getLocalMgr().getMusicList(path, listType);
                break;
            case LIST_LOCAL_ARTIST:
                musicList = ModMgr.getLocalMgr().getMusicList(musicListShowName, listType);
                break;
            case LIST_LOCAL_ALL:
                musicList = ModMgr.getLocalMgr().getAllMusicList();
                break;
            case LIST_MY_FAVORITE:
            case LIST_USER_CREATE:
                musicList = ModMgr.getListMgr().getList(musiclistName);
                if (musicList != null) {
                    // Favorite and user-created lists also start a pay-access check, whose result
                    // comes back in onSuccess or onFail.
                    new MusicPayAccessorImpl(this).accessMusics(this.listType.getId(), musicList.toList());
                }
                break;
            default:
                musicList = ModMgr.getListMgr().getList(musiclistName);
                break;
        }
        Log.e("kwTest", "show me the localMusicFragment update list type = " + listType + ",,isFirstUpdate = " + isFirstUpdate + ",,musicListName = " + musiclistName);
        // A missing list gets the empty state, a hidden button and a new empty list for the
        // adapter and the listener, so rows from an earlier list do not remain.
        if (musicList == null) {
            Log.e("kwTest", "the music list is null !");
            stateUtils.showEmpty();
            btnOperate.setVisibility(View.GONE);
            musicAdapter.update(new ArrayList(), listType);
            if (musicListUpdateListener != null) {
                musicListUpdateListener.update(new ArrayList());
            }
        } else {

            Log.e("kwTest", "show me the  music list = " + Arrays.toString(musicList.getAllMusic().toArray()));
            // The adapter and the listener each get musicList.toList().
            musicAdapter.update(musicList.toList(), listType);
            if (musicListUpdateListener != null) {
                musicListUpdateListener.update(musicList.toList());
            }
            // Empty or not is decided from the adapter's row count after the update; for example,
            // 0 rows hides the button and shows the empty view, and 3 rows shows the button and
            // hides the state view.
            if (musicAdapter.getItemCount() == 0) {
                btnOperate.setVisibility(View.GONE);
                stateUtils.showEmpty();
            } else {
                btnOperate.setVisibility(View.VISIBLE);
                stateUtils.hideStateView();
            }
        }
    }

    /**
     * 用于在LocalMusicFragment类中刷新它的数据的监听器类
     */
    public interface MusicListUpdateListener {
        /**
         * 刷新操作
         * @param newList 新的list数据
         */
        void update(List newList);
    }


}
