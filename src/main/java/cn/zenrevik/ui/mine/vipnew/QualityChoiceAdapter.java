/*
 * Adds nothing to DownLoadChoiceAdapter; list handling and binding are inherited unchanged.
 */
package cn.zenrevik.ui.mine.vipnew;

import android.content.Context;

/**
 * 试听音质对话框的音质列表。
 */
public class QualityChoiceAdapter extends DownLoadChoiceAdapter {
    public QualityChoiceAdapter(Context context) {
        super(context);
    }
}
