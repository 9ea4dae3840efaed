/*
 * Sets the static WelcomeActivity.initFinished flag on InitFinished; other events fall through to
 * AppObserver's empty bodies.
 */
package cn.zenrevik.kwmusiccar;

import cn.zenrevik.core.observers.ext.AppObserver;

/**
 * 服务连上（InitFinished）即初始化完成，轮询的runner随后离开欢迎页
 */
class WelcomeActivity$2 extends AppObserver {
    final WelcomeActivity this$0;

    WelcomeActivity$2(WelcomeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void IAppObserver_InitFinished() {
        // The flag is static, so it stays set across WelcomeActivity instances.
        WelcomeActivity.initFinished = true;
    }
}
