/*
 * Callbacks for playback: starting, pausing, stopping, buffering, failure, mode, volume and mute
 * changes, and audio FFT and wave data, plus user actions on playback. ModMgr sends
 * IPlayControlObserver_ChangeCurList to these observers through MessageManager.sendNow under
 * OBSERVER_PLAYCONTROL.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.messagemgr.IObserverBase;
import cn.zenrevik.service.PlayDelegate;

public interface IPlayControlObserver extends IObserverBase {
  void IPlayControlObserver_Play(Music music);

  void IPlayControlObserver_Pause();

  void IPlayControlObserver_Continue();

  void IPlayControlObserver_PlayStop(boolean playOrNext);

  void IPlayControlObserver_PreSart(Music music, boolean playOrNext);

  void IPlayControlObserver_RealPlay(Music music);

  void IPlayControlObserver_WaitForBuffering();

  void IPlayControlObserver_WaitForBufferingFinish();

  void IPlayControlObserver_ChangePlayMode(int mode);

  void IPlayControlObserver_PlayFailed(PlayDelegate.ErrorCode errorCode, boolean bPlayOrNext);

  /**
   * ModMgr.getListMgr sends this after the list manager is released, play control is initialised
   * and the list manager is initialised again.
   */
  void IPlayControlObserver_ChangeCurList();

  void IPlayControlObserver_SetVolumn(int volume);

  void IPlayControlObserver_SetMute(boolean bMute);

  void IPlayControlObserver_ReadyPlay(Music music);

  void IPlayControlObserver_FFTDataReceive(float[] fftData, float[] waveData);

  /**
   * User actions on playback: play/pause, previous, next and continue.
   */
  void IPlayControl_PlayPause(boolean isPlaying);

  void IPlayControl_PlayPre();

  void IPlayControl_PlayNext();

  void IPlayControl_PlayCont();
}
