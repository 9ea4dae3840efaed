/*
 * Builds the shared top bar for local root screens. The constructor picks a vertical or horizontal
 * top bar layout. onViewCreated finds the tab, skin, home and search views, wires them to one
 * click listener, colors them from SkinMgr, and registers a skin observer that repeats that
 * coloring when the skin changes. Search and home clicks jump directly, while the tab and skin
 * views map to an index handed to JumpUtils.jump. The view in tvCurrentItem is drawn selected,
 * with a larger text size and its own color applied after the shared tab color, and the observer
 * is removed again in onDestroy.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.MultiOperationUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ISkinManagerObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.KuwoLocalAdapter;

/**
 * 标题等公用顶部代码
 */
public class BaseLocalRootFragment extends BaseKuwoFragment implements RootFragmentInterface {
    /**
     * Refreshed with notifyDataSetChanged on every skin change when it is not null.
     */
    public KuwoLocalAdapter adapter = null;
    private View topView;
    private View viewById;
    ImageView logo_vertical;
    TextView tv_pay;
    TextView tv_radio;
    TextView tv_mine;
    TextView tv_audio_content;
    TextView tv_musicLib;
    TextView tv_skin;
    TextView tv_home;
    private View ivHomeLayout;
    TextView tv_search;
    TextView tv_icon_search;
    /**
     * Tab drawn as selected; onViewCreated sets it only for MineFragment, otherwise it keeps
     * whatever value it already holds when onViewCreated runs.
     */
    TextView tvCurrentItem;

    public BaseLocalRootFragment() {
        setLayoutContentId(R.layout.lc_frame_content_kuwo);
        // Vertical devices get the vertical top bar layout with an extra argument; all others get
        // the horizontal one.
        if (DeviceUtils.isVertical()) {
            setLayoutTopId(R.layout.lc_frame_top_bar_v, 2130969763);
        } else {
            setLayoutTopId(R.layout.lc_frame_top_bar_h);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tv_home is found in onViewCreated, which Android runs before onActivityCreated, so it is
        // already set here; its color and listener are applied at this point rather than alongside
        // the other views.
        tv_home.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
        tv_home.setOnClickListener(_OnClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onViewCreated, so the observer stops
        // recoloring views once this fragment is destroyed.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_SKINMANAGER, skinManagerObserver);

    }

    private View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops the click when MultiOperationUtil.CanExcute refuses the
            // "BaseLocalRootFragment" tag.
            if (!MultiOperationUtil.CanExcute("BaseLocalRootFragment")) {
                return;
            }
            int index;
            // Search and home act at once and return. The skin button and the tabs only choose an
            // index and fall through to JumpUtils.jump; for example tv_radio gives 2 and tv_mine
            // gives 5. Any other id does nothing.
            switch (v.getId()) {
                case R.id.iv_search:
                    JumpUtils.jumpToSearch();
                    return;
                case R.id.r5_top_check_home:
                    JumpUtils.onClickTopHomeIcon(getActivity());
                    return;
                case R.id.r5_top_check_skin:
                    index = 12;
                    break;
                case R.id.tv_audio_content:
                    index = 3;
                    break;
                case R.id.tv_mine:
                    index = 5;
                    break;
                case R.id.tv_musicLib:
                    index = 1;
                    break;
                case R.id.tv_pay:
                    index = 0;
                    break;
                case R.id.tv_radio:
                    index = 2;
                    break;
                default:
                    return;
            }
            JumpUtils.jump(index);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this instanceof MineFragment) {
            tvCurrentItem = (TextView) view.findViewById(R.id.tv_mine);
        }
        if(null != tvCurrentItem){
            tvCurrentItem.setSelected(true);
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
            // it a second time.
            tvCurrentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension
                    (R.dimen.tv_left_top_txt_select_size));
        }
        // Shared color for all five tabs; the selected tab is recolored at the end of this method.
        int defaultColor = SkinMgr.getInstance()
                .getSkinColor(2130903096);
        tv_musicLib = (TextView) view.findViewById(R.id.tv_musicLib);
        tv_musicLib.setOnClickListener(_OnClickListener);
        tv_radio = (TextView) view.findViewById(R.id.tv_radio);
        tv_radio.setOnClickListener(_OnClickListener);
        tv_audio_content = (TextView) view.findViewById(R.id.tv_audio_content);
        tv_audio_content.setOnClickListener(_OnClickListener);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(_OnClickListener);
        tv_mine = (TextView) view.findViewById(R.id.tv_mine);
        tv_mine.setOnClickListener(_OnClickListener);
        tv_musicLib.setTextColor(defaultColor);
        tv_radio.setTextColor(defaultColor);
        tv_audio_content.setTextColor(defaultColor);
        tv_pay.setTextColor(defaultColor);
        tv_mine.setTextColor(defaultColor);

        tv_skin = (TextView) view.findViewById(R.id.r5_top_check_skin);
        tv_skin.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));

        ivHomeLayout = view.findViewById(R.id.r5_top_check_home_layout);
        // The horizontal layout has a search text and the vertical one has a logo; only the
        // matching field is assigned, which is why the skin observer branches the same way.
        if (!DeviceUtils.isVertical()) {
            viewById = view.findViewById(R.id.r5_top_isv_search_layout_h);
            tv_search = (TextView) view.findViewById(R.id.r5_top_tv_search);
            tv_search.setTextColor(SkinMgr.getInstance()
                    .getSkinColor(2130903055));
        } else {
            topView = view.findViewById(R.id.rl_top_bar_layout_v);
            logo_vertical = (ImageView) view.findViewById(R.id.logo_icon);
            logo_vertical.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(2131034438));
        }
        tv_icon_search = (TextView) view.findViewById(R.id.r5_top_search_icon);
        tv_icon_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));

        tv_skin.setOnClickListener(_OnClickListener);
        tv_home = (TextView) view.findViewById(R.id.r5_top_check_home);
        View searchView = view.findViewById(R.id.iv_search);
        searchView.setOnClickListener(_OnClickListener);

        // Runs after the five tabs get the shared color, so the selected tab keeps its own color.
        tvCurrentItem.setTextColor(SkinMgr.getInstance().getSkinColor(2130903102));
        MessageManager.getInstance().register(MessageID.OBSERVER_SKINMANAGER,
                skinManagerObserver);

    }

    private ISkinManagerObserver skinManagerObserver = new ISkinManagerObserver() {
        @Override
        public void ISkinManagerOb_ChangeSkin() {
            // Repeats the coloring from onViewCreated with the current skin, choosing search text
            // or logo by orientation as there.
            if (!DeviceUtils.isVertical()) {
                tv_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903055));
            } else {
                logo_vertical.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(2131034438));
            }
            tv_icon_search.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
            tv_skin.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
            tv_home.setTextColor(SkinMgr.getInstance().getSkinColor(2130903057));
            int defaultColor = SkinMgr.getInstance().getSkinColor(2130903096);

            tv_musicLib.setTextColor(defaultColor);
            tv_radio.setTextColor(defaultColor);
            tv_audio_content.setTextColor(defaultColor);
            tv_pay.setTextColor(defaultColor);
            tv_mine.setTextColor(defaultColor);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            // Comes last so the selected tab is not left with the shared tab color set just above.
            tvCurrentItem.setTextColor(SkinMgr.getInstance().getSkinColor(2130903102));
        }

        // Adding or deleting a skin needs no change here.
        @Override
        public void ISkinManagerOb_AddSkin() {

        }

        @Override
        public void ISkinManagerOb_DeleteSkin() {

        }
    };

}
