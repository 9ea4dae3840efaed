package cn.zenrevik.core.messagemgr;

/**
 * 消息ID<br>
 * 一般只能新增，不能删除或者调整顺序
 */
public enum MessageID {
    /**
     * 前向占位
     */
    OBSERVER_ID_RESERVE,

    //------------------------------------------------------------------

    /**
     * App消息ID
     */
    OBSERVER_APP,
    /**
     * 歌词消息
     */
    OBSERVER_LYRICS,
    /**
     * 播放控制消息ID
     */
    OBSERVER_PLAYCONTROL,
    /**
     * 搜索消息
     */
    OBSERVER_SEARCH,
    /**
     * 下载消息
     */
    OBSERVER_DOWNLOAD,
    /**
     * 主页面消息
     */
    OBSERVER_MAINLAYOUT,
    /**
     * 配置变更消息
     */
    OBSERVER_CONF,

    /**
     * 问题反馈消息
     */
    OBSERVER_LOGSENDER,

    /**
     * 网页操作消息
     */
    OBSERVER_WEBVIEWACTION,

    /**
     * 歌词操作消息
     */
    OBSERVER_LYRICSACTION,

    /**
     * 换肤管理消息
     */
    OBSERVER_SKINMANAGER,

    /**
     * 用户信息变更
     */
    OBSERVER_USERINFO,
    /**
     * 用户图片变更
     */
    OBSERVER_USERPIC,
    /**
     * 本地列表变更
     */
    OBSERVER_LIST,

    /**
     * 云音乐
     */
    OBSERVER_CLOUD,

    /**
     * 本地歌曲
     */
    OBSERVER_LOCAL,

    /**
     * VIP
     */
    OBSERVER_VIP,
    /**
     * oauth
     */
    OBSERVER_OAUTH,

    /**
     * 分享
     */
    OBSERVER_SHARE,

    /**
     * 背景
     */
    OBSERVER_BACKGROUND,

    /**
     * MV缓存
     */
    OBSERVER_MVCACHE,
    /**
     * MV的下载
     */
    OBSERVER_MVDOWNLOAD,
    /**
     * 计时相关的消息
     */
    OBSERVER_TIMER,
    /**
     * 切换fragment
     */
    OBSERVER_FRAGMENT_ANIM,
    /**
     * 网页JS回调
     */
    OBSERVER_WEB_JS_CALLBACK,
    /**
     * 地理位置变更
     */
    OBSERVER_LOCATION,
    /**
     * 车机的音效
     */
    OBSERVER_CAR_EFFECT,
    /**
     * 车机绑定账号
     */
    OBSERVER_BIND_ACCOUNT,
    /**
     * 广告icon
     */
    OBSERVER_AUDIOAD_ICON,
    
 
}
