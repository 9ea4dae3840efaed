/*
 * Play-log record holding the music to report and its end reason, which is -1 until set.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.base.bean.Music;

class MvLogInfo {
    public static final int END_COMPLETE = 0;
    public static final int END_USER = 1;
    public static final int END_ERROR = 2;
    Music logMusic;
    int endType = -1;
}
