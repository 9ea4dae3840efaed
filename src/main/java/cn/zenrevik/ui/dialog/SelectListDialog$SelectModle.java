package cn.zenrevik.ui.dialog;

/**
 * One row of the list: a title plus a selected flag that starts false.
 */
public class SelectListDialog$SelectModle {
    private boolean isSelected;
    final SelectListDialog this$0;
    private String titleStr;

    public SelectListDialog$SelectModle(SelectListDialog this$0, String title) {
        this.this$0 = this$0;
        this.titleStr = title;
    }

    public String getTitleStr() {
        return this.titleStr;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
