/*
 * Holds one permission answer as public mutable fields: the charge type, the result code and the
 * download count this use costs.
 */
package cn.zenrevik.base.bean.vipnew;

import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeType;

import java.io.Serializable;

/**
 * 一首歌在某个品质下的权限查询结果：收费类型、结果码和本次消耗的下载数。
 */
public class MusicAuthResult implements Serializable {
    public MusicChargeType chargeType;
    public int resultCode;
    public double cost;
}
