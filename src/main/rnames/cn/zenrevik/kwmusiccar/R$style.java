/*
 * Lists the integer IDs of the app's style and theme resources, for use wherever Android takes a
 * style reference, such as Activity.setTheme or a defStyleRes argument. Each value combines 0x7f
 * (application package), 0x0c (this resource type) and an entry number from 0x0000 to 0x001b,
 * giving 28 styles numbered in field order.
 */
package cn.zenrevik.kwmusiccar;

public final class R$style {
    public static final  int AppBaseTheme                         = 0x7f0c0000;
    public static final  int AppTheme                             = 0x7f0c0001;
    public static final  int ArtistStyle                          = 0x7f0c0002;
    public static final  int KuwoMvSeekBar                        = 0x7f0c0003;
    public static final  int KuwoProgressBar                      = 0x7f0c0004;
    public static final  int KuwoSeekBar                          = 0x7f0c0005;
    public static final  int KwDialog                             = 0x7f0c0006;
    public static final  int SongNameStyle                        = 0x7f0c0007;
    /**
     * Field names replace each dot of a style's name with an underscore. So
     * TextAppearance_Compat_Notification_Info names the style written with dots between those
     * parts, while Java references use the underscore form.
     */
    public static final  int TextAppearance_Compat_Notification   = 0x7f0c0008;
    public static final  int TextAppearance_Compat_Notification_Info = 0x7f0c0009;
    public static final  int TextAppearance_Compat_Notification_Info_Media = 0x7f0c000a;
    public static final  int TextAppearance_Compat_Notification_Line2 = 0x7f0c000b;
    public static final  int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c000c;
    public static final  int TextAppearance_Compat_Notification_Media = 0x7f0c000d;
    public static final  int TextAppearance_Compat_Notification_Time = 0x7f0c000e;
    public static final  int TextAppearance_Compat_Notification_Time_Media = 0x7f0c000f;
    public static final  int TextAppearance_Compat_Notification_Title = 0x7f0c0010;
    public static final  int TextAppearance_Compat_Notification_Title_Media = 0x7f0c0011;
    public static final  int TextMainTitleStyle                   = 0x7f0c0012;
    public static final  int TextStyle1                           = 0x7f0c0013;
    public static final  int TextStyle2                           = 0x7f0c0014;
    public static final  int TextStyle3                           = 0x7f0c0015;
    public static final  int TextStyle4                           = 0x7f0c0016;
    public static final  int TimeStyle                            = 0x7f0c0017;
    public static final  int WelcomeTheme                         = 0x7f0c0018;
    public static final  int Widget_Compat_NotificationActionContainer = 0x7f0c0019;
    public static final  int Widget_Compat_NotificationActionText = 0x7f0c001a;
    /**
     * Last entry, 0x001b (27); no style ID here exceeds 0x7f0c001b.
     */
    public static final  int Widget_Support_CoordinatorLayout     = 0x7f0c001b;
}
