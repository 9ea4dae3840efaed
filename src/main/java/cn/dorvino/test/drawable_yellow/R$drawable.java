package cn.dorvino.test.drawable_yellow;

public final class R$drawable {
    public static final int app_logo=0x7f050008;
    public static final int bar_home_bottom1=0x7f05000d;

    public static final int bar_paly_bottom=0x7f05000f;

    /** 失败
     */
    public static final int btn_download_state_fail=0x7f05001d;
    public static final int btn_download_state_waiting=0x7f05001e;
    public static final int btn_list_delete=0x7f05001f;
    /** MV播放页面文件列表栏图标
     */
    public static final int btn_mv_controller_list=0x7f050020;
    public static final int btn_mv_download=0x7f050021;
    public static final int btn_mv_downloaded=0x7f050022;
    public static final int btn_mv_downloading=0x7f050023;
    public static final int btn_page_indicator=0x7f050026;
    public static final int btn_search_delete=0x7f05002c;

    public static final int common_questions=0x7f05002f;
    public static final int current_playlist_delete=0x7f050030;
    public static final int current_playlist_delete_down=0x7f050031;
    public static final int custom_divider=0x7f050032;
    public static final int default_error_errortip_down=0x7f050033;
    public static final int default_error_errortip_nor=0x7f050034;
    /** 网络无连接
     */
    public static final int default_network_errortip_down=0x7f050035;
    public static final int default_network_errortip_nor=0x7f050036;
    /** 无数据
     */
    public static final int default_nodata_errortip_down=0x7f050037;
    public static final int default_nodata_errortip_nor=0x7f050038;

    public static final int delete=0x7f050039;
    public static final int download_manage_switch_button01=0x7f05003a;
    public static final int download_manage_switch_button02=0x7f05003b;
    /** 歌手封面默认图
     */
    public static final int home_icon_cover_map=0x7f050057;
    public static final int home_logo=0x7f05005e;
    /** SDCARD图标
     */
    public static final int ic_no_sdcard=0x7f050072;
    /** 关于图标
     */
    public static final int icon_about_us_selecter=0x7f050073;
    /** 音效里面的亮度调节
     */
    public static final int light_adjust=0x7f05007d;


    /** 本地音乐图标
     */
    public static final int local_icon_music=0x7f050084;
    /** 本地音乐  占位图
     */
    public static final int local_icon_placeholder=0x7f050085;
    /** sd卡
     */
    public static final int local_icon_sd=0x7f050086;
    /** usb
     */
    public static final int local_icon_usb=0x7f050087;
    public static final int lyric_cover_loading=0x7f05008b;
    public static final int lyric_play_big_cover_map=0x7f05008c;
    public static final int lyric_play_big_cover_map2=0x7f05008d;

    public static final int lyric_play_small_cover_map=0x7f050090;
    public static final int music_loacl_bg=0x7f050092;
    public static final int mv_definition_sel_bg=0x7f050093;
    public static final int mv_icon_pointer=0x7f050094;
    public static final int mv_playbar_bg=0x7f050095;
    public static final int mv_player_seekbar_style=0x7f050096;
    public static final int mv_sanjiao_icon_down=0x7f050097;
    public static final int mv_sanjiao_icon_up=0x7f050098;
    public static final int mv_topbar_bg=0x7f050099;
    public static final int my_icon_about=0x7f05009a;
    public static final int my_icon_about_down=0x7f05009b;
    public static final int my_icon_biantingbiancun=0x7f05009c;
    public static final int my_icon_download=0x7f05009f;

    public static final int my_icon_download_comp=0x7f0500a0;
    public static final int my_icon_download_jindu=0x7f0500a1;

    public static final int my_icon_download_refresh=0x7f0500a2;
    public static final int my_icon_download_refresh_down=0x7f0500a3;
    public static final int my_icon_download_sound=0x7f0500a4;
    /** 等待下载
     */
    public static final int my_icon_download_wait=0x7f0500a5;
    public static final int my_icon_download_wait_down=0x7f0500a6;
    public static final int my_icon_empty_cache=0x7f0500a7;
    public static final int my_icon_exit=0x7f0500a8;
    public static final int my_icon_like=0x7f0500a9;
    public static final int my_icon_listen_sound=0x7f0500aa;
    public static final int my_icon_login=0x7f0500ab;
    public static final int my_icon_login_user=0x7f0500ae;
    public static final int my_icon_mv_delete=0x7f0500b1;
    public static final int my_icon_mv_delete_down=0x7f0500b2;
    public static final int my_icon_password=0x7f0500b4;
    public static final int my_icon_placeholder=0x7f0500b6;
    /** 音质选择
     */
    public static final int my_icon_quality_nosel=0x7f0500b7;
    public static final int my_icon_quality_sel=0x7f0500b8;
    /** 最近播放icon
     */
    public static final int my_icon_recently_played=0x7f0500b9;

    public static final int my_icon_skin=0x7f0500bc;
    /** "皮肤设置"加载页
     */
    public static final int my_icon_skin_loading_big=0x7f0500be;
    public static final int my_icon_skin_loading_small=0x7f0500bf;
    /** 已使用状态
     */
    public static final int my_icon_skin_use=0x7f0500c0;
    public static final int my_icon_sound_effect=0x7f0500c3;
    public static final int my_icon_update=0x7f0500c6;
    public static final int my_list_icon_download=0x7f0500c9;
    public static final int my_list_icon_download_down=0x7f0500ca;
    public static final int my_local=0x7f0500cb;
    /** 音效  3D背景
     */
    public static final int my_sound_3d_bg=0x7f0500cc;
    public static final int my_sound_3d_icon=0x7f0500cd;
    public static final int my_sound_bass_bg=0x7f0500ce;
    public static final int my_sound_bass_icon=0x7f0500cf;
    public static final int my_sound_circle=0x7f0500d0;
    /** 音效 声音空间
     */
    public static final int my_sound_voice_bg=0x7f0500d1;
    public static final int my_sound_voice_icon=0x7f0500d2;
    public static final int my_viper_sound=0x7f0500d3;
    public static final int notify_download=0x7f0500e0;
    public static final int notify_download_big=0x7f0500e1;
    public static final int now_playing_ry_bg=0x7f0500e3;

    /** 背景
     */
    public static final int nowplaying_bg=0x7f0500e4;

    public static final int nowplaying_list_bg=0x7f0500e5;
    public static final int nowplaying_list_bg_selected=0x7f0500e6;
    public static final int play_list_icon_download_fail=0x7f0500ef;

    public static final int play_list_icon_download_fail_down=0x7f0500f0;

    public static final int playbar_list_icon_close=0x7f050104;
    public static final int playbar_list_icon_close_down=0x7f050105;
    public static final int playbar_list_top_bg=0x7f050106;

    /** 当前播放音乐音质
     */
    public static final int playbar_quality_bg=0x7f050108;


    public static final int player_progressbar_style=0x7f05010b;

    public static final int radio_mask=0x7f050113;

    public static final int root_bg=0x7f050114;
    public static final int root_item_bg=0x7f050115;
    public static final int search_icon_close=0x7f050116;

    public static final int search_icon_close_down=0x7f050117;
    public static final int shap_dialog=0x7f05011b;
    public static final int shap_login_button=0x7f05011c;

    public static final int shap_white_dialog=0x7f05011d;
    public static final int shape_left_circle=0x7f05011e;

    public static final int shape_radius=0x7f05011f;

    public static final int shape_right_circle=0x7f050120;

    public static final int shape_text_line=0x7f050121;
    public static final int skin_default=0x7f050125;
    public static final int skin_default_vertical=0x7f050126;
    public static final int skin_normal_play=0x7f050128;
    public static final int skin_normal_play_vertical=0x7f050129;
    public static final int small_logo=0x7f05012b;
    public static final int start_diagram_bg=0x7f050133;
    public static final int start_diagram_icon=0x7f050134;
    public static final int text_color_main_title_selector=0x7f050138;
    public static final int text_color_music_list_atrist_selector=0x7f050139;
    public static final int text_color_music_list_selector=0x7f05013a;

    public static final int text_color_selector=0x7f05013c;
    public static final int text_item_lis_selector=0x7f05013d;
    public static final int text_item_lis_unselector=0x7f05013e;
    /** 搜索输入框的背景
     */
    public static final int text_search_shape=0x7f05013f;

    public static final int toast_shape=0x7f050140;
    public static final int volume_adjust=0x7f050147;

    private R$drawable() {}
}
