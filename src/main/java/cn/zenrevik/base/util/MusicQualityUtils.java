/*
 * Fetches a song's list of quality resources over HTTP and fills it into the Music object, then
 * reports through CheckMusicQualityListener. fetchMusicQuality encrypts a query holding the song
 * id and sends it with asyncGet. The IHttpNotify callbacks then show and dismiss a spinner, parse
 * the reply into curMusic, and call onSuccess or onFailed. Each instance handles one request at a
 * time, guarded by isSend.
 */
package cn.zenrevik.base.util;

import android.app.ProgressDialog;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.crypt.Base64Coder;
import cn.zenrevik.base.crypt.KuwoDES;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.http.IHttpNotify;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.kwmusiccar.MainActivity;

import java.util.Collection;

/**
 * 通过HTTP查询歌曲音质资源信息
 */
public class MusicQualityUtils implements IHttpNotify {
    private static final String TAG = "MusicQualityUtils";
    private ProgressDialog progress = null;
    private HttpSession httpSession = null;
    /**
     * Set just before asyncGet and cleared in both the finish and the failed callbacks, so each
     * instance runs one request at a time.
     */
    private boolean isSend = false;// 有请求消息发送了?
    private static final int TIME_OUT = 10 * 1000;
    private Music curMusic;
    private CheckMusicQualityListener mListener;

    @Override
    public void IHttpNotifyFailed(HttpSession session, HttpResult page) {
        LogMgr.logDebug(TAG, "http async get failed");
        if (progress != null)
            progress.dismiss();
        isSend = false;
        if (mListener != null)
            mListener.onFailed();
        ToastUtil.showDefault("获取音质资源失败");
    }

    @Override
    public void IHttpNotifyFinish(HttpSession session, HttpResult page) {
        if (progress != null)
            progress.dismiss();
        isSend = false;
        if (page != null && page.isOk() && page.getDataString() != null) {
            String resData = page.getDataString();
            // Counts as success when parsing reports entries or the song already has resources;
            // otherwise failure.
            int ret = curMusic.parseResourceList(resData);
            Collection resource = curMusic.getResources();
            if (ret > 0 || (resource != null && resource.size() > 0)) {
                if (mListener != null)
                    mListener.onSuccess();
            } else {
                if (mListener != null)
                    mListener.onFailed();
                ToastUtil.showDefault("获取音质资源失败");
            }
        } else {
            if (mListener != null)
                mListener.onFailed();
            ToastUtil.showDefault("获取音质资源失败");
        }
    }

    @Override
    public void IHttpNotifyProgress(HttpSession session, int max, int progress, byte[] curData, int start) {

    }

    @Override
    public void IHttpNotifyStart(HttpSession session, int size, HttpResult page) {
        // The spinner is attached to the MainActivity instance, not to a caller-supplied context.
        progress = new ProgressDialog(MainActivity.getInstance());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在获取...");
        progress.show();
    }

    public void fetchMusicQuality(Music music, CheckMusicQualityListener listener) {
        // A call made while a request is in flight returns silently, and the new listener is never
        // called.
        if (isSend) { // 正在获取中
            return;
        }

        // Songs without a positive id are refused with a toast, and the listener is not called.
        if (music == null || music.musicId <= 0) {
            ToastUtil.showDefault("该歌曲不能下载");
            return;
        }
        this.curMusic = music;
        this.mListener = listener;
        StringBuffer sb = new StringBuffer();
        sb.append("type=audio_res").append("&rid=").append(music.musicId);
        byte[] reqStr = sb.toString().getBytes();
        // The query "type=audio_res&rid=<id>" is encrypted with the DES helper, Base64-encoded and
        // appended to the host URL.
        byte[] cryptreq = KuwoDES.encrypt(reqStr, reqStr.length, KuwoDES.SECRET_KEY, KuwoDES.SECRET_KEY_LENGTH);
        String tmpPostReq = new String(Base64Coder.encode(cryptreq, cryptreq.length));
        String url = UrlManagerUtils.Host_N + tmpPostReq;
        isSend = true;
        httpSession = new HttpSession(TIME_OUT);
        httpSession.asyncGet(url, this);
    }

    /**
     * 音质资源取到（歌曲的资源已填好）或没取到
     */
    public interface CheckMusicQualityListener {
        /**
         * Runs after the song's resources have been filled in.
         */
        void onSuccess();

        void onFailed();
    }
}
