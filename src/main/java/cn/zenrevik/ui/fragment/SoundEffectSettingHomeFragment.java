/*
 * Hosts a two-page pager, with a car effect page and the sound effect grid, under a horizontal
 * strip of titles whose highlight follows the selected page. Tapping a title moves the pager to
 * that position with animation. When a page is selected, its position is written into the title
 * adapter's current index, and onBindViewHolder compares each item against that index to decide
 * how to draw it. The constructor sets the top bar and content layouts, and initView wires the
 * views once onViewCreated runs. Both back controls pop this fragment.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.FragmentPageAdapter;
import cn.zenrevik.ui.adapter.TextTitleAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效设置界面
 */

public class SoundEffectSettingHomeFragment extends BaseKuwoFragment implements FullScreenFragmentInterface {

    /**
     * Titles are matched to pages by position, so this order must stay the same as the order of
     * the fragments list in initView.
     */
    private String[] titles = {"汽车音效","蝰蛇音效"};

    private TextView tv_back_name,tv_back;
    ViewPager localPager;
    private RecyclerView rvTitleBar;

    private FragmentPageAdapter fragmentPagerAdapter = null;

    public SoundEffectSettingHomeFragment() {
        setLayoutTopId(R.layout.ly_top_sound_effect_setting);
        setLayoutContentId(R.layout.fragment_pager_automobile);

    }

    //UI事件绑定
    private View.OnClickListener clickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The arrow and the text label share this handler, and both pop the fragment.
            switch (v.getId()) {
                case R.id.top_back://返回
                case R.id.top_back_text://返回
                    KwFragmentController.getInstance().back();
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        tv_back_name = (TextView)view.findViewById(R.id.top_back_text);
        tv_back_name.setOnClickListener(clickListener);

        tv_back = (TextView) view.findViewById(R.id.top_back);
        tv_back.setOnClickListener(clickListener);

        localPager = (ViewPager) view.findViewById(R.id.vp_content);
        rvTitleBar = (RecyclerView)view.findViewById(R.id.rv_title_bar);
        rvTitleBar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));

        final TextTitleAdapter adapter = new TextTitleAdapter(getContext(),titles){
            @Override
            public void onBindViewHolder(BaseKuwoViewHolder baseViewHolder, int position) {
                super.onBindViewHolder(baseViewHolder, position);
                TextTitleViewHolder holder = (TextTitleViewHolder) baseViewHolder;
                String title = getItem(position);
                holder.tvTitle.setText(title);
                // The current title gets the theme color and a visible indicator. Every other
                // title gets the "font_37" color and an INVISIBLE indicator, which still keeps the
                // indicator's space in the layout.
                if (position == getCurrentIndex()){
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mActivity,R.color.font_theme_color));
                    holder.ivIndicator.setVisibility(View.VISIBLE);
                }else {
                    holder.ivIndicator.setVisibility(View.INVISIBLE);
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.font_37));
                }
            }

            @Override
            public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextTitleViewHolder holder = (TextTitleViewHolder) super.onCreateViewHolder(parent, viewType);
                // The indicator drawable is set once, when each holder is created, not on every
                // bind.
                holder.ivIndicator.setBackgroundResource(R.drawable.mine_text_indictor);
                return holder;
            }
        };
        adapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                // The title position is used directly as the page index, and the pager scrolls
                // smoothly to it.
                localPager.setCurrentItem(position,true);
            }
        });
        rvTitleBar.setAdapter(adapter);
        int itemSpace = getResources().getDimensionPixelOffset(R.dimen.mine_my_title_item_space);
        // The gap between titles comes from a dimension resource and is not hard-coded.
        SpaceItemDecoration decoration = new SpaceItemDecoration(itemSpace);
        rvTitleBar.addItemDecoration(decoration);

        // List order gives the page positions: 0 is the car effect page and 1 is the sound effect
        // page, matching the titles.
        List<BaseKuwoFragment> fragments = new ArrayList<BaseKuwoFragment>();

        CarEffectSettingFragment carEffectSettingFragment = new CarEffectSettingFragment();
        fragments.add(carEffectSettingFragment);
        final SoundEffectSettingFragment soundEffectFragment = new SoundEffectSettingFragment();
        fragments.add(soundEffectFragment);


        // Uses the child fragment manager, so both pages are nested under this fragment.
        fragmentPagerAdapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        localPager.setAdapter(fragmentPagerAdapter);
        localPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection moves the highlight; the scroll callbacks are left empty.
                adapter.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
