/*
 * Holds one group row: its index label and a nested RecyclerView that lists the group's brands.
 */
package cn.zenrevik.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.zenrevik.kwmusiccar.R;

public class CarSoundEffectListAdapter$CarSoundEffectViewHolder extends BaseKuwoAdapter.BaseKuwoViewHolder {

    TextView tvIndex;

    RecyclerView brandListView;

    public CarSoundEffectListAdapter$CarSoundEffectViewHolder(View itemView) {
        super(itemView);
        tvIndex = itemView.findViewById(R.id.tv_index);
        brandListView = itemView.findViewById(R.id.rv_brand_list);
    }
}
