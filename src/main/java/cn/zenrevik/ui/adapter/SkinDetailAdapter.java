/*
 * Pages through the preview images of one skin, one decoded file per page. When there are no
 * preview paths, it shows a single page with the skin's cover, built by the cover helper in
 * SkinPickerAdapter; setSkinPack supplies that pack and refreshes the page count.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrevik.mod.skin.SkinPack;

import java.util.List;

/**
 * 皮肤详情的预览图，一页一张。皮肤还没用过（预览图未解压）时只有一页封面。
 */
public class SkinDetailAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> paths;
    private SkinPack skinPack;

    public SkinDetailAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setSkinPack(SkinPack skinPack) {
        this.skinPack = skinPack;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Empty paths give one cover page only once a pack is set, and zero pages before that;
        // three paths give three pages whether or not a pack is set.
        return paths.isEmpty() && skinPack != null ? 1 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (paths.isEmpty()) {
            view.setImageDrawable(SkinPickerAdapter.cover(context, skinPack));
        } else {
            // The file is decoded each time a page is built; decodeFile returns null for a file it
            // cannot read, which leaves that page blank.
            view.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }
}
