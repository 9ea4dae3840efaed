/*
 * Adds download-only options to a charge check: whether to keep the chosen quality and the pay
 * type, both set by the constructor.
 */
package cn.zenrevik.base.bean.vipnew;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeEntrance;
import cn.zenrevik.service.DownloadProxy;

import java.util.List;

/**
 * 下载的付费校验，另带是否保存所选品质、付费方式和下载框选中的品质编号（1 到 4）。
 */
public class DownloadChargeData extends MusicChargeData {
    public boolean saveQuality;
    public int payType;
    /**
     * The constructor leaves this at 0, and it stays 0 until a caller assigns it.
     */
    public int qualityId;

    public DownloadChargeData(String action, MusicChargeEntrance entrance, DownloadProxy.Quality quality, List<Music> musicList,
                              boolean saveQuality, int payType) {
        super(action, entrance, quality, musicList);
        this.saveQuality = saveQuality;
        this.payType = payType;
    }
}
