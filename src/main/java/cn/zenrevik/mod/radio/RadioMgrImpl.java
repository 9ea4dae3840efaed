/*
 * Keeps the radio playlist stocked while a radio plays. Play and continue events from the
 * play-control observer trim tracks already played and, when fewer than three remain, start a
 * background fetch for the current radio. The fetch retries up to three times and posts its tracks
 * back through MessageManager, where they are appended to the radio list. Playback restarts from
 * the first track if the list was empty and the same radio is still current. requestingTasks,
 * keyed by radio id, stops a second fetch for the same radio from starting while one is in flight.
 * Automatic refilling only happens after registerObserver has been called.
 */
package cn.zenrevik.mod.radio;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.zenrevik.base.bean.BytesResult;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.ServiceLevelLogger;
import cn.zenrevik.base.log.ServiceLevelToLog;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.service.PlayProxy;

import java.util.Collection;
import java.util.HashMap;

public class RadioMgrImpl implements IRadioMgr {
    /**
     * Raw map from autoboxed radio id to Boolean. An entry is set to true just before a fetch
     * starts and removed when its result is handled.
     */
    @SuppressLint("UseSparseArrays")
    HashMap requestingTasks = new HashMap();
    /**
     * Both playback events route to removePlayedRadios, which also triggers the refill check.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {

                @Override
                public void IPlayControlObserver_Continue() {
                    LogMgr.logWarn("RadioMgrImpl", "IPlayControlObserver_Continue");
                    removePlayedRadios();
                }

                @Override
                public void IPlayControlObserver_Play(Music music) {
                    LogMgr.logWarn("RadioMgrImpl", "IPlayControlObserver_Play");
                    removePlayedRadios();
                }
            };

    /**
     * Returns early unless the now-playing list is the radio list. The list's position holds the
     * radio id that playRadio stored there.
     */
    private void checkNowPlayingRadioMusics() {
        MusicList nowPlayingList = ModMgr.getPlayControl().getNowPlayingMusicList();
        if (nowPlayingList == null) {
            LogMgr.logDebug("RadioMgrImpl", "[checkNowPlayingRadioMusics] nowPlayingList is null");
            return;
        }

        ListType listType = nowPlayingList.getType();
        if (listType != ListType.LIST_RADIO) {
            LogMgr.logDebug("RadioMgrImpl", "[checkNowPlayingRadioMusics] is not playing radio");
            return;
        }

        int fid = nowPlayingList.getPosition();
        String radioName = nowPlayingList.getTitle();
        boolean bNeedRequestMore = false;

        // get the number of radio which hasn't been played yet
        int size = nowPlayingList.size();
        LogMgr.logDebug("RadioMgrImpl", "now radio size:  " + size);
        // Example: two tracks left gives size 2, which is below 3, so a fetch is started; three or
        // more tracks skip it.
        if (size < 3) {
            bNeedRequestMore = true;
        }

        // no, do nothing
        if (!bNeedRequestMore) {
            LogMgr.logDebug("RadioMgrImpl", "[checkNowPlayingRadioMusics] fid = " + fid + ", bNeedRequestMore = "
                    + bNeedRequestMore);
            return;
        }

        // not requesting, run thread request more
        Boolean isRequesting = (Boolean) requestingTasks.get(fid);
        if (isRequesting != null && isRequesting == true) {
            LogMgr.logDebug("RadioMgrImpl", "[checkNowPlayingRadioMusics] already has thread requesting musics for the radio");
            return;
        }

        // Marked before the job is queued, so a check arriving before the fetch finishes sees the
        // flag and returns.
        requestingTasks.put(fid, true);

        RqstMoreMusicsThread requestRadioMusicThread = new RqstMoreMusicsThread();
        requestRadioMusicThread.requestId = fid;
        requestRadioMusicThread.radioName = radioName;
        KwThreadPool.runThread(KwThreadPool.JobType.NET, requestRadioMusicThread);
    }

    /**
     * Runs the refill check before trimming, so the size it counts still includes tracks already
     * played. The current index is then passed as the third argument with start 0; an index of 0
     * removes nothing.
     */
    final void removePlayedRadios() {
        checkNowPlayingRadioMusics();

        MusicList nowPlayingList = ModMgr.getPlayControl().getNowPlayingMusicList();
        if (nowPlayingList == null || nowPlayingList.getType() != ListType.LIST_RADIO) {
            LogMgr.logDebug("RadioMgrImpl", "[removePlayedRadios] is not playing radio");
            return;
        }

        int size = ModMgr.getPlayControl().getNowPlayingMusicIndex();
        LogMgr.logDebug("RadioMgrImpl", "[removePlayedRadios] should delete " + size + " radios");
        if (size > 0) {
            ModMgr.getListMgr().deleteMusic(ListType.LIST_RADIO.getName(), 0, size);
        }
    }

    @Override
    public void registerObserver() {
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
    }

    /**
     * Runs on the message thread. A missing entry means no matching request, and the entry is
     * removed before anything else. A false value is treated as a stopped task. A null or empty
     * result only clears the entry.
     */
    protected void postRadioMusics(final int fid, final Collection musics) {
        MessageManager.getInstance().post(new MessageManager.Runner() {
            @Override
            public void call() {
                boolean bNeedNotifyPlayCtrl = false;

                Boolean isRequesting = (Boolean) requestingTasks.get(fid);
                if (isRequesting == null) {
                    LogMgr.logVerbose("RadioMgrImpl", "[onRequestMusicsFinish] cannot find the task");
                    return;
                }
                requestingTasks.remove(fid);

                if (isRequesting == false) {
                    LogMgr.logVerbose("RadioMgrImpl", "[onRequestMusicsFinish] the task is already stopped");
                    return;
                }

                if (musics == null || musics.size() < 1) {
                    LogMgr.logDebug("RadioMgrImpl", "[onRequestMusicsFinish] music list is empty");
                    return;
                }

                LogMgr.logDebug("RadioMgrImpl", "[onRequestMusicsFinish] musics.size() = " +
                        musics.size());

                // check if need to replay music now
                MusicList nowPlayingList = ModMgr.getPlayControl().getNowPlayingMusicList();
                // Emptiness is tested before inserting, so a restart happens only when the list
                // was empty while waiting and still belongs to the same radio.
                if (nowPlayingList != null && nowPlayingList.getType() == ListType.LIST_RADIO
                        && nowPlayingList.getPosition() == fid
                        && nowPlayingList.size() < 1) {
                    bNeedNotifyPlayCtrl = true;
                }

                // add to radio list
                for (Object object : musics) {
                    ModMgr.getListMgr().insertMusic(ListType.LIST_RADIO.getName(), (Music) object);
                }

                LogMgr.logDebug("RadioMgrImpl", "[onRequestMusicsFinish] bNeedNotifyPlayCtrl = "
                        + bNeedNotifyPlayCtrl);

                // Size is checked again after insertion, so playAt is only called when at least
                // one track was actually added.
                if (bNeedNotifyPlayCtrl && nowPlayingList.size() > 0) {
                    // replay musics
                    ModMgr.getPlayControl().playAt(nowPlayingList, 0);
                }
            }
        });
    }

    @Override
    public boolean playRadio(int id, String showName, String rid) {
        if (TextUtils.isEmpty(showName)) {
            LogMgr.logVerbose("RadioMgrImpl", "[playRadio] showName is empty");
            return false;
        }

        LogMgr.logDebug("RadioMgrImpl", "[playRadio] id = " + id + ", name = " + showName);

        MusicList nowPlayingList = ModMgr.getPlayControl().getNowPlayingMusicList();
        if (nowPlayingList != null
                && nowPlayingList.getType() == ListType.LIST_RADIO
                && nowPlayingList.getPosition() == id
                && ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING) {
            LogMgr.logDebug("RadioMgrImpl", "[playRadio] requested radio is playing already");
            checkNowPlayingRadioMusics();
            return true;
        }

        IListMgr listMgr = ModMgr.getListMgr();
        MusicList radioList = listMgr.getList(ListType.LIST_RADIO);
        if (radioList == null) {
            LogMgr.logError("RadioMgrImpl", "[playRadio] get radio list failed");
            return false;
        }

        LogMgr.logDebug("RadioMgrImpl", "[playRadio] reset radio list");
        int listsize = radioList.size();
        if (listsize > 0) {
            // The whole radio list is cleared before switching stations. A failed delete is only
            // logged and the switch continues.
            boolean bRet = listMgr.deleteMusic(
                    ListType.LIST_RADIO.getName(),
                    0,
                    radioList.size());
            if (!bRet) {
                LogMgr.logError("RadioMgrImpl", "[playRadio] remove songs failed, size = " + radioList.size());
            }
        }

        // The radio id is kept in the list position; checkNowPlayingRadioMusics and
        // postRadioMusics compare against it.
        radioList.setPosition(id);

        ModMgr.getListMgr().setShowName(radioList.getName(), showName);

        if (!ModMgr.getPlayControl().playRadio(radioList)) {
            LogMgr.logError("RadioMgrImpl", "[playRadio] call playControl.playRadio failed");
            return false;
        }

        // A fresh list is empty, so this check always starts a fetch unless one for this id is
        // already marked as running.
        checkNowPlayingRadioMusics();
        return true;
    }

    @Override
    public void unregisterObserver() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
    }

    /**
     * Fetches up to 100 tracks for requestId and always reports back through postRadioMusics, even
     * on failure, so the running flag is always cleared.
     */
    public class RqstMoreMusicsThread extends Thread {
        /**
         * 电台id
         */
        public int requestId = 0;

        /**
         * 电台名字
         */
        public String radioName = null;

        protected RqstMoreMusicsThread() {
            super();
        }

        @Override
        public void run() {
            Collection musicList = null;
            boolean bDealOk = false;
            IRadioAccessor radioAccessor = new RadioAccessorImpl();

            LogMgr.logDebug("RqstMoreMusicsThread", "[run] run in. mRqstId = " + requestId);

            ServiceLevelToLog.getInstance().startLog(LogDef.LogType.RADIO.name(), null,
                    ServiceLevelToLog.DEFAULT_TIMEOUT, Thread.currentThread().getId());

            // Up to three attempts. A null result or one of type none moves on to the next
            // attempt, and the first usable result is parsed and ends the loop.
            for (int i = 0; i < 3; ++i) {
                // fids must be array type
                int[] fids = new int[1];
                fids[0] = requestId;

                BytesResult result = radioAccessor.requestRadioMusics(fids, 100);
                if (result == null || result.resultType == BytesResult.ResultType.none) {
                    LogMgr.logError("RqstMoreMusicsThread", "[run] synRequestRadioMusics failed");
                    continue;
                }

                // Parsing returns null for empty data, which leaves the task on the failure path
                // below even though bDealOk is true.
                musicList = RadioXmlParser.parseRadioMusics(result.data, requestId);
                bDealOk = true;
                break;
            }

            if (musicList != null && bDealOk)
                ServiceLevelToLog.getInstance().successLog(LogDef.LogType.RADIO.name(), Thread.currentThread().getId());
            else {
                // Failure detail has the form "RADIOID:12|RADIONA:name", with an empty name when
                // radioName is null.
                StringBuilder errorLog = new StringBuilder();
                errorLog.append("RADIOID:").append(requestId)
                        .append('|').append("RADIONA:").append(radioName != null ? radioName : "");

                ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.RADIO.name(), errorLog.toString(), 1);
                ServiceLevelToLog.getInstance().failLog(LogDef.LogType.RADIO.name(), Thread.currentThread().getId());
            }

            postRadioMusics(requestId, musicList);

            LogMgr.logDebug("RqstMoreMusicsThread", "[run] run out. mRqstId = " + requestId);
        }
    }

}
