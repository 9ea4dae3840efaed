package cn.zenrevik.ui.fragment;

/**
 * 全屏Fragment：KwFragmentController把它放进整页的容器（盖住播放条）
 */
public interface FullScreenFragmentInterface {
}
