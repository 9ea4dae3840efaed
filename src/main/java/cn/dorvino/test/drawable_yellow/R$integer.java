package cn.dorvino.test.drawable_yellow;

public final class R$integer {
    public static final int device_size=0x7f070001;

    private R$integer() {}
}
