/*
 * Shows one tab of the online catalogue as a scrolling grid, where the tab index read from
 * "key_page" picks both the highlighted header label and the source type used for loading, jumping
 * and playing. onViewCreated wires the header clicks, builds the grid for the current orientation,
 * attaches an adapter whose item and play callbacks route through JumpUtils and the play control,
 * then starts load(0). Loaded data comes back through onSuccess and fills the adapter. Skin and
 * play-control observers are registered at the end of onViewCreated and unregistered in onDestroy;
 * they recolour the header and call update(), which forwards a flag to the adapter.
 */
package cn.zenrevik.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.MultiOperationUtil;
import cn.zenrevik.base.util.PlayTypeUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ISkinManagerObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.SourceType;
import com.balysv.materialripple.MaterialRippleLayout;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.vipnew.MusicChargeDialogUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.OnlineRootAdapter;
import cn.zenrevik.ui.itemdecoration.GridSpacingItemDecoration;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.List;

/**
 * 在线音乐列表页
 * <p>
 * 当前显示的页签由参数 key_page 决定
 */
public class OnlineRootFragment extends BaseOnlineFragment implements RootFragmentInterface {

    /**
     * Grid of catalogue items; created in onViewCreated and reused by load-more, which is enabled
     * only for page 0.
     */
    protected RecyclerView rvContent;
    TextView tv_musicLib;
    TextView tv_radio;
    TextView tv_audio_content;
    TextView tv_pay;
    TextView tv_mine;
    ImageView logo_vertical;
    /**
     * Null until onViewCreated runs, which is why update() checks it before use.
     */
    private OnlineRootAdapter onlineRootAdapter;
    /**
     * Tab index from "key_page": 0 pay, 1 music library, 2 radio, 3 VIP boutique. It stays 0 when
     * no bundle is found, so the pay tab is the default.
     */
    private int page;
    /**
     * Header label of the current tab, enlarged and given the highlight colour; it is set only
     * when page is 0 to 3.
     */
    TextView tvCurrentItem;
    TextView tv_search;
    TextView tv_icon_search;
    TextView tv_home;
    TextView tv_skin;
    private MaterialRippleLayout topLayout;
    private LinearLayout top_view,top_view1;

    public OnlineRootFragment() {
        // The content layout is fixed, while the top layout depends on orientation; the vertical
        // variant also passes a second resource id.
        setLayoutContentId(2131230778);
        if (DeviceUtils.isVertical()) {
            setLayoutTopId(2131230789, 2130969763);
        } else {
            setLayoutTopId(2131230788);
        }
    }

    /**
     * Forwards the flag to the adapter, and does nothing before the adapter exists, so observer
     * callbacks arriving early are harmless.
     */
    final void update(boolean update) {
        if (onlineRootAdapter != null) {
            onlineRootAdapter.setUpdate(update);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getKuwoBundle(savedInstanceState);
        if (bundle != null) {
            page = bundle.getInt("key_page");
        }
        // Every tab label first gets this shared skin colour; the current tab is recoloured with
        // its own highlight colour near the end of onViewCreated.
        int color = SkinMgr.getInstance().getSkinColor(2130903096);
        tv_musicLib = (TextView) view.findViewById(R.id.tv_musiclib);
        tv_musicLib.setOnClickListener(_OnClickListener);
        tv_radio = (TextView) view.findViewById(R.id.tv_radio);
        tv_radio.setOnClickListener(_OnClickListener);
        tv_audio_content = (TextView) view.findViewById(R.id.tv_audio_content);
        tv_audio_content.setOnClickListener(_OnClickListener);

        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(_OnClickListener);
        tv_mine = (TextView) view.findViewById(R.id.tv_mine);
        tv_mine.setOnClickListener(_OnClickListener);

        tv_musicLib.setTextColor(color);
        tv_radio.setTextColor(color);
        tv_audio_content.setTextColor(color);
        tv_pay.setTextColor(color);
        tv_mine.setTextColor(color);
        view.findViewById(R.id.layout_search).setOnClickListener(_OnClickListener);
        // For example, page 2 enlarges tv_radio, sets SourceType.RADIO, and so drives both what
        // load(0) fetches and how clicks behave. The size uses COMPLEX_UNIT_PX because
        // getDimension already returns pixels.
        if (page == 0) {
            tvCurrentItem = (TextView) view.findViewById(R.id.tv_pay);
            tvCurrentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2130968651));
            setSourceType(SourceType.YUEKU_PAY);
        } else if (page == 1) {
            tvCurrentItem = (TextView) view.findViewById(R.id.tv_musiclib);
            tvCurrentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2130968651));
            setSourceType(SourceType.YUEKU);
        } else if (page == 2) {
            tvCurrentItem = (TextView) view.findViewById(R.id.tv_radio);
            tvCurrentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2130968651));
            setSourceType(SourceType.RADIO);
        } else if (page == 3) {
            tvCurrentItem = (TextView) view.findViewById(R.id.tv_audio_content);
            tvCurrentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2130968651));
            setSourceType(SourceType.VIPJINGPIN);
        }
        if (tvCurrentItem != null) {
            tvCurrentItem.setSelected(true);
        }
        tv_skin = (TextView)view.findViewById(R.id.tv_skin);
        tv_skin.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
        // Landscape layouts use a search text view and vertical layouts use a logo image. Any
        // exception here is swallowed so the rest of the setup still runs.
        try{
            if (!DeviceUtils.isVertical()) {
                tv_search=(TextView)view.findViewById(R.id.tv_search);
                tv_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903055));
            } else {
                logo_vertical = (ImageView)view.findViewById(R.id.iv_logo);
                logo_vertical.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(2131034438));
            }
        }catch (Exception e){}
        tv_icon_search = (TextView)view.findViewById(R.id.tv_icon_search);
        tv_icon_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
        tv_skin.setOnClickListener(_OnClickListener);
        // Its colour and click listener are applied later, in onActivityCreated.
        tv_home = (TextView)view.findViewById(R.id.tv_icon_home);
        topLayout=(MaterialRippleLayout)view.findViewById(R.id.layout_top);

        // Turning off change animations keeps items from flashing when the adapter refreshes them.
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        //取消单元项的刷新动画(如果没有这段代码, 在刷新时条目会闪一下)
        ((SimpleItemAnimator) rvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        GridLayoutManager manager;
        // Vertical screens scroll downward with a column count taken from settings. Landscape
        // screens use two rows that scroll sideways, since a horizontal GridLayoutManager treats
        // the span count as rows, and the spacing decoration is given the same span count of 2.
        if (DeviceUtils.isVertical()) {
            top_view=(LinearLayout)view.findViewById(R.id.top_view);
            manager = new GridLayoutManager(getContext(), SettingsDefualtValueUtls.getVerticalNumber(), GridLayoutManager.VERTICAL, false);
            rvContent.setLayoutManager(manager);
            SpaceItemDecoration decoration = new SpaceItemDecoration(15, 5);
            rvContent.addItemDecoration(decoration);
        } else {
            top_view1=(LinearLayout)view.findViewById(R.id.top_view1);
            manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(manager);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, (int) getResources().getDimension(2130968884), true);
            rvContent.addItemDecoration(decoration);
        }
        onlineRootAdapter = new OnlineRootAdapter(getContext());
        // A tap on an item marks the next play as user-initiated before jumping to it with the
        // tab's source type and the item position.
        onlineRootAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.ACTIVE);
                OnlineRootAdapter onlineRootAdapter = (OnlineRootAdapter) adapter;
                BaseQukuItem item = onlineRootAdapter.getItem(position);
                JumpUtils.jump(item, getSourceType(), position);
            }
        });
        onlineRootAdapter.setOnPlayClickListener(new OnlineRootAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(OnlineRootAdapter adapter, int position, boolean isCurrent) {
                // The play button is gated per tab. VIPJINGPIN needs package VIP and YUEKU_PAY
                // needs Yueku VIP; without it, a purchase dialog is shown and nothing plays.
                if (getSourceType() == SourceType.VIPJINGPIN && !MusicChargeUtils.isPackageVip()) {
                    MusicChargeDialogUtils.showVipPayDialogForCar(null, MainActivity.getInstance(), getString(2131427351));
                    return;
                }
                if (getSourceType() == SourceType.YUEKU_PAY && !MusicChargeUtils.isYuekuVip()) {
                    MusicChargeDialogUtils.showVipPayDialogForCar(null, MainActivity.getInstance(), getString(2131427358));
                    return;
                }
                // On the item that is already current, the button toggles: a PLAYING status
                // pauses, and any other status continues. Other items start playing through
                // JumpUtils.play.
                if (isCurrent) {
                    if (ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING) {
                        ModMgr.getPlayControl().pause();
                    } else {
                        ModMgr.getPlayControl().continuePlay();
                    }
                } else {
                    BaseQukuItem item = adapter.getItem(position);
                    JumpUtils.play(item, getSourceType(), position);
                }
            }
        });
        rvContent.setAdapter(onlineRootAdapter);
        // Starts the first load; the result arrives through onSuccess. Only the pay tab (page 0)
        // pages in more data on scroll.
        load(0);
        if (page == 0) {
            setLoadingMoreEnable(rvContent);
        }

        // Applies the highlight colour after the shared colour set above, so the current tab
        // stands out.
        tvCurrentItem.setTextColor(SkinMgr.getInstance().getSkinColor(2130903102));

        // These registrations pair with the unregistrations in onDestroy; the observers touch the
        // views found above, so they are registered only after those views exist.
        MessageManager.getInstance().register(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);

        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The home icon gets the same skin colour that the skin observer reapplies on a skin
        // change.
        tv_home.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
        tv_home.setOnClickListener(_OnClickListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change refreshes the adapter with update set to true.
        update(true);
    }

    @Override
    protected void onSuccess(OnlineRootInfo onlineRootInfo) {
        super.onSuccess(onlineRootInfo);
        // Empty results stop here, after the base class has handled the response.
        if (isEmpty(onlineRootInfo)) {
            return;
        }
        // Only the first section is shown.
        BaseOnlineSection onlineSection = onlineRootInfo.getSections().get(0);
        List<BaseQukuItem> qukuItems = onlineSection.getItems();
        // A first section without an item list is reported through onFail with code 3 instead of
        // clearing the grid.
        if (qukuItems != null) {
            onlineRootAdapter.setBaseQukuItems(qukuItems);
        } else {
            onFail(3);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab index is saved under the same key that onViewCreated reads.
        outState.putSerializable("key_page", page);
    }

    // JumpUtils.jump 的参数为页签序号
    private View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When MultiOperationUtil.CanExcute refuses this tag, the click is ignored.
            if (!MultiOperationUtil.CanExcute("OnlineRootFragment"))
                return;
            switch (view.getId()) {
                case R.id.tv_mine:
                    JumpUtils.jump(5);
                    break;
                case R.id.tv_pay:
                    JumpUtils.jump(0);
                    break;
                case R.id.tv_musiclib:
                    JumpUtils.jump(1);
                    break;
                case R.id.tv_audio_content :
                	JumpUtils.jump(3);
                	break;
                case R.id.tv_radio:
                    JumpUtils.jump(2);
                    break;
                case R.id.layout_search:
                	JumpUtils.jumpToSearch();
                	break;
                case R.id.tv_icon_home:
                	JumpUtils.onClickTopHomeIcon(getActivity());
                	break;
                case R.id.tv_skin:
                    JumpUtils.jump(12);
                    break;
            }
        }
    };
    /**
     * Only skin changes are handled; adding or deleting a skin does nothing.
     */
    private ISkinManagerObserver skinManagerObserver = new ISkinManagerObserver() {
        public void ISkinManagerOb_AddSkin() {
        }

        @Override
        public void ISkinManagerOb_ChangeSkin() {
            // Reapplies the colours and drawables first set in onViewCreated and
            // onActivityCreated, keeping the same orientation split for the search text and the
            // logo.
            if (!DeviceUtils.isVertical()){
                tv_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903055));
            }else{
                logo_vertical.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(2131034438));
            }
            tv_icon_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
            tv_skin.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
            tv_home.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
            int color = SkinMgr.getInstance().getSkinColor(2130903096);
            tv_musicLib.setTextColor(color);
            tv_radio.setTextColor(color);
            tv_audio_content.setTextColor(color);
            tv_pay.setTextColor(color);
            tv_mine.setTextColor(color);
            // Refreshes the adapter with false so the items pick up the new skin, then restores
            // the highlight colour of the current tab.
            update(false);
            tvCurrentItem.setTextColor(SkinMgr.getInstance().getSkinColor(2130903102));
        }

        public void ISkinManagerOb_DeleteSkin() {
        }
    };

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Each resume refreshes the adapter with false.
        update(false);
    }

    /**
     * Playback state changes (real play, buffering finished, pause, continue, stop, failure)
     * refresh the adapter with true. A change of the current list refreshes with false, and the
     * remaining callbacks only call super.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_RealPlay(Music music) {
            super.IPlayControlObserver_RealPlay(music);
            update(true);
        }

        @Override
        public void IPlayControlObserver_Play(Music music) {
            super.IPlayControlObserver_Play(music);
        }

        @Override
        public void IPlayControlObserver_WaitForBufferingFinish() {
            super.IPlayControlObserver_WaitForBufferingFinish();
            update(true);
        }

        @Override
        public void IPlayControlObserver_WaitForBuffering() {
            super.IPlayControlObserver_WaitForBuffering();
        }

        @Override
        public void IPlayControlObserver_Pause() {
            super.IPlayControlObserver_Pause();
            update(true);
        }

        @Override
        public void IPlayControlObserver_Continue() {
            super.IPlayControlObserver_Continue();
            update(true);
        }

        @Override
        public void IPlayControlObserver_PlayStop(boolean isPlayError) {
            super.IPlayControlObserver_PlayStop(isPlayError);
            update(true);
        }

        @Override
        public void IPlayControlObserver_ReadyPlay(Music music) {
            super.IPlayControlObserver_ReadyPlay(music);
        }

        @Override
        public void IPlayControlObserver_ChangeCurList() {
            super.IPlayControlObserver_ChangeCurList();
            update(false);
        }

        @Override
        public void IPlayControlObserver_PreSart(Music music, boolean success) {
            super.IPlayControlObserver_PreSart(music, success);
        }

        @Override
        public void IPlayControlObserver_PlayFailed(PlayDelegate.ErrorCode errorCode, boolean isDisConnected) {
            // Unlike the other callbacks, this one does not call super before refreshing.
            update(true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both observers registered in onViewCreated, so they are no longer notified
        // after destruction.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The top layout is reset to the id the constructor uses for non-vertical screens,
        // whatever the orientation.
        setLayoutTopId(2131230788);
    }
}
