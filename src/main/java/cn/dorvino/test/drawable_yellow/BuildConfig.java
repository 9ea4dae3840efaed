package cn.dorvino.test.drawable_yellow;

public final class BuildConfig {
}
