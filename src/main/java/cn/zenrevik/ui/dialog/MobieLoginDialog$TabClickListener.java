/*
 * Click listener that moves the login dialog's pager to the tab index fixed at construction, so
 * each tab header needs its own instance; the dialog's mPager must exist before any click.
 */
package cn.zenrevik.ui.dialog;

import android.view.View;

public class MobieLoginDialog$TabClickListener implements View.OnClickListener {
    final MobieLoginDialog dialog;
    private int index;

    public MobieLoginDialog$TabClickListener(MobieLoginDialog dialog, int index) {
        this.dialog = dialog;
        this.index = 0;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.dialog.mPager.setCurrentItem(this.index);
    }
}
