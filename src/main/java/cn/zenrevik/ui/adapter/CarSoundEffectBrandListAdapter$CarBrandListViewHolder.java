/*
 * Holds the brand-name text and logo image of one car-brand cell, looked up once from the row
 * view.
 */
package cn.zenrevik.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.zenrevik.kwmusiccar.R;

public class CarSoundEffectBrandListAdapter$CarBrandListViewHolder extends BaseKuwoAdapter.BaseKuwoViewHolder {

    TextView tvBrandName;

    ImageView ivLogo;

    public CarSoundEffectBrandListAdapter$CarBrandListViewHolder(View itemView) {
        super(itemView);
        tvBrandName = itemView.findViewById(R.id.tv_brand_name);
        ivLogo = itemView.findViewById(R.id.iv_logo);
    }
}
