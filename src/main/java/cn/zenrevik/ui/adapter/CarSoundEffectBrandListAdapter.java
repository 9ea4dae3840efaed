/*
 * Shows the brands of one group as cells with a name and a logo; the logo is loaded through
 * CarSoundEffectUtil.disPlayImage. The list arrives through setData, and clicks are reported by
 * the base class's item listener.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.util.CarSoundEffectUtil;
import cn.zenrevik.mod.audioeffect.CarBrand;

import java.util.List;

public class CarSoundEffectBrandListAdapter extends BaseKuwoAdapter {

    private Context mContext;
    /**
     * Starts null, so setData must run before the RecyclerView asks for the count, because
     * getItemCount reads this field directly.
     */
    private List mList;

    public CarSoundEffectBrandListAdapter(Context mContext) {

        this.mContext = mContext;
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
        CarSoundEffectBrandListAdapter$CarBrandListViewHolder vh = (CarSoundEffectBrandListAdapter$CarBrandListViewHolder) holder;
        CarBrand carBrand = (CarBrand) mList.get(position);
        vh.tvBrandName.setText(carBrand.getBrandName());
        // The logo is loaded with CarSoundEffectUtil.disPlayImage from the brand's getLogo()
        // value.
        CarSoundEffectUtil.disPlayImage(vh.ivLogo, mContext, carBrand.getLogo());
    }

    @Override
    public BaseKuwoAdapter.BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, 2131230753, null);
        CarSoundEffectBrandListAdapter$CarBrandListViewHolder carBrandListViewHolder = new CarSoundEffectBrandListAdapter$CarBrandListViewHolder(v);
        return carBrandListViewHolder;
    }

    /**
     * Only stores the list and sends no change notification, so call it before setAdapter or
     * follow it with a notify.
     */
    public void setData(List list) {
        mList = list;
    }
}
