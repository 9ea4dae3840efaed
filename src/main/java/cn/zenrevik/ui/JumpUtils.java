/*
 * Builds argument Bundles and opens screens through the shared KwFragmentController, acting as one
 * routing point for pages, local and online lists, search results, web pay pages and settings.
 * Most entry points first ask MultiOperationUtil whether a click may proceed, and silently drop
 * the request when it may not. Each route picks a fragment class and a tag, fills a Bundle with
 * the KEY_* constants declared here, and calls showFragment. The play path instead fetches an
 * online list through OnlineTask, filters it and hands the songs to PlayMusicHelper. The radio
 * path controls playback directly without opening any screen.
 */
package cn.zenrevik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.quku.MvPlInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog.PathFrom;
import cn.zenrevik.base.log.sevicelevel.bean.SearchLog;
import cn.zenrevik.base.util.MultiOperationUtil;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr;
import cn.zenrevik.mod.push.PushHandler;
import cn.zenrevik.mod.quku.OnRequestListener;
import cn.zenrevik.mod.quku.OnlineExtra;
import cn.zenrevik.mod.quku.OnlineTask;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.quku.ResultParser;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.radio.RadioXmlParser;
import cn.zenrevik.service.PlayProxy.Status;
import cn.zenrevik.ui.fragment.BaseKuwoFragment;
import cn.zenrevik.ui.fragment.BatchOperationFragment;
import cn.zenrevik.ui.fragment.CarEffectSettingDetailFragment;
import cn.zenrevik.ui.fragment.CheckUpdateFragment;
import cn.zenrevik.ui.fragment.DownloadManageFragment;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.LocalHomeFragment;
import cn.zenrevik.ui.fragment.LocalMusicFragment;
import cn.zenrevik.ui.fragment.MineFragment;
import cn.zenrevik.ui.fragment.MvFragment;
import cn.zenrevik.ui.fragment.MyMusicFragment;
import cn.zenrevik.ui.fragment.NowPlayingNewFragment;
import cn.zenrevik.ui.fragment.OnlineMVFragment;
import cn.zenrevik.ui.fragment.OnlineMusicFragment;
import cn.zenrevik.ui.fragment.OnlineRootFragment;
import cn.zenrevik.ui.fragment.PathFragment;
import cn.zenrevik.ui.fragment.SearchFragment;
import cn.zenrevik.ui.fragment.SearchResultFragment;
import cn.zenrevik.ui.fragment.SkinPickerFragment;
import cn.zenrevik.ui.fragment.SoundEffectSettingHomeFragment;
import cn.zenrevik.ui.web.WebPayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class keeps no instance state; it does write static fields of
 * other classes, namely WebPayFragment.fTagIndex and RadioXmlParser's radio fields.
 */
public class JumpUtils {
    /**
     * Page codes accepted by jump(int); a code with no case there, such as PAGE_SEARCH_RESULT,
     * makes that call return without opening anything.
     */
    public static final int PAGE_AUDIO_CONTENT = 3;
    public static final int PAGE_DOWNLOAD_MANAGE = 10;
    public static final int PAGE_LOCAL = 4;
    public static final int PAGE_MINE = 5;
    public static final int PAGE_MUSIC_LIB = 1;
    public static final int PAGE_MUSIC_PAYLIB = 0;
    public static final int PAGE_MV = 7;
    public static final int PAGE_MY_MUSIC = 13;
    public static final int PAGE_NOW_PLAYING = 6;
    public static final int PAGE_RADIO = 2;
    public static final int PAGE_SEARCH = 8;
    public static final int PAGE_SEARCH_RESULT = 9;
    public static final int PAGE_SKIN_PICKER = 12;
    public static final int PAGE_SOUND_EFFECT = 11;
    /**
     * Ids placed under KEY_ID for the online root pages opened by jump(int); PAGE_MUSIC_PAYLIB and
     * PAGE_MUSIC_LIB both use ID_MUEIC_LIB and differ only in OnlineType and the ad-icon flag.
     */
    public static final long ID_AUDIO_CONTENT = 138;
    public static final long ID_MUEIC_LIB = 148;
    public static final long ID_RADIO = 71;
    /**
     * Fragment tags passed to showFragment; changeToSource also maps SourceType values onto some
     * of them.
     */
    public static final String TAG_AUDIO_CONTENT = "vip精品";
    public static final String TAG_CAR_SOUND_EFFECT_SETTING = "CarSoundEffectSetting";
    public static final String TAG_CHECK_UPDATE = "CheckUpdate";
    public static final String TAG_DOWNLOAD_MANAGE = "DownloadManage";
    public static final String TAG_LOCAL = "Local";
    public static final String TAG_LOCAL_DISK_LIST = "LocalDiskList";
    public static final String TAG_LOCAL_MUSIC_LIST = "LocalMusicList";
    public static final String TAG_MINE = "Mine";
    public static final String TAG_MUSIC_LIB = "MusicLib";
    public static final String TAG_MUSIC_PAYLIB = "MusicPayLib";
    public static final String TAG_MV = "MV";
    public static final String TAG_MY_MUSIC = "MyMusic";
    public static final String TAG_NOW_PLAYING = "NowPlaying";
    public static final String TAG_RADIO = "Radio";
    public static final String TAG_SEARCH = "Search";
    public static final String TAG_SEARCH_RESULT = "SearchResult";
    public static final String TAG_SOUND_EFFECT = "SoundEffect";
    public static final String TAG_VIOCE_SEARCH = "VoiceSearch";
    public static final String FROM_NOW_PLAYING = "from_now_playing";
    public static final String FROM_SOUND_EFFECT = "from_sound_effect";
    /**
     * Keys of the argument Bundles built below; the trailing comments give the value type stored
     * under each key.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_ID = "key_id";// long
    public static final String KEY_INDEX = "key_index";// int
    public static final String KEY_KEY = "key_key";// string
    public static final String KEY_MUSIC_BAG_PATH_FROM = "key_musicbag_path_from";// MusicBagLog#PathFrom
    public static final String KEY_MUSIC_BAG_MUSIC = "key_musicbag_music";// Music
    public static final String KEY_NAME = "key_name";// string 歌单名称
    public static final String KEY_AUDIOAD_ICON = "key_audioad_icon";//boolean
    public static final String KEY_SOURCE = "key_source";//SourceType
    public static final String KEY_TYPE = "key_type";// OnlineType
    public static final String KEY_URL = "key_url";//string
    public static final String KEY_MUSIC_LIST = "key_music_list";// MusicList
    public static final String KEY_MUSIC_LIST_PATH = "key_music_list_path";//string
    public static final String KEY_MUSIC_LIST_NAME = "key_music_list_name";
    /**
     * {@link ListType}
     */
    public static final String KEY_MUSIC_LIST_TYPE = "key_music_list_type";
    public static final String KEY_MUSIC_LIST_SHOW_NAME = "key_music_list_show_name";
    public static final String KEY_CLASSIFY = "classify";// string
    public static final String KEY_SHOW_QUESTIONS = "key_show_questions";// boolean 显示常见问题
    public static final String KEY_PAGE = "key_page";// int
    public static final String KEY_ARTIST = "artist";// 点击歌手跳转到歌手主页时需要传递给服务器的标识
    public static final String KEY_ALBUM = "album";// 点击专辑跳转到专辑主页时需要传递给服务器的标识
    public static final String KEY_DIGEST = "key_digest";
    public static final String KEY_SONG_COUNT = "key_song_count";
    public static final String KEY_PLAYLIST_COUNT = "key_playlist_count";
    public static final String KEY_PLAY_COUNT = "key_play_count";
    public static final String KEY_IS_ALL_LOCAL_MUSIC = "key_is_all_local_music";// 标记本地音乐为全部本地音乐
    public static final String KEY_AUTO_PLAY = "key_auto_play";// boolean 是否自动播放(搜索页面用到)
    public static final String TAG_BATCH_OPERATE = "BatchOperate";


    /**
     * 跳转常见问题
     */
    public static void JumpToCommonQuestions(String url) {
        // Both the address and a fixed title go into the Bundle; no click guard is applied on this
        // path.
        Bundle args = new Bundle();
        args.putString(JumpUtils.KEY_URL, url);
        args.putString(JumpUtils.KEY_NAME, "常见问题");

        // The tag is the fragment class name followed by the static counter, read and then
        // incremented, so each call gets a distinct tag: a counter of 4 gives the class name plus
        // "4" and leaves 5 for the next call. The web pay method below shares the same counter.
        String tagHead = String.valueOf(WebPayFragment.class.getName());
        String tag = tagHead + String.valueOf(WebPayFragment.fTagIndex++);

        KwFragmentController.getInstance().showFragment(tag, WebPayFragment.class, args);
    }

    public static void JumpToWebViewPayFragmentBase(String url, String name, boolean showQuestions,
                                                    PathFrom pathFrom, Music music) {
        // When both name and url are non-empty, the name is appended as a raw query part: with the
        // name "abc", "pay" becomes "pay?abc" and "pay?a=1" becomes "pay?a=1&abc". Otherwise the
        // url is kept as it is, even if null or empty.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            url = url.contains("?") ? url + "&" + name : url + "?" + name;
        }

        LogMgr.logDebug("xsp", url);

        Bundle args = new Bundle();
        args.putString(JumpUtils.KEY_URL, url);
        args.putString(JumpUtils.KEY_NAME, name);
        args.putBoolean(JumpUtils.KEY_SHOW_QUESTIONS, showQuestions);
        // pathFrom and music are stored as Serializable values and go into the Bundle whether or
        // not they are null.
        args.putSerializable(JumpUtils.KEY_MUSIC_BAG_PATH_FROM, pathFrom);
        args.putSerializable(JumpUtils.KEY_MUSIC_BAG_MUSIC, music);

        // Same counter-based tag as JumpToCommonQuestions, so repeated pay pages never share a
        // tag.
        String tagHead = String.valueOf(WebPayFragment.class.getName());
        String tag = tagHead + String.valueOf(WebPayFragment.fTagIndex++);
        KwFragmentController.getInstance().showFragment(tag, WebPayFragment.class, args);
    }

    public static void JumpToWebVipPayFragment(PathFrom pathFrom, Music music) {
        // Passing a null name means the built VIP url is used unchanged, and showQuestions is set
        // true.
        String url = UrlManagerUtils.buildOpenVipUrl().toString();
        JumpToWebViewPayFragmentBase(url, null, true, pathFrom, music);
    }

    /**
     * 根据歌曲来源返回对应界面的标签
     *
     * @param source
     * @return
     */
    public static String changeToSource(SourceType source) {
        // A null source and any source without a case below both yield the empty string rather
        // than null.
        if (source == null)
            return "";
        switch (source) {
            // Only six sources map to tags; for example SHOUDONG_SEARCH maps to the search page
            // tag, not the search result tag.
            case LOCAL:
                return TAG_LOCAL;
            case RADIO:
                return TAG_RADIO;
            case SHOUDONG_SEARCH:
                return TAG_SEARCH;
            case VIPJINGPIN:
                return TAG_AUDIO_CONTENT;
            case YUEKU:
                return TAG_MUSIC_LIB;
            case MINE:
                return TAG_MINE;

            default:
                break;
        }
        return "";
    }

    public static void jump(int page) {
        // Delegates with no origin tag, so KEY_FROM is left out of the Bundle.
        jump(page, null);
    }

    /**
     * 根据类型跳转到相应的界面
     *
     * @param page
     */
    public static void jump(int page, String fromTag) {
        // Requests rejected by the click guard are dropped with no feedback.
        if (!MultiOperationUtil.isCanToClick()) {
            return;
        }

        Bundle args = new Bundle();
        // KEY_FROM is only written for a non-empty origin, while KEY_PAGE is always written with
        // the requested code.
        if (!TextUtils.isEmpty(fromTag)) args.putString(KEY_FROM, fromTag);
        args.putInt(KEY_PAGE, page);

        String tag;
        Class<? extends BaseKuwoFragment> fragCls;
        switch (page) {
            // The four online root pages share OnlineRootFragment and are told apart by KEY_ID,
            // KEY_TYPE and the tag; only the music library and radio pages set the audio-ad icon
            // flag.
            case PAGE_MUSIC_PAYLIB:
                args.putLong(KEY_ID, ID_MUEIC_LIB);
                args.putSerializable(KEY_TYPE, OnlineType.MUSIC_LIBRARY_PAY);
                fragCls = OnlineRootFragment.class;
                tag = TAG_MUSIC_PAYLIB;
                break;
            case PAGE_MUSIC_LIB:
                args.putLong(KEY_ID, ID_MUEIC_LIB);
                args.putSerializable(KEY_TYPE, OnlineType.LIBRARY_TEMPLATE_AREA);
                args.putBoolean(KEY_AUDIOAD_ICON, true);
                fragCls = OnlineRootFragment.class;
                tag = TAG_MUSIC_LIB;
                break;
            case PAGE_RADIO:
                args.putLong(KEY_ID, ID_RADIO);
                args.putSerializable(KEY_TYPE, OnlineType.LIBRARY_TEMPLATE_AREA);
                args.putBoolean(KEY_AUDIOAD_ICON, true);
                fragCls = OnlineRootFragment.class;
                tag = TAG_RADIO;
                break;
            case PAGE_AUDIO_CONTENT:
                args.putLong(KEY_ID, ID_AUDIO_CONTENT);
                args.putSerializable(KEY_TYPE, OnlineType.LIBRARY_TEMPLATE_AREA);
                fragCls = OnlineRootFragment.class;
                tag = TAG_AUDIO_CONTENT;
                break;
            // The local, mine, now playing, search and sound-effect pages get nothing beyond
            // KEY_FROM and KEY_PAGE.
            case PAGE_LOCAL:
                fragCls = LocalHomeFragment.class;
                tag = TAG_LOCAL;
                break;
            case PAGE_MINE:
                fragCls = MineFragment.class;
                tag = TAG_MINE;
                break;
            case PAGE_NOW_PLAYING:
                fragCls = NowPlayingNewFragment.class;
                tag = TAG_NOW_PLAYING;
                break;
            case PAGE_SEARCH:
                fragCls = SearchFragment.class;
                tag = TAG_SEARCH;
                break;
            case PAGE_SOUND_EFFECT:// 音效设置
                fragCls = SoundEffectSettingHomeFragment.class;
                tag = TAG_SOUND_EFFECT;
                break;
            case PAGE_SKIN_PICKER:// 皮肤选择
                args.putSerializable(KEY_SOURCE, SourceType.MINE);
                fragCls = SkinPickerFragment.class;
                // This tag is a literal rather than a TAG_ constant.
                tag = "Skin";
                break;
            case PAGE_MY_MUSIC://我的音乐
                // This case opens MyMusicFragment with a null Bundle and returns at once, so the
                // values put into args, including KEY_PAGE and KEY_FROM, are not delivered.
                args.putSerializable(KEY_SOURCE, SourceType.MINE);
                KwFragmentController.getInstance().showFragment("MyMusic", MyMusicFragment.class, null);
                return;
            case PAGE_DOWNLOAD_MANAGE:
                args.putSerializable(JumpUtils.KEY_SOURCE, SourceType.MINE);
                fragCls = DownloadManageFragment.class;
                tag = TAG_DOWNLOAD_MANAGE;
                break;
            // Unknown page codes return before any fragment is shown, which also keeps tag and
            // fragCls definitely assigned for the call below.
            default:
                return;
        }
        KwFragmentController.getInstance().showFragment(tag, fragCls, args);
    }

    /**
     * 跳转到相应的歌单
     *
     * @param musicList
     */
    public static void jump(MusicList musicList, SourceType sourceType) {
        // Unlike jump(int), a rejected click here is logged as an error before returning.
        if (!MultiOperationUtil.isCanToClick()) {
            LogMgr.logError("clickguard", "频繁点击");
            return;
        }
        Bundle args = new Bundle();
        // musicList must be non-null; its image url, display title, internal name and ListType are
        // copied into the Bundle.
        args.putString(JumpUtils.KEY_MUSIC_LIST_PATH, musicList.getImageUrl());
        args.putString(JumpUtils.KEY_MUSIC_LIST_SHOW_NAME, musicList.getTitle());
        args.putSerializable(JumpUtils.KEY_SOURCE, sourceType);
        args.putString(JumpUtils.KEY_MUSIC_LIST_NAME, musicList.getName());
        args.putSerializable(JumpUtils.KEY_MUSIC_LIST_TYPE, musicList.getType());

        String tag;
        Class<? extends BaseKuwoFragment> fragCls;
        // Only local-disk lists whose title differs from the fixed local-music title go to
        // PathFragment; every other list, including that entry, opens LocalMusicFragment. The
        // title is read only when the type is LIST_LOCAL_DISK, so a null title throws only for
        // that type.
        if (musicList.getType() == ListType.LIST_LOCAL_DISK && !musicList.getTitle().equals("本地音乐")) {
            fragCls = PathFragment.class;
            tag = TAG_LOCAL_DISK_LIST;
        } else {
            fragCls = LocalMusicFragment.class;
            tag = TAG_LOCAL_MUSIC_LIST;
        }
        KwFragmentController.getInstance().showFragment(tag, fragCls, args);

    }

    /**
     * 根据不同的OnlineItem跳转到相应的歌单界面
     *
     * @param item
     */
    public static void jump(BaseQukuItem item, SourceType sourceType, int index) {
        if (!MultiOperationUtil.isCanToClick()) {
            return;
        }
        Bundle args = new Bundle();
        // item and sourceType must be non-null; id, index, name and source are written for every
        // item kind.
        args.putLong(JumpUtils.KEY_ID, item.getId());
        // SourceType is an enum, so setOrder stores the index on the shared constant, where every
        // later reader of that constant sees it, not only this Bundle.
        sourceType.setOrder(index);
        args.putInt(JumpUtils.KEY_INDEX, index);
        args.putString(JumpUtils.KEY_NAME, item.getName());
        args.putSerializable(JumpUtils.KEY_SOURCE, sourceType);
        String tag;
        Class<? extends BaseKuwoFragment> fragCls;

        if (item instanceof SongListInfo) {// 歌单
            SongListInfo songlist = (SongListInfo) item;
            String digest = songlist.getDigest();
            // An empty digest falls back to the item's type string; the same fallback is used for
            // artists, albums and MV lists.
            args.putString(JumpUtils.KEY_DIGEST, TextUtils.isEmpty(digest) ? item.getType() : digest);
            args.putSerializable(JumpUtils.KEY_TYPE, OnlineType.LIBRARY_SUBLIST);
            fragCls = OnlineMusicFragment.class;
            // Tags are built from the item name, so two items of one kind with the same name
            // produce the same tag.
            tag = "songlist" + item.getName();
        } else if (item instanceof RadioInfo) {// 电台
            // The radio branch never opens a screen: it needs the network, then either toggles the
            // current station or starts a new one, and returns.
            if (!NetworkStateUtil.isAvaliable()) {
                ToastUtil.showDefault("没有网络无法播放");
                return;
            }
            RadioInfo radio = (RadioInfo) item;
            MusicList ml = ModMgr.getPlayControl().getNowPlayingMusicList();
            // The station counts as current when the now-playing list's position equals the
            // radio's cid; a null list always leads to starting the station.
            if (ml != null && ml.getPosition() == radio.getCid()) {
                // 当前播放的是这个电台
                if (ModMgr.getPlayControl().getStatus() == Status.PLAYING) {
                    // Pause when playing, otherwise resume and show a toast, so a second tap on
                    // the same station acts as play/pause.
                    ModMgr.getPlayControl().pause();
                } else {
                    ModMgr.getPlayControl().continuePlay();
                    ToastUtil.showNormal(item.getName() + "继续播放", 0);
                }
            } else {
                // 不是当前播放的
                RadioXmlParser.radioDesc = item.getName();
                RadioXmlParser.radioTime = item.getId();
                RadioXmlParser.radioType = index;
                ModMgr.getRadioMgr().playRadio(radio.getCid(), item.getName(), "");
                ToastUtil.showNormal(item.getName() + "开始播放", 0);
            }
            return;
        } else if (item instanceof ArtistInfo) {// 歌手
            ArtistInfo artist = (ArtistInfo) item;
            // When isHasMore is true the artist opens as a local list named "local.all" with type
            // LIST_LOCAL_ARTIST instead of an online page.
            if (artist.isHasMore()) {
                // 全部本地歌手
                args.putString(JumpUtils.KEY_MUSIC_LIST_SHOW_NAME, item.getName());
                args.putString(JumpUtils.KEY_MUSIC_LIST_NAME, "local.all");
                args.putSerializable(JumpUtils.KEY_MUSIC_LIST_TYPE, ListType.LIST_LOCAL_ARTIST);
                fragCls = LocalMusicFragment.class;
                tag = "songlist" + item.getName();
            } else {
                // 线上歌手
                String digest = artist.getPic();
                args.putString(JumpUtils.KEY_DIGEST, TextUtils.isEmpty(digest) ? item.getType() : digest);
                // 专辑，歌手
                // 专辑-歌手歌曲列表
                args.putString(JumpUtils.KEY_KEY, KEY_ARTIST);
                args.putSerializable(JumpUtils.KEY_TYPE, OnlineType.LIBRARY_ARTIST_MUSIC_LIST);
                fragCls = OnlineMusicFragment.class;
                tag = "songlist" + item.getName();
            }
        } else if (item instanceof AlbumInfo) {// 专辑
            // Albums use the publish date as digest and the album marker under KEY_KEY, with the
            // same list type as artists.
            String digest = ((AlbumInfo) item).getPublishDate();
            args.putString(KEY_DIGEST, TextUtils.isEmpty(digest) ? item.getType() : digest);
            // 专辑，歌手
            // 专辑-歌手歌曲列表
            args.putString(JumpUtils.KEY_KEY, KEY_ALBUM);
            args.putSerializable(JumpUtils.KEY_TYPE, OnlineType.LIBRARY_ARTIST_MUSIC_LIST);
            fragCls = OnlineMusicFragment.class;
            tag = "songlist" + item.getName();
        } else if (item instanceof MvPlInfo) {
            // MV lists go to OnlineMVFragment without a KEY_TYPE entry.
            MvPlInfo mvPlInfo = (MvPlInfo) item;
            String digest = mvPlInfo.getDigest();
            args.putString(KEY_DIGEST, TextUtils.isEmpty(digest) ? mvPlInfo.getType() : digest);

            fragCls = OnlineMVFragment.class;
            tag = "mvplaylist" + item.getName();
        } else {
            // Any other item kind only shows a toast with its simple class name.
            ToastUtil.showDefault("暂时不支持" + item.getClass().getSimpleName());
            return;
        }
        KwFragmentController.getInstance().showFragment(tag, fragCls, args);
    }

    /**
     * 跳转mv试听
     *
     * @param mvList       试听的mv列表
     * @param currentIndex 开始播放的mv下标
     */
    public static void jumpMV(List mvList, int currentIndex) {
        // No click guard here; without network a toast is shown and MvFragment.playMV is not
        // called. mvList is a raw List passed through unchanged.
        if (!NetworkStateUtil.isAvaliable()) {
            ToastUtil.showDefault("没有网络无法播放");
            return;
        }
        MvFragment.playMV(mvList, currentIndex);
    }

    /**
     * 跳转到 音乐盒播放歌单列表界面
     */
    public static void jumpToMyMusicList(MusicList musicList, SourceType sourceType) {
        // Same Bundle as jump(MusicList, SourceType), but this always opens LocalMusicFragment
        // with the local list tag, whatever the list type or title.
        if (!MultiOperationUtil.isCanToClick()) {
            LogMgr.logError("clickguard", "频繁点击");
            return;
        }
        Bundle args = new Bundle();
        args.putString(JumpUtils.KEY_MUSIC_LIST_PATH, musicList.getImageUrl());
        args.putString(JumpUtils.KEY_MUSIC_LIST_SHOW_NAME, musicList.getTitle());
        args.putSerializable(JumpUtils.KEY_SOURCE, sourceType);
        args.putString(JumpUtils.KEY_MUSIC_LIST_NAME, musicList.getName());
        args.putSerializable(JumpUtils.KEY_MUSIC_LIST_TYPE, musicList.getType());
        KwFragmentController.getInstance().showFragment(TAG_LOCAL_MUSIC_LIST, LocalMusicFragment.class, args);

    }

    /**
     * 跳转到收藏歌单列表界面(默认列表和自己创建的列表)
     */
    public static void jumpToFavoriteList(final MusicList musicList, SourceType sourceType) {
        // Builds the same Bundle and target as jumpToMyMusicList but without the click guard, so
        // rapid taps are not filtered on this path.
        Bundle args = new Bundle();
        args.putString(JumpUtils.KEY_MUSIC_LIST_PATH, musicList.getImageUrl());
        args.putString(JumpUtils.KEY_MUSIC_LIST_SHOW_NAME, musicList.getTitle());
        args.putSerializable(JumpUtils.KEY_SOURCE, sourceType);
        args.putString(JumpUtils.KEY_MUSIC_LIST_NAME, musicList.getName());
        args.putSerializable(JumpUtils.KEY_MUSIC_LIST_TYPE, musicList.getType());
        KwFragmentController.getInstance().showFragment(TAG_LOCAL_MUSIC_LIST, LocalMusicFragment.class, args);
    }

    /**
     * 来自消息的推送消息
     */
    public static void jumpToPushSonglist(Bundle bundle) {
        // The push flag must be present and true, otherwise nothing happens; a Bundle without it
        // reads as false.
        boolean pushKey = bundle.getBoolean("cn.zenrevik.kwmusiccar.PushHandler", false);
        LogMgr.logDebug("push", "pushKey: " + pushKey);
        if (!pushKey) {
            return;
        }
        String digest = "8";
        String pushContent = bundle.getString("PushHandler.content");
        // Empty or missing content leaves the id at 0; non-numeric content makes parseLong throw
        // and the method returns before reporting the click. For example "123" gives id 123, while
        // "abc" aborts.
        long id = 0;
        try {
            if (!TextUtils.isEmpty(pushContent)) {
                id = Long.parseLong(pushContent);
            }
        } catch (Exception e) {
            return;
        }
        long pushId = bundle.getLong("PushHandler.pushid", 0);
        // The click is reported only after the id parsed; a missing push id is reported as 0.
        PushHandler.report("click", 0, pushId, null);
        String pushTitle = bundle.getString("PushHandler.title");
        Bundle args2 = new Bundle();
        args2.putLong(JumpUtils.KEY_ID, id);
        // The index is fixed at -1, auto-play is on and the digest is the fixed value set above.
        args2.putInt(JumpUtils.KEY_INDEX, -1);
        args2.putString(JumpUtils.KEY_NAME, pushTitle);
        args2.putSerializable(JumpUtils.KEY_SOURCE, SourceType.PUSH);
        args2.putBoolean(KEY_AUTO_PLAY, true);
        args2.putString(JumpUtils.KEY_DIGEST, digest);
        args2.putSerializable(JumpUtils.KEY_TYPE, OnlineType.LIBRARY_SUBLIST);
        LogMgr.logDebug("pushdev", "ys:|"
                + "pushID=" + pushId + " pushTitle=" + pushTitle + " pushContent=" + id);
        // An MV screen on top gets one back() before the push list is shown.
        if (KwFragmentController.getInstance().getTopFragment() instanceof MvFragment) {
            KwFragmentController.getInstance().back();
        }
        KwFragmentController.getInstance().showFragment("songlist" + pushTitle, OnlineMusicFragment.class, args2);
    }

    /**
     * 跳转到搜索页面
     */
    public static void jumpToSearch() {
        // Once the guard passes, the search page opens with a null Bundle.
        if (!MultiOperationUtil.isCanToClick()) {
            return;
        }
        KwFragmentController.getInstance().showFragment(TAG_SEARCH, SearchFragment.class, null);
    }

    /**
     * 跳转到搜索结果界面
     *
     * @param key 关键字
     */
    public static void jumpToSearchResult(String key) {
        // Only this one-argument form applies the click guard; the forms taking autoPlay and count
        // go straight to navigation.
        if (!MultiOperationUtil.isCanToClick()) {
            return;
        }
        jumpToSearchResult(key, false, 0);
    }

    public static void jumpToSearchResult(String key, boolean autoPlay, int count) {
        // Delegates as a typed, non-voice search.
        jumpToSearchResult(key, autoPlay, count, false);
    }

    /**
     * @param key      关键字
     * @param autoPlay 是否自动播放(搜索页面使用)
     * @param count    播放数量
     * @param isSpeech 是否语音搜索
     */
    public static void jumpToSearchResult(String key, boolean autoPlay, int count, boolean isSpeech) {
        // History and the search log are recorded before any navigation step.
        ModMgr.getSearchMgr().addHistory(key);

        // The voice flag only selects the log type; the rest of the call is identical for both
        // kinds.
        ServiceLogUtils.logSearch(isSpeech ? SearchLog.LogType.VoiceSearch : SearchLog.LogType.Search, key);
        Bundle args4 = new Bundle();
        args4.putString(JumpUtils.KEY_KEY, key);
        args4.putBoolean(KEY_AUTO_PLAY, autoPlay);
        args4.putSerializable(JumpUtils.KEY_SOURCE, SourceType.SHOUDONG_SEARCH);
        args4.putInt(KEY_PLAY_COUNT, count);
        // back() is called twice when an MV is on top and once when a result page is on top,
        // before the new result page is shown under the fixed result tag.
        BaseKuwoFragment topFragment = KwFragmentController.getInstance().getTopFragment();
        if (topFragment instanceof MvFragment) {
            KwFragmentController.getInstance().back();
            KwFragmentController.getInstance().back();
        } else if (topFragment instanceof SearchResultFragment) {
            KwFragmentController.getInstance().back();
        }
        KwFragmentController.getInstance().showFragment(TAG_SEARCH_RESULT, SearchResultFragment.class, args4);
    }

    /**
     * 语音搜索结果
     *
     * @param key
     */
    public static void jumpToVioceSearchResult(String key, boolean autoPlay, int count) {
        // Same path as typed search, except the log records a voice search.
        jumpToSearchResult(key, autoPlay, count, true);
    }

    /**
     * 点击顶部的首页按钮触发的操作
     */
    public static void onClickTopHomeIcon(Activity context) {
        switch (0) {
            case 0:
                // 1. 在默认桌面调用
                Intent home = new Intent(Intent.ACTION_MAIN, null);
                home.addCategory(Intent.CATEGORY_HOME);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
                break;
            case 2:
                // 3. 完全退出程序
                App.getInstance().exitApp();
                break;

            default:
                // 2. 后台运行
                context.moveTaskToBack(true);
                break;
        }

    }

    /**
     * 直接播放歌单、歌手或专辑的歌曲，其他类型跳转到相应界面
     *
     * @param item
     * @param sourceType {@link SourceType}
     * @param index
     */
    public static void play(final BaseQukuItem item, final SourceType sourceType, final int index) {

        // item and sourceType must be non-null; only song lists, artists and albums are fetched
        // and played here, and anything else is handed to jump(item, sourceType, index), which
        // opens a screen or toggles a radio as described there.
        long id = item.getId();
        String digest = null;
        OnlineType type = null;
        // album ends up as "", KEY_ARTIST or KEY_ALBUM and is passed to setArtist, telling artist
        // requests from album requests.
        String album = "";

        final Bundle args = new Bundle();
        args.putLong(JumpUtils.KEY_ID, id);
        args.putString(JumpUtils.KEY_NAME, item.getName());

        if (item instanceof SongListInfo) {// 歌单
            SongListInfo songlist = (SongListInfo) item;
            digest = songlist.getDigest();
            album = "";
            type = OnlineType.LIBRARY_SUBLIST;
        } else if (item instanceof ArtistInfo) {// 歌手
            ArtistInfo artist = (ArtistInfo) item;
            digest = artist.getPic();
            album = KEY_ARTIST;
            type = OnlineType.LIBRARY_ARTIST_MUSIC_LIST;
        } else if (item instanceof AlbumInfo) {// 专辑
            digest = ((AlbumInfo) item).getPublishDate();
            album = KEY_ALBUM;
            type = OnlineType.LIBRARY_ARTIST_MUSIC_LIST;
        } else {
            // 暂不支持的播放
            jump(item, sourceType, index);
            return;
        }

        // Only for YUEKU_PAY is an empty digest replaced by "8"; for other sources a null or empty
        // digest stays as it is. For example, an album with an empty publish date keeps that empty
        // value.
        digest = TextUtils.isEmpty(digest) && sourceType == SourceType.YUEKU_PAY ? "8" : digest;
        final OnlineExtra extra = OnlineExtra.create(id, digest, type);
        extra.setArtist(album);

        // VIPJINGPIN requests also get page value 0x03 on the extra.
        if (SourceType.VIPJINGPIN == sourceType) {
            extra.setPage(0x03);
        }

        // The anonymous listener captures item, sourceType, index and extra, which is why they are
        // declared final.
        OnlineTask.get(0, 30, extra, new OnRequestListener() {
            @Override
            public void onRequest(QukuRequestState state, byte[] data, OnlineType t, String digest) {
                switch (state) {
                    case SUCCESS:
                        // Parsing uses the type stored in extra; a null result, missing sections
                        // or a missing first section shows a failure toast and stops.
                        OnlineRootInfo rootInfo = ResultParser.parse(extra.getType(), data);
                        if (rootInfo == null || rootInfo.getSections() == null || rootInfo.getFirstSection() == null) {
                            ToastUtil.showDefault("获取数据失败");
                            return;
                        }

                        List<Music> list = new ArrayList<Music>();
                        List<BaseQukuItem> items = rootInfo.getFirstSection().getItems();
                        if (items != null) {
                            Music music;
                            // Only MusicInfo entries become songs. Each is tagged with the source
                            // label and the clicked list's name, id and index, and is kept only
                            // when isAvailableLocally returns true.
                            for (BaseQukuItem mineItem : items) {
                                if (mineItem instanceof MusicInfo) {
                                    music = ((MusicInfo) mineItem).toMusic();
                                    music.sourceType = sourceType.getLabel();
                                    music.songlistName = item.getName();
                                    music.songlistId = item.getId();
                                    music.songlistPosition = index;

                                    if (music.isAvailableLocally()) {
                                        list.add(music);
                                    }
                                }
                            }
                        }
                        if (list.size() >= 0) {
                            // Playback starts at position 0 of the filtered list, with the list id
                            // from extra. The raw response is then cached under the returned
                            // type's source type and digest when that type is non-null.
                            PlayMusicHelper.playOnlineMusic(list, extra.getId(), 0);
                            if (t != null) {
                                // 缓存一小时
                                CacheMgr.getInstance().cache("QUKU_CACHE", 3600, t.getSourceType(), digest, data);
                            }
                            // The ad play range ends at the last index: 5 kept songs give 4, and
                            // an empty list gives 0 as well.
                            int position = 0;
                            if (list.size() > 0)
                                position = list.size() - 1;
                            TencentAudioAdMgr.getInstance().setPlayRange(0, 0, position);
                        }
                        break;
                    // Other states, including failures other than no network, are ignored.
                    case NET_UNAVAILABLE:
                        ToastUtil.showDefault("没有网络无法播放");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //跳转到批量操作界面
    public static void jumpToBatchOperate(ListType listType, String listName, String showedName, String listImg) {
        // A null ListType returns at once; there is no click guard on this path.
        if (listType == null)
            return;
        Bundle bundle = new Bundle();
        // The same four list keys used by the local list jumps are filled here: type, internal
        // name, display title and image path.
        bundle.putSerializable(KEY_MUSIC_LIST_TYPE, listType);
        bundle.putString(KEY_MUSIC_LIST_NAME, listName);
        bundle.putString(KEY_MUSIC_LIST_SHOW_NAME, showedName);
        bundle.putString(KEY_MUSIC_LIST_PATH, listImg);
        KwFragmentController.getInstance().showFragment(TAG_BATCH_OPERATE, BatchOperationFragment.class, bundle);

    }

    /**
     * 跳转到自动音效界面
     */
    public static void jumpToCarSoundEffectSettingDetail(){
        // Opens with a null Bundle and a fixed tag, without a click guard.
        KwFragmentController.getInstance().showFragment(TAG_CAR_SOUND_EFFECT_SETTING, CarEffectSettingDetailFragment.class, null);
    }

    /**
     * 跳转到检查更新界面
     */
    public static void jumpToCheckUpdate(){
        // Same pattern as the sound-effect detail page: a fixed tag, a null Bundle and no guard.
        KwFragmentController.getInstance().showFragment(TAG_CHECK_UPDATE, CheckUpdateFragment.class, null);
    }

}
