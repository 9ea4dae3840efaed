/*
 * Lists car brand groups for sound-effect selection, with a side quick-locate list kept at the
 * same index as the main list, and a panel showing the chosen brand and an on/off switch.
 * onViewCreated builds the views and a presenter attached to this fragment, asks the presenter to
 * refresh, and registers two observers whose callbacks reload the brand through it; onDestroy
 * detaches the presenter and unregisters both. The presenter calls back through ICarEffectSetView:
 * refresh feeds the same list to both adapters, the panel methods swap the set and unset panels,
 * and refreshLeftPanel shows the brand name, logo and switch state.
 */
package cn.zenrevik.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.uilib.CenterIndexToast;
import cn.zenrevik.base.util.CarSoundEffectUtil;
import cn.zenrevik.core.messagemgr.IObserverBase;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ICarSoundEffectObserver;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.audioeffect.CarBrand;
import cn.zenrevik.mod.audioeffect.CarBrandGroup;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mvp.iview.ICarEffectSetView;
import cn.zenrevik.mvp.presenter.CarSoundEffectSettingPresenter;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.CarSoundEffectListAdapter;
import cn.zenrevik.ui.adapter.QuickLocatViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车机音效设置界面
 */
public class CarEffectSettingFragment extends BaseKuwoFragment implements ICarEffectSetView {

    RecyclerView mListView;
    RecyclerView mQuickLocateView;
    QuickLocatViewAdapter quickAdapter;
    CarSoundEffectSettingPresenter mPresenter;
    private CarSoundEffectListAdapter mAdapter;
    /**
     * Raw list whose items are cast to CarBrandGroup when used. Its indices match the main list
     * because refresh gives both adapters the same data.
     */
    List mData;
    private View unSetedPanel,hadSetedPanel;
    private ImageView btnSwitch,carLogo;
    private TextView brandName;
    private ProgressBar progressBar;


    public CarEffectSettingFragment() {
        super();
        setLayoutContentId(R.layout.fragment_car_effect_setting);
    }

    private void initView(View view) {
        // Created and attached first, because onViewCreated calls mPresenter.refresh right after
        // initView.
        mPresenter = new CarSoundEffectSettingPresenter(getContext());
        mPresenter.attachView(this);
        mListView = (RecyclerView) view.findViewById(R.id.listView);
        mQuickLocateView = (RecyclerView) view.findViewById(R.id.quickeLocat_listView);
        mData = new ArrayList<>();
        quickAdapter = new QuickLocatViewAdapter(getContext(),mData);
        quickAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int position) {
                // Tapping the entry that is already current does nothing. Otherwise the entry is
                // highlighted, the main list scrolls to the same index, and the group name is
                // toasted; the size check guards the get and cast.
                if(quickAdapter.getCurrentIndex() != position){
                quickAdapter.locate(position);
                mListView.scrollToPosition(position);
                    if (mData!=null&&mData.size()>position){
                        CenterIndexToast.getInstance(MainActivity.getInstance(), ((CarBrandGroup)mData.get(position)).getName());
                    }
                }
            }
        });
        mQuickLocateView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));
        mQuickLocateView.setAdapter(quickAdapter);


        mAdapter = new CarSoundEffectListAdapter(getContext());
        mListView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int index =layoutManager.findFirstVisibleItemPosition();
                // index is -1 when no item is visible. The index >= 0 test skips that case but keeps
                // position 0, so returning to the top relocates the quick panel too.
                if(mData.size()>index&&index>=0){
                    // The toast and the highlight change only when the group changes, but the
                    // quick list is scrolled on every state change so it follows the main list.
                    if(quickAdapter.getCurrentIndex() != index){
                        quickAdapter.locate(index);
                        CenterIndexToast.getInstance(MainActivity.getInstance(), ((CarBrandGroup)mData.get(index)).getName());
                    }
                    mQuickLocateView.scrollToPosition(index);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        unSetedPanel = view.findViewById(R.id.panel_unseted);
        hadSetedPanel = view.findViewById(R.id.panel_hadseted);

        view.findViewById(R.id.btn_config_params).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only if openSoundEffect reports success.
                if(mPresenter!=null&&mPresenter.openSoundEffect()){
                    JumpUtils.jumpToCarSoundEffectSettingDetail();
                }
            }
        });

        btnSwitch = (ImageView) view.findViewById(R.id.tv_sound_effect_on);
        carLogo  = (ImageView) view.findViewById(R.id.car_icon);
        brandName  = (TextView) view.findViewById(R.id.car_name);
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected switch means on. Turning it off clears the selection and then closes
                // the effect; turning it on selects the switch only if openSoundEffect returns
                // true, so a failed open leaves it off.
                if(v.isSelected()){
                    v.setSelected(false);
                    if(mPresenter!=null){
                        mPresenter.closeSoundEffect();
                    }
                }else{
                    if(mPresenter!=null&&mPresenter.openSoundEffect()){
                        v.setSelected(true);
                    }
                }
            }
        });

        progressBar = (ProgressBar)view.findViewById(R.id.loadingbar);

        // The null checks here and in the show and hide methods keep working if the layout has no
        // view with this id.
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView, because the presenter's callbacks touch the adapters and panels.
        mPresenter.refresh();
        MessageManager.getInstance().register(MessageID.OBSERVER_CAR_EFFECT, carSoundEffectObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_CONF, configMgrObserver);
    }


    /**
     * The brand argument is not used; the presenter reloads the brand itself.
     */
    private IObserverBase carSoundEffectObserver = new ICarSoundEffectObserver() {

        @Override
        public void onCarSoundEffectChanged(CarBrand carBrand) {
            if(mPresenter!=null)
                mPresenter.loadCarBrand();
        }
    };

    private IConfigMgrObserver configMgrObserver = new IConfigMgrObserver() {
        @Override
        public void IConfigMgrObserver_UpdateFinish(boolean ret) {
            
        }

        @Override
        public void IConfigMgrObserver_ItemChanged(String section, String item) {
            
            // Any section whose item is "key_sound_effect" triggers a reload, which keeps the
            // switch in step with that config value.
            if ("key_sound_effect".equals(item)){
                if(mPresenter!=null)
                    mPresenter.loadCarBrand();
            }
        }

        public void IConfigMgrObserver_RealTimeSave() {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            mPresenter.detachView();
        }
        // Unregisters the same observer instances registered in onViewCreated.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_CAR_EFFECT, carSoundEffectObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_CONF, configMgrObserver);
    }

    @Override
    public void refresh(List data) {
        // The quick panel is updated first and the main adapter gets the same list, which keeps
        // the indices of the two lists aligned.
        refreshQuickPanel(data);
        mAdapter.update(data);
    }

    @Override
    public void showHadSetedPanel() {
        unSetedPanel.setVisibility(View.GONE);
        hadSetedPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnSetedPanel() {
        unSetedPanel.setVisibility(View.VISIBLE);
        hadSetedPanel.setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog() {
        if(progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshLeftPanel(CarBrand carBrand) {

        // A null brand leaves the panel as it was.
        if (carBrand==null){
            return;
        }

        btnSwitch.setSelected(true);
        if(carBrand.getCarBrandModle()!=null){
            // The name changes only when there is a model; otherwise the previous text stays.
            brandName.setText(""+carBrand.getCarBrandModle().getName());
        }

        // The switch shows on only when this config value equals 6; the default comes from
        // SettingsDefualtValueUtls when the value is not set.
        int effectValue = ConfMgr.getIntValue("appconfig","key_sound_effect", SettingsDefualtValueUtls.getDefaultSoundEffect());
        btnSwitch.setSelected(effectValue==6);

        CarSoundEffectUtil.disPlayImage(carLogo,App.getInstance(),carBrand.getLogo());
    }

    /**
     * Replacing the mData reference lets the click and scroll handlers index the new list.
     */
    public void refreshQuickPanel(List data) {
        mData = data;
        quickAdapter.update(mData);
    }
}
