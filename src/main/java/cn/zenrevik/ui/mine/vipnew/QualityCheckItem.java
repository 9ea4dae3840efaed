package cn.zenrevik.ui.mine.vipnew;

/**
 * 音质列表的一行：名称、大小说明（如 "(5.00Mb/128kbps)"）、编号、是否选中，ordinal 为音质编号（0 自动，1 流畅 到 4 无损）。
 */
public class QualityCheckItem {
    public String mName;
    public String mSize;
    public int mId;
    public boolean isChecked;
    public int ordinal;
}
