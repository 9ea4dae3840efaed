/*
 * Builds a fixed-size dialog from a layout with a title, a message view and an empty button
 * container. The body text scrolls inside the message view, and a one-button layout is inflated
 * into the container, with its button labelled and set to close the dialog.
 */
package cn.zenrevik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;

/**
 * A long text (e.g. the user agreement) under a title, scrolled in place, with one "确定" button
 * that closes it.
 */
public class BigMessageDialog extends Dialog {

    public BigMessageDialog(Context context, String title, String body) {
        super(context, R.style.kwcar_dialog_style);
        View view = View.inflate(context, R.layout.kwcar_dialog_bottom_btns_whitecolor, null);
        int width = context.getResources().getDimensionPixelSize(R.dimen.kwcar_dialog_body_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.kwcar_dialog_height);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        TextView msg = view.findViewById(R.id.dialog_msg);
        msg.setText(body);
        // With scrolling movement, a body longer than the fixed height scrolls inside the TextView
        // instead of being cut off.
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewGroup btns = view.findViewById(R.id.dialog_btns_container);
        // Inflating with the container as root attaches the button layout to it, so the button can
        // then be found under btns.
        View.inflate(context, R.layout.kwcar_dialog_onebtn, btns);
        TextView ok = btns.findViewById(R.id.dialog_btn1_exisiting);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
