/*
 * Shows local artists as a two-column grid that rebuilds whenever a music list is renamed,
 * deleted, inserted or overflows. The list observer is registered in onCreate and removed in
 * onDestroy, so it spans the whole fragment lifetime rather than only the view's. update() reads
 * the artist lists from the local module on a pool thread, turns each into an ArtistInfo carrying
 * only its name, and hands the new list to the adapter through MessageManager.postNow. Tapping a
 * cell opens that artist with SourceType.LOCAL.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicListMem;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.LocalArtistAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地歌手fragment
 */
public class LocalArtistFragment extends BaseKuwoFragment {

	/**
	 * Created in onViewCreated and read by update(), so it is null until the view exists.
	 */
	LocalArtistAdapter localArtistAdapter = null;

	/**
	 * 实际歌曲列表名
	 */
	protected String musiclistName = null;

	/**
	 * 界面显示歌曲列表名
	 */
	protected String musicListShowName = null;

	/**
	 * 歌曲列表
	 */
	protected List musicLists = null;

	/**
	 * 歌曲列表类型
	 */
	protected ListType listType = ListType.LIST_LOCAL_DISK;
	/**
	 * Grid that hosts the artist cells; looked up from the inflated view.
	 */
	private RecyclerView rvContent;

	public LocalArtistFragment() {
		setLayoutContentId(2131230778);
	}

	@Override
	public void onCreate(@Nullable Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Bundle bundle = getKuwoBundle(saveInstanceState);
		// Each list field is overwritten from the bundle, so a missing key leaves null in place of
		// the field's default, for example listType instead of LIST_LOCAL_DISK.
		if (bundle != null) {
			musicListShowName = bundle.getString("key_music_list_show_name");
			musiclistName = bundle.getString("key_music_list_name");
			listType = (ListType) bundle.getSerializable("key_music_list_type");
		}
		// Paired with the unregister in onDestroy; registering here keeps list events coming
		// across view recreation.
		MessageManager.getInstance().register(MessageID.OBSERVER_LIST, listObserver);

	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys that onCreate reads, so the three fields survive recreation.
		outState.putString("key_music_list_show_name", musicListShowName);
		outState.putString("key_music_list_name", musiclistName);
		outState.putSerializable("key_music_list_type", listType);
	}

	@Override
	public void onDestroy() {
		MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, listObserver);
		super.onDestroy();
	}

	/**
	 * Every handled list event rebuilds the whole grid, whichever list it names.
	 */
	private ListObserver listObserver = new ListObserver() {

		@Override
		public void IListObserver_changeName(String oldName, String newName) {
			update();
		}

		@Override
		public void IListObserver_deleteList(String listName) {
			update();
		}

		@Override
		public void IListObserver_insertList(String listName) {
			update();
		}

		@Override
		public void IListObserver_insertOverflow(String listName) {
			update();
		}
	};

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rvContent = view.findViewById(R.id.rv_content);
		// Two columns filled row by row in vertical scroll order.
		rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
		rvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
		localArtistAdapter = new LocalArtistAdapter(getContext());
		localArtistAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseKuwoAdapter adapter, int position) {
				// The clicked ArtistInfo is the adapter's own object, so setHasMore marks the item
				// held in the grid before JumpUtils receives it with its grid position.
				ArtistInfo artistInfo = (ArtistInfo) adapter.getItem(position);
				artistInfo.setHasMore(true);
				JumpUtils.jump(artistInfo, SourceType.LOCAL, position);
			}
		});
		rvContent.setAdapter(localArtistAdapter);
		// First load, run once the adapter is attached.
		update();

	}

	/**
	 * 更新歌曲列表
	 */
	final void update() {
		// The lookup and conversion run on a KwThreadPool job, not on the caller's thread.
		KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {

			@Override
			public void run() {
				// Replaced on every run; the field keeps the raw lists from the latest fetch.
				musicLists = ModMgr.getLocalMgr().getArtistLists();
				final List list = new ArrayList();
				try {
					// The raw list is cast unchecked; any exception during conversion ends the job
					// before posting, so the grid keeps its previous items.
					for (MusicListMem musicListMem : (List<MusicListMem>) musicLists) {
						ArtistInfo artistInfo = new ArtistInfo();
						artistInfo.setName(musicListMem.getName());
						list.add(artistInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// The adapter change goes through MessageManager.postNow instead of being made on
				// the pool thread; list is a fresh local, so the worker no longer touches it after
				// posting.
				MessageManager.getInstance().postNow(new MessageManager.Runner() {
					@Override
					public void call() {
						localArtistAdapter.setArtists(list);
					}
				});
			}
		});
	}

}
