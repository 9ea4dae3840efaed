/*
 * Declares 2063 int constants in one class that cannot be instantiated, each a fixed id value that
 * other code reads by field name; the class has no methods, no mutable state and no required call
 * order. Values rise strictly from 0x7f040000 to 0x7f040824 down the file, so no two fields share
 * a value. Sixty-three word-named entries come first, then 720 fields named x plus a number, then
 * 1280 named y plus a number. Within the file, values rise in the order the field names sort as
 * plain character strings, not in the order of the numbers inside the names.
 */
package cn.dorvino.test.drawable_yellow;

/**
 * Being final with only a private constructor, the type can be neither subclassed nor created with
 * new, and every member is read statically, as in R$dimen.padding_1x. Each field is a compile-time
 * constant, so the Java compiler copies its value into the class files that use it; editing a
 * value here changes nothing for such users until they are recompiled too. Because every value is
 * distinct, any set of these fields can serve together as case labels of a single switch.
 */
public final class R$dimen {
    /**
     * Kept private and empty so that outside code cannot create an instance with new; nothing in
     * the class needs one.
     */
    private R$dimen() {}

    /**
     * Lowest value in the file: 0x7f040000 is 2130968576 in decimal. The highest, 0x7f040824, is
     * 2130970660, well under Integer.MAX_VALUE of 2147483647, so every id here is positive and the
     * difference between any two fits easily in an int.
     */
    public static final int bottom_icon_height = 0x7f040000;

    /**
     * Takes 0x7f040001, one above bottom_icon_height, because after the shared bottom_ prefix the
     * letter i sorts before p.
     */
    public static final int bottom_play_icon_height = 0x7f040001;

    /**
     * Ends the first run of three consecutive values, 0x7f040000 through 0x7f040002; "pl" sorts
     * before "pr", which is why the play entry precedes this one.
     */
    public static final int bottom_pre_next_icon_height = 0x7f040002;

    /**
     * The value jumps from 0x7f040002 to 0x7f040008 here, so 0x7f040003 through 0x7f040007 belong
     * to no field in this class. Code must look constants up by name and never derive one by
     * adding an offset to a neighbour: bottom_pre_next_icon_height + 1 is 0x7f040003, not this
     * field.
     */
    public static final int effect_icon_width_height = 0x7f040008;

    /**
     * Follows effect_icon_width_height with no gap; the first letters e and f decide the order.
     */
    public static final int fragment_container_margin_bottom = 0x7f040009;

    /**
     * Sorts before item_music_text_size because, after item_, the letter i comes before m.
     */
    public static final int item_icon_width_height = 0x7f04000a;

    /**
     * item_music_text_size and item_mv_playlist_indicator_width first differ at u versus v, so
     * music takes 0x7f04000b and mv takes 0x7f04000c.
     */
    public static final int item_music_text_size = 0x7f04000b;

    public static final int item_mv_playlist_indicator_width = 0x7f04000c;

    /**
     * layout_ precedes lyric_ because a sorts before y at the second character, giving 0x7f04000d
     * here and 0x7f04000e to the first lyric entry.
     */
    public static final int layout_progress_margin = 0x7f04000d;

    /**
     * The left and right margin entries get neighbouring values 0x7f04000e and 0x7f04000f; the
     * pair differs only in the last word, where l sorts before r.
     */
    public static final int lyric_head_pic_margin_left = 0x7f04000e;

    public static final int lyric_head_pic_margin_right = 0x7f04000f;

    /**
     * Keeps its mixed-case name and sorts after the lyric_head_ entries because h comes before t;
     * the capital S plays no part in the order since the names already differ earlier.
     */
    public static final int lyric_textSize = 0x7f040010;

    /**
     * new_playing_icon_size and new_playing_icon_text_size differ at s versus t, so this one comes
     * first at 0x7f040011 and the text size follows at 0x7f040012.
     */
    public static final int new_playing_icon_size = 0x7f040011;

    public static final int new_playing_icon_text_size = 0x7f040012;

    /**
     * 0x7f040013 closes the second consecutive run, which began at 0x7f040008; twelve fields
     * occupy 0x7f040008 through 0x7f040013.
     */
    public static final int new_playing_switch_padding = 0x7f040013;

    /**
     * Another gap: after 0x7f040013 the next value is 0x7f040023, so the fifteen values 0x7f040014
     * through 0x7f040022 are held by no field here, and a search for ids between these two fields
     * finds nothing.
     */
    public static final int now_play_iv_cover = 0x7f040023;

    /**
     * Each padding step pairs an x name with a y name, and since x sorts before y the pair gets
     * consecutive values: 0x7f040024 for 1x, 0x7f040025 for 1y.
     */
    public static final int padding_1x = 0x7f040024;

    public static final int padding_1y = 0x7f040025;

    public static final int padding_2x = 0x7f040026;

    public static final int padding_2y = 0x7f040027;

    public static final int padding_3x = 0x7f040028;

    public static final int padding_3y = 0x7f040029;

    /**
     * padding_4x and padding_4y are 0x7f04002a and 0x7f04002b, two above the 3x and 3y pair; the
     * digit in the name rises by one per pair while the value rises by two.
     */
    public static final int padding_4x = 0x7f04002a;

    public static final int padding_4y = 0x7f04002b;

    /**
     * Takes 0x7f04002c directly after padding_4y and is the last padding_ field declared; the
     * class has no field for a 5 step or for 6y, so names like padding_5x do not compile against
     * it.
     */
    public static final int padding_6x = 0x7f04002c;

    /**
     * One-value gap: 0x7f04002d, between padding_6x and this field, is held by nothing in this
     * class. page_ sorts after padding_ because the third letters are d and g.
     */
    public static final int page_card_width_height = 0x7f04002e;

    /**
     * page_iv_play1 and page_iv_play2 end in single digits, so their string order matches their
     * numeric order and they take the adjacent values 0x7f04002f and 0x7f040030.
     */
    public static final int page_iv_play1 = 0x7f04002f;

    public static final int page_iv_play2 = 0x7f040030;

    public static final int page_text_width_height = 0x7f040031;

    /**
     * Sorts after every page_ name since l comes after a at the second character, giving
     * 0x7f040032.
     */
    public static final int play_control_height = 0x7f040032;

    public static final int root_item_song_name = 0x7f040033;

    public static final int root_search_icon = 0x7f040034;

    public static final int root_top_bar_height = 0x7f040035;

    /**
     * Follows root_top_bar_height: at the ninth character b sorts before h, so the bar height is
     * 0x7f040035 and this entry is 0x7f040036.
     */
    public static final int root_top_height = 0x7f040036;

    /**
     * Closes the run that began at 0x7f04002e, ten consecutive values ending at 0x7f040037.
     */
    public static final int rv_playlist_padding_bottom = 0x7f040037;

    /**
     * Single-value gap: 0x7f040038 is skipped between rv_playlist_padding_bottom and this field.
     * From here to the last field of the file the values run without another break.
     */
    public static final int simple_dialog_height = 0x7f040039;

    public static final int simple_dialog_text_size = 0x7f04003a;

    /**
     * Sorts before simple_dialog_width because t precedes w, and after simple_dialog_text_size
     * because "te" precedes "ti", so the four dialog entries fill 0x7f040039 through 0x7f04003c.
     */
    public static final int simple_dialog_title_text_size = 0x7f04003b;

    public static final int simple_dialog_width = 0x7f04003c;

    /**
     * song_ follows simple_ because o comes after i at the second letter, placing this entry at
     * 0x7f04003d.
     */
    public static final int song_cover_size = 0x7f04003d;

    public static final int tencent_ad_icon_size = 0x7f04003e;

    /**
     * First text_size_ entry at 0x7f04003f; the text sizes run without gaps to 0x7f04004e.
     */
    public static final int text_size_1x = 0x7f04003f;

    /**
     * Sits between text_size_1x and text_size_2x because names compare character by character:
     * after text_size_2 the character 1 sorts before x. So 1x is 0x7f04003f, 21x is 0x7f040040 and
     * 2x is 0x7f040041; the digits in a name say nothing about its place.
     */
    public static final int text_size_21x = 0x7f040040;

    /**
     * Takes 0x7f040041; the run 2x through 9x then climbs one value per digit, reaching 0x7f040048
     * at 9x.
     */
    public static final int text_size_2x = 0x7f040041;

    public static final int text_size_3x = 0x7f040042;

    public static final int text_size_4x = 0x7f040043;

    public static final int text_size_5x = 0x7f040044;

    public static final int text_size_6x = 0x7f040045;

    public static final int text_size_7x = 0x7f040046;

    public static final int text_size_8x = 0x7f040047;

    /**
     * 0x7f040048 is the last digit-suffixed text size; the word-suffixed ones come after because
     * digits sort before lowercase letters.
     */
    public static final int text_size_9x = 0x7f040048;

    /**
     * First of the word-suffixed text sizes at 0x7f040049; artist, kw, selected_title, song_name,
     * time and title then take consecutive values in alphabetical order up to 0x7f04004e.
     */
    public static final int text_size_artist = 0x7f040049;

    public static final int text_size_kw = 0x7f04004a;

    public static final int text_size_selected_title = 0x7f04004b;

    public static final int text_size_song_name = 0x7f04004c;

    public static final int text_size_time = 0x7f04004d;

    /**
     * Follows text_size_time because, within the suffix, "tim" sorts before "tit".
     */
    public static final int text_size_title = 0x7f04004e;

    /**
     * top_ names sort after text_ names since o follows e at the second character, so the top
     * entries start at 0x7f04004f.
     */
    public static final int top_icon_height = 0x7f04004f;

    public static final int top_left_tab_width = 0x7f040050;

    public static final int top_right_tab_width = 0x7f040051;

    /**
     * After top_, the letters l, r and t decide the order, so the left and right tab widths take
     * 0x7f040050 and 0x7f040051, and width1 and width2 take 0x7f040052 and 0x7f040053.
     */
    public static final int top_tab_width1 = 0x7f040052;

    public static final int top_tab_width2 = 0x7f040053;

    /**
     * 0x7f040054 is the last word-named entry; the next value, 0x7f040055, starts the x block,
     * since w sorts before x.
     */
    public static final int width_title = 0x7f040054;

    /**
     * Opens the x block at 0x7f040055. The block runs without gaps to x99 at 0x7f040324, which is
     * 0x324 - 0x55 + 1 = 720 values, one per x field.
     */
    public static final int x1 = 0x7f040055;

    /**
     * Takes the value right after x1, not x2, because the names are in string order and a name
     * sorts before every longer name that starts with it.
     */
    public static final int x10 = 0x7f040056;

    /**
     * Follows x10 for the same reason, so 0x7f040057 is only two above x1 even though 100 is far
     * larger than 1. Subtracting two ids never gives the difference of the numbers in their names.
     */
    public static final int x100 = 0x7f040057;

    public static final int x101 = 0x7f040058;

    public static final int x102 = 0x7f040059;

    public static final int x103 = 0x7f04005a;

    public static final int x104 = 0x7f04005b;

    public static final int x105 = 0x7f04005c;

    public static final int x106 = 0x7f04005d;

    public static final int x107 = 0x7f04005e;

    public static final int x108 = 0x7f04005f;

    /**
     * 0x7f040060 ends the first three-digit group; x10 and x100 through x109 fill 0x7f040056 to
     * 0x7f040060, eleven values.
     */
    public static final int x109 = 0x7f040060;

    /**
     * 0x7f040061 is x10 plus eleven: each two-digit name is followed by its ten three-digit
     * extensions before the next two-digit name, so two-digit names in this block sit eleven
     * values apart.
     */
    public static final int x11 = 0x7f040061;

    public static final int x110 = 0x7f040062;

    public static final int x111 = 0x7f040063;

    public static final int x112 = 0x7f040064;

    public static final int x113 = 0x7f040065;

    public static final int x114 = 0x7f040066;

    public static final int x115 = 0x7f040067;

    public static final int x116 = 0x7f040068;

    public static final int x117 = 0x7f040069;

    public static final int x118 = 0x7f04006a;

    public static final int x119 = 0x7f04006b;

    /**
     * Confirms the stride: x11 at 0x7f040061 plus 11 gives 0x7f04006c.
     */
    public static final int x12 = 0x7f04006c;

    /**
     * Follows x12 directly; x12 through x129 fill 0x7f04006c to 0x7f040076, and x13 comes next at
     * 0x7f040077.
     */
    public static final int x120 = 0x7f04006d;

    public static final int x121 = 0x7f04006e;

    public static final int x122 = 0x7f04006f;

    public static final int x123 = 0x7f040070;

    public static final int x124 = 0x7f040071;

    public static final int x125 = 0x7f040072;

    public static final int x126 = 0x7f040073;

    public static final int x127 = 0x7f040074;

    public static final int x128 = 0x7f040075;

    public static final int x129 = 0x7f040076;

    public static final int x13 = 0x7f040077;

    public static final int x130 = 0x7f040078;

    public static final int x131 = 0x7f040079;

    public static final int x132 = 0x7f04007a;

    public static final int x133 = 0x7f04007b;

    public static final int x134 = 0x7f04007c;

    public static final int x135 = 0x7f04007d;

    public static final int x136 = 0x7f04007e;

    public static final int x137 = 0x7f04007f;

    public static final int x138 = 0x7f040080;

    public static final int x139 = 0x7f040081;

    public static final int x14 = 0x7f040082;

    public static final int x140 = 0x7f040083;

    public static final int x141 = 0x7f040084;

    public static final int x142 = 0x7f040085;

    public static final int x143 = 0x7f040086;

    public static final int x144 = 0x7f040087;

    public static final int x145 = 0x7f040088;

    public static final int x146 = 0x7f040089;

    public static final int x147 = 0x7f04008a;

    public static final int x148 = 0x7f04008b;

    public static final int x149 = 0x7f04008c;

    public static final int x15 = 0x7f04008d;

    public static final int x150 = 0x7f04008e;

    public static final int x151 = 0x7f04008f;

    public static final int x152 = 0x7f040090;

    public static final int x153 = 0x7f040091;

    public static final int x154 = 0x7f040092;

    public static final int x155 = 0x7f040093;

    public static final int x156 = 0x7f040094;

    public static final int x157 = 0x7f040095;

    public static final int x158 = 0x7f040096;

    public static final int x159 = 0x7f040097;

    public static final int x16 = 0x7f040098;

    public static final int x160 = 0x7f040099;

    public static final int x161 = 0x7f04009a;

    public static final int x162 = 0x7f04009b;

    public static final int x163 = 0x7f04009c;

    public static final int x164 = 0x7f04009d;

    public static final int x165 = 0x7f04009e;

    public static final int x166 = 0x7f04009f;

    public static final int x167 = 0x7f0400a0;

    public static final int x168 = 0x7f0400a1;

    public static final int x169 = 0x7f0400a2;

    public static final int x17 = 0x7f0400a3;

    public static final int x170 = 0x7f0400a4;

    public static final int x171 = 0x7f0400a5;

    public static final int x172 = 0x7f0400a6;

    public static final int x173 = 0x7f0400a7;

    public static final int x174 = 0x7f0400a8;

    public static final int x175 = 0x7f0400a9;

    public static final int x176 = 0x7f0400aa;

    public static final int x177 = 0x7f0400ab;

    public static final int x178 = 0x7f0400ac;

    public static final int x179 = 0x7f0400ad;

    public static final int x18 = 0x7f0400ae;

    public static final int x180 = 0x7f0400af;

    public static final int x181 = 0x7f0400b0;

    public static final int x182 = 0x7f0400b1;

    public static final int x183 = 0x7f0400b2;

    public static final int x184 = 0x7f0400b3;

    public static final int x185 = 0x7f0400b4;

    public static final int x186 = 0x7f0400b5;

    public static final int x187 = 0x7f0400b6;

    public static final int x188 = 0x7f0400b7;

    public static final int x189 = 0x7f0400b8;

    public static final int x19 = 0x7f0400b9;

    public static final int x190 = 0x7f0400ba;

    public static final int x191 = 0x7f0400bb;

    public static final int x192 = 0x7f0400bc;

    public static final int x193 = 0x7f0400bd;

    public static final int x194 = 0x7f0400be;

    public static final int x195 = 0x7f0400bf;

    public static final int x196 = 0x7f0400c0;

    public static final int x197 = 0x7f0400c1;

    public static final int x198 = 0x7f0400c2;

    /**
     * 0x7f0400c3 closes every name that starts with x1: one value for x1 and 110 for x10 through
     * x199 (ten two-digit names, each with ten three-digit extensions), so 0x55 + 111 - 1 = 0xc3.
     */
    public static final int x199 = 0x7f0400c3;

    /**
     * 0x7f0400c4 is exactly 111 above x1. The same step of 111 separates x2, x3, x4, x5, x6 and
     * x7, because each of those digits leads a group of one one-digit name, ten two-digit names
     * and a hundred three-digit names.
     */
    public static final int x2 = 0x7f0400c4;

    /**
     * Opens the x2 subgroups, each holding one two-digit name followed by its ten three-digit
     * extensions, the same shape as the x1 group.
     */
    public static final int x20 = 0x7f0400c5;

    public static final int x200 = 0x7f0400c6;

    public static final int x201 = 0x7f0400c7;

    public static final int x202 = 0x7f0400c8;

    public static final int x203 = 0x7f0400c9;

    public static final int x204 = 0x7f0400ca;

    public static final int x205 = 0x7f0400cb;

    public static final int x206 = 0x7f0400cc;

    public static final int x207 = 0x7f0400cd;

    public static final int x208 = 0x7f0400ce;

    public static final int x209 = 0x7f0400cf;

    public static final int x21 = 0x7f0400d0;

    public static final int x210 = 0x7f0400d1;

    public static final int x211 = 0x7f0400d2;

    public static final int x212 = 0x7f0400d3;

    public static final int x213 = 0x7f0400d4;

    public static final int x214 = 0x7f0400d5;

    public static final int x215 = 0x7f0400d6;

    public static final int x216 = 0x7f0400d7;

    public static final int x217 = 0x7f0400d8;

    public static final int x218 = 0x7f0400d9;

    public static final int x219 = 0x7f0400da;

    public static final int x22 = 0x7f0400db;

    public static final int x220 = 0x7f0400dc;

    public static final int x221 = 0x7f0400dd;

    public static final int x222 = 0x7f0400de;

    public static final int x223 = 0x7f0400df;

    public static final int x224 = 0x7f0400e0;

    public static final int x225 = 0x7f0400e1;

    public static final int x226 = 0x7f0400e2;

    public static final int x227 = 0x7f0400e3;

    public static final int x228 = 0x7f0400e4;

    public static final int x229 = 0x7f0400e5;

    public static final int x23 = 0x7f0400e6;

    public static final int x230 = 0x7f0400e7;

    public static final int x231 = 0x7f0400e8;

    public static final int x232 = 0x7f0400e9;

    public static final int x233 = 0x7f0400ea;

    public static final int x234 = 0x7f0400eb;

    public static final int x235 = 0x7f0400ec;

    public static final int x236 = 0x7f0400ed;

    public static final int x237 = 0x7f0400ee;

    public static final int x238 = 0x7f0400ef;

    public static final int x239 = 0x7f0400f0;

    public static final int x24 = 0x7f0400f1;

    public static final int x240 = 0x7f0400f2;

    public static final int x241 = 0x7f0400f3;

    public static final int x242 = 0x7f0400f4;

    public static final int x243 = 0x7f0400f5;

    public static final int x244 = 0x7f0400f6;

    public static final int x245 = 0x7f0400f7;

    public static final int x246 = 0x7f0400f8;

    public static final int x247 = 0x7f0400f9;

    public static final int x248 = 0x7f0400fa;

    public static final int x249 = 0x7f0400fb;

    public static final int x25 = 0x7f0400fc;

    public static final int x250 = 0x7f0400fd;

    public static final int x251 = 0x7f0400fe;

    public static final int x252 = 0x7f0400ff;

    public static final int x253 = 0x7f040100;

    public static final int x254 = 0x7f040101;

    public static final int x255 = 0x7f040102;

    public static final int x256 = 0x7f040103;

    public static final int x257 = 0x7f040104;

    public static final int x258 = 0x7f040105;

    public static final int x259 = 0x7f040106;

    public static final int x26 = 0x7f040107;

    public static final int x260 = 0x7f040108;

    public static final int x261 = 0x7f040109;

    public static final int x262 = 0x7f04010a;

    public static final int x263 = 0x7f04010b;

    public static final int x264 = 0x7f04010c;

    public static final int x265 = 0x7f04010d;

    public static final int x266 = 0x7f04010e;

    public static final int x267 = 0x7f04010f;

    public static final int x268 = 0x7f040110;

    public static final int x269 = 0x7f040111;

    public static final int x27 = 0x7f040112;

    public static final int x270 = 0x7f040113;

    public static final int x271 = 0x7f040114;

    public static final int x272 = 0x7f040115;

    public static final int x273 = 0x7f040116;

    public static final int x274 = 0x7f040117;

    public static final int x275 = 0x7f040118;

    public static final int x276 = 0x7f040119;

    public static final int x277 = 0x7f04011a;

    public static final int x278 = 0x7f04011b;

    public static final int x279 = 0x7f04011c;

    public static final int x28 = 0x7f04011d;

    public static final int x280 = 0x7f04011e;

    public static final int x281 = 0x7f04011f;

    public static final int x282 = 0x7f040120;

    public static final int x283 = 0x7f040121;

    public static final int x284 = 0x7f040122;

    public static final int x285 = 0x7f040123;

    public static final int x286 = 0x7f040124;

    public static final int x287 = 0x7f040125;

    public static final int x288 = 0x7f040126;

    public static final int x289 = 0x7f040127;

    public static final int x29 = 0x7f040128;

    public static final int x290 = 0x7f040129;

    public static final int x291 = 0x7f04012a;

    public static final int x292 = 0x7f04012b;

    public static final int x293 = 0x7f04012c;

    public static final int x294 = 0x7f04012d;

    public static final int x295 = 0x7f04012e;

    public static final int x296 = 0x7f04012f;

    public static final int x297 = 0x7f040130;

    public static final int x298 = 0x7f040131;

    public static final int x299 = 0x7f040132;

    /**
     * x2 at 0x7f0400c4 plus 111 gives 0x133, since 0xc4 + 0x6f = 0x133.
     */
    public static final int x3 = 0x7f040133;

    /**
     * Immediately followed by x300 through x309, so a longer name can hold a lower value than a
     * shorter one: x300 at 0x7f040135 is below x31 at 0x7f04013f.
     */
    public static final int x30 = 0x7f040134;

    public static final int x300 = 0x7f040135;

    public static final int x301 = 0x7f040136;

    public static final int x302 = 0x7f040137;

    public static final int x303 = 0x7f040138;

    public static final int x304 = 0x7f040139;

    public static final int x305 = 0x7f04013a;

    public static final int x306 = 0x7f04013b;

    public static final int x307 = 0x7f04013c;

    public static final int x308 = 0x7f04013d;

    public static final int x309 = 0x7f04013e;

    public static final int x31 = 0x7f04013f;

    public static final int x310 = 0x7f040140;

    public static final int x311 = 0x7f040141;

    public static final int x312 = 0x7f040142;

    public static final int x313 = 0x7f040143;

    public static final int x314 = 0x7f040144;

    public static final int x315 = 0x7f040145;

    public static final int x316 = 0x7f040146;

    public static final int x317 = 0x7f040147;

    public static final int x318 = 0x7f040148;

    public static final int x319 = 0x7f040149;

    public static final int x32 = 0x7f04014a;

    public static final int x320 = 0x7f04014b;

    public static final int x321 = 0x7f04014c;

    public static final int x322 = 0x7f04014d;

    public static final int x323 = 0x7f04014e;

    public static final int x324 = 0x7f04014f;

    public static final int x325 = 0x7f040150;

    public static final int x326 = 0x7f040151;

    public static final int x327 = 0x7f040152;

    public static final int x328 = 0x7f040153;

    public static final int x329 = 0x7f040154;

    public static final int x33 = 0x7f040155;

    public static final int x330 = 0x7f040156;

    public static final int x331 = 0x7f040157;

    public static final int x332 = 0x7f040158;

    public static final int x333 = 0x7f040159;

    public static final int x334 = 0x7f04015a;

    public static final int x335 = 0x7f04015b;

    public static final int x336 = 0x7f04015c;

    public static final int x337 = 0x7f04015d;

    public static final int x338 = 0x7f04015e;

    public static final int x339 = 0x7f04015f;

    public static final int x34 = 0x7f040160;

    public static final int x340 = 0x7f040161;

    public static final int x341 = 0x7f040162;

    public static final int x342 = 0x7f040163;

    public static final int x343 = 0x7f040164;

    public static final int x344 = 0x7f040165;

    public static final int x345 = 0x7f040166;

    public static final int x346 = 0x7f040167;

    public static final int x347 = 0x7f040168;

    public static final int x348 = 0x7f040169;

    public static final int x349 = 0x7f04016a;

    public static final int x35 = 0x7f04016b;

    public static final int x350 = 0x7f04016c;

    public static final int x351 = 0x7f04016d;

    public static final int x352 = 0x7f04016e;

    public static final int x353 = 0x7f04016f;

    public static final int x354 = 0x7f040170;

    public static final int x355 = 0x7f040171;

    public static final int x356 = 0x7f040172;

    public static final int x357 = 0x7f040173;

    public static final int x358 = 0x7f040174;

    public static final int x359 = 0x7f040175;

    public static final int x36 = 0x7f040176;

    public static final int x360 = 0x7f040177;

    public static final int x361 = 0x7f040178;

    public static final int x362 = 0x7f040179;

    public static final int x363 = 0x7f04017a;

    public static final int x364 = 0x7f04017b;

    public static final int x365 = 0x7f04017c;

    public static final int x366 = 0x7f04017d;

    public static final int x367 = 0x7f04017e;

    public static final int x368 = 0x7f04017f;

    public static final int x369 = 0x7f040180;

    public static final int x37 = 0x7f040181;

    public static final int x370 = 0x7f040182;

    public static final int x371 = 0x7f040183;

    public static final int x372 = 0x7f040184;

    public static final int x373 = 0x7f040185;

    public static final int x374 = 0x7f040186;

    public static final int x375 = 0x7f040187;

    public static final int x376 = 0x7f040188;

    public static final int x377 = 0x7f040189;

    public static final int x378 = 0x7f04018a;

    public static final int x379 = 0x7f04018b;

    public static final int x38 = 0x7f04018c;

    public static final int x380 = 0x7f04018d;

    public static final int x381 = 0x7f04018e;

    public static final int x382 = 0x7f04018f;

    public static final int x383 = 0x7f040190;

    public static final int x384 = 0x7f040191;

    public static final int x385 = 0x7f040192;

    public static final int x386 = 0x7f040193;

    public static final int x387 = 0x7f040194;

    public static final int x388 = 0x7f040195;

    public static final int x389 = 0x7f040196;

    public static final int x39 = 0x7f040197;

    public static final int x390 = 0x7f040198;

    public static final int x391 = 0x7f040199;

    public static final int x392 = 0x7f04019a;

    public static final int x393 = 0x7f04019b;

    public static final int x394 = 0x7f04019c;

    public static final int x395 = 0x7f04019d;

    public static final int x396 = 0x7f04019e;

    public static final int x397 = 0x7f04019f;

    public static final int x398 = 0x7f0401a0;

    public static final int x399 = 0x7f0401a1;

    /**
     * Again 111 beyond x3. To check a leading x value for digits 1 to 7, take 0x55 plus 111 times
     * the digit minus one; here 85 + 333 = 418, which is 0x1a2.
     */
    public static final int x4 = 0x7f0401a2;

    /**
     * x400 through x409 fill 0x7f0401a4 to 0x7f0401ad right after this entry, and x41 follows at
     * 0x7f0401ae.
     */
    public static final int x40 = 0x7f0401a3;

    public static final int x400 = 0x7f0401a4;

    public static final int x401 = 0x7f0401a5;

    public static final int x402 = 0x7f0401a6;

    public static final int x403 = 0x7f0401a7;

    public static final int x404 = 0x7f0401a8;

    public static final int x405 = 0x7f0401a9;

    public static final int x406 = 0x7f0401aa;

    public static final int x407 = 0x7f0401ab;

    public static final int x408 = 0x7f0401ac;

    public static final int x409 = 0x7f0401ad;

    public static final int x41 = 0x7f0401ae;

    public static final int x410 = 0x7f0401af;

    public static final int x411 = 0x7f0401b0;

    public static final int x412 = 0x7f0401b1;

    public static final int x413 = 0x7f0401b2;

    public static final int x414 = 0x7f0401b3;

    public static final int x415 = 0x7f0401b4;

    public static final int x416 = 0x7f0401b5;

    public static final int x417 = 0x7f0401b6;

    public static final int x418 = 0x7f0401b7;

    public static final int x419 = 0x7f0401b8;

    public static final int x42 = 0x7f0401b9;

    public static final int x420 = 0x7f0401ba;

    public static final int x421 = 0x7f0401bb;

    public static final int x422 = 0x7f0401bc;

    public static final int x423 = 0x7f0401bd;

    public static final int x424 = 0x7f0401be;

    public static final int x425 = 0x7f0401bf;

    public static final int x426 = 0x7f0401c0;

    public static final int x427 = 0x7f0401c1;

    public static final int x428 = 0x7f0401c2;

    public static final int x429 = 0x7f0401c3;

    public static final int x43 = 0x7f0401c4;

    public static final int x430 = 0x7f0401c5;

    public static final int x431 = 0x7f0401c6;

    public static final int x432 = 0x7f0401c7;

    public static final int x433 = 0x7f0401c8;

    public static final int x434 = 0x7f0401c9;

    public static final int x435 = 0x7f0401ca;

    public static final int x436 = 0x7f0401cb;

    public static final int x437 = 0x7f0401cc;

    public static final int x438 = 0x7f0401cd;

    public static final int x439 = 0x7f0401ce;

    public static final int x44 = 0x7f0401cf;

    public static final int x440 = 0x7f0401d0;

    public static final int x441 = 0x7f0401d1;

    public static final int x442 = 0x7f0401d2;

    public static final int x443 = 0x7f0401d3;

    public static final int x444 = 0x7f0401d4;

    public static final int x445 = 0x7f0401d5;

    public static final int x446 = 0x7f0401d6;

    public static final int x447 = 0x7f0401d7;

    public static final int x448 = 0x7f0401d8;

    public static final int x449 = 0x7f0401d9;

    public static final int x45 = 0x7f0401da;

    public static final int x450 = 0x7f0401db;

    public static final int x451 = 0x7f0401dc;

    public static final int x452 = 0x7f0401dd;

    public static final int x453 = 0x7f0401de;

    public static final int x454 = 0x7f0401df;

    public static final int x455 = 0x7f0401e0;

    public static final int x456 = 0x7f0401e1;

    public static final int x457 = 0x7f0401e2;

    public static final int x458 = 0x7f0401e3;

    public static final int x459 = 0x7f0401e4;

    public static final int x46 = 0x7f0401e5;

    public static final int x460 = 0x7f0401e6;

    public static final int x461 = 0x7f0401e7;

    public static final int x462 = 0x7f0401e8;

    public static final int x463 = 0x7f0401e9;

    public static final int x464 = 0x7f0401ea;

    public static final int x465 = 0x7f0401eb;

    public static final int x466 = 0x7f0401ec;

    public static final int x467 = 0x7f0401ed;

    public static final int x468 = 0x7f0401ee;

    public static final int x469 = 0x7f0401ef;

    public static final int x47 = 0x7f0401f0;

    public static final int x470 = 0x7f0401f1;

    public static final int x471 = 0x7f0401f2;

    public static final int x472 = 0x7f0401f3;

    public static final int x473 = 0x7f0401f4;

    public static final int x474 = 0x7f0401f5;

    public static final int x475 = 0x7f0401f6;

    public static final int x476 = 0x7f0401f7;

    public static final int x477 = 0x7f0401f8;

    public static final int x478 = 0x7f0401f9;

    public static final int x479 = 0x7f0401fa;

    public static final int x48 = 0x7f0401fb;

    public static final int x480 = 0x7f0401fc;

    public static final int x481 = 0x7f0401fd;

    public static final int x482 = 0x7f0401fe;

    public static final int x483 = 0x7f0401ff;

    public static final int x484 = 0x7f040200;

    public static final int x485 = 0x7f040201;

    public static final int x486 = 0x7f040202;

    public static final int x487 = 0x7f040203;

    public static final int x488 = 0x7f040204;

    public static final int x489 = 0x7f040205;

    public static final int x49 = 0x7f040206;

    public static final int x490 = 0x7f040207;

    public static final int x491 = 0x7f040208;

    public static final int x492 = 0x7f040209;

    public static final int x493 = 0x7f04020a;

    public static final int x494 = 0x7f04020b;

    public static final int x495 = 0x7f04020c;

    public static final int x496 = 0x7f04020d;

    public static final int x497 = 0x7f04020e;

    public static final int x498 = 0x7f04020f;

    public static final int x499 = 0x7f040210;

    /**
     * Worked check: 85 + 111 × 4 = 529, and 529 is 0x211.
     */
    public static final int x5 = 0x7f040211;

    /**
     * x50 at 0x7f040212 and x500 at 0x7f040213 sit side by side, because a name and its first
     * extension are adjacent in string order.
     */
    public static final int x50 = 0x7f040212;

    public static final int x500 = 0x7f040213;

    public static final int x501 = 0x7f040214;

    public static final int x502 = 0x7f040215;

    public static final int x503 = 0x7f040216;

    public static final int x504 = 0x7f040217;

    public static final int x505 = 0x7f040218;

    public static final int x506 = 0x7f040219;

    public static final int x507 = 0x7f04021a;

    public static final int x508 = 0x7f04021b;

    public static final int x509 = 0x7f04021c;

    public static final int x51 = 0x7f04021d;

    public static final int x510 = 0x7f04021e;

    public static final int x511 = 0x7f04021f;

    public static final int x512 = 0x7f040220;

    public static final int x513 = 0x7f040221;

    public static final int x514 = 0x7f040222;

    public static final int x515 = 0x7f040223;

    public static final int x516 = 0x7f040224;

    public static final int x517 = 0x7f040225;

    public static final int x518 = 0x7f040226;

    public static final int x519 = 0x7f040227;

    public static final int x52 = 0x7f040228;

    public static final int x520 = 0x7f040229;

    public static final int x521 = 0x7f04022a;

    public static final int x522 = 0x7f04022b;

    public static final int x523 = 0x7f04022c;

    public static final int x524 = 0x7f04022d;

    public static final int x525 = 0x7f04022e;

    public static final int x526 = 0x7f04022f;

    public static final int x527 = 0x7f040230;

    public static final int x528 = 0x7f040231;

    public static final int x529 = 0x7f040232;

    public static final int x53 = 0x7f040233;

    public static final int x530 = 0x7f040234;

    public static final int x531 = 0x7f040235;

    public static final int x532 = 0x7f040236;

    public static final int x533 = 0x7f040237;

    public static final int x534 = 0x7f040238;

    public static final int x535 = 0x7f040239;

    public static final int x536 = 0x7f04023a;

    public static final int x537 = 0x7f04023b;

    public static final int x538 = 0x7f04023c;

    public static final int x539 = 0x7f04023d;

    public static final int x54 = 0x7f04023e;

    public static final int x540 = 0x7f04023f;

    public static final int x541 = 0x7f040240;

    public static final int x542 = 0x7f040241;

    public static final int x543 = 0x7f040242;

    public static final int x544 = 0x7f040243;

    public static final int x545 = 0x7f040244;

    public static final int x546 = 0x7f040245;

    public static final int x547 = 0x7f040246;

    public static final int x548 = 0x7f040247;

    public static final int x549 = 0x7f040248;

    public static final int x55 = 0x7f040249;

    public static final int x550 = 0x7f04024a;

    public static final int x551 = 0x7f04024b;

    public static final int x552 = 0x7f04024c;

    public static final int x553 = 0x7f04024d;

    public static final int x554 = 0x7f04024e;

    public static final int x555 = 0x7f04024f;

    public static final int x556 = 0x7f040250;

    public static final int x557 = 0x7f040251;

    public static final int x558 = 0x7f040252;

    public static final int x559 = 0x7f040253;

    public static final int x56 = 0x7f040254;

    public static final int x560 = 0x7f040255;

    public static final int x561 = 0x7f040256;

    public static final int x562 = 0x7f040257;

    public static final int x563 = 0x7f040258;

    public static final int x564 = 0x7f040259;

    public static final int x565 = 0x7f04025a;

    public static final int x566 = 0x7f04025b;

    public static final int x567 = 0x7f04025c;

    public static final int x568 = 0x7f04025d;

    public static final int x569 = 0x7f04025e;

    public static final int x57 = 0x7f04025f;

    public static final int x570 = 0x7f040260;

    public static final int x571 = 0x7f040261;

    public static final int x572 = 0x7f040262;

    public static final int x573 = 0x7f040263;

    public static final int x574 = 0x7f040264;

    public static final int x575 = 0x7f040265;

    public static final int x576 = 0x7f040266;

    public static final int x577 = 0x7f040267;

    public static final int x578 = 0x7f040268;

    public static final int x579 = 0x7f040269;

    public static final int x58 = 0x7f04026a;

    public static final int x580 = 0x7f04026b;

    public static final int x581 = 0x7f04026c;

    public static final int x582 = 0x7f04026d;

    public static final int x583 = 0x7f04026e;

    public static final int x584 = 0x7f04026f;

    public static final int x585 = 0x7f040270;

    public static final int x586 = 0x7f040271;

    public static final int x587 = 0x7f040272;

    public static final int x588 = 0x7f040273;

    public static final int x589 = 0x7f040274;

    public static final int x59 = 0x7f040275;

    public static final int x590 = 0x7f040276;

    public static final int x591 = 0x7f040277;

    public static final int x592 = 0x7f040278;

    public static final int x593 = 0x7f040279;

    public static final int x594 = 0x7f04027a;

    public static final int x595 = 0x7f04027b;

    public static final int x596 = 0x7f04027c;

    public static final int x597 = 0x7f04027d;

    public static final int x598 = 0x7f04027e;

    public static final int x599 = 0x7f04027f;

    /**
     * 85 + 555 = 640, which is 0x280; the x6 group again fills 111 values, ending with x699 at
     * 0x7f0402ee.
     */
    public static final int x6 = 0x7f040280;

    /**
     * x60 at 0x7f040281 and x61 at 0x7f04028c are eleven apart, with x600 through x609 between
     * them.
     */
    public static final int x60 = 0x7f040281;

    public static final int x600 = 0x7f040282;

    public static final int x601 = 0x7f040283;

    public static final int x602 = 0x7f040284;

    public static final int x603 = 0x7f040285;

    public static final int x604 = 0x7f040286;

    public static final int x605 = 0x7f040287;

    public static final int x606 = 0x7f040288;

    public static final int x607 = 0x7f040289;

    public static final int x608 = 0x7f04028a;

    public static final int x609 = 0x7f04028b;

    public static final int x61 = 0x7f04028c;

    public static final int x610 = 0x7f04028d;

    public static final int x611 = 0x7f04028e;

    public static final int x612 = 0x7f04028f;

    public static final int x613 = 0x7f040290;

    public static final int x614 = 0x7f040291;

    public static final int x615 = 0x7f040292;

    public static final int x616 = 0x7f040293;

    public static final int x617 = 0x7f040294;

    public static final int x618 = 0x7f040295;

    public static final int x619 = 0x7f040296;

    public static final int x62 = 0x7f040297;

    public static final int x620 = 0x7f040298;

    public static final int x621 = 0x7f040299;

    public static final int x622 = 0x7f04029a;

    public static final int x623 = 0x7f04029b;

    public static final int x624 = 0x7f04029c;

    public static final int x625 = 0x7f04029d;

    public static final int x626 = 0x7f04029e;

    public static final int x627 = 0x7f04029f;

    public static final int x628 = 0x7f0402a0;

    public static final int x629 = 0x7f0402a1;

    public static final int x63 = 0x7f0402a2;

    public static final int x630 = 0x7f0402a3;

    public static final int x631 = 0x7f0402a4;

    public static final int x632 = 0x7f0402a5;

    public static final int x633 = 0x7f0402a6;

    public static final int x634 = 0x7f0402a7;

    public static final int x635 = 0x7f0402a8;

    public static final int x636 = 0x7f0402a9;

    public static final int x637 = 0x7f0402aa;

    public static final int x638 = 0x7f0402ab;

    public static final int x639 = 0x7f0402ac;

    public static final int x64 = 0x7f0402ad;

    public static final int x640 = 0x7f0402ae;

    public static final int x641 = 0x7f0402af;

    public static final int x642 = 0x7f0402b0;

    public static final int x643 = 0x7f0402b1;

    public static final int x644 = 0x7f0402b2;

    public static final int x645 = 0x7f0402b3;

    public static final int x646 = 0x7f0402b4;

    public static final int x647 = 0x7f0402b5;

    public static final int x648 = 0x7f0402b6;

    public static final int x649 = 0x7f0402b7;

    public static final int x65 = 0x7f0402b8;

    public static final int x650 = 0x7f0402b9;

    public static final int x651 = 0x7f0402ba;

    public static final int x652 = 0x7f0402bb;

    public static final int x653 = 0x7f0402bc;

    public static final int x654 = 0x7f0402bd;

    public static final int x655 = 0x7f0402be;

    public static final int x656 = 0x7f0402bf;

    public static final int x657 = 0x7f0402c0;

    public static final int x658 = 0x7f0402c1;

    public static final int x659 = 0x7f0402c2;

    public static final int x66 = 0x7f0402c3;

    public static final int x660 = 0x7f0402c4;

    public static final int x661 = 0x7f0402c5;

    public static final int x662 = 0x7f0402c6;

    public static final int x663 = 0x7f0402c7;

    public static final int x664 = 0x7f0402c8;

    public static final int x665 = 0x7f0402c9;

    public static final int x666 = 0x7f0402ca;

    public static final int x667 = 0x7f0402cb;

    public static final int x668 = 0x7f0402cc;

    public static final int x669 = 0x7f0402cd;

    public static final int x67 = 0x7f0402ce;

    public static final int x670 = 0x7f0402cf;

    public static final int x671 = 0x7f0402d0;

    public static final int x672 = 0x7f0402d1;

    public static final int x673 = 0x7f0402d2;

    public static final int x674 = 0x7f0402d3;

    public static final int x675 = 0x7f0402d4;

    public static final int x676 = 0x7f0402d5;

    public static final int x677 = 0x7f0402d6;

    public static final int x678 = 0x7f0402d7;

    public static final int x679 = 0x7f0402d8;

    public static final int x68 = 0x7f0402d9;

    public static final int x680 = 0x7f0402da;

    public static final int x681 = 0x7f0402db;

    public static final int x682 = 0x7f0402dc;

    public static final int x683 = 0x7f0402dd;

    public static final int x684 = 0x7f0402de;

    public static final int x685 = 0x7f0402df;

    public static final int x686 = 0x7f0402e0;

    public static final int x687 = 0x7f0402e1;

    public static final int x688 = 0x7f0402e2;

    public static final int x689 = 0x7f0402e3;

    public static final int x69 = 0x7f0402e4;

    public static final int x690 = 0x7f0402e5;

    public static final int x691 = 0x7f0402e6;

    public static final int x692 = 0x7f0402e7;

    public static final int x693 = 0x7f0402e8;

    public static final int x694 = 0x7f0402e9;

    public static final int x695 = 0x7f0402ea;

    public static final int x696 = 0x7f0402eb;

    public static final int x697 = 0x7f0402ec;

    public static final int x698 = 0x7f0402ed;

    public static final int x699 = 0x7f0402ee;

    /**
     * Reached by the usual step, 640 + 111 = 751 = 0x2ef, but the x7 group that starts here is
     * shorter because no x name goes past 720.
     */
    public static final int x7 = 0x7f0402ef;

    public static final int x70 = 0x7f0402f0;

    public static final int x700 = 0x7f0402f1;

    public static final int x701 = 0x7f0402f2;

    public static final int x702 = 0x7f0402f3;

    public static final int x703 = 0x7f0402f4;

    public static final int x704 = 0x7f0402f5;

    public static final int x705 = 0x7f0402f6;

    public static final int x706 = 0x7f0402f7;

    public static final int x707 = 0x7f0402f8;

    public static final int x708 = 0x7f0402f9;

    public static final int x709 = 0x7f0402fa;

    /**
     * Eleven above x70 at 0x7f0402f0, since x700 through x709 lie between them.
     */
    public static final int x71 = 0x7f0402fb;

    public static final int x710 = 0x7f0402fc;

    public static final int x711 = 0x7f0402fd;

    public static final int x712 = 0x7f0402fe;

    public static final int x713 = 0x7f0402ff;

    public static final int x714 = 0x7f040300;

    public static final int x715 = 0x7f040301;

    public static final int x716 = 0x7f040302;

    public static final int x717 = 0x7f040303;

    public static final int x718 = 0x7f040304;

    public static final int x719 = 0x7f040305;

    /**
     * Followed by only one three-digit extension, x720, because the x names end at 720.
     */
    public static final int x72 = 0x7f040306;

    /**
     * x720 at 0x7f040307 is the numerically largest x name; after it the x7 group continues with
     * two-digit names only.
     */
    public static final int x720 = 0x7f040307;

    /**
     * Just one above x720; x73 through x79 take the seven consecutive values 0x7f040308 to
     * 0x7f04030e, since no x730 or higher sits between them.
     */
    public static final int x73 = 0x7f040308;

    public static final int x74 = 0x7f040309;

    public static final int x75 = 0x7f04030a;

    public static final int x76 = 0x7f04030b;

    public static final int x77 = 0x7f04030c;

    public static final int x78 = 0x7f04030d;

    public static final int x79 = 0x7f04030e;

    /**
     * With no three-digit x8 names, the x8 group is only x8 and x80 through x89, eleven
     * consecutive values ending at 0x7f040319; the step of 111 used for x1 to x7 no longer holds.
     */
    public static final int x8 = 0x7f04030f;

    public static final int x80 = 0x7f040310;

    public static final int x81 = 0x7f040311;

    public static final int x82 = 0x7f040312;

    public static final int x83 = 0x7f040313;

    public static final int x84 = 0x7f040314;

    public static final int x85 = 0x7f040315;

    public static final int x86 = 0x7f040316;

    public static final int x87 = 0x7f040317;

    public static final int x88 = 0x7f040318;

    public static final int x89 = 0x7f040319;

    /**
     * Begins the final x group; x9 and x90 through x99 take the eleven values up to 0x7f040324.
     */
    public static final int x9 = 0x7f04031a;

    public static final int x90 = 0x7f04031b;

    public static final int x91 = 0x7f04031c;

    public static final int x92 = 0x7f04031d;

    public static final int x93 = 0x7f04031e;

    public static final int x94 = 0x7f04031f;

    public static final int x95 = 0x7f040320;

    public static final int x96 = 0x7f040321;

    public static final int x97 = 0x7f040322;

    public static final int x98 = 0x7f040323;

    /**
     * Highest x value, 0x7f040324; the y block starts at the very next value, so each value from
     * 0x7f040039 through 0x7f040824 belongs to exactly one field.
     */
    public static final int x99 = 0x7f040324;

    /**
     * Opens the y block at 0x7f040325. The block spans 0x7f040325 through 0x7f040824, which is
     * 0x824 - 0x325 + 1 = 1280 values, one per y field, with no gaps.
     */
    public static final int y1 = 0x7f040325;

    /**
     * Follows y1 immediately, as x10 follows x1: a name sorts before every longer name that begins
     * with it.
     */
    public static final int y10 = 0x7f040326;

    /**
     * Comes before its own four-digit extensions, which makes the y10 group larger than the x10
     * group: x10 spans 11 values, y10 spans 1 + 10 × 11 = 111.
     */
    public static final int y100 = 0x7f040327;

    /**
     * Sits between y100 and y101 because y names reach four digits: y1000 through y1009 take the
     * ten values 0x7f040328 to 0x7f040331 before y101.
     */
    public static final int y1000 = 0x7f040328;

    public static final int y1001 = 0x7f040329;

    public static final int y1002 = 0x7f04032a;

    public static final int y1003 = 0x7f04032b;

    public static final int y1004 = 0x7f04032c;

    public static final int y1005 = 0x7f04032d;

    public static final int y1006 = 0x7f04032e;

    public static final int y1007 = 0x7f04032f;

    public static final int y1008 = 0x7f040330;

    public static final int y1009 = 0x7f040331;

    /**
     * Eleven above y100 at 0x7f040327, because y1000 through y1009 sit between them.
     */
    public static final int y101 = 0x7f040332;

    public static final int y1010 = 0x7f040333;

    public static final int y1011 = 0x7f040334;

    public static final int y1012 = 0x7f040335;

    public static final int y1013 = 0x7f040336;

    public static final int y1014 = 0x7f040337;

    public static final int y1015 = 0x7f040338;

    public static final int y1016 = 0x7f040339;

    public static final int y1017 = 0x7f04033a;

    public static final int y1018 = 0x7f04033b;

    public static final int y1019 = 0x7f04033c;

    /**
     * 0x332 + 0xb = 0x33d: each three-digit name from y100 upward is followed by ten four-digit
     * extensions, so y101, y102 and their neighbours step by eleven.
     */
    public static final int y102 = 0x7f04033d;

    public static final int y1020 = 0x7f04033e;

    public static final int y1021 = 0x7f04033f;

    public static final int y1022 = 0x7f040340;

    public static final int y1023 = 0x7f040341;

    public static final int y1024 = 0x7f040342;

    public static final int y1025 = 0x7f040343;

    public static final int y1026 = 0x7f040344;

    public static final int y1027 = 0x7f040345;

    public static final int y1028 = 0x7f040346;

    public static final int y1029 = 0x7f040347;

    public static final int y103 = 0x7f040348;

    public static final int y1030 = 0x7f040349;

    public static final int y1031 = 0x7f04034a;

    public static final int y1032 = 0x7f04034b;

    public static final int y1033 = 0x7f04034c;

    public static final int y1034 = 0x7f04034d;

    public static final int y1035 = 0x7f04034e;

    public static final int y1036 = 0x7f04034f;

    public static final int y1037 = 0x7f040350;

    public static final int y1038 = 0x7f040351;

    public static final int y1039 = 0x7f040352;

    public static final int y104 = 0x7f040353;

    public static final int y1040 = 0x7f040354;

    public static final int y1041 = 0x7f040355;

    public static final int y1042 = 0x7f040356;

    public static final int y1043 = 0x7f040357;

    public static final int y1044 = 0x7f040358;

    public static final int y1045 = 0x7f040359;

    public static final int y1046 = 0x7f04035a;

    public static final int y1047 = 0x7f04035b;

    public static final int y1048 = 0x7f04035c;

    public static final int y1049 = 0x7f04035d;

    public static final int y105 = 0x7f04035e;

    public static final int y1050 = 0x7f04035f;

    public static final int y1051 = 0x7f040360;

    public static final int y1052 = 0x7f040361;

    public static final int y1053 = 0x7f040362;

    public static final int y1054 = 0x7f040363;

    public static final int y1055 = 0x7f040364;

    public static final int y1056 = 0x7f040365;

    public static final int y1057 = 0x7f040366;

    public static final int y1058 = 0x7f040367;

    public static final int y1059 = 0x7f040368;

    public static final int y106 = 0x7f040369;

    public static final int y1060 = 0x7f04036a;

    public static final int y1061 = 0x7f04036b;

    public static final int y1062 = 0x7f04036c;

    public static final int y1063 = 0x7f04036d;

    public static final int y1064 = 0x7f04036e;

    public static final int y1065 = 0x7f04036f;

    public static final int y1066 = 0x7f040370;

    public static final int y1067 = 0x7f040371;

    public static final int y1068 = 0x7f040372;

    public static final int y1069 = 0x7f040373;

    public static final int y107 = 0x7f040374;

    public static final int y1070 = 0x7f040375;

    public static final int y1071 = 0x7f040376;

    public static final int y1072 = 0x7f040377;

    public static final int y1073 = 0x7f040378;

    public static final int y1074 = 0x7f040379;

    public static final int y1075 = 0x7f04037a;

    public static final int y1076 = 0x7f04037b;

    public static final int y1077 = 0x7f04037c;

    public static final int y1078 = 0x7f04037d;

    public static final int y1079 = 0x7f04037e;

    public static final int y108 = 0x7f04037f;

    public static final int y1080 = 0x7f040380;

    public static final int y1081 = 0x7f040381;

    public static final int y1082 = 0x7f040382;

    public static final int y1083 = 0x7f040383;

    public static final int y1084 = 0x7f040384;

    public static final int y1085 = 0x7f040385;

    public static final int y1086 = 0x7f040386;

    public static final int y1087 = 0x7f040387;

    public static final int y1088 = 0x7f040388;

    public static final int y1089 = 0x7f040389;

    public static final int y109 = 0x7f04038a;

    public static final int y1090 = 0x7f04038b;

    public static final int y1091 = 0x7f04038c;

    public static final int y1092 = 0x7f04038d;

    public static final int y1093 = 0x7f04038e;

    public static final int y1094 = 0x7f04038f;

    public static final int y1095 = 0x7f040390;

    public static final int y1096 = 0x7f040391;

    public static final int y1097 = 0x7f040392;

    public static final int y1098 = 0x7f040393;

    public static final int y1099 = 0x7f040394;

    /**
     * Between y10 and y11 lie y100 through y109, each with ten four-digit extensions, which with
     * y10 itself makes 111 values: 0x326 + 111 = 0x395.
     */
    public static final int y11 = 0x7f040395;

    /**
     * The next three-digit name, y111, is at 0x7f0403a1, eleven higher, because y1100 through
     * y1109 lie between.
     */
    public static final int y110 = 0x7f040396;

    public static final int y1100 = 0x7f040397;

    public static final int y1101 = 0x7f040398;

    public static final int y1102 = 0x7f040399;

    public static final int y1103 = 0x7f04039a;

    public static final int y1104 = 0x7f04039b;

    public static final int y1105 = 0x7f04039c;

    public static final int y1106 = 0x7f04039d;

    public static final int y1107 = 0x7f04039e;

    public static final int y1108 = 0x7f04039f;

    public static final int y1109 = 0x7f0403a0;

    public static final int y111 = 0x7f0403a1;

    public static final int y1110 = 0x7f0403a2;

    public static final int y1111 = 0x7f0403a3;

    public static final int y1112 = 0x7f0403a4;

    public static final int y1113 = 0x7f0403a5;

    public static final int y1114 = 0x7f0403a6;

    public static final int y1115 = 0x7f0403a7;

    public static final int y1116 = 0x7f0403a8;

    public static final int y1117 = 0x7f0403a9;

    public static final int y1118 = 0x7f0403aa;

    public static final int y1119 = 0x7f0403ab;

    public static final int y112 = 0x7f0403ac;

    public static final int y1120 = 0x7f0403ad;

    public static final int y1121 = 0x7f0403ae;

    public static final int y1122 = 0x7f0403af;

    public static final int y1123 = 0x7f0403b0;

    public static final int y1124 = 0x7f0403b1;

    public static final int y1125 = 0x7f0403b2;

    public static final int y1126 = 0x7f0403b3;

    public static final int y1127 = 0x7f0403b4;

    public static final int y1128 = 0x7f0403b5;

    public static final int y1129 = 0x7f0403b6;

    public static final int y113 = 0x7f0403b7;

    public static final int y1130 = 0x7f0403b8;

    public static final int y1131 = 0x7f0403b9;

    public static final int y1132 = 0x7f0403ba;

    public static final int y1133 = 0x7f0403bb;

    public static final int y1134 = 0x7f0403bc;

    public static final int y1135 = 0x7f0403bd;

    public static final int y1136 = 0x7f0403be;

    public static final int y1137 = 0x7f0403bf;

    public static final int y1138 = 0x7f0403c0;

    public static final int y1139 = 0x7f0403c1;

    public static final int y114 = 0x7f0403c2;

    public static final int y1140 = 0x7f0403c3;

    public static final int y1141 = 0x7f0403c4;

    public static final int y1142 = 0x7f0403c5;

    public static final int y1143 = 0x7f0403c6;

    public static final int y1144 = 0x7f0403c7;

    public static final int y1145 = 0x7f0403c8;

    public static final int y1146 = 0x7f0403c9;

    public static final int y1147 = 0x7f0403ca;

    public static final int y1148 = 0x7f0403cb;

    public static final int y1149 = 0x7f0403cc;

    public static final int y115 = 0x7f0403cd;

    public static final int y1150 = 0x7f0403ce;

    public static final int y1151 = 0x7f0403cf;

    public static final int y1152 = 0x7f0403d0;

    public static final int y1153 = 0x7f0403d1;

    public static final int y1154 = 0x7f0403d2;

    public static final int y1155 = 0x7f0403d3;

    public static final int y1156 = 0x7f0403d4;

    public static final int y1157 = 0x7f0403d5;

    public static final int y1158 = 0x7f0403d6;

    public static final int y1159 = 0x7f0403d7;

    public static final int y116 = 0x7f0403d8;

    public static final int y1160 = 0x7f0403d9;

    public static final int y1161 = 0x7f0403da;

    public static final int y1162 = 0x7f0403db;

    public static final int y1163 = 0x7f0403dc;

    public static final int y1164 = 0x7f0403dd;

    public static final int y1165 = 0x7f0403de;

    public static final int y1166 = 0x7f0403df;

    public static final int y1167 = 0x7f0403e0;

    public static final int y1168 = 0x7f0403e1;

    public static final int y1169 = 0x7f0403e2;

    public static final int y117 = 0x7f0403e3;

    public static final int y1170 = 0x7f0403e4;

    public static final int y1171 = 0x7f0403e5;

    public static final int y1172 = 0x7f0403e6;

    public static final int y1173 = 0x7f0403e7;

    public static final int y1174 = 0x7f0403e8;

    public static final int y1175 = 0x7f0403e9;

    public static final int y1176 = 0x7f0403ea;

    public static final int y1177 = 0x7f0403eb;

    public static final int y1178 = 0x7f0403ec;

    public static final int y1179 = 0x7f0403ed;

    public static final int y118 = 0x7f0403ee;

    public static final int y1180 = 0x7f0403ef;

    public static final int y1181 = 0x7f0403f0;

    public static final int y1182 = 0x7f0403f1;

    public static final int y1183 = 0x7f0403f2;

    public static final int y1184 = 0x7f0403f3;

    public static final int y1185 = 0x7f0403f4;

    public static final int y1186 = 0x7f0403f5;

    public static final int y1187 = 0x7f0403f6;

    public static final int y1188 = 0x7f0403f7;

    public static final int y1189 = 0x7f0403f8;

    public static final int y119 = 0x7f0403f9;

    public static final int y1190 = 0x7f0403fa;

    public static final int y1191 = 0x7f0403fb;

    public static final int y1192 = 0x7f0403fc;

    public static final int y1193 = 0x7f0403fd;

    public static final int y1194 = 0x7f0403fe;

    public static final int y1195 = 0x7f0403ff;

    public static final int y1196 = 0x7f040400;

    public static final int y1197 = 0x7f040401;

    public static final int y1198 = 0x7f040402;

    public static final int y1199 = 0x7f040403;

    /**
     * Again 111 above y11, since the y11 group also holds a full set of four-digit names, y1100
     * through y1199.
     */
    public static final int y12 = 0x7f040404;

    /**
     * Followed by y1200 through y1209; among the y12 names, y120 to y127 each carry ten four-digit
     * extensions and y128 carries one.
     */
    public static final int y120 = 0x7f040405;

    public static final int y1200 = 0x7f040406;

    public static final int y1201 = 0x7f040407;

    public static final int y1202 = 0x7f040408;

    public static final int y1203 = 0x7f040409;

    public static final int y1204 = 0x7f04040a;

    public static final int y1205 = 0x7f04040b;

    public static final int y1206 = 0x7f04040c;

    public static final int y1207 = 0x7f04040d;

    public static final int y1208 = 0x7f04040e;

    public static final int y1209 = 0x7f04040f;

    public static final int y121 = 0x7f040410;

    public static final int y1210 = 0x7f040411;

    public static final int y1211 = 0x7f040412;

    public static final int y1212 = 0x7f040413;

    public static final int y1213 = 0x7f040414;

    public static final int y1214 = 0x7f040415;

    public static final int y1215 = 0x7f040416;

    public static final int y1216 = 0x7f040417;

    public static final int y1217 = 0x7f040418;

    public static final int y1218 = 0x7f040419;

    public static final int y1219 = 0x7f04041a;

    public static final int y122 = 0x7f04041b;

    public static final int y1220 = 0x7f04041c;

    public static final int y1221 = 0x7f04041d;

    public static final int y1222 = 0x7f04041e;

    public static final int y1223 = 0x7f04041f;

    public static final int y1224 = 0x7f040420;

    public static final int y1225 = 0x7f040421;

    public static final int y1226 = 0x7f040422;

    public static final int y1227 = 0x7f040423;

    public static final int y1228 = 0x7f040424;

    public static final int y1229 = 0x7f040425;

    public static final int y123 = 0x7f040426;

    public static final int y1230 = 0x7f040427;

    public static final int y1231 = 0x7f040428;

    public static final int y1232 = 0x7f040429;

    public static final int y1233 = 0x7f04042a;

    public static final int y1234 = 0x7f04042b;

    public static final int y1235 = 0x7f04042c;

    public static final int y1236 = 0x7f04042d;

    public static final int y1237 = 0x7f04042e;

    public static final int y1238 = 0x7f04042f;

    public static final int y1239 = 0x7f040430;

    public static final int y124 = 0x7f040431;

    public static final int y1240 = 0x7f040432;

    public static final int y1241 = 0x7f040433;

    public static final int y1242 = 0x7f040434;

    public static final int y1243 = 0x7f040435;

    public static final int y1244 = 0x7f040436;

    public static final int y1245 = 0x7f040437;

    public static final int y1246 = 0x7f040438;

    public static final int y1247 = 0x7f040439;

    public static final int y1248 = 0x7f04043a;

    public static final int y1249 = 0x7f04043b;

    public static final int y125 = 0x7f04043c;

    public static final int y1250 = 0x7f04043d;

    public static final int y1251 = 0x7f04043e;

    public static final int y1252 = 0x7f04043f;

    public static final int y1253 = 0x7f040440;

    public static final int y1254 = 0x7f040441;

    public static final int y1255 = 0x7f040442;

    public static final int y1256 = 0x7f040443;

    public static final int y1257 = 0x7f040444;

    public static final int y1258 = 0x7f040445;

    public static final int y1259 = 0x7f040446;

    public static final int y126 = 0x7f040447;

    public static final int y1260 = 0x7f040448;

    public static final int y1261 = 0x7f040449;

    public static final int y1262 = 0x7f04044a;

    public static final int y1263 = 0x7f04044b;

    public static final int y1264 = 0x7f04044c;

    public static final int y1265 = 0x7f04044d;

    public static final int y1266 = 0x7f04044e;

    public static final int y1267 = 0x7f04044f;

    public static final int y1268 = 0x7f040450;

    public static final int y1269 = 0x7f040451;

    public static final int y127 = 0x7f040452;

    public static final int y1270 = 0x7f040453;

    public static final int y1271 = 0x7f040454;

    public static final int y1272 = 0x7f040455;

    public static final int y1273 = 0x7f040456;

    public static final int y1274 = 0x7f040457;

    public static final int y1275 = 0x7f040458;

    public static final int y1276 = 0x7f040459;

    public static final int y1277 = 0x7f04045a;

    public static final int y1278 = 0x7f04045b;

    public static final int y1279 = 0x7f04045c;

    /**
     * Followed by just one four-digit extension, y1280, because the y names stop there.
     */
    public static final int y128 = 0x7f04045d;

    /**
     * y1280 at 0x7f04045e is the numerically largest y name.
     */
    public static final int y1280 = 0x7f04045e;

    /**
     * Directly follows y1280 and sits 91 above y12; with no y1290 or higher, the y12 group closes
     * here.
     */
    public static final int y129 = 0x7f04045f;

    /**
     * 92 above y12. From here to y19 the groups are shorter: y13 and y130 through y139 take eleven
     * values, since no four-digit y13 names exist.
     */
    public static final int y13 = 0x7f040460;

    public static final int y130 = 0x7f040461;

    public static final int y131 = 0x7f040462;

    public static final int y132 = 0x7f040463;

    public static final int y133 = 0x7f040464;

    public static final int y134 = 0x7f040465;

    public static final int y135 = 0x7f040466;

    public static final int y136 = 0x7f040467;

    public static final int y137 = 0x7f040468;

    public static final int y138 = 0x7f040469;

    public static final int y139 = 0x7f04046a;

    /**
     * Eleven above y13 (0x460 + 0xb), the step that holds for y13 through y19.
     */
    public static final int y14 = 0x7f04046b;

    public static final int y140 = 0x7f04046c;

    public static final int y141 = 0x7f04046d;

    public static final int y142 = 0x7f04046e;

    public static final int y143 = 0x7f04046f;

    public static final int y144 = 0x7f040470;

    public static final int y145 = 0x7f040471;

    public static final int y146 = 0x7f040472;

    public static final int y147 = 0x7f040473;

    public static final int y148 = 0x7f040474;

    public static final int y149 = 0x7f040475;

    public static final int y15 = 0x7f040476;

    public static final int y150 = 0x7f040477;

    public static final int y151 = 0x7f040478;

    public static final int y152 = 0x7f040479;

    public static final int y153 = 0x7f04047a;

    public static final int y154 = 0x7f04047b;

    public static final int y155 = 0x7f04047c;

    public static final int y156 = 0x7f04047d;

    public static final int y157 = 0x7f04047e;

    public static final int y158 = 0x7f04047f;

    public static final int y159 = 0x7f040480;

    public static final int y16 = 0x7f040481;

    public static final int y160 = 0x7f040482;

    public static final int y161 = 0x7f040483;

    public static final int y162 = 0x7f040484;

    public static final int y163 = 0x7f040485;

    public static final int y164 = 0x7f040486;

    public static final int y165 = 0x7f040487;

    public static final int y166 = 0x7f040488;

    public static final int y167 = 0x7f040489;

    public static final int y168 = 0x7f04048a;

    public static final int y169 = 0x7f04048b;

    public static final int y17 = 0x7f04048c;

    public static final int y170 = 0x7f04048d;

    public static final int y171 = 0x7f04048e;

    public static final int y172 = 0x7f04048f;

    public static final int y173 = 0x7f040490;

    public static final int y174 = 0x7f040491;

    public static final int y175 = 0x7f040492;

    public static final int y176 = 0x7f040493;

    public static final int y177 = 0x7f040494;

    public static final int y178 = 0x7f040495;

    public static final int y179 = 0x7f040496;

    public static final int y18 = 0x7f040497;

    public static final int y180 = 0x7f040498;

    public static final int y181 = 0x7f040499;

    public static final int y182 = 0x7f04049a;

    public static final int y183 = 0x7f04049b;

    public static final int y184 = 0x7f04049c;

    public static final int y185 = 0x7f04049d;

    public static final int y186 = 0x7f04049e;

    public static final int y187 = 0x7f04049f;

    public static final int y188 = 0x7f0404a0;

    public static final int y189 = 0x7f0404a1;

    /**
     * y190 through y199 fill 0x7f0404a3 to 0x7f0404ac after this entry, finishing every name that
     * starts with y1.
     */
    public static final int y19 = 0x7f0404a2;

    public static final int y190 = 0x7f0404a3;

    public static final int y191 = 0x7f0404a4;

    public static final int y192 = 0x7f0404a5;

    public static final int y193 = 0x7f0404a6;

    public static final int y194 = 0x7f0404a7;

    public static final int y195 = 0x7f0404a8;

    public static final int y196 = 0x7f0404a9;

    public static final int y197 = 0x7f0404aa;

    public static final int y198 = 0x7f0404ab;

    public static final int y199 = 0x7f0404ac;

    /**
     * The y1 group covered 0x325 through 0x4ac, 392 values: 1 for y1, 111 each for y10 and y11, 92
     * for y12 and 77 for y13 through y19.
     */
    public static final int y2 = 0x7f0404ad;

    /**
     * Opens the y2 subgroups; from here on every y name has at most three digits, so each
     * two-digit name is followed only by its ten three-digit extensions.
     */
    public static final int y20 = 0x7f0404ae;

    public static final int y200 = 0x7f0404af;

    public static final int y201 = 0x7f0404b0;

    public static final int y202 = 0x7f0404b1;

    public static final int y203 = 0x7f0404b2;

    public static final int y204 = 0x7f0404b3;

    public static final int y205 = 0x7f0404b4;

    public static final int y206 = 0x7f0404b5;

    public static final int y207 = 0x7f0404b6;

    public static final int y208 = 0x7f0404b7;

    public static final int y209 = 0x7f0404b8;

    public static final int y21 = 0x7f0404b9;

    public static final int y210 = 0x7f0404ba;

    public static final int y211 = 0x7f0404bb;

    public static final int y212 = 0x7f0404bc;

    public static final int y213 = 0x7f0404bd;

    public static final int y214 = 0x7f0404be;

    public static final int y215 = 0x7f0404bf;

    public static final int y216 = 0x7f0404c0;

    public static final int y217 = 0x7f0404c1;

    public static final int y218 = 0x7f0404c2;

    public static final int y219 = 0x7f0404c3;

    public static final int y22 = 0x7f0404c4;

    public static final int y220 = 0x7f0404c5;

    public static final int y221 = 0x7f0404c6;

    public static final int y222 = 0x7f0404c7;

    public static final int y223 = 0x7f0404c8;

    public static final int y224 = 0x7f0404c9;

    public static final int y225 = 0x7f0404ca;

    public static final int y226 = 0x7f0404cb;

    public static final int y227 = 0x7f0404cc;

    public static final int y228 = 0x7f0404cd;

    public static final int y229 = 0x7f0404ce;

    public static final int y23 = 0x7f0404cf;

    public static final int y230 = 0x7f0404d0;

    public static final int y231 = 0x7f0404d1;

    public static final int y232 = 0x7f0404d2;

    public static final int y233 = 0x7f0404d3;

    public static final int y234 = 0x7f0404d4;

    public static final int y235 = 0x7f0404d5;

    public static final int y236 = 0x7f0404d6;

    public static final int y237 = 0x7f0404d7;

    public static final int y238 = 0x7f0404d8;

    public static final int y239 = 0x7f0404d9;

    public static final int y24 = 0x7f0404da;

    public static final int y240 = 0x7f0404db;

    public static final int y241 = 0x7f0404dc;

    public static final int y242 = 0x7f0404dd;

    public static final int y243 = 0x7f0404de;

    public static final int y244 = 0x7f0404df;

    public static final int y245 = 0x7f0404e0;

    public static final int y246 = 0x7f0404e1;

    public static final int y247 = 0x7f0404e2;

    public static final int y248 = 0x7f0404e3;

    public static final int y249 = 0x7f0404e4;

    public static final int y25 = 0x7f0404e5;

    public static final int y250 = 0x7f0404e6;

    public static final int y251 = 0x7f0404e7;

    public static final int y252 = 0x7f0404e8;

    public static final int y253 = 0x7f0404e9;

    public static final int y254 = 0x7f0404ea;

    public static final int y255 = 0x7f0404eb;

    public static final int y256 = 0x7f0404ec;

    public static final int y257 = 0x7f0404ed;

    public static final int y258 = 0x7f0404ee;

    public static final int y259 = 0x7f0404ef;

    public static final int y26 = 0x7f0404f0;

    public static final int y260 = 0x7f0404f1;

    public static final int y261 = 0x7f0404f2;

    public static final int y262 = 0x7f0404f3;

    public static final int y263 = 0x7f0404f4;

    public static final int y264 = 0x7f0404f5;

    public static final int y265 = 0x7f0404f6;

    public static final int y266 = 0x7f0404f7;

    public static final int y267 = 0x7f0404f8;

    public static final int y268 = 0x7f0404f9;

    public static final int y269 = 0x7f0404fa;

    public static final int y27 = 0x7f0404fb;

    public static final int y270 = 0x7f0404fc;

    public static final int y271 = 0x7f0404fd;

    public static final int y272 = 0x7f0404fe;

    public static final int y273 = 0x7f0404ff;

    public static final int y274 = 0x7f040500;

    public static final int y275 = 0x7f040501;

    public static final int y276 = 0x7f040502;

    public static final int y277 = 0x7f040503;

    public static final int y278 = 0x7f040504;

    public static final int y279 = 0x7f040505;

    public static final int y28 = 0x7f040506;

    public static final int y280 = 0x7f040507;

    public static final int y281 = 0x7f040508;

    public static final int y282 = 0x7f040509;

    public static final int y283 = 0x7f04050a;

    public static final int y284 = 0x7f04050b;

    public static final int y285 = 0x7f04050c;

    public static final int y286 = 0x7f04050d;

    public static final int y287 = 0x7f04050e;

    public static final int y288 = 0x7f04050f;

    public static final int y289 = 0x7f040510;

    public static final int y29 = 0x7f040511;

    public static final int y290 = 0x7f040512;

    public static final int y291 = 0x7f040513;

    public static final int y292 = 0x7f040514;

    public static final int y293 = 0x7f040515;

    public static final int y294 = 0x7f040516;

    public static final int y295 = 0x7f040517;

    public static final int y296 = 0x7f040518;

    public static final int y297 = 0x7f040519;

    public static final int y298 = 0x7f04051a;

    public static final int y299 = 0x7f04051b;

    /**
     * 111 above y2 at 0x7f0404ad, made of y2 plus y20 through y29 with ten three-digit names each
     * (1 + 10 × 11); 1197 + 111 = 1308 = 0x51c.
     */
    public static final int y3 = 0x7f04051c;

    /**
     * With no four-digit y3 names, y300 through y309 come next and y31 lands at 0x7f040528.
     */
    public static final int y30 = 0x7f04051d;

    public static final int y300 = 0x7f04051e;

    public static final int y301 = 0x7f04051f;

    public static final int y302 = 0x7f040520;

    public static final int y303 = 0x7f040521;

    public static final int y304 = 0x7f040522;

    public static final int y305 = 0x7f040523;

    public static final int y306 = 0x7f040524;

    public static final int y307 = 0x7f040525;

    public static final int y308 = 0x7f040526;

    public static final int y309 = 0x7f040527;

    public static final int y31 = 0x7f040528;

    public static final int y310 = 0x7f040529;

    public static final int y311 = 0x7f04052a;

    public static final int y312 = 0x7f04052b;

    public static final int y313 = 0x7f04052c;

    public static final int y314 = 0x7f04052d;

    public static final int y315 = 0x7f04052e;

    public static final int y316 = 0x7f04052f;

    public static final int y317 = 0x7f040530;

    public static final int y318 = 0x7f040531;

    public static final int y319 = 0x7f040532;

    public static final int y32 = 0x7f040533;

    public static final int y320 = 0x7f040534;

    public static final int y321 = 0x7f040535;

    public static final int y322 = 0x7f040536;

    public static final int y323 = 0x7f040537;

    public static final int y324 = 0x7f040538;

    public static final int y325 = 0x7f040539;

    public static final int y326 = 0x7f04053a;

    public static final int y327 = 0x7f04053b;

    public static final int y328 = 0x7f04053c;

    public static final int y329 = 0x7f04053d;

    public static final int y33 = 0x7f04053e;

    public static final int y330 = 0x7f04053f;

    public static final int y331 = 0x7f040540;

    public static final int y332 = 0x7f040541;

    public static final int y333 = 0x7f040542;

    public static final int y334 = 0x7f040543;

    public static final int y335 = 0x7f040544;

    public static final int y336 = 0x7f040545;

    public static final int y337 = 0x7f040546;

    public static final int y338 = 0x7f040547;

    public static final int y339 = 0x7f040548;

    public static final int y34 = 0x7f040549;

    public static final int y340 = 0x7f04054a;

    public static final int y341 = 0x7f04054b;

    public static final int y342 = 0x7f04054c;

    public static final int y343 = 0x7f04054d;

    public static final int y344 = 0x7f04054e;

    public static final int y345 = 0x7f04054f;

    public static final int y346 = 0x7f040550;

    public static final int y347 = 0x7f040551;

    public static final int y348 = 0x7f040552;

    public static final int y349 = 0x7f040553;

    public static final int y35 = 0x7f040554;

    public static final int y350 = 0x7f040555;

    public static final int y351 = 0x7f040556;

    public static final int y352 = 0x7f040557;

    public static final int y353 = 0x7f040558;

    public static final int y354 = 0x7f040559;

    public static final int y355 = 0x7f04055a;

    public static final int y356 = 0x7f04055b;

    public static final int y357 = 0x7f04055c;

    public static final int y358 = 0x7f04055d;

    public static final int y359 = 0x7f04055e;

    public static final int y36 = 0x7f04055f;

    public static final int y360 = 0x7f040560;

    public static final int y361 = 0x7f040561;

    public static final int y362 = 0x7f040562;

    public static final int y363 = 0x7f040563;

    public static final int y364 = 0x7f040564;

    public static final int y365 = 0x7f040565;

    public static final int y366 = 0x7f040566;

    public static final int y367 = 0x7f040567;

    public static final int y368 = 0x7f040568;

    public static final int y369 = 0x7f040569;

    public static final int y37 = 0x7f04056a;

    public static final int y370 = 0x7f04056b;

    public static final int y371 = 0x7f04056c;

    public static final int y372 = 0x7f04056d;

    public static final int y373 = 0x7f04056e;

    public static final int y374 = 0x7f04056f;

    public static final int y375 = 0x7f040570;

    public static final int y376 = 0x7f040571;

    public static final int y377 = 0x7f040572;

    public static final int y378 = 0x7f040573;

    public static final int y379 = 0x7f040574;

    public static final int y38 = 0x7f040575;

    public static final int y380 = 0x7f040576;

    public static final int y381 = 0x7f040577;

    public static final int y382 = 0x7f040578;

    public static final int y383 = 0x7f040579;

    public static final int y384 = 0x7f04057a;

    public static final int y385 = 0x7f04057b;

    public static final int y386 = 0x7f04057c;

    public static final int y387 = 0x7f04057d;

    public static final int y388 = 0x7f04057e;

    public static final int y389 = 0x7f04057f;

    public static final int y39 = 0x7f040580;

    public static final int y390 = 0x7f040581;

    public static final int y391 = 0x7f040582;

    public static final int y392 = 0x7f040583;

    public static final int y393 = 0x7f040584;

    public static final int y394 = 0x7f040585;

    public static final int y395 = 0x7f040586;

    public static final int y396 = 0x7f040587;

    public static final int y397 = 0x7f040588;

    public static final int y398 = 0x7f040589;

    public static final int y399 = 0x7f04058a;

    /**
     * 1308 + 111 = 1419 = 0x58b. The same step of 111 holds between leading digits y2 to y9
     * because every y name from y2 to y999 is present.
     */
    public static final int y4 = 0x7f04058b;

    /**
     * y40 at 0x7f04058c and y41 at 0x7f040597 are the usual eleven apart.
     */
    public static final int y40 = 0x7f04058c;

    public static final int y400 = 0x7f04058d;

    public static final int y401 = 0x7f04058e;

    public static final int y402 = 0x7f04058f;

    public static final int y403 = 0x7f040590;

    public static final int y404 = 0x7f040591;

    public static final int y405 = 0x7f040592;

    public static final int y406 = 0x7f040593;

    public static final int y407 = 0x7f040594;

    public static final int y408 = 0x7f040595;

    public static final int y409 = 0x7f040596;

    public static final int y41 = 0x7f040597;

    public static final int y410 = 0x7f040598;

    public static final int y411 = 0x7f040599;

    public static final int y412 = 0x7f04059a;

    public static final int y413 = 0x7f04059b;

    public static final int y414 = 0x7f04059c;

    public static final int y415 = 0x7f04059d;

    public static final int y416 = 0x7f04059e;

    public static final int y417 = 0x7f04059f;

    public static final int y418 = 0x7f0405a0;

    public static final int y419 = 0x7f0405a1;

    public static final int y42 = 0x7f0405a2;

    public static final int y420 = 0x7f0405a3;

    public static final int y421 = 0x7f0405a4;

    public static final int y422 = 0x7f0405a5;

    public static final int y423 = 0x7f0405a6;

    public static final int y424 = 0x7f0405a7;

    public static final int y425 = 0x7f0405a8;

    public static final int y426 = 0x7f0405a9;

    public static final int y427 = 0x7f0405aa;

    public static final int y428 = 0x7f0405ab;

    public static final int y429 = 0x7f0405ac;

    public static final int y43 = 0x7f0405ad;

    public static final int y430 = 0x7f0405ae;

    public static final int y431 = 0x7f0405af;

    public static final int y432 = 0x7f0405b0;

    public static final int y433 = 0x7f0405b1;

    public static final int y434 = 0x7f0405b2;

    public static final int y435 = 0x7f0405b3;

    public static final int y436 = 0x7f0405b4;

    public static final int y437 = 0x7f0405b5;

    public static final int y438 = 0x7f0405b6;

    public static final int y439 = 0x7f0405b7;

    public static final int y44 = 0x7f0405b8;

    public static final int y440 = 0x7f0405b9;

    public static final int y441 = 0x7f0405ba;

    public static final int y442 = 0x7f0405bb;

    public static final int y443 = 0x7f0405bc;

    public static final int y444 = 0x7f0405bd;

    public static final int y445 = 0x7f0405be;

    public static final int y446 = 0x7f0405bf;

    public static final int y447 = 0x7f0405c0;

    public static final int y448 = 0x7f0405c1;

    public static final int y449 = 0x7f0405c2;

    public static final int y45 = 0x7f0405c3;

    public static final int y450 = 0x7f0405c4;

    public static final int y451 = 0x7f0405c5;

    public static final int y452 = 0x7f0405c6;

    public static final int y453 = 0x7f0405c7;

    public static final int y454 = 0x7f0405c8;

    public static final int y455 = 0x7f0405c9;

    public static final int y456 = 0x7f0405ca;

    public static final int y457 = 0x7f0405cb;

    public static final int y458 = 0x7f0405cc;

    public static final int y459 = 0x7f0405cd;

    public static final int y46 = 0x7f0405ce;

    public static final int y460 = 0x7f0405cf;

    public static final int y461 = 0x7f0405d0;

    public static final int y462 = 0x7f0405d1;

    public static final int y463 = 0x7f0405d2;

    public static final int y464 = 0x7f0405d3;

    public static final int y465 = 0x7f0405d4;

    public static final int y466 = 0x7f0405d5;

    public static final int y467 = 0x7f0405d6;

    public static final int y468 = 0x7f0405d7;

    public static final int y469 = 0x7f0405d8;

    public static final int y47 = 0x7f0405d9;

    public static final int y470 = 0x7f0405da;

    public static final int y471 = 0x7f0405db;

    public static final int y472 = 0x7f0405dc;

    public static final int y473 = 0x7f0405dd;

    public static final int y474 = 0x7f0405de;

    public static final int y475 = 0x7f0405df;

    public static final int y476 = 0x7f0405e0;

    public static final int y477 = 0x7f0405e1;

    public static final int y478 = 0x7f0405e2;

    public static final int y479 = 0x7f0405e3;

    public static final int y48 = 0x7f0405e4;

    public static final int y480 = 0x7f0405e5;

    public static final int y481 = 0x7f0405e6;

    public static final int y482 = 0x7f0405e7;

    public static final int y483 = 0x7f0405e8;

    public static final int y484 = 0x7f0405e9;

    public static final int y485 = 0x7f0405ea;

    public static final int y486 = 0x7f0405eb;

    public static final int y487 = 0x7f0405ec;

    public static final int y488 = 0x7f0405ed;

    public static final int y489 = 0x7f0405ee;

    public static final int y49 = 0x7f0405ef;

    public static final int y490 = 0x7f0405f0;

    public static final int y491 = 0x7f0405f1;

    public static final int y492 = 0x7f0405f2;

    public static final int y493 = 0x7f0405f3;

    public static final int y494 = 0x7f0405f4;

    public static final int y495 = 0x7f0405f5;

    public static final int y496 = 0x7f0405f6;

    public static final int y497 = 0x7f0405f7;

    public static final int y498 = 0x7f0405f8;

    public static final int y499 = 0x7f0405f9;

    /**
     * For any leading digit N from 2 to 9, the value is 0x4ad + 111 × (N − 2); here 1197 + 333 =
     * 1530 = 0x5fa.
     */
    public static final int y5 = 0x7f0405fa;

    /**
     * Sorts before y500 at 0x7f0405fc because y50 is a prefix of y500.
     */
    public static final int y50 = 0x7f0405fb;

    public static final int y500 = 0x7f0405fc;

    public static final int y501 = 0x7f0405fd;

    public static final int y502 = 0x7f0405fe;

    public static final int y503 = 0x7f0405ff;

    public static final int y504 = 0x7f040600;

    public static final int y505 = 0x7f040601;

    public static final int y506 = 0x7f040602;

    public static final int y507 = 0x7f040603;

    public static final int y508 = 0x7f040604;

    public static final int y509 = 0x7f040605;

    public static final int y51 = 0x7f040606;

    public static final int y510 = 0x7f040607;

    public static final int y511 = 0x7f040608;

    public static final int y512 = 0x7f040609;

    public static final int y513 = 0x7f04060a;

    public static final int y514 = 0x7f04060b;

    public static final int y515 = 0x7f04060c;

    public static final int y516 = 0x7f04060d;

    public static final int y517 = 0x7f04060e;

    public static final int y518 = 0x7f04060f;

    public static final int y519 = 0x7f040610;

    public static final int y52 = 0x7f040611;

    public static final int y520 = 0x7f040612;

    public static final int y521 = 0x7f040613;

    public static final int y522 = 0x7f040614;

    public static final int y523 = 0x7f040615;

    public static final int y524 = 0x7f040616;

    public static final int y525 = 0x7f040617;

    public static final int y526 = 0x7f040618;

    public static final int y527 = 0x7f040619;

    public static final int y528 = 0x7f04061a;

    public static final int y529 = 0x7f04061b;

    public static final int y53 = 0x7f04061c;

    public static final int y530 = 0x7f04061d;

    public static final int y531 = 0x7f04061e;

    public static final int y532 = 0x7f04061f;

    public static final int y533 = 0x7f040620;

    public static final int y534 = 0x7f040621;

    public static final int y535 = 0x7f040622;

    public static final int y536 = 0x7f040623;

    public static final int y537 = 0x7f040624;

    public static final int y538 = 0x7f040625;

    public static final int y539 = 0x7f040626;

    public static final int y54 = 0x7f040627;

    public static final int y540 = 0x7f040628;

    public static final int y541 = 0x7f040629;

    public static final int y542 = 0x7f04062a;

    public static final int y543 = 0x7f04062b;

    public static final int y544 = 0x7f04062c;

    public static final int y545 = 0x7f04062d;

    public static final int y546 = 0x7f04062e;

    public static final int y547 = 0x7f04062f;

    public static final int y548 = 0x7f040630;

    public static final int y549 = 0x7f040631;

    public static final int y55 = 0x7f040632;

    public static final int y550 = 0x7f040633;

    public static final int y551 = 0x7f040634;

    public static final int y552 = 0x7f040635;

    public static final int y553 = 0x7f040636;

    public static final int y554 = 0x7f040637;

    public static final int y555 = 0x7f040638;

    public static final int y556 = 0x7f040639;

    public static final int y557 = 0x7f04063a;

    public static final int y558 = 0x7f04063b;

    public static final int y559 = 0x7f04063c;

    public static final int y56 = 0x7f04063d;

    public static final int y560 = 0x7f04063e;

    public static final int y561 = 0x7f04063f;

    public static final int y562 = 0x7f040640;

    public static final int y563 = 0x7f040641;

    public static final int y564 = 0x7f040642;

    public static final int y565 = 0x7f040643;

    public static final int y566 = 0x7f040644;

    public static final int y567 = 0x7f040645;

    public static final int y568 = 0x7f040646;

    public static final int y569 = 0x7f040647;

    public static final int y57 = 0x7f040648;

    public static final int y570 = 0x7f040649;

    public static final int y571 = 0x7f04064a;

    public static final int y572 = 0x7f04064b;

    public static final int y573 = 0x7f04064c;

    public static final int y574 = 0x7f04064d;

    public static final int y575 = 0x7f04064e;

    public static final int y576 = 0x7f04064f;

    public static final int y577 = 0x7f040650;

    public static final int y578 = 0x7f040651;

    public static final int y579 = 0x7f040652;

    public static final int y58 = 0x7f040653;

    public static final int y580 = 0x7f040654;

    public static final int y581 = 0x7f040655;

    public static final int y582 = 0x7f040656;

    public static final int y583 = 0x7f040657;

    public static final int y584 = 0x7f040658;

    public static final int y585 = 0x7f040659;

    public static final int y586 = 0x7f04065a;

    public static final int y587 = 0x7f04065b;

    public static final int y588 = 0x7f04065c;

    public static final int y589 = 0x7f04065d;

    public static final int y59 = 0x7f04065e;

    public static final int y590 = 0x7f04065f;

    public static final int y591 = 0x7f040660;

    public static final int y592 = 0x7f040661;

    public static final int y593 = 0x7f040662;

    public static final int y594 = 0x7f040663;

    public static final int y595 = 0x7f040664;

    public static final int y596 = 0x7f040665;

    public static final int y597 = 0x7f040666;

    public static final int y598 = 0x7f040667;

    public static final int y599 = 0x7f040668;

    /**
     * 1197 + 444 = 1641, and 1641 is 0x669.
     */
    public static final int y6 = 0x7f040669;

    /**
     * y600 to y609 occupy 0x7f04066b to 0x7f040674 and y61 follows at 0x7f040675.
     */
    public static final int y60 = 0x7f04066a;

    public static final int y600 = 0x7f04066b;

    public static final int y601 = 0x7f04066c;

    public static final int y602 = 0x7f04066d;

    public static final int y603 = 0x7f04066e;

    public static final int y604 = 0x7f04066f;

    public static final int y605 = 0x7f040670;

    public static final int y606 = 0x7f040671;

    public static final int y607 = 0x7f040672;

    public static final int y608 = 0x7f040673;

    public static final int y609 = 0x7f040674;

    public static final int y61 = 0x7f040675;

    public static final int y610 = 0x7f040676;

    public static final int y611 = 0x7f040677;

    public static final int y612 = 0x7f040678;

    public static final int y613 = 0x7f040679;

    public static final int y614 = 0x7f04067a;

    public static final int y615 = 0x7f04067b;

    public static final int y616 = 0x7f04067c;

    public static final int y617 = 0x7f04067d;

    public static final int y618 = 0x7f04067e;

    public static final int y619 = 0x7f04067f;

    public static final int y62 = 0x7f040680;

    public static final int y620 = 0x7f040681;

    public static final int y621 = 0x7f040682;

    public static final int y622 = 0x7f040683;

    public static final int y623 = 0x7f040684;

    public static final int y624 = 0x7f040685;

    public static final int y625 = 0x7f040686;

    public static final int y626 = 0x7f040687;

    public static final int y627 = 0x7f040688;

    public static final int y628 = 0x7f040689;

    public static final int y629 = 0x7f04068a;

    public static final int y63 = 0x7f04068b;

    public static final int y630 = 0x7f04068c;

    public static final int y631 = 0x7f04068d;

    public static final int y632 = 0x7f04068e;

    public static final int y633 = 0x7f04068f;

    public static final int y634 = 0x7f040690;

    public static final int y635 = 0x7f040691;

    public static final int y636 = 0x7f040692;

    public static final int y637 = 0x7f040693;

    public static final int y638 = 0x7f040694;

    public static final int y639 = 0x7f040695;

    public static final int y64 = 0x7f040696;

    public static final int y640 = 0x7f040697;

    public static final int y641 = 0x7f040698;

    public static final int y642 = 0x7f040699;

    public static final int y643 = 0x7f04069a;

    public static final int y644 = 0x7f04069b;

    public static final int y645 = 0x7f04069c;

    public static final int y646 = 0x7f04069d;

    public static final int y647 = 0x7f04069e;

    public static final int y648 = 0x7f04069f;

    public static final int y649 = 0x7f0406a0;

    public static final int y65 = 0x7f0406a1;

    public static final int y650 = 0x7f0406a2;

    public static final int y651 = 0x7f0406a3;

    public static final int y652 = 0x7f0406a4;

    public static final int y653 = 0x7f0406a5;

    public static final int y654 = 0x7f0406a6;

    public static final int y655 = 0x7f0406a7;

    public static final int y656 = 0x7f0406a8;

    public static final int y657 = 0x7f0406a9;

    public static final int y658 = 0x7f0406aa;

    public static final int y659 = 0x7f0406ab;

    public static final int y66 = 0x7f0406ac;

    public static final int y660 = 0x7f0406ad;

    public static final int y661 = 0x7f0406ae;

    public static final int y662 = 0x7f0406af;

    public static final int y663 = 0x7f0406b0;

    public static final int y664 = 0x7f0406b1;

    public static final int y665 = 0x7f0406b2;

    public static final int y666 = 0x7f0406b3;

    public static final int y667 = 0x7f0406b4;

    public static final int y668 = 0x7f0406b5;

    public static final int y669 = 0x7f0406b6;

    public static final int y67 = 0x7f0406b7;

    public static final int y670 = 0x7f0406b8;

    public static final int y671 = 0x7f0406b9;

    public static final int y672 = 0x7f0406ba;

    public static final int y673 = 0x7f0406bb;

    public static final int y674 = 0x7f0406bc;

    public static final int y675 = 0x7f0406bd;

    public static final int y676 = 0x7f0406be;

    public static final int y677 = 0x7f0406bf;

    public static final int y678 = 0x7f0406c0;

    public static final int y679 = 0x7f0406c1;

    public static final int y68 = 0x7f0406c2;

    public static final int y680 = 0x7f0406c3;

    public static final int y681 = 0x7f0406c4;

    public static final int y682 = 0x7f0406c5;

    public static final int y683 = 0x7f0406c6;

    public static final int y684 = 0x7f0406c7;

    public static final int y685 = 0x7f0406c8;

    public static final int y686 = 0x7f0406c9;

    public static final int y687 = 0x7f0406ca;

    public static final int y688 = 0x7f0406cb;

    public static final int y689 = 0x7f0406cc;

    public static final int y69 = 0x7f0406cd;

    public static final int y690 = 0x7f0406ce;

    public static final int y691 = 0x7f0406cf;

    public static final int y692 = 0x7f0406d0;

    public static final int y693 = 0x7f0406d1;

    public static final int y694 = 0x7f0406d2;

    public static final int y695 = 0x7f0406d3;

    public static final int y696 = 0x7f0406d4;

    public static final int y697 = 0x7f0406d5;

    public static final int y698 = 0x7f0406d6;

    public static final int y699 = 0x7f0406d7;

    /**
     * 1197 + 555 = 1752 = 0x6d8, so the y7 group starts here and runs 111 values.
     */
    public static final int y7 = 0x7f0406d8;

    /**
     * One above y7, as each group opens with the bare digit and then its first two-digit name.
     */
    public static final int y70 = 0x7f0406d9;

    public static final int y700 = 0x7f0406da;

    public static final int y701 = 0x7f0406db;

    public static final int y702 = 0x7f0406dc;

    public static final int y703 = 0x7f0406dd;

    public static final int y704 = 0x7f0406de;

    public static final int y705 = 0x7f0406df;

    public static final int y706 = 0x7f0406e0;

    public static final int y707 = 0x7f0406e1;

    public static final int y708 = 0x7f0406e2;

    public static final int y709 = 0x7f0406e3;

    public static final int y71 = 0x7f0406e4;

    public static final int y710 = 0x7f0406e5;

    public static final int y711 = 0x7f0406e6;

    public static final int y712 = 0x7f0406e7;

    public static final int y713 = 0x7f0406e8;

    public static final int y714 = 0x7f0406e9;

    public static final int y715 = 0x7f0406ea;

    public static final int y716 = 0x7f0406eb;

    public static final int y717 = 0x7f0406ec;

    public static final int y718 = 0x7f0406ed;

    public static final int y719 = 0x7f0406ee;

    public static final int y72 = 0x7f0406ef;

    public static final int y720 = 0x7f0406f0;

    public static final int y721 = 0x7f0406f1;

    public static final int y722 = 0x7f0406f2;

    public static final int y723 = 0x7f0406f3;

    public static final int y724 = 0x7f0406f4;

    public static final int y725 = 0x7f0406f5;

    public static final int y726 = 0x7f0406f6;

    public static final int y727 = 0x7f0406f7;

    public static final int y728 = 0x7f0406f8;

    public static final int y729 = 0x7f0406f9;

    public static final int y73 = 0x7f0406fa;

    public static final int y730 = 0x7f0406fb;

    public static final int y731 = 0x7f0406fc;

    public static final int y732 = 0x7f0406fd;

    public static final int y733 = 0x7f0406fe;

    public static final int y734 = 0x7f0406ff;

    public static final int y735 = 0x7f040700;

    public static final int y736 = 0x7f040701;

    public static final int y737 = 0x7f040702;

    public static final int y738 = 0x7f040703;

    public static final int y739 = 0x7f040704;

    public static final int y74 = 0x7f040705;

    public static final int y740 = 0x7f040706;

    public static final int y741 = 0x7f040707;

    public static final int y742 = 0x7f040708;

    public static final int y743 = 0x7f040709;

    public static final int y744 = 0x7f04070a;

    public static final int y745 = 0x7f04070b;

    public static final int y746 = 0x7f04070c;

    public static final int y747 = 0x7f04070d;

    public static final int y748 = 0x7f04070e;

    public static final int y749 = 0x7f04070f;

    public static final int y75 = 0x7f040710;

    public static final int y750 = 0x7f040711;

    public static final int y751 = 0x7f040712;

    public static final int y752 = 0x7f040713;

    public static final int y753 = 0x7f040714;

    public static final int y754 = 0x7f040715;

    public static final int y755 = 0x7f040716;

    public static final int y756 = 0x7f040717;

    public static final int y757 = 0x7f040718;

    public static final int y758 = 0x7f040719;

    public static final int y759 = 0x7f04071a;

    public static final int y76 = 0x7f04071b;

    public static final int y760 = 0x7f04071c;

    public static final int y761 = 0x7f04071d;

    public static final int y762 = 0x7f04071e;

    public static final int y763 = 0x7f04071f;

    public static final int y764 = 0x7f040720;

    public static final int y765 = 0x7f040721;

    public static final int y766 = 0x7f040722;

    public static final int y767 = 0x7f040723;

    public static final int y768 = 0x7f040724;

    public static final int y769 = 0x7f040725;

    public static final int y77 = 0x7f040726;

    public static final int y770 = 0x7f040727;

    public static final int y771 = 0x7f040728;

    public static final int y772 = 0x7f040729;

    public static final int y773 = 0x7f04072a;

    public static final int y774 = 0x7f04072b;

    public static final int y775 = 0x7f04072c;

    public static final int y776 = 0x7f04072d;

    public static final int y777 = 0x7f04072e;

    public static final int y778 = 0x7f04072f;

    public static final int y779 = 0x7f040730;

    public static final int y78 = 0x7f040731;

    public static final int y780 = 0x7f040732;

    public static final int y781 = 0x7f040733;

    public static final int y782 = 0x7f040734;

    public static final int y783 = 0x7f040735;

    public static final int y784 = 0x7f040736;

    public static final int y785 = 0x7f040737;

    public static final int y786 = 0x7f040738;

    public static final int y787 = 0x7f040739;

    public static final int y788 = 0x7f04073a;

    public static final int y789 = 0x7f04073b;

    public static final int y79 = 0x7f04073c;

    public static final int y790 = 0x7f04073d;

    public static final int y791 = 0x7f04073e;

    public static final int y792 = 0x7f04073f;

    public static final int y793 = 0x7f040740;

    public static final int y794 = 0x7f040741;

    public static final int y795 = 0x7f040742;

    public static final int y796 = 0x7f040743;

    public static final int y797 = 0x7f040744;

    public static final int y798 = 0x7f040745;

    public static final int y799 = 0x7f040746;

    /**
     * 1197 + 666 = 1863 = 0x747.
     */
    public static final int y8 = 0x7f040747;

    /**
     * y800 takes the next value, 0x7f040749, and y81 comes at 0x7f040753, eleven above this entry.
     */
    public static final int y80 = 0x7f040748;

    public static final int y800 = 0x7f040749;

    public static final int y801 = 0x7f04074a;

    public static final int y802 = 0x7f04074b;

    public static final int y803 = 0x7f04074c;

    public static final int y804 = 0x7f04074d;

    public static final int y805 = 0x7f04074e;

    public static final int y806 = 0x7f04074f;

    public static final int y807 = 0x7f040750;

    public static final int y808 = 0x7f040751;

    public static final int y809 = 0x7f040752;

    public static final int y81 = 0x7f040753;

    public static final int y810 = 0x7f040754;

    public static final int y811 = 0x7f040755;

    public static final int y812 = 0x7f040756;

    public static final int y813 = 0x7f040757;

    public static final int y814 = 0x7f040758;

    public static final int y815 = 0x7f040759;

    public static final int y816 = 0x7f04075a;

    public static final int y817 = 0x7f04075b;

    public static final int y818 = 0x7f04075c;

    public static final int y819 = 0x7f04075d;

    public static final int y82 = 0x7f04075e;

    public static final int y820 = 0x7f04075f;

    public static final int y821 = 0x7f040760;

    public static final int y822 = 0x7f040761;

    public static final int y823 = 0x7f040762;

    public static final int y824 = 0x7f040763;

    public static final int y825 = 0x7f040764;

    public static final int y826 = 0x7f040765;

    public static final int y827 = 0x7f040766;

    public static final int y828 = 0x7f040767;

    public static final int y829 = 0x7f040768;

    public static final int y83 = 0x7f040769;

    public static final int y830 = 0x7f04076a;

    public static final int y831 = 0x7f04076b;

    public static final int y832 = 0x7f04076c;

    public static final int y833 = 0x7f04076d;

    public static final int y834 = 0x7f04076e;

    public static final int y835 = 0x7f04076f;

    public static final int y836 = 0x7f040770;

    public static final int y837 = 0x7f040771;

    public static final int y838 = 0x7f040772;

    public static final int y839 = 0x7f040773;

    public static final int y84 = 0x7f040774;

    public static final int y840 = 0x7f040775;

    public static final int y841 = 0x7f040776;

    public static final int y842 = 0x7f040777;

    public static final int y843 = 0x7f040778;

    public static final int y844 = 0x7f040779;

    public static final int y845 = 0x7f04077a;

    public static final int y846 = 0x7f04077b;

    public static final int y847 = 0x7f04077c;

    public static final int y848 = 0x7f04077d;

    public static final int y849 = 0x7f04077e;

    public static final int y85 = 0x7f04077f;

    public static final int y850 = 0x7f040780;

    public static final int y851 = 0x7f040781;

    public static final int y852 = 0x7f040782;

    public static final int y853 = 0x7f040783;

    public static final int y854 = 0x7f040784;

    public static final int y855 = 0x7f040785;

    public static final int y856 = 0x7f040786;

    public static final int y857 = 0x7f040787;

    public static final int y858 = 0x7f040788;

    public static final int y859 = 0x7f040789;

    public static final int y86 = 0x7f04078a;

    public static final int y860 = 0x7f04078b;

    public static final int y861 = 0x7f04078c;

    public static final int y862 = 0x7f04078d;

    public static final int y863 = 0x7f04078e;

    public static final int y864 = 0x7f04078f;

    public static final int y865 = 0x7f040790;

    public static final int y866 = 0x7f040791;

    public static final int y867 = 0x7f040792;

    public static final int y868 = 0x7f040793;

    public static final int y869 = 0x7f040794;

    public static final int y87 = 0x7f040795;

    public static final int y870 = 0x7f040796;

    public static final int y871 = 0x7f040797;

    public static final int y872 = 0x7f040798;

    public static final int y873 = 0x7f040799;

    public static final int y874 = 0x7f04079a;

    public static final int y875 = 0x7f04079b;

    public static final int y876 = 0x7f04079c;

    public static final int y877 = 0x7f04079d;

    public static final int y878 = 0x7f04079e;

    public static final int y879 = 0x7f04079f;

    public static final int y88 = 0x7f0407a0;

    public static final int y880 = 0x7f0407a1;

    public static final int y881 = 0x7f0407a2;

    public static final int y882 = 0x7f0407a3;

    public static final int y883 = 0x7f0407a4;

    public static final int y884 = 0x7f0407a5;

    public static final int y885 = 0x7f0407a6;

    public static final int y886 = 0x7f0407a7;

    public static final int y887 = 0x7f0407a8;

    public static final int y888 = 0x7f0407a9;

    public static final int y889 = 0x7f0407aa;

    public static final int y89 = 0x7f0407ab;

    public static final int y890 = 0x7f0407ac;

    public static final int y891 = 0x7f0407ad;

    public static final int y892 = 0x7f0407ae;

    public static final int y893 = 0x7f0407af;

    public static final int y894 = 0x7f0407b0;

    public static final int y895 = 0x7f0407b1;

    public static final int y896 = 0x7f0407b2;

    public static final int y897 = 0x7f0407b3;

    public static final int y898 = 0x7f0407b4;

    public static final int y899 = 0x7f0407b5;

    /**
     * Last leading-digit group: 1197 + 777 = 1974 = 0x7b6.
     */
    public static final int y9 = 0x7f0407b6;

    /**
     * One above y9; the y9 group runs 111 values, from 0x7f0407b6 to y999 at 0x7f040824.
     */
    public static final int y90 = 0x7f0407b7;

    public static final int y900 = 0x7f0407b8;

    public static final int y901 = 0x7f0407b9;

    public static final int y902 = 0x7f0407ba;

    public static final int y903 = 0x7f0407bb;

    public static final int y904 = 0x7f0407bc;

    public static final int y905 = 0x7f0407bd;

    public static final int y906 = 0x7f0407be;

    public static final int y907 = 0x7f0407bf;

    public static final int y908 = 0x7f0407c0;

    public static final int y909 = 0x7f0407c1;

    public static final int y91 = 0x7f0407c2;

    public static final int y910 = 0x7f0407c3;

    public static final int y911 = 0x7f0407c4;

    public static final int y912 = 0x7f0407c5;

    public static final int y913 = 0x7f0407c6;

    public static final int y914 = 0x7f0407c7;

    public static final int y915 = 0x7f0407c8;

    public static final int y916 = 0x7f0407c9;

    public static final int y917 = 0x7f0407ca;

    public static final int y918 = 0x7f0407cb;

    public static final int y919 = 0x7f0407cc;

    public static final int y92 = 0x7f0407cd;

    public static final int y920 = 0x7f0407ce;

    public static final int y921 = 0x7f0407cf;

    public static final int y922 = 0x7f0407d0;

    public static final int y923 = 0x7f0407d1;

    public static final int y924 = 0x7f0407d2;

    public static final int y925 = 0x7f0407d3;

    public static final int y926 = 0x7f0407d4;

    public static final int y927 = 0x7f0407d5;

    public static final int y928 = 0x7f0407d6;

    public static final int y929 = 0x7f0407d7;

    public static final int y93 = 0x7f0407d8;

    public static final int y930 = 0x7f0407d9;

    public static final int y931 = 0x7f0407da;

    public static final int y932 = 0x7f0407db;

    public static final int y933 = 0x7f0407dc;

    public static final int y934 = 0x7f0407dd;

    public static final int y935 = 0x7f0407de;

    public static final int y936 = 0x7f0407df;

    public static final int y937 = 0x7f0407e0;

    public static final int y938 = 0x7f0407e1;

    public static final int y939 = 0x7f0407e2;

    public static final int y94 = 0x7f0407e3;

    public static final int y940 = 0x7f0407e4;

    public static final int y941 = 0x7f0407e5;

    public static final int y942 = 0x7f0407e6;

    public static final int y943 = 0x7f0407e7;

    public static final int y944 = 0x7f0407e8;

    public static final int y945 = 0x7f0407e9;

    public static final int y946 = 0x7f0407ea;

    public static final int y947 = 0x7f0407eb;

    public static final int y948 = 0x7f0407ec;

    public static final int y949 = 0x7f0407ed;

    public static final int y95 = 0x7f0407ee;

    public static final int y950 = 0x7f0407ef;

    public static final int y951 = 0x7f0407f0;

    public static final int y952 = 0x7f0407f1;

    public static final int y953 = 0x7f0407f2;

    public static final int y954 = 0x7f0407f3;

    public static final int y955 = 0x7f0407f4;

    public static final int y956 = 0x7f0407f5;

    public static final int y957 = 0x7f0407f6;

    public static final int y958 = 0x7f0407f7;

    public static final int y959 = 0x7f0407f8;

    public static final int y96 = 0x7f0407f9;

    public static final int y960 = 0x7f0407fa;

    public static final int y961 = 0x7f0407fb;

    public static final int y962 = 0x7f0407fc;

    public static final int y963 = 0x7f0407fd;

    public static final int y964 = 0x7f0407fe;

    public static final int y965 = 0x7f0407ff;

    public static final int y966 = 0x7f040800;

    public static final int y967 = 0x7f040801;

    public static final int y968 = 0x7f040802;

    public static final int y969 = 0x7f040803;

    public static final int y97 = 0x7f040804;

    public static final int y970 = 0x7f040805;

    public static final int y971 = 0x7f040806;

    public static final int y972 = 0x7f040807;

    public static final int y973 = 0x7f040808;

    public static final int y974 = 0x7f040809;

    public static final int y975 = 0x7f04080a;

    public static final int y976 = 0x7f04080b;

    public static final int y977 = 0x7f04080c;

    public static final int y978 = 0x7f04080d;

    public static final int y979 = 0x7f04080e;

    /**
     * y98 at 0x7f04080f and y99 at 0x7f04081a are eleven apart, with y980 through y989 between
     * them.
     */
    public static final int y98 = 0x7f04080f;

    public static final int y980 = 0x7f040810;

    public static final int y981 = 0x7f040811;

    public static final int y982 = 0x7f040812;

    public static final int y983 = 0x7f040813;

    public static final int y984 = 0x7f040814;

    public static final int y985 = 0x7f040815;

    public static final int y986 = 0x7f040816;

    public static final int y987 = 0x7f040817;

    public static final int y988 = 0x7f040818;

    public static final int y989 = 0x7f040819;

    /**
     * Followed by y990 through y999, the final ten values of the file.
     */
    public static final int y99 = 0x7f04081a;

    public static final int y990 = 0x7f04081b;

    public static final int y991 = 0x7f04081c;

    public static final int y992 = 0x7f04081d;

    public static final int y993 = 0x7f04081e;

    public static final int y994 = 0x7f04081f;

    public static final int y995 = 0x7f040820;

    public static final int y996 = 0x7f040821;

    public static final int y997 = 0x7f040822;

    public static final int y998 = 0x7f040823;

    /**
     * Holds 0x7f040824, the largest value in the class (2130970660 decimal). It comes last because
     * y999 sorts after every other name here, not because 999 is the largest number in a y name;
     * that is 1280.
     */
    public static final int y999 = 0x7f040824;
}
