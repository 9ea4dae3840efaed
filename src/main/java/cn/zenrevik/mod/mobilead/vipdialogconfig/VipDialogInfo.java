/*
 * Immutable holder for the one flag that VipConfigMgr derives from the server's "enable" value.
 */
package cn.zenrevik.mod.mobilead.vipdialogconfig;

/**
 * 会员弹框配置：enabled 时由服务器配置的会员弹框接管，客户端自带的付费和过期提示不再弹出。
 */
public class VipDialogInfo {
    private final boolean enabled;

    public VipDialogInfo(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
