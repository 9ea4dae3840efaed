package cn.zenrevik.base.log.sevicelevel.bean;

/** Music-bag (pay page) log: the page step and where the user came from. */
public class MusicBagLog {
    public enum LogType {
        PageFrom, PagePay, PagePaySuccess
    }

    public enum PathFrom {
        MUSICLIB_FOR_CAR, MUSICLIB_LISTEN, MUSICLIB_DOWNLOAD, MUSICPAYLIB_DOWNLOAD, MUSICPAYLIB_LISTEN,
        SKIN_PAY, CAR_SOUND_EFFECT, PAGE_MINE
    }
}
