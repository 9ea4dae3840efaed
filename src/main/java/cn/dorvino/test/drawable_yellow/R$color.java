package cn.dorvino.test.drawable_yellow;

public final class R$color {
    public static final int background_color_dialog=0x7f030000;
    public static final int background_cute_line=0x7f030002;
    public static final int bar_home_artist_color=0x7f030003;
    public static final int bar_home_name_color=0x7f030004;
    public static final int bar_logo_color=0x7f030005;
    public static final int bg_button_add_disable=0x7f030006;
    public static final int bg_button_add_enable=0x7f030007;
    public static final int bg_button_delete_disable=0x7f030008;
    public static final int bg_button_delete_enable=0x7f030009;
    public static final int bg_dialog_add_list=0x7f03000a;
    public static final int color_divider=0x7f03000b;
    public static final int color_divider1=0x7f03000c;
    public static final int dialog_btn_bg=0x7f03000d;
    public static final int dialog_btn_bg_sel=0x7f03000e;
    public static final int hint_color=0x7f03000f;
    public static final int icon_color=0x7f030010;
    public static final int icon_top_color=0x7f030011;
    /** 黑色 30%
     */
    public static final int kw_common_cl_black_alpha_30=0x7f03001a;
    /** 界面标题文字默认颜色 
     */
    public static final int kw_title_color_default=0x7f03001d;
    public static final int lyric_change1=0x7f03001e;
    public static final int lyric_change2=0x7f03001f;
    public static final int nowplaying_background_color=0x7f030023;
    public static final int nowplaying_progress_color=0x7f030024;
    public static final int nowplaying_secondary_progress_color=0x7f030025;
    public static final int play_control_car_effect=0x7f030026;
    public static final int playcontrol_vertical_color=0x7f030027;
    public static final int playlist_vertical_color=0x7f030028;
    public static final int progressbar_progress=0x7f03002a;
    public static final int progressbar_secondary_progress=0x7f03002b;
    public static final int search_divider_color=0x7f03002d;
    public static final int search_item_bg_color=0x7f03002e;
    public static final int search_item_text_color=0x7f03002f;
    public static final int search_top_input_background=0x7f030030;
    public static final int search_top_input_right_background=0x7f030031;
    public static final int search_top_input_stroke=0x7f030032;
    public static final int search_top_text_color=0x7f030033;
    public static final int seekbar_progress=0x7f030036;
    public static final int seekbar_secondary_progress=0x7f030037;
    public static final int text_color=0x7f030038;
    public static final int text_color_add_list=0x7f030039;
    public static final int text_color_add_list_pressed=0x7f03003a;
    public static final int text_color_dialog_content=0x7f03003b;
    public static final int text_color_dialog_list=0x7f03003c;
    public static final int text_color_down=0x7f03003d;
    public static final int text_color_highlight=0x7f03003e;
    public static final int text_color_highlight_down=0x7f03003f;
    public static final int text_color_nocoperight=0x7f030040;
    public static final int text_color_quality_list=0x7f030041;

    private R$color() {}
}
