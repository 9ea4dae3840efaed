/*
 * Completes the quality popup after a quality fetch. It holds the list, adapter, recycler, popup,
 * anchor and offset that showListenQualitySelectDialogV2 prepared, and shows the popup only once
 * the fetch succeeds.
 */
package cn.zenrevik.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.MusicQualityUtils;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.ui.mine.vipnew.QualityChoiceAdapterV2;

import java.util.List;

final class QualityCheckCallback implements MusicQualityUtils.CheckMusicQualityListener {
    final List qualityItems;
    final Music music;
    final QualityChoiceAdapterV2 adapter;
    final RecyclerView recyclerView;
    final PopupWindow popupWindow;
    final View anchor;
    final int xoff;

    QualityCheckCallback(List list, Music music, QualityChoiceAdapterV2 adapter, RecyclerView recyclerView, PopupWindow popupWindow, View anchor, int xoff) {
        this.qualityItems = list;
        this.music = music;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.popupWindow = popupWindow;
        this.anchor = anchor;
        this.xoff = xoff;
    }

    @Override
    public void onFailed() {
        // On failure only a toast appears, and the popup is never shown.
        ToastUtil.showDefault("获取音质资源失败");
    }

    @Override
    public void onSuccess() {
        // The list is refilled in place because the item click listener holds this same list
        // object; replacing it would leave that listener reading stale entries.
        qualityItems.clear();
        qualityItems.addAll(QualityUtils.initQualityData(music));
        adapter.setList(qualityItems);
        recyclerView.setAdapter(adapter);
        popupWindow.showAsDropDown(anchor,xoff,0);
    }
}
