package cn.zenrevik.mod.playcontrol;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.IModuleBase;
import cn.zenrevik.service.PlayProxy$Status;

/**
 * Playback module contract. Parameter units come only from their names here, such as msec for
 * seekTo.
 */
public interface IPlayControl extends IModuleBase{

	boolean play(MusicList _list);

	boolean playAt(MusicList _list, int idx);

	boolean playListRange(MusicList _list, int startIndex, int endIndex);

	void resume();

	boolean jumpTo(int postion);

	void pause();

	void next();

	void previous();
	
	MusicList getPlayList();

	void setPlayMode(int mode);

	int getPlayMode();

	void seekTo(int msec);

	Music getCurrentMusic();

	PlayProxy$Status getStatus();

	int getCurrentPosition();

	int getDuration();

	int getBufferProgress();

	boolean isPlaying();
	
	boolean isLoading();

	boolean isPaused();

	boolean hasNext();
	
	void setShuffle(boolean sh);
	
	int getCurrentIndex();

	void setAutoNext(boolean isAutoNext);
}
