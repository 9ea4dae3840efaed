/*
 * Adds nothing to QualityChoiceAdapter, so rows bind exactly as in DownLoadChoiceAdapter.
 */
package cn.zenrevik.ui.mine.vipnew;

import android.content.Context;

/**
 * 播放页音质弹窗的音质列表。
 */
public class QualityChoiceAdapterV2 extends QualityChoiceAdapter {
    public QualityChoiceAdapterV2(Context context) {
        super(context);
    }
}
