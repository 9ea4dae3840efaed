/*
 * Maps each string resource name to the integer ID that Android calls such as Context.getString or
 * TextView.setText(int) take, so code refers to text by field rather than by literal. Every value
 * follows the packed resource ID layout: high byte 0x7f for the application package, next byte
 * 0x0b for this resource type, and a low 16-bit entry number counting up from 0 in the order the
 * fields are listed. There are no methods or mutable state. Each field is a static final int with
 * a constant initializer, so Java copies its value into any class that reads it when that class is
 * compiled.
 */
package cn.zenrevik.kwmusiccar;

/**
 * Holds only constants and is read statically; for example, getString(R$string.app_name) resolves
 * entry 0x0005 of the string type.
 */
public final class R$string {
    /**
     * Entry 0x0000 is the first string. The three about_kuwo_content fields occupy consecutive
     * entries 0, 1 and 2, so names listed next to each other map to adjacent IDs.
     */
    public static final  int about_kuwo_content             = 0x7f0b0000;
    public static final  int about_kuwo_content2            = 0x7f0b0001;
    public static final  int about_kuwo_content3            = 0x7f0b0002;
    public static final  int alert_loading                  = 0x7f0b0003;
    public static final  int alert_no_sdcard                = 0x7f0b0004;
    public static final  int app_name                       = 0x7f0b0005;
    public static final  int app_privacy_policy_init_content = 0x7f0b0006;
    public static final  int app_privacy_policy_kw_policy   = 0x7f0b0007;
    public static final  int app_privacy_policy_user_privacy = 0x7f0b0008;
    public static final  int auto_select                    = 0x7f0b0009;
    public static final  int bar_effect_left                = 0x7f0b000a;
    public static final  int bar_effect_right               = 0x7f0b000b;
    public static final  int contact_info                   = 0x7f0b000c;
    public static final  int copyright                      = 0x7f0b000d;
    public static final  int copyright_company              = 0x7f0b000e;
    public static final  int del                            = 0x7f0b000f;
    /**
     * Entries 0x10 through 0x21 (16 through 33) all carry the dialog_ prefix. The grouping is by
     * name only; nothing in the ID value marks a dialog text.
     */
    public static final  int dialog_content_tips_to_bind    = 0x7f0b0010;
    public static final  int dialog_content_tips_to_login_and_bind = 0x7f0b0011;
    public static final  int dialog_content_tips_use_car_effect = 0x7f0b0012;
    public static final  int dialog_content_tips_use_pay_skin = 0x7f0b0013;
    public static final  int dialog_content_vip_changed_finished = 0x7f0b0014;
    public static final  int dialog_content_vip_pay_finished = 0x7f0b0015;
    public static final  int dialog_song_buy_tips           = 0x7f0b0016;
    public static final  int dialog_tips_listen_only_by_car = 0x7f0b0017;
    public static final  int dialog_tips_need_buy_alum      = 0x7f0b0018;
    public static final  int dialog_tips_need_buy_song      = 0x7f0b0019;
    public static final  int dialog_vip_not_enough          = 0x7f0b001a;
    public static final  int dialog_vip_ok                  = 0x7f0b001b;
    public static final  int dialog_vip_open_down_music_tips = 0x7f0b001c;
    public static final  int dialog_vip_open_down_quality_tips = 0x7f0b001d;
    public static final  int dialog_vip_open_listen_quality_tips = 0x7f0b001e;
    public static final  int dialog_vip_open_not_login      = 0x7f0b001f;
    public static final  int dialog_vip_open_ok             = 0x7f0b0020;
    public static final  int dialog_vip_radio_quality_tips  = 0x7f0b0021;
    public static final  int do_not_have_sdcard             = 0x7f0b0022;
    public static final  int download_no_path               = 0x7f0b0023;
    /**
     * Names such as ff_qulity, h_qulity, p_qulity and s_qulity are spelled as declared, and a
     * reference must match the field name exactly or compilation fails.
     */
    public static final  int ff_qulity                      = 0x7f0b0024;
    public static final  int first_download                 = 0x7f0b0025;
    public static final  int h_qulity                       = 0x7f0b0026;
    public static final  int help                           = 0x7f0b0027;
    public static final  int hint_open_download_when_play   = 0x7f0b0028;
    public static final  int home_home                      = 0x7f0b0029;
    public static final  int home_search                    = 0x7f0b002a;
    public static final  int home_skin                      = 0x7f0b002b;
    public static final  int logo                           = 0x7f0b002c;
    public static final  int music_pack                     = 0x7f0b002d;
    public static final  int network_no_available           = 0x7f0b002e;
    public static final  int nocopyright                    = 0x7f0b002f;
    public static final  int nocopyright_add                = 0x7f0b0030;
    public static final  int nocopyright_download            = 0x7f0b0031;
    public static final  int notification_default           = 0x7f0b0032;
    public static final  int p_qulity                       = 0x7f0b0033;
    public static final  int play_add                       = 0x7f0b0034;
    public static final  int play_download                  = 0x7f0b0035;
    public static final  int play_download_fail             = 0x7f0b0036;
    public static final  int play_download_pay              = 0x7f0b0037;
    public static final  int play_download_success          = 0x7f0b0038;
    public static final  int play_loop                      = 0x7f0b0039;
    public static final  int play_love                      = 0x7f0b003a;
    public static final  int play_loveing                   = 0x7f0b003b;
    public static final  int play_lower                     = 0x7f0b003c;
    public static final  int play_one                       = 0x7f0b003d;
    public static final  int play_order                     = 0x7f0b003e;
    public static final  int play_random                    = 0x7f0b003f;
    public static final  int play_return                    = 0x7f0b0040;
    public static final  int play_showlist                  = 0x7f0b0041;
    public static final  int qulity_select                  = 0x7f0b0042;
    public static final  int s_qulity                       = 0x7f0b0043;
    public static final  int search_refresh                 = 0x7f0b0044;
    public static final  int song_count                     = 0x7f0b0045;
    public static final  int status_bar_notification_info_overflow = 0x7f0b0046;
    public static final  int text_item_name_audio_content   = 0x7f0b0047;
    public static final  int text_item_name_local           = 0x7f0b0048;
    public static final  int text_item_name_mine            = 0x7f0b0049;
    public static final  int text_item_name_music_lib       = 0x7f0b004a;
    public static final  int text_item_name_radio           = 0x7f0b004b;
    public static final  int tips_need_buy_alum             = 0x7f0b004c;
    public static final  int tips_need_buy_song             = 0x7f0b004d;
    public static final  int version                        = 0x7f0b004e;
    /**
     * The last entry, 0x004f, is 79, so the type holds 80 strings numbered 0 to 79 with no gaps.
     * Any ID outside 0x7f0b0000 to 0x7f0b004f is not one of these strings.
     */
    public static final  int vip_jingpin_down_error         = 0x7f0b004f;
}
