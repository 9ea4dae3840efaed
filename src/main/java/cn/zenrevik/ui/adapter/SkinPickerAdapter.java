/*
 * Lists the available skins as rows with a cover image and a name, and appends an in-use mark to
 * the name of the pack the skin manager reports as current. update replaces the whole list, and
 * the static cover helper is shared with SkinDetailAdapter.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.skin.SkinPack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤列表：每项是皮肤封面和名称，正在使用的皮肤名称后标“使用中”
 */
public class SkinPickerAdapter extends BaseKuwoAdapter {
    private final Context context;
    /**
     * The adapter owns this list: update clears it and copies the given packs in, so later changes
     * to the caller's list do not reach the rows.
     */
    private final List<SkinPack> skinPacks = new ArrayList<SkinPack>();

    public SkinPickerAdapter(Context context) {
        this.context = context;
    }

    public void update(List<SkinPack> packs) {
        skinPacks.clear();
        skinPacks.addAll(packs);
        notifyDataSetChanged();
    }

    @Override
    public SkinPack getItem(int position) {
        return skinPacks.get(position);
    }

    @Override
    public int getItemCount() {
        return skinPacks.size();
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SkinViewHolder vh = (SkinViewHolder) holder;
        SkinPack pack = getItem(position);
        vh.ivCover.setImageDrawable(cover(context, pack));
        // The mark depends on SkinPack.equals against the current pack, and it is reread on each
        // bind, so a redraw is needed after the skin changes.
        vh.tvName.setText(pack.equals(SkinMgr.getInstance().getCurrentPack()) ? pack.getName() + "（使用中）" : pack.getName());
    }

    /**
     * 默认皮肤的封面是应用自己的背景，其余皮肤的封面在assets的皮肤目录下
     */
    static Drawable cover(Context context, SkinPack pack) {
        // This branch never opens an asset; its drawable comes from the app's resources.
        if (pack.getType() == 1) {
            return context.getResources().getDrawable(R.drawable.skin_bg);
        }
        // Other covers are read from assets at skin/<path>/<cover>, and try-with-resources closes
        // the stream. A missing or unreadable asset returns null, so the row shows no cover
        // instead of failing.
        try (InputStream in = context.getAssets().open("skin/" + pack.getPath() + "/" + pack.getCover())) {
            return Drawable.createFromStream(in, pack.getCover());
        } catch (IOException e) {
            return null;
        }
    }

    static class SkinViewHolder extends BaseKuwoViewHolder {
        final ImageView ivCover;
        final TextView tvName;

        SkinViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
