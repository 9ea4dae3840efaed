/*
 * Shows the sound effect choices as tiles with an icon, a title and a description. The adapter
 * keeps no selection of its own: each bind reads the stored effect id from the appconfig store and
 * highlights the tile with the matching id. After the stored value changes, update must be called
 * to redraw the tiles.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound effect tiles; the one stored as key_sound_effect shows its selected icon.
 */
public class SoundEffectAdapter extends BaseKuwoAdapter {
    private final Context context;
    private List<SoundEffect> soundEffects = new ArrayList<>();

    public SoundEffectAdapter(Context context) {
        this.context = context;
    }

    public void setSoundEffects(List<SoundEffect> soundEffects) {
        // The list is held by reference and every tile is redrawn.
        this.soundEffects = soundEffects;
        notifyDataSetChanged();
    }

    /** Redraws the tiles after the stored effect changed. */
    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public SoundEffect getItem(int position) {
        return soundEffects.get(position);
    }

    @Override
    public int getItemCount() {
        return soundEffects.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SoundEffectViewHolder vh = (SoundEffectViewHolder) holder;
        SoundEffect effect = getItem(position);
        // The stored id is read on every bind, and the settings default applies when none is
        // stored. If the stored id is 3, only the tile with id 3 is selected; if no tile has that
        // id, none is.
        boolean selected = effect.getId() == ConfMgr.getIntValue("appconfig", "key_sound_effect",
                SettingsDefualtValueUtls.getDefaultSoundEffect());
        // The selected state is set on the whole tile view, separate from the icon swap below.
        vh.itemView.setSelected(selected);
        vh.ivIcon.setImageResource(selected ? effect.selectedRes : effect.normalRes);
        vh.tvTitle.setText(effect.title);
        vh.tvDesc.setText(effect.desc);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundEffectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sound_effect, parent, false));
    }

    /**
     * One choice: id is compared with the stored config value, and normalRes and selectedRes are
     * the icon resources for the unselected and selected states.
     */
    public static class SoundEffect {
        private final int id;
        final String title;
        final String desc;
        final int normalRes;
        final int selectedRes;

        public SoundEffect(int id, String title, String desc, int normalRes, int selectedRes) {
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.normalRes = normalRes;
            this.selectedRes = selectedRes;
        }

        public int getId() {
            return id;
        }
    }

    static class SoundEffectViewHolder extends BaseKuwoViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvDesc;

        SoundEffectViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
