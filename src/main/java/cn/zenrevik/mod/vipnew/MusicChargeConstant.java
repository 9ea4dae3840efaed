/*
 * Groups the enums used by the charge check and by the charge service's answers.
 */
package cn.zenrevik.mod.vipnew;

/**
 * 付费校验用到的枚举：校验类型、校验入口和付费服务给出的收费类型。
 */
public class MusicChargeConstant {

    /**
     * PLAY or DOWNLOAD; isFree adds an extra condition for DOWNLOAD.
     */
    public enum AuthType {
        PLAY, DOWNLOAD
    }

    /**
     * Where a charge check was started from; MusicPayAccessorImpl uses SINGLE_LISTEN.
     */
    public enum MusicChargeEntrance {
        SINGLE_LISTEN, SINGLE_INTERCUT, SINGLE_ADD_LIST, SINGLE_FAVORITE_MUSIC, SINGLE_DOWNLOAD,
        MUSIC_CLICK_DOWNLOAD, MUSIC_AUTO_DOWNLOAD, BATCH_DOWNLOAD
    }

    /**
     * FREE 免费；*_BUY 已购买；SONG、ALBUM 需单独购买；VIP、SONG_VIP、ALBUM_VIP 会员可用。
     */
    public enum MusicChargeType {
        /**
         * Names must match the service's chargeType strings exactly, because MusicChargeTask reads
         * them with valueOf.
         */
        FREE, VIP_BUY, SONG_BUY, ALBUM_BUY, SONG, ALBUM, VIP, SONG_VIP, ALBUM_VIP
    }
}
