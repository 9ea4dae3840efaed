package cn.dorvino.test.drawable_yellow;

public final class R$mipmap {
    public static final int ic_launcher=0x7f090000;

    private R$mipmap() {}
}
