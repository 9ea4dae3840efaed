package cn.zenrevik.mod.audioeffect;

import cn.zenrevik.core.modulemgr.IModuleBase;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

/**
 * Sound effects: 0 none, 1 3D surround, 2 super bass, 3 clear vocals, 4 (NEON), 6 the car sound
 * effect. The chosen one is saved and applied again at start.
 */
public interface IAudioEffectMgr extends IModuleBase {
    void setEffect(int index);

    void setCarEffect(int seq, CarEffxParams carEffxParams);

    int getEffect();
}
