/*
 * Callbacks a VIP info fetch uses to report its start, its completed list, or failure.
 */
package cn.zenrevik.mod.vipnew;

import java.util.List;

/**
 * VipInfoGetTask 的进度，均在主线程回调；完成时给出 VipUserInfo 列表（解析失败为 null）。
 */
public interface OnVipInfoGetTaskListener {
    void onVipInfoGetStart();

    void onVipInfoGetComplete(List vipUserInfos);

    void onVipInfoGetFaild();
}
