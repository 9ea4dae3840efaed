package cn.zenrevik.base.bean.vipnew;

import java.io.Serializable;

/**
 * 歌曲或专辑的付费信息。
 */
public class MusicPayInfo implements Serializable {
}
