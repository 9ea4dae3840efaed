package cn.zenrevik.ui.fragment;

import android.content.DialogInterface;

import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.SearchHistoryUtils;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.service.MainService;

import java.io.File;

/**
 * Clear-cache confirm: "清除" empties the search history, the lyric cache, the picture cache and
 * the listening cache; either button closes the dialog.
 */
class MineFragment$1$2 implements DialogInterface.OnClickListener {
    final MineFragment$1 parent;

    MineFragment$1$2(MineFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SearchHistoryUtils.clean();
            KwFileUtils.deleteFile(new File(App.getInstance().getCacheDir(), CacheCategoryNames.CATEGORY_LYRICS_TYPE.getCategory()).getPath());
            GlideUtils.clearCache(App.getInstance());
            MainService.getDownloadProxy().clearSongCache();
        }
        dialog.dismiss();
    }
}
