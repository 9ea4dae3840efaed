/*
 * Holds the select button, index, artist and song-name views of one batch-operation row. It also
 * applies the current skin's text colour to the three text views.
 */
package cn.zenrevik.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

public class BatchMusicOperationAdapter$MusicViewHolder extends BaseKuwoAdapter.BaseKuwoViewHolder {

    ImageView btnSelect;

    TextView tvIndex;

    TextView tvArtist;

    TextView tvSongName;

    public BatchMusicOperationAdapter$MusicViewHolder(View itemView) {
        super(itemView);
        btnSelect = itemView.findViewById(R.id.btn_select);
        tvIndex = itemView.findViewById(R.id.tv_index);
        tvArtist = itemView.findViewById(R.id.tv_artist);
        tvSongName = itemView.findViewById(2131099964);

        // The skin colour is applied once, when the holder is built, not on each bind, so a
        // recycled row keeps the colour it was created with.
        tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        tvSongName.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
        tvIndex.setTextColor(SkinMgr.getInstance().getSkinColor(2130903096));
    }
}
