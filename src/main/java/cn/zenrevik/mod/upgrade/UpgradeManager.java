/*
 * Static entry point that routes both the startup upgrade check and the manual check to one shared
 * UpgradeManagerImpl, so the two checks share its state.
 */
package cn.zenrevik.mod.upgrade;

/**
 * 升级检查入口：启动时的自动检查和“关于”页的手动检查都交给同一个UpgradeManagerImpl
 */
public final class UpgradeManager {
    private static UpgradeManagerImpl impl = new UpgradeManagerImpl();

    private UpgradeManager() {
    }

    /**
     * 取服务器配置，取到后按其中的新版本信息决定是否提示升级
     */
    public static void checkUpgrade() {
        impl.init();
    }

    /**
     * 手动检查：有新版本就提示升级，否则告诉用户已是最新版本
     */
    public static void checkUpdate() {
        impl.manualCheckUpdate();
    }
}
