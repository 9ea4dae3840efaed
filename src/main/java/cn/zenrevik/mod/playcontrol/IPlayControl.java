/*
 * Declares the playback module contract: starting a list at an index or offset, pausing, resuming,
 * stepping, seeking, choosing a play mode, toggling auto-advance and querying the current track,
 * list, index, status, position, duration and buffering point.
 */
package cn.zenrevik.mod.playcontrol;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.IModuleBase;
import cn.zenrevik.service.PlayProxy;

/**
 * Playback module contract. Times are in ms; play modes are 0 single, 1 sequential, 2 list loop,
 * 3 shuffle.
 */
public interface IPlayControl extends IModuleBase{

	boolean playRadio(MusicList _list);

	boolean playAt(MusicList _list, int idx);

	boolean playListRange(MusicList _list, int idx, int progress);

	boolean jumpTo(int postion);

	void pause();

	boolean continuePlay();

	boolean playNext();

	boolean playPre();

	MusicList getNowPlayingMusicList();

	void setPlayMode(int mode);

	int getPlayMode();

	void seekTo(int msec);

	Music getNowPlayingMusic();

	PlayProxy.Status getStatus();

	int getCurrentPos();

	int getDuration();

	int getBufferingPos();

	int getNowPlayingMusicIndex();

	void setAutoNext(boolean isAutoNext);
}
