/*
 * Load outcome callbacks that loadMv reports through: started, failed, or a playable URI.
 */
package cn.zenrevik.ui.fragment;

import android.net.Uri;

import cn.zenrevik.base.bean.Music;

public interface OnVideoLoadListener {
    void onLoading(Music music);
    void onLoadFail(Music music);
    void onLoadSuccess(Music music, Uri strUrl);
}
