/*
 * Shared click handler that turns a clicked row view's tag back into its position and passes it to
 * the adapter's item listener.
 */
package cn.zenrevik.ui.adapter;

import android.view.View;

class BaseKuwoAdapter$1 implements View.OnClickListener

    {
    final BaseKuwoAdapter adapter;

    BaseKuwoAdapter$1(BaseKuwoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives clicks.
        if (adapter.onItemClickListener != null) {
            int position = -1;
            try {
                // The tag is the Integer stored on bind, so 3 becomes "3" and then 3. A null or
                // non-numeric tag leaves -1, and no callback is made.
                position = Integer.parseInt(v.getTag() + "");
            } catch (NumberFormatException e) {
            }
            if (position >= 0) {
                adapter.onItemClickListener.onItemClick(adapter, position);
            }
        }
    }
}
