/*
 * Builds the grid of entries on the local screen: callers pass a list of KuwoLocalItem to
 * setItems, and each bind picks an icon, a title and an optional status text from the item's type.
 * Icon cells are sized once in the constructor from the screen height, and every bound icon is
 * forced to that square size. For the login entry with a user logged in, the title is the user's
 * nickname or user name and the icon is the head picture loaded from its URL; all other entries
 * load a drawable resource. KuwoLocalItem carries the entry data, and KuwoLocalViewHolder holds
 * the three views of one inflated cell.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestBuilder;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.ui.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class KuwoLocalAdapter extends BaseKuwoAdapter {
    private List<KuwoLocalItem> items = new ArrayList<>();
    private KwRequestOptions options = null;
    /**
     * Application context, used for inflating cells and for image requests; in the constructor the
     * context parameter shadows it and is used only for resource lookups.
     */
    private Context context = App.getInstance();
    /**
     * Side length in pixels of every icon, fixed at construction and applied to the icon view on
     * each bind.
     */
    private int iconSize;

    public KuwoLocalAdapter(Context context) {
        // Screen size is used only when both dimensions are positive; otherwise the fixed
        // local_smart_icon dimension is taken.
        if (DeviceUtils.HEIGHT > 0 && DeviceUtils.WIDTH > 0) {
            if (!DeviceUtils.isVertical()) {
                // In landscape, bar heights, paddings and side items are subtracted from the
                // screen height (the play layout height twice) and the rest is split into two
                // rows; for example, 720 px of height minus 400 px of those sizes gives (720 -
                // 400) / 2 = 160 px icons.
                iconSize = (DeviceUtils.HEIGHT - context.getResources().getDimensionPixelSize(2130968630) - context.getResources().getDimensionPixelSize(R.dimen.titleBarHeight)
                        - context.getResources().getDimensionPixelSize(R.dimen.main_play_layout_height) * 2 - context.getResources().getDimensionPixelSize(R.dimen.side_leftlayout_paddingRight)
                        - context.getResources().getDimensionPixelSize(R.dimen.side_item_width) - context.getResources().getDimensionPixelSize(R.dimen.collapse_view_height)
                        - context.getResources().getDimensionPixelSize(2130968642)) / 2;
            } else {
                // In portrait, 40 px is taken off the height and the rest is split into three rows
                // with integer division: a 1280 px height gives 1240 / 3 = 413 px.
                iconSize = (DeviceUtils.HEIGHT - 40) / 3;
            }
        } else {
            iconSize = context.getResources().getDimensionPixelOffset(R.dimen.local_smart_icon);
        }

        // Icons are decoded as ARGB_8888 and compressed as PNG, and both formats keep an alpha
        // channel.
        options = GlideUtils.defaultOptions();
        options.setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888);
        options.setCompressFormat(KwRequestOptions.CompressFormat.PNG);
    }

    @Override
    public KuwoLocalItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KuwoLocalViewHolder kuwoLocalViewHolder = (KuwoLocalViewHolder) holder;
        // The icon is resized on every bind, so a recycled cell always ends up iconSize square
        // whatever its layout says.
        ViewGroup.LayoutParams params = kuwoLocalViewHolder.ivIcon.getLayoutParams();
        params.width = iconSize;
        params.height = iconSize;
        kuwoLocalViewHolder.ivIcon.setLayoutParams(params);
        KuwoLocalItem item = getItem(position);
        // default icon for items without a dedicated one
        int icon = 2131034233;
        // name is left null for a music-list item without a MusicList; detail stays empty for
        // every type except the download-while-playing entry.
        String name = null;
        String detail = "";
        // Rounding is switched off before the switch because the holder may have shown a logged-in
        // login cell; only that case turns it back on.
        kuwoLocalViewHolder.ivIcon.needRoundImage(false);
        // TYPE_DOWNLOAD_PATH has no case of its own, so it falls to default and keeps the default
        // icon with the item's own name.
        switch (item.getType()) {
            case KuwoLocalItem.TYPE_MUSIC_BAG:
                icon = R.drawable.icon_music_bag;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_SKIN:
                icon = R.drawable.icon_skin;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_SOUND_EFFECT:
                icon = R.drawable.icon_effect;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_LISTEN_SETTING:
                icon = R.drawable.icon_listen_setting;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_LOGIN:
                icon = R.drawable.icon_login;
                name = item.getName();
                // When logged in, the nickname replaces the item's name, falling back to the user
                // name when the nickname is null or empty, and the avatar is drawn round.
                if (UserInfoHelper.isLoggedIn()) {
                    UserInfo userInfo = ModMgr.getUserInfoMgr().getUserInfo();
                    name = userInfo.getNickName();
                    if (TextUtils.isEmpty(name))
                        name = userInfo.getUserName();
                    kuwoLocalViewHolder.ivIcon.needRoundImage(true);
                }
                break;
            case KuwoLocalItem.TYPE_DOWNLOAD_SETTING:
                icon = R.drawable.icon_download_setting;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_CLEAR_CACHE:
                icon = R.drawable.icon_clear_cache;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_CHECK_UPDATE:
                icon = R.drawable.icon_check_update;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_EXIT:
                icon = R.drawable.icon_exit;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_DOANLOWD_WHEN_PLAYING:
                icon = R.drawable.icon_download_playing;
                name = item.getName();
                detail = "已打开";
                // detail shows the first status string unless the
                // download_when_play_setting_enable flag read from ConfMgr is false, in which case
                // it shows the second; isDownloadWhenListen() is passed as the fallback argument
                // of that read.
                if (!ConfMgr.getBooleanValue("", "download_when_play_setting_enable", SettingsDefualtValueUtls.isDownloadWhenListen()))
                    detail = "已关闭";
                break;
            case KuwoLocalItem.TYPE_DOWNLOAD_MANAGE:
                icon = R.drawable.icon_download_manger;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_LIST_MUSCI_LIST:
                icon = 2131034232;
                name = item.getName();
                break;
            case KuwoLocalItem.TYPE_MUSCI_LIST:
                // Music-list items take their title from the MusicList, because the factory that
                // wraps a MusicList never sets a name.
                MusicList list = item.getMusicList();
                if (list != null) {
                    name = list.getTitle();
                    // Local-disk lists are told apart by title: the one equal to the fixed
                    // local-music literal gets the local icon, titles containing "usb" or "disk"
                    // (case-sensitive) get the USB icon, and any other gets the SD icon.
                    if (list.getType() == ListType.LIST_LOCAL_DISK) {
                        if (!name.equals("本地音乐")) {
                            if (name.contains("usb") || name.contains("disk"))
                                icon = R.drawable.icon_local_list_usb;
                            else
                                // SD card and any other disk
                                icon = R.drawable.icon_local_list_sd;
                        } else
                            icon = R.drawable.icon_local_list_local;
                    } else
                        switch (list.getType()) {
                            case LIST_LOCAL_ALL:
                                icon = R.drawable.icon_local_list_local;
                                break;
                            case LIST_MY_FAVORITE:
                                icon = R.drawable.icon_song_list;
                                break;
                            // Other list types keep the default icon.
                            default:
                                break;
                        }
                }
                break;
            case KuwoLocalItem.TYPE_MUSIC_LOCAL:
                icon = R.drawable.icon_root_local;
                name = item.getName();
                break;
            default:
                name = item.getName();
                break;
        }
        // Text and colours are set on every bind, so a recycled cell shows the current skin's
        // colours and never keeps an earlier detail string.
        kuwoLocalViewHolder.tvDetail.setText(detail);
        kuwoLocalViewHolder.tvName.setText(name);
        kuwoLocalViewHolder.tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color24));
        kuwoLocalViewHolder.tvDetail.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color29));
        KwRequestBuilder requestBuilder;
        // The head picture is loaded only for the login entry while a user is logged in, with the
        // default login image as both placeholder and error.
        if (UserInfoHelper.isLoggedIn() && item.getType() == KuwoLocalItem.TYPE_LOGIN) {

            String header = ModMgr.getUserInfoMgr().getUserInfo().getHeadPicUrl();
            requestBuilder = GlideUtils.with(context).loadString(header);
            requestBuilder.applyOptions(options.setError(R.drawable.img_login_default).setPlaceholder(R.drawable.img_login_default)).intoView(kuwoLocalViewHolder.ivIcon);
        } else {
            requestBuilder = GlideUtils.with(context).loadResId(icon);
            // Resource icons pass -1 for error and placeholder instead of the login image used in
            // the other branch.
            requestBuilder.applyOptions(options.setError(-1).setPlaceholder(-1)).intoView(kuwoLocalViewHolder.ivIcon);
        }
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from the XML are not applied
        // by the inflater.
        View view = View.inflate(context, R.layout.layout_local_item, null);
        return new KuwoLocalViewHolder(view);
    }

    /**
     * Keeps the caller's list by reference and redraws the whole grid; a null list makes
     * getItemCount throw on the next layout.
     */
    public void setItems(List<KuwoLocalItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Data for one entry: type selects the branch in onBindViewHolder, and which other fields are
     * set depends on the factory used.
     */
    public static class KuwoLocalItem {
        public static final int TYPE_MUSCI_LIST = 1;
        public static final int TYPE_SKIN = 2;
        public static final int TYPE_SOUND_EFFECT = 3;
        public static final int TYPE_LISTEN_SETTING = 4;
        public static final int TYPE_LOGIN = 5;
        public static final int TYPE_DOWNLOAD_SETTING = 6;
        public static final int TYPE_DOWNLOAD_PATH = 7;
        public static final int TYPE_CLEAR_CACHE = 8;
        public static final int TYPE_CHECK_UPDATE = 9;
        public static final int TYPE_EXIT = 10;
        public static final int TYPE_DOANLOWD_WHEN_PLAYING = 11;
        public static final int TYPE_DOWNLOAD_MANAGE = 12;
        public static final int TYPE_LIST_MUSCI_LIST = 13;
        public static final int TYPE_MUSIC_BAG = 14;
        public static final int TYPE_MUSIC_LOCAL = 15;
        private int type;
        private String name;
        private String id;
        private MusicList musicList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Set only by the list-of-lists factory; onBindViewHolder never reads it.
         */
        private List musicLists;

        /**
         * Generic entry with a caller-chosen type and title; musicList stays null.
         */
        public static KuwoLocalItem getItem(int type, String name) {
            KuwoLocalItem item = new KuwoLocalItem();
            item.setType(type);
            item.setName(name);
            return item;
        }

        /**
         * Wraps one MusicList as TYPE_MUSCI_LIST with no name; the title is read from the list at
         * bind time.
         */
        public static KuwoLocalItem getItem(MusicList musicList) {
            KuwoLocalItem item = new KuwoLocalItem();
            item.setMusicList(musicList);
            item.setType(TYPE_MUSCI_LIST);
            return item;
        }

        /**
         * Groups several lists under TYPE_LIST_MUSCI_LIST with a fixed title string.
         */
        public static KuwoLocalItem getItem(List musicLists) {
            KuwoLocalItem item = new KuwoLocalItem();
            item.setMusicLists(musicLists);
            item.setType(TYPE_LIST_MUSCI_LIST);
            item.setName("我的歌单");
            return item;
        }

        public MusicList getMusicList() {
            return musicList;
        }

        public void setMusicList(MusicList musicList) {
            this.musicList = musicList;
        }

        public List getMusicLists() {
            return musicLists;
        }

        public void setMusicLists(List musicLists) {
            this.musicLists = musicLists;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Looks up the icon, name and detail views once per inflated cell, so binds reuse them without
     * searching the view tree again.
     */
    public static class KuwoLocalViewHolder extends BaseKuwoViewHolder {
        TextView tvName;
        TextView tvDetail;
        RoundImageView ivIcon;
        private ViewGroup.LayoutParams params;

        public KuwoLocalViewHolder(final View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_local_item_icon);
            tvName = itemView.findViewById(R.id.tv_local_item_name);
            tvDetail = itemView.findViewById(R.id.tv_local_item_detail);
        }
    }
}
