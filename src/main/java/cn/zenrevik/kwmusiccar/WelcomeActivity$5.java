/*
 * Background job started from init() on the thread pool: it sets up the database, skins and VIP
 * config with the application context, posts a follow-up runner through MessageManager, and then
 * starts the exception handler with its log sending.
 */
package cn.zenrevik.kwmusiccar;

import cn.zenrevik.base.db.DataBaseManager;
import cn.zenrevik.base.util.KwExceptionHandler;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.skin.SkinMgr;

class WelcomeActivity$5 implements Runnable {
   final WelcomeActivity this$0;

   WelcomeActivity$5(WelcomeActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void run() {
      DataBaseManager.init(App.getInstance().getApplicationContext());
      SkinMgr.getInstance().initialize(App.getInstance().getApplicationContext());
      ModMgr.getVipConfig().init();
      MessageManager.getInstance().postNow(new WelcomeActivity$5$1(this));
      KwExceptionHandler.initAndSendLogs();
   }
}
