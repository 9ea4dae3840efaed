/*
 * Describes custom view attribute sets for Context.obtainStyledAttributes: each int[] lists the
 * attribute resource IDs a view asks for, and the returned TypedArray holds their values in the
 * same positions. The plain int fields named Group_attr are those positions. A view reads a value
 * with a call such as typedArray.getColor(R$styleable.RoundProgressBar_roundColor, default), which
 * looks up position 1 of the array built from RoundProgressBar. Every array lists its IDs in
 * ascending order, and each index constant equals the position of its attribute's ID in that
 * order. IDs beginning 0x01 are Android framework attributes and sort ahead of the application's
 * 0x7f IDs; the arrays are filled when the class is initialized.
 */
package cn.zenrevik.kwmusiccar;

public final class R$styleable {
    /**
     * CoordinatorLayout_keylines is position 0, reading 0x7f010037, and statusBarBackground is
     * position 1, reading 0x7f01005a. This group's array is declared right after its indices,
     * unlike the groups whose arrays follow at the end.
     */
    public static final  int   CoordinatorLayout_keylines               = 0x00000000;
    public static final  int   CoordinatorLayout_statusBarBackground    = 0x00000001;
    public static final int[]  CoordinatorLayout                        = new int[]{0x7f010037, 0x7f01005a};
    /**
     * This is a second CoordinatorLayout set with seven positions. The android_ prefix marks a
     * framework attribute, whose ID 0x010100b3 sorts before every 0x7f ID and so takes position 0,
     * with the six app attributes filling positions 1 to 6.
     */
    public static final  int   CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
    public static final  int   CoordinatorLayout_Layout_layout_anchor   = 0x00000001;
    public static final  int   CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
    public static final  int   CoordinatorLayout_Layout_layout_behavior = 0x00000003;
    public static final  int   CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
    public static final  int   CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
    public static final  int   CoordinatorLayout_Layout_layout_keyline  = 0x00000006;
    public static final int[]  CoordinatorLayout_Layout                 = new int[]{0x010100b3, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044};
    /**
     * Positions here are not in declaration order. android_font at 0 reads 0x01010532,
     * android_fontWeight at 1 reads 0x01010533, and android_fontStyle at 2 reads 0x0101053f,
     * because that is their sorted order in FontFamilyFont; the three app attributes follow at 3
     * to 5.
     */
    public static final  int   FontFamilyFont_android_font              = 0x00000000;
    public static final  int   FontFamilyFont_android_fontStyle         = 0x00000002;
    public static final  int   FontFamilyFont_android_fontWeight        = 0x00000001;
    public static final  int   FontFamilyFont_font                      = 0x00000003;
    public static final  int   FontFamilyFont_fontStyle                 = 0x00000004;
    public static final  int   FontFamilyFont_fontWeight                = 0x00000005;
    /**
     * FontFamily uses six contiguous IDs, 0x7f010008 to 0x7f01000d, so position n reads 0x7f010008
     * plus n; for example, fontProviderFetchTimeout at 3 reads 0x7f01000b.
     */
    public static final  int   FontFamily_fontProviderAuthority         = 0x00000000;
    public static final  int   FontFamily_fontProviderCerts             = 0x00000001;
    public static final  int   FontFamily_fontProviderFetchStrategy     = 0x00000002;
    public static final  int   FontFamily_fontProviderFetchTimeout      = 0x00000003;
    public static final  int   FontFamily_fontProviderPackage           = 0x00000004;
    public static final  int   FontFamily_fontProviderQuery             = 0x00000005;
    /**
     * IconFontTextView has two positions whose IDs, 0x7f010007 and 0x7f01005f, are far apart. A
     * position counts entries in the array, not the distance between IDs.
     */
    public static final  int   IconFontTextView_fontFile                = 0x00000000;
    public static final  int   IconFontTextView_value                   = 0x00000001;
    /**
     * IndicatorSeekBar has 39 positions, 0x00 to 0x26, over the contiguous IDs 0x7f010010 to
     * 0x7f010036. For example, isb_max at 6 reads 0x7f010016 and isb_user_seekable at 38 reads
     * 0x7f010036.
     */
    public static final  int   IndicatorSeekBar_isb_clear_default_padding = 0x00000000;
    public static final  int   IndicatorSeekBar_isb_indicator_color     = 0x00000001;
    public static final  int   IndicatorSeekBar_isb_indicator_content_layout = 0x00000002;
    public static final  int   IndicatorSeekBar_isb_indicator_text_color = 0x00000003;
    public static final  int   IndicatorSeekBar_isb_indicator_text_size = 0x00000004;
    public static final  int   IndicatorSeekBar_isb_indicator_top_content_layout = 0x00000005;
    public static final  int   IndicatorSeekBar_isb_max                 = 0x00000006;
    public static final  int   IndicatorSeekBar_isb_min                 = 0x00000007;
    public static final  int   IndicatorSeekBar_isb_only_thumb_draggable = 0x00000008;
    public static final  int   IndicatorSeekBar_isb_progress            = 0x00000009;
    public static final  int   IndicatorSeekBar_isb_progress_value_float = 0x0000000a;
    public static final  int   IndicatorSeekBar_isb_r2l                 = 0x0000000b;
    public static final  int   IndicatorSeekBar_isb_seek_smoothly       = 0x0000000c;
    public static final  int   IndicatorSeekBar_isb_show_indicator      = 0x0000000d;
    public static final  int   IndicatorSeekBar_isb_show_thumb_text     = 0x0000000e;
    public static final  int   IndicatorSeekBar_isb_show_tick_marks_type = 0x0000000f;
    public static final  int   IndicatorSeekBar_isb_show_tick_texts     = 0x00000010;
    public static final  int   IndicatorSeekBar_isb_thumb_color         = 0x00000011;
    public static final  int   IndicatorSeekBar_isb_thumb_drawable      = 0x00000012;
    public static final  int   IndicatorSeekBar_isb_thumb_size          = 0x00000013;
    public static final  int   IndicatorSeekBar_isb_thumb_text_color    = 0x00000014;
    public static final  int   IndicatorSeekBar_isb_tick_marks_color    = 0x00000015;
    public static final  int   IndicatorSeekBar_isb_tick_marks_drawable = 0x00000016;
    public static final  int   IndicatorSeekBar_isb_tick_marks_ends_hide = 0x00000017;
    public static final  int   IndicatorSeekBar_isb_tick_marks_size     = 0x00000018;
    public static final  int   IndicatorSeekBar_isb_tick_marks_swept_hide = 0x00000019;
    public static final  int   IndicatorSeekBar_isb_tick_texts_array    = 0x0000001a;
    public static final  int   IndicatorSeekBar_isb_tick_texts_color    = 0x0000001b;
    public static final  int   IndicatorSeekBar_isb_tick_texts_size     = 0x0000001c;
    public static final  int   IndicatorSeekBar_isb_tick_texts_typeface = 0x0000001d;
    public static final  int   IndicatorSeekBar_isb_ticks_count         = 0x0000001e;
    public static final  int   IndicatorSeekBar_isb_track_background_color = 0x0000001f;
    public static final  int   IndicatorSeekBar_isb_track_background_size = 0x00000020;
    public static final  int   IndicatorSeekBar_isb_track_progress_color = 0x00000021;
    public static final  int   IndicatorSeekBar_isb_track_progress_size = 0x00000022;
    public static final  int   IndicatorSeekBar_isb_track_rounded_corners = 0x00000023;
    public static final  int   IndicatorSeekBar_isb_track_secondary_progress_color = 0x00000024;
    public static final  int   IndicatorSeekBar_isb_track_secondary_progress_size = 0x00000025;
    public static final  int   IndicatorSeekBar_isb_user_seekable       = 0x00000026;
    /**
     * LoadingView has a single attribute at position 0, matching the one-entry array holding
     * 0x7f010046.
     */
    public static final  int   LoadingView_loadingViewColor             = 0x00000000;
    /**
     * MaterialRippleLayout spans twelve contiguous IDs, 0x7f010049 to 0x7f010054; for example,
     * mrl_rippleHover at 7 reads 0x7f010050.
     */
    public static final  int   MaterialRippleLayout_mrl_rippleAlpha     = 0x00000000;
    public static final  int   MaterialRippleLayout_mrl_rippleBackground = 0x00000001;
    public static final  int   MaterialRippleLayout_mrl_rippleColor     = 0x00000002;
    public static final  int   MaterialRippleLayout_mrl_rippleDelayClick = 0x00000003;
    public static final  int   MaterialRippleLayout_mrl_rippleDimension = 0x00000004;
    public static final  int   MaterialRippleLayout_mrl_rippleDuration  = 0x00000005;
    public static final  int   MaterialRippleLayout_mrl_rippleFadeDuration = 0x00000006;
    public static final  int   MaterialRippleLayout_mrl_rippleHover     = 0x00000007;
    public static final  int   MaterialRippleLayout_mrl_rippleInAdapter = 0x00000008;
    public static final  int   MaterialRippleLayout_mrl_rippleOverlay   = 0x00000009;
    public static final  int   MaterialRippleLayout_mrl_ripplePersistent = 0x0000000a;
    public static final  int   MaterialRippleLayout_mrl_rippleRoundedCorners = 0x0000000b;
    /**
     * In RoundImageView the first five positions read 0x7f010000 to 0x7f010004, but
     * out_border_thickness at 5 reads 0x7f010055, not 0x7f010005. So adding an offset to the first
     * ID does not work for every group.
     */
    public static final  int   RoundImageView_border_inside_color       = 0x00000000;
    public static final  int   RoundImageView_border_outside_color      = 0x00000001;
    public static final  int   RoundImageView_border_outside_color_default = 0x00000002;
    public static final  int   RoundImageView_border_outside_color_touch_down = 0x00000003;
    public static final  int   RoundImageView_border_thickness          = 0x00000004;
    public static final  int   RoundImageView_out_border_thickness       = 0x00000005;
    /**
     * RoundProgressBar has eight positions over IDs with gaps. max at 0 reads 0x7f010047, and
     * roundWidth at 3 reads 0x7f010058, while style at 4 jumps to 0x7f01005b.
     */
    public static final  int   RoundProgressBar_max                     = 0x00000000;
    public static final  int   RoundProgressBar_roundColor              = 0x00000001;
    public static final  int   RoundProgressBar_roundProgressColor      = 0x00000002;
    public static final  int   RoundProgressBar_roundWidth              = 0x00000003;
    public static final  int   RoundProgressBar_style                   = 0x00000004;
    public static final  int   RoundProgressBar_textColor               = 0x00000005;
    public static final  int   RoundProgressBar_textIsDisplayable       = 0x00000006;
    public static final  int   RoundProgressBar_textSize                = 0x00000007;
    /**
     * labels_view keeps its lowercase group name in every field. Its eleven positions read
     * 0x7f010038 to 0x7f01003e for 0 to 6, then lineMargin reads 0x7f010045, maxSelect 0x7f010048,
     * selectType 0x7f010059 and wordMargin 0x7f010060.
     */
    public static final  int   labels_view_labelBackground              = 0x00000000;
    public static final  int   labels_view_labelTextColor               = 0x00000001;
    public static final  int   labels_view_labelTextPaddingBottom       = 0x00000002;
    public static final  int   labels_view_labelTextPaddingLeft         = 0x00000003;
    public static final  int   labels_view_labelTextPaddingRight        = 0x00000004;
    public static final  int   labels_view_labelTextPaddingTop          = 0x00000005;
    public static final  int   labels_view_labelTextSize                = 0x00000006;
    public static final  int   labels_view_lineMargin                   = 0x00000007;
    public static final  int   labels_view_maxSelect                    = 0x00000008;
    public static final  int   labels_view_selectType                   = 0x00000009;
    public static final  int   labels_view_wordMargin                   = 0x0000000a;
    /**
     * Arrays for the remaining groups follow their index constants. Each index constant must keep
     * matching its attribute's position in the array; if an array's entries changed order while
     * the constants stayed, each lookup would return another attribute's value.
     */
    public static final int[]  FontFamily                               = new int[]{0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d};
    public static final int[]  FontFamilyFont                           = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x7f010006, 0x7f01000e, 0x7f01000f};
    public static final int[]  IconFontTextView                         = new int[]{0x7f010007, 0x7f01005f};
    public static final int[]  IndicatorSeekBar                         = new int[]{0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036};
    public static final int[]  LoadingView                              = new int[]{0x7f010046};
    public static final int[]  MaterialRippleLayout                     = new int[]{0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054};
    public static final int[]  RoundImageView                           = new int[]{0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010055};
    public static final int[]  RoundProgressBar                         = new int[]{0x7f010047, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e};
    /**
     * Eleven IDs, one for each labels_view position from 0 to 10.
     */
    public static final int[]  labels_view                              = new int[]{0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f010045, 0x7f010048, 0x7f010059, 0x7f010060};
}
