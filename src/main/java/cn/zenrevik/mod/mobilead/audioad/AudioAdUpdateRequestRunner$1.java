/*
 * Message runner that, when executed, reports an ad update failure to the audio-ad manager with
 * the reason "data null".
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

class AudioAdUpdateRequestRunner$1 extends MessageManager.Runner {
    final AudioAdUpdateRequestRunner runner;

    AudioAdUpdateRequestRunner$1(AudioAdUpdateRequestRunner audioadupdaterequestrunner) {
        this.runner = audioadupdaterequestrunner;
    }

    @Override
    public void call() {
        ModMgr.getAudioAdMgr().onAdUpdateFailed("data null");
    }
}
