package cn.zenrevik.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one download quality row. Its fields are public so adapters set them directly.
 */
public class DownloadQualityViewHolder extends BaseKuwoAdapter$BaseKuwoViewHolder {
    public TextView tvName;

    public ImageView ivSelectState;

    public DownloadQualityViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        ivSelectState = itemView.findViewById(R.id.ic_selected);
    }
}
