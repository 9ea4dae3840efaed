/*
 * Clickable span that only restyles the text it covers, drawing it in one fixed color parsed from
 * an ARGB hex string with no underline; onClick is empty, so clicks on the span have no effect.
 */
package cn.zenrevik.ui.dialog;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class MobieLoginDialog$TextViewURLSpan extends ClickableSpan {
    @Override  // android.text.style.CharacterStyle
    public void updateDrawState(@NonNull TextPaint textPaint) {
        textPaint.setColor(Color.parseColor("#FF157AFF"));
        textPaint.setUnderlineText(false);
    }

    @Override  // android.text.style.ClickableSpan
    public void onClick(@NonNull View view) {
    }
}
