/*
 * Handles download callbacks for an audio ad: it acts only on a finish event with SUCCESS, storing
 * the downloaded file path on the runner's ad info and then signalling that the ad is ready. Start
 * and progress events and failed finishes are ignored.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.DownloadDelegate;

class AudioAdRequestRunner$1 implements DownloadDelegate {
    final AudioAdRequestRunner runner;

    AudioAdRequestRunner$1(AudioAdRequestRunner audioadrequestrunner) {
        this.runner = audioadrequestrunner;
    }

    @Override
    public void DownloadDelegate_Start(int i, String s, String s1, int j, int k, int l, DownloadDelegate.DataSrc datasrc) {
    }

    @Override
    public void DownloadDelegate_Progress(int i, int j, int k, float f) {
    }

    @Override
    public void DownloadDelegate_Finish(int i, DownloadDelegate.ErrorCode errorcode, String s, Music music) {
        if (errorcode == DownloadDelegate.ErrorCode.SUCCESS) {
            // The path is set before notifying, so whatever handles the ready signal finds it on
            // adInfo.
            this.runner.adInfo.setFilePath(s);
            this.runner.notifyAdReady();
        }
    }
}
