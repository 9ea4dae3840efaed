/*
 * Lists CarBrandGroup entries; each row shows the group's index and a horizontal nested list of
 * its brands. Each bind builds a fresh CarSoundEffectBrandListAdapter for that group. It also
 * attaches a CarSoundEffectListAdapter$1 click listener that receives the same brand list. update
 * replaces the group list and redraws.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.mod.audioeffect.CarBrandGroup;
import cn.zenrevik.mvp.presenter.CarSoundEffectSettingPresenter;

import java.util.ArrayList;
import java.util.List;

public class CarSoundEffectListAdapter extends BaseKuwoAdapter {

    /**
     * Package-visible so the nested listener classes can reach it through the adapter reference
     * they hold.
     */
    Context mContext;

    private List mList;

    private CarSoundEffectSettingPresenter presenter;

    public CarSoundEffectListAdapter(Context mContext) {
        this.mContext = mContext;
        // Starts empty, so getItemCount returns 0 until update is called.
        mList = new ArrayList();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoAdapter.BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        CarSoundEffectListAdapter$CarSoundEffectViewHolder vh = (CarSoundEffectListAdapter$CarSoundEffectViewHolder) holder;
        CarBrandGroup carBrandGroup = (CarBrandGroup) mList.get(position);
        vh.tvIndex.setText(carBrandGroup.getIndex());
        // A new inner adapter is made on every bind, so a recycled row drops the adapter of the
        // group it showed before.
        CarSoundEffectBrandListAdapter adapter = new CarSoundEffectBrandListAdapter(mContext);
        List brandList = carBrandGroup.getBrandList();
        // setData sends no notification, which is why it runs before setAdapter below.
        adapter.setData(brandList);
        vh.brandListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        vh.brandListView.setAdapter(adapter);
        // Setting this after setAdapter still works, because BaseKuwoAdapter$1 reads the listener
        // only when a click happens.
        adapter.setOnItemClickListener(new CarSoundEffectListAdapter$1(this, brandList));
    }

    @Override
    public BaseKuwoAdapter.BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, 2131230752, null);
        CarSoundEffectListAdapter$CarSoundEffectViewHolder carSoundEffectViewHolder = new CarSoundEffectListAdapter$CarSoundEffectViewHolder(v);
        return carSoundEffectViewHolder;
    }

    public void update(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
