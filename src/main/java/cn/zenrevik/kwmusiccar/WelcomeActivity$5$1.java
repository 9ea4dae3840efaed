package cn.zenrevik.kwmusiccar;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.MainService;

/**
 * 后台初始化做完后回到主线程启动并绑定MainService
 */
class WelcomeActivity$5$1 extends MessageManager.Runner {
    final WelcomeActivity$5 this$1;

    WelcomeActivity$5$1(WelcomeActivity$5 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void call() {
        MainService.start();
    }
}
