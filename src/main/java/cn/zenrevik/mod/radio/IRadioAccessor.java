package cn.zenrevik.mod.radio;

import cn.zenrevik.base.bean.BytesResult;

/**
 * 电台服务器的请求
 */
public interface IRadioAccessor {
    /**
     * 从保存的位置起取size首歌；失败时为null
     */
    BytesResult requestRadioMusics(int[] ids, int size);
}
