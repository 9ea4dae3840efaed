/*
 * Builds a single-choice list of download qualities for a ListDialog and saves the tapped one
 * under "new_music_quality_when_download". The items are built in the constructor right after the
 * ListDialog parent is set up, so the adapter is in place before the first show runs
 * ListDialog.onCreate. Item ids, not positions, are stored, and id2Postion maps the stored id back
 * to a row to mark the current choice.
 */
package cn.zenrevik.ui.dialog;

import android.content.Context;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.settings.KwSettingMgr;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.ListDialogAdapter.ListDialogItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadQualitySelectDialog extends ListDialog {
    /**
     * These ids are what gets saved, and they stay fixed even when the last item is left out, so
     * stored values keep their meaning.
     */
    private static final int QUALITY_AUTO = 0;
    private static final int QUALITY_S = 1;
    private static final int QUALITY_H = 2;
    private static final int QUALITY_P = 3;
    private static final int QUALITY_FF = 4;

    public DownloadQualitySelectDialog(Context context) {
        super(context, "下载音质");
        createAdapter(context);
    }

    private void createAdapter(Context context){
        List<ListDialogItem> list = new ArrayList<>();

        String auto = context.getString(R.string.min);
        ListDialogItem autoItem = new ListDialogItem();
        autoItem.setName(auto + "");
        autoItem.setId(QUALITY_AUTO);
        list.add(autoItem);

        String str = context.getString(R.string.standard);
        ListDialogItem item = new ListDialogItem();
        item.setName(str + "(1-2M/首)");
        item.setId(QUALITY_S);
        list.add(item);

        str = context.getString(R.string.high_quality);
        item = new ListDialogItem();
        item.setName(str + "(4-5M/首)");
        item.setId(QUALITY_H);
        list.add(item);

        String first = context.getString(R.string.ultra);
        String last = context.getString(2131427379);
        str = first + last;
        item = new ListDialogItem();
        item.setName(str + "(7-10M/首)");
        item.setId(QUALITY_P);
        list.add(item);

        // The last item appears only while the "isLosslessDownload" setting is true, which is also
        // its default; if it is hidden and the stored id is 4, id2Postion finds no match and the
        // first row is marked instead.
        if(KwSettingMgr.getInstance().getBoolean("isLosslessDownload", true)) {
            first = context.getString(R.string.ultra);
            last = context.getString(R.string.sq);
            str = first + last;
            item = new ListDialogItem();
            item.setName(str + "(25-35M/首)");
            item.setId(QUALITY_FF);
            list.add(item);
        }

        BaseKuwoAdapter adapter = createListDialogAdapter(context, list, id2Postion(list, ConfMgr.getIntValue("", "new_music_quality_when_download", SettingsDefualtValueUtls.getDefaultDownloadQuality())),new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter mAdapter, int position) {
                ListDialogItem item = (ListDialogItem) mAdapter.getItem(position);
                // The tapped item's id is stored and the dialog closes at once; nothing else is
                // told of the change here.
                ConfMgr.setIntValue("", "new_music_quality_when_download", item.getId(), true);
                dismiss();
            }
        });
        setBaseKuwoAdapter(adapter);
    }


}
