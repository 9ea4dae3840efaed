package cn.dorvino.test.drawable_yellow;

public final class R$string {
    public static final int app_name=0x7f0b0005;

    private R$string() {}
}
