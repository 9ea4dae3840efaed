/*
 * Polling step of the splash screen: each run measures elapsed time since currentWTime, then
 * either re-posts the activity's runner after 300 ms or unregisters the app observer and jumps to
 * MainActivity. It waits while the ad is loading and not skipped, while initFinished is false, or
 * while elapsed time is at most WELCOME_TIME, but stops waiting at MAX_WELCOME_TIME.
 */
package cn.zenrevik.kwmusiccar;

import android.util.Log;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager.Runner;
import cn.zenrevik.service.MainService;

class WelcomeActivity$3 extends Runner {
   final WelcomeActivity this$0;

   WelcomeActivity$3(WelcomeActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void call() {
      if(WelcomeActivity.currentWTime == 0L) {
         WelcomeActivity.currentWTime = System.currentTimeMillis();
      }
   
      long time = System.currentTimeMillis() - WelcomeActivity.currentWTime;
      boolean isAdLoad = !WelcomeActivity.initADFinished && !this.this$0.adSkip;
      Log.e("kwTest", "initAdFinished = " + WelcomeActivity.initADFinished + ",adskip = " + this.this$0.adSkip);
      // With WELCOME_TIME 1500 and everything else ready, a run at 1500 ms still waits; the next
      // run, near 1800 ms, jumps.
      boolean isWait = isAdLoad || !WelcomeActivity.initFinished || time <= WelcomeActivity.WELCOME_TIME;
      Log.e("kwTest", "isWait = " + isWait + ",isAdLoad = " + isAdLoad + ",initFinished = " + WelcomeActivity.initFinished + ", TIME = " + time);
      // From 5000 ms on, the jump happens even if init or the ad is unfinished.
      if(isWait && time < WelcomeActivity.MAX_WELCOME_TIME) {
         MessageManager.getInstance().postDelayedRunner(300, this.this$0.runner);
         LogMgr.logWarn("serviceinit", "服务还没初始化完成 或 广告没有播完");
         // A connected main service counts as finished init, and the enter broadcast goes out once
         // per activity.
         if(MainService.isConnected()) {
            Log.e("kwTest", "mainServiceisConnect ");
            if(!this.this$0.isSendAppEnter) {
               KwCarPlay.sendEnterBroadcast(App.getInstance());
               this.this$0.isSendAppEnter = true;
            }
         
            WelcomeActivity.initFinished = true;
         }
      } else {
         MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, this.this$0.appObserver);
         this.this$0.jumpActivity(MainActivity.class);
         MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, new WelcomeActivity$3$1(this));
      }
   
   }
}
