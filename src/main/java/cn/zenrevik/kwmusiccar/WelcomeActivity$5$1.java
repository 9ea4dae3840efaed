/*
 * Message runner whose call() gets the play-control module from ModMgr and only then starts
 * MainService; the enclosing WelcomeActivity$5 kept in this$1 is never read.
 */
package cn.zenrevik.kwmusiccar;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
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
        // 播放控制靠 MainService 连上时发的 InitFinished 就绪，要先于服务建好
        ModMgr.getPlayControl();
        MainService.start();
    }
}
