/*
 * Adapts a list of QualityCheckItem to rows. setList swaps the whole list and redraws, and each
 * bind hands the row's text and checked state to a DownloadQualityViewHolder.
 */
package cn.zenrevik.ui.mine.vipnew;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.DownloadQualityViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 音质选择列表：每行一个 QualityCheckItem，名称后跟大小说明，选中的打勾。
 */
public class DownLoadChoiceAdapter extends BaseKuwoAdapter {
    /**
     * Starts empty so getItemCount is 0 before setList. setList keeps the given list object
     * itself, so later edits to it show only after another notify.
     */
    private List list = new ArrayList();

    public DownLoadChoiceAdapter(Context context) {
    }

    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public QualityCheckItem getItem(int position) {
        return (QualityCheckItem) list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DownloadQualityViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The size is appended straight after the name with no separator. Name "HQ" with size
        // "(5.00Mb/128kbps)" shows "HQ(5.00Mb/128kbps)", while a null or empty size shows the name
        // alone.
        QualityCheckItem item = getItem(position);
        ((DownloadQualityViewHolder) holder).show(TextUtils.isEmpty(item.mSize) ? item.mName : item.mName + item.mSize, item.isChecked);
    }
}
