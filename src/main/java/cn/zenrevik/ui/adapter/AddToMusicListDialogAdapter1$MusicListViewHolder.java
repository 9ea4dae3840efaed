/*
 * Holds the name text and selection icon of one AddToMusicListDialogAdapter1 row. Both views are
 * looked up by id once, when the row view is created, so each bind can reuse them.
 */
package cn.zenrevik.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.zenrevik.kwmusiccar.R;

public class AddToMusicListDialogAdapter1$MusicListViewHolder extends BaseKuwoAdapter.BaseKuwoViewHolder {

    TextView tvName;

    ImageView iconSelect;

    public AddToMusicListDialogAdapter1$MusicListViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        iconSelect = itemView.findViewById(R.id.ic_selected);
    }
}
