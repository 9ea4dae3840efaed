package cn.zenrevik.ui.fragment;

/**
 * 顶层Fragment
 */
public interface RootFragmentInterface {
}
