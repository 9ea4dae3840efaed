/*
 * An IPlayControlObserver in which every method does nothing, so a subclass can override only the
 * callbacks it needs. It also adds two methods of its own, for progress and seek, that the
 * interface does not declare.
 */
package cn.zenrevik.core.observers.ext;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.observers.IPlayControlObserver;
import cn.zenrevik.service.PlayDelegate.ErrorCode;

public class PlayControlObserver implements IPlayControlObserver {

	@Override
	public void IPlayControlObserver_Play(Music music) {
	}


	@Override
	public void IPlayControlObserver_PreSart(Music music,boolean playOrNext) {
	}

	@Override
	public void IPlayControlObserver_Pause() {
	}

	@Override
	public void IPlayControlObserver_Continue() {
	}

	@Override
	public void IPlayControlObserver_PlayStop(boolean playOrNext) {
	}

	public void IPlayControlObserver_Progress(int curPos,int totalProgress)
	{
		
	}
	/**
	 * Like IPlayControlObserver_Progress, this is outside the interface and can be called only
	 * through this class or a subclass type.
	 */
	public void IPlayControlObserver_Seek(int curPos)
	{
		
	}

	@Override
	public void IPlayControlObserver_RealPlay(Music music) {
	}
	
	@Override
	public void IPlayControlObserver_WaitForBuffering() {
	}

	@Override
	public void IPlayControlObserver_WaitForBufferingFinish() {
	}

	@Override
	public void IPlayControlObserver_ChangePlayMode(int mode) {
	}

	@Override
	public void IPlayControlObserver_PlayFailed(ErrorCode errorCode,boolean bPlayOrNext) {
	}
	
	@Override
	public void IPlayControlObserver_ChangeCurList() {
	}

	@Override
	public void IPlayControlObserver_SetVolumn(int volume) {
	}

	@Override
	public void IPlayControlObserver_SetMute(boolean bMute) {
	}

	@Override
	public void IPlayControlObserver_ReadyPlay(Music music) {
	}

	@Override
	public void IPlayControlObserver_FFTDataReceive(float[] fftData,
			float[] waveData) {
	}

	@Override
	public void IPlayControl_PlayPause(boolean isPlaying) {
	}

	@Override
	public void IPlayControl_PlayPre() {
	}

	@Override
	public void IPlayControl_PlayNext() {
	}

	@Override
	public void IPlayControl_PlayCont() {
	}
}
