package cn.zenrevik.mod.mobilead.vipdialogconfig;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 服务器下发的会员弹框配置。
 */
public interface IVipConfig extends IModuleBase {
    /** 还没取到配置时为 null */
    VipDialogInfo getVipDialogInfo();
}
