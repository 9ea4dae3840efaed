package cn.dorvino.test.drawable_yellow;

public final class R$style {
    public static final int AppTheme=0x7f0c0001;
    public static final int KuwoMvSeekBar=0x7f0c0003;
    /** 进度调
 */
    public static final int KuwoProgressBar=0x7f0c0004;

    private R$style() {}
}
