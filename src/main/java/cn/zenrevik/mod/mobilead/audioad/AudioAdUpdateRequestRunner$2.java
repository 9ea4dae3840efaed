/*
 * Message runner that delivers two result maps and the runner's request key to the audio-ad
 * manager as a successful ad update. The maps are captured at construction, while the key is read
 * from the runner when call runs.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

import java.util.HashMap;

class AudioAdUpdateRequestRunner$2 extends MessageManager.Runner {
    final AudioAdUpdateRequestRunner runner;
    final HashMap firstMap;
    final HashMap secondMap;

    AudioAdUpdateRequestRunner$2(AudioAdUpdateRequestRunner audioadupdaterequestrunner, HashMap hashmap, HashMap hashmap1) {
        this.runner = audioadupdaterequestrunner;
        this.firstMap = hashmap;
        this.secondMap = hashmap1;
    }

    @Override
    public void call() {
        ModMgr.getAudioAdMgr().onAdUpdateSuccess(this.firstMap, this.secondMap, this.runner.requestKey);
    }
}
