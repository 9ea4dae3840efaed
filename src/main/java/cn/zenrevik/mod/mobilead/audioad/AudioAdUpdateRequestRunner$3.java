/*
 * Message runner that, when executed, reports an ad update failure to the audio-ad manager with
 * the reason "json exception".
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

class AudioAdUpdateRequestRunner$3 extends MessageManager.Runner {
    final AudioAdUpdateRequestRunner runner;

    AudioAdUpdateRequestRunner$3(AudioAdUpdateRequestRunner audioadupdaterequestrunner) {
        this.runner = audioadupdaterequestrunner;
    }

    @Override
    public void call() {
        ModMgr.getAudioAdMgr().onAdUpdateFailed("json exception");
    }
}
