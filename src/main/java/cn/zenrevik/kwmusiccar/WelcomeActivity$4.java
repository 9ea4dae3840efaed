/*
 * Ad callbacks that feed the splash wait: they stop and release the shared start-ring player, set
 * initADFinished or adSkip, and rewrite the static WELCOME_TIME that the polling runner compares
 * elapsed time against.
 */
package cn.zenrevik.kwmusiccar;

import cn.zenrevik.kwmusiccar.ad.AdAudioCtrl;
import cn.zenrevik.kwmusiccar.ad.TencentAdController.IAdCallback;

class WelcomeActivity$4 implements IAdCallback {
   final WelcomeActivity this$0;

   WelcomeActivity$4(WelcomeActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void playStartRing() {
      this.this$0.playStartRing();
   }

   @Override
   public void imgEnd(int codeId) {
      if(WelcomeActivity.startRingPlayer != null) {
         WelcomeActivity.startRingPlayer.stop();
         WelcomeActivity.startRingPlayer.release();
         WelcomeActivity.startRingPlayer = null;
      }
   
      // Only durations above 1500 ms lengthen the wait: codeId 3000 makes the splash last at least
      // 3000 ms, while 1000 leaves the current value.
      if(codeId > 1500) {
         WelcomeActivity.WELCOME_TIME = codeId;
      }
   
      WelcomeActivity.initADFinished = true;
   }

   @Override
   public void skip4OpenUrl(String url, String defaultImgPath) {
      // The URL and image path ride on the activity intent, whose extras jumpActivity copies onto
      // the intent for the next activity.
      this.this$0.getIntent().putExtra(WelcomeActivity.WEB_URL, url);
      this.this$0.getIntent().putExtra(WelcomeActivity.IMG_URL, defaultImgPath);
      AdAudioCtrl.getInstance().stopMedia();
      WelcomeActivity.WELCOME_TIME = 1500;
      this.this$0.adSkip = true;
   }

   @Override
   public void skip() {
      AdAudioCtrl.getInstance().stopMedia();
      AdAudioCtrl.getInstance().playEvents("skip");
      WelcomeActivity.WELCOME_TIME = 1500;
      this.this$0.adSkip = true;
   }

   @Override
   public void error() {
      WelcomeActivity.WELCOME_TIME = 1500;
      this.this$0.adSkip = true;
   }

   @Override
   public void stopStartRing() {
      if(WelcomeActivity.startRingPlayer != null) {
         WelcomeActivity.startRingPlayer.stop();
         WelcomeActivity.startRingPlayer.release();
         WelcomeActivity.startRingPlayer = null;
      }
   
   }
}
