/*
 * Binds the root page's quku items into square cover tiles, each with a name, a cover image and a
 * play or pause button that reflects the player state. Tile size is computed once in the
 * constructor from the DeviceUtils screen size. Each bind then styles the tile from the current
 * skin, picks the radio or song button, and asks ModMgr's play control whether this item is the
 * one playing. Taps on the button go to the registered OnPlayClickListener with the row position
 * and a playing flag. Image options are built in setBaseQukuItems, the same call that adds items,
 * so they exist by the time any row binds.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.RootItemView;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.palette.GlidePalette;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.skin.SkinPack;
import cn.zenrevik.service.PlayProxy.Status;

import java.util.ArrayList;
import java.util.List;

public class OnlineRootAdapter extends BaseKuwoAdapter {
    private View parent = null;
    /**
     * Receives play-button taps. When it is null, taps are ignored.
     */
    OnPlayClickListener onPlayClickListener;
    /**
     * Holds BaseQukuItem entries. setBaseQukuItems only ever appends to it.
     */
    private List baseQukuItems = new ArrayList();
    /**
     * Side length in pixels of the square cover layout, applied to both width and height on every
     * bind.
     */
    private int with;
    /**
     * Resources and image loading use the application context, not the constructor argument.
     */
    private Context context = App.getInstance();
    private KwRequestOptions options;

    public OnlineRootAdapter(Context context) {
        // Cover size is derived from the screen height and orientation
        if (DeviceUtils.HEIGHT > 0 && DeviceUtils.WIDTH > 0) {
            // In portrait, three tiles share the height less 120 px. For example, a HEIGHT of 1080
            // gives (1080 - 120) / 3 = 320 px.
            if (DeviceUtils.isVertical()) {
                this.with = (DeviceUtils.HEIGHT - 120) / 3;
                return;
            }
            // In landscape, two tiles share the height left after subtracting the x42, x41 and y63
            // dimensions and twice y19. If those come to 200 px, a HEIGHT of 720 gives (720 - 200)
            // / 2 = 260 px.
            this.with = ((((DeviceUtils.HEIGHT - context.getResources().getDimensionPixelSize(R.dimen.x42)) - context.getResources().getDimensionPixelSize(R.dimen.x41)) - context.getResources().getDimensionPixelSize(R.dimen.y63)) - (context.getResources().getDimensionPixelSize(R.dimen.y19) * 2)) / 2;
            return;
        }
        // Fallback while DeviceUtils has no screen size: the fixed x86 dimension.
        this.with = context.getResources().getDimensionPixelOffset(R.dimen.x86);
    }

    @Override
    public BaseQukuItem getItem(int position) {
        return (BaseQukuItem) this.baseQukuItems.get(position);
    }

    @Override
    public int getItemCount() {
        return this.baseQukuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BaseQukuViewHolder quku = (BaseQukuViewHolder) holder;
        boolean isPlay = false;
        final BaseQukuItem item = getItem(position);
        SkinPack pack = SkinMgr.getInstance().getCurrentPack();
        // A non-null skin pack whose type is not 1 gets the skinned tile background. A failed
        // lookup, or a drawable that is not a BitmapDrawable, is only logged, and the padding
        // below is still applied.
        if (pack != null && pack.getType() != 1) {
            try {
                BitmapDrawable drawable = (BitmapDrawable) SkinMgr.getInstance().getSkinDrawable(R.drawable.online_root_item_bg_dft);
                quku.layoutCover.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same condition as above. The else branch must clear the background and padding because
        // holders are recycled and may still carry a previous skin's styling.
        if (!(pack == null || pack.getType() == 1)) {
            int padding = this.context.getResources().getDimensionPixelOffset(R.dimen.x13);
            quku.layoutCover.setPadding(padding, padding, padding, padding);
        } else {
            quku.layoutCover.setBackground(null);
            quku.layoutCover.setPadding(0, 0, 0, 0);
        }
        // This cast holds only while the online_qukuitem_vertical layout places layoutCover inside
        // a LinearLayout. Any other parent would throw a ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) quku.layoutCover.getLayoutParams();
        layoutParams.width = this.with;
        layoutParams.height = this.with;
        quku.layoutCover.setLayoutParams(layoutParams);
        boolean isRadio = item instanceof RadioInfo;
        ImageView imageView = quku.imageCover;
        // Radio items use their own button. The other button is set to GONE so it takes no space.
        if (isRadio) {
            quku.ivPlay.setVisibility(View.GONE);
            quku.ivPlayRadio.setVisibility(View.VISIBLE);
        } else {
            quku.ivPlay.setVisibility(View.VISIBLE);
            quku.ivPlayRadio.setVisibility(View.GONE);
        }
        MusicList currentList = ModMgr.getPlayControl().getNowPlayingMusicList();
        long itemId = item.getId();
        // For a radio list, the playing radio is found by comparing the item id with the list's
        // position value. Other lists ask PlayMusicHelper. If no list is playing, isPlay stays
        // false.
        if (currentList != null) {
            if (currentList.getType() == ListType.LIST_RADIO) {
                if (itemId == currentList.getPosition()) {
                    isPlay = true;
                }
            } else {
                isPlay = PlayMusicHelper.isPlayCurrent(itemId);
            }
        }
        // The pause icon shows only when this item is current and the player is PLAYING or
        // BUFFERING. A current item that is paused or stopped, and every other item, shows the
        // play icon. Each branch sets an icon, so a recycled holder never keeps a stale one.
        if (isPlay) {
            Status status = ModMgr.getPlayControl().getStatus();
            if (status == Status.PLAYING || status == Status.BUFFERING) {
                if (isRadio) {
                    quku.ivPlayRadio.setImageResource(R.drawable.f_pause_btn_states);
                } else {
                    quku.ivPlay.setImageResource(R.drawable.online_item_pause);
                }
            } else if (isRadio) {
                quku.ivPlayRadio.setImageResource(R.drawable.f_play_btn_states);
            } else {
                quku.ivPlay.setImageResource(R.drawable.online_item_play);
            }
        } else if (isRadio) {
            quku.ivPlayRadio.setImageResource(R.drawable.f_play_btn_states);
        } else {
            quku.ivPlay.setImageResource(R.drawable.online_item_play);
        }
        // The bound position is kept in the tag and read back on click.
        quku.ivPlay.setTag(Integer.valueOf(position));
        quku.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 stands for a tag that cannot be parsed as an int, and the pos >= 0 check
                // drops such taps.
                int pos = -1;
                try {
                    pos = Integer.parseInt("" + v.getTag());
                } catch (Exception e) {
                }
                if (pos >= 0) {
                    boolean isPlaing = false;
                    // The playing state is worked out again at tap time, with the same rules as
                    // the bind. The listener therefore sees the state at the moment of the tap,
                    // not the one shown when the row was bound.
                    MusicList currentList = ModMgr.getPlayControl().getNowPlayingMusicList();
                    long itemId = item.getId();
                    if (currentList != null) {
                        if (currentList.getType() == ListType.LIST_RADIO) {
                            if (itemId == currentList.getPosition()) {
                                isPlaing = true;
                            } else {
                                isPlaing = false;
                            }
                        } else {
                            isPlaing = PlayMusicHelper.isPlayCurrent(itemId);
                        }
                        // Both branches return without calling anything when no listener is set.
                        if (OnlineRootAdapter.this.onPlayClickListener == null) {
                            return;
                        }
                    } else if (OnlineRootAdapter.this.onPlayClickListener == null) {
                        return;
                    }
                    OnlineRootAdapter.this.onPlayClickListener.onPlayClick(OnlineRootAdapter.this, pos, isPlaing);
                }
            }
        });
        quku.textName.setText(item.getName());
        String imageUrl = item.getImageUrl();
        // Loads the cover with the shared options. A GlidePalette listener keyed by the URL
        // colours background_relative from swatch 0, without animation.
        GlideUtils.with(this.context).loadString(imageUrl).applyOptions(this.options).setListener(GlidePalette.create(imageUrl).setSwatch(0).setTarget(quku.background_relative).setAnimated(false)).intoView(imageView);
    }

    @Override
    public BaseQukuViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflates against the parent without attaching, so the layout's own root layout params
        // are kept and the RecyclerView attaches the view itself.
        return new BaseQukuViewHolder(LayoutInflater.from(this.context).inflate(R.layout.online_qukuitem_vertical, parent, false));
    }

    public void setBaseQukuItems(List baseQukuItems) {
        // Appends rather than replaces, so passing the same list twice shows every item twice. The
        // options are rebuilt on each call with the same placeholder, error image and x4 corner
        // rounding.
        this.baseQukuItems.addAll(baseQukuItems);
        this.options = GlideUtils.defaultOptions().setPlaceholder(R.drawable.f_mv_default_bg).setError(R.drawable.f_mv_default_bg).transform(new GlideRoundTransform(this.context, this.context.getResources().getDimensionPixelOffset(R.dimen.x4)));
        notifyDataSetChanged();
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    /**
     * true refreshes only the row at the now-playing music's songlistPosition, and nothing at all
     * if no music is playing. false rebinds every row so all buttons pick up the new state.
     */
    public void setUpdate(boolean songListMusic) {
        if (songListMusic) {
            Music music = ModMgr.getPlayControl().getNowPlayingMusic();
            if (music != null) {
                notifyItemChanged(music.songlistPosition);
                return;
            }
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * isPlaying tells whether the tapped item was the current one at tap time. It does not say
     * whether the player is playing or paused.
     */
    public interface OnPlayClickListener {
        void onPlayClick(OnlineRootAdapter onlineRootAdapter, int position, boolean isPlaying);
    }

    public static class BaseQukuViewHolder extends BaseKuwoViewHolder {
        ImageView imageCover;
        ImageView ivPlay;
        ImageView ivPlayRadio;
        View layoutCover;
        RootItemView background_relative;
        TextView textName;

        public BaseQukuViewHolder(View itemView) {
            super(itemView);
            // layoutCover is cast to ViewGroup when looked up but stored as a plain View.
            this.layoutCover = (ViewGroup) itemView.findViewById(R.id.layoutCover);
            this.background_relative = (RootItemView) itemView.findViewById(R.id.background_relative);
            this.imageCover = (ImageView) itemView.findViewById(R.id.imageCover);
            this.textName = (TextView) itemView.findViewById(R.id.textName);
            this.ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            this.ivPlayRadio = (ImageView) itemView.findViewById(R.id.ivPlayRadio);
        }
    }


}
