package cn.zenrevik.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zenrevik.kwmusiccar.App;

public class KeyBoardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of whichever editor is taking input, if one is. */
    public static void hideKeyboard() {
        InputMethodManager imm = imm(App.getInstance());
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Focuses the view and shows the keyboard for it once the view is laid out. */
    public static void asyncShowKeyboard(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
