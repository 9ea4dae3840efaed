/*
 * Message runner that, when executed, hands the runner's ad info to the audio-ad manager as a
 * ready ad, reading adInfo at call time rather than at construction.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

class AudioAdRequestRunner$2 extends MessageManager.Runner {
    final AudioAdRequestRunner runner;

    AudioAdRequestRunner$2(AudioAdRequestRunner audioadrequestrunner) {
        this.runner = audioadrequestrunner;
    }

    @Override
    public void call() {
        ModMgr.getAudioAdMgr().onAudioAdReady(this.runner.adInfo);
    }
}
