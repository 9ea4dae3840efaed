package cn.zenrevik.service;

/**
 * 播放状态标识
 *
 */
public enum Status {
    /**
     * 初始状态,刚启动时的状态
     */
    INIT,
    /**
     * 播放状态
     */
    PLAYING,

    /**
     * 缓冲状态
     */
    BUFFERING,
    /**
     * 暂停状态
     */
    PAUSE,
    /**
     * 停止状态
     */
    STOP,

}
