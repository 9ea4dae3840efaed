/*
 * Answers the page's JavaScript alert, confirm and prompt calls with native dialogs built on the
 * web view's context; the other overrides defer to the base client. Each dialog swallows the back
 * key through a key listener, so the page's pending call is settled by a button or, for confirm
 * and prompt, by a cancel event. Returning true from these three handlers tells the web view the
 * call is handled here and its own dialog is not shown.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.EditText;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class AdWebChromeClient extends WebChromeClient{
    final AdOpenActivity activity;
    AdWebChromeClient(AdOpenActivity ad) {
        activity = ad;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        return super.onCreateWindow(webView, b, b1, message);
    }


    /**
     * 处理JavaScript Alert事件
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                                      final JsResult result) {
        // The web view's context ties the dialog to the screen that shows the page.
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle("对话框");
        b.setMessage(message);
        b.setPositiveButton("确定", null);
        b.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {

                // Returning true for the back key consumes both its down and up events, so back
                // cannot dismiss the alert.
                if(KeyEvent.KEYCODE_BACK == keyCode){
                    return true;
                }else{
                    return false;
                }
            }
        });
        // Not cancelable, so the alert goes away only through the OK button, whose null listener
        // simply dismisses it.
        b.setCancelable(false);
        b.create().show();
        // The alert is confirmed right away rather than from the button, so the page's script
        // carries on while the dialog is still on screen.
        result.confirm();
        return true;
    }

    /**
     * 处理在网页中执行某项操作之前要求跳转，设置是否离开当前页面
     */
    @Override
    public boolean onJsBeforeUnload(WebView view, String url,
                                             String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    /**
     * 处理JavaScript Confirm事件
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                                        final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle("对话框");
        b.setMessage(message);
        // OK makes the page's confirm() return true and the neutral button makes it return false;
        // a button click dismisses rather than cancels, so each dialog answers the script once.
        b.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
        b.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        // Answers cancel when the dialog is cancelled other than by a button, so the waiting
        // script still gets a reply.
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        b.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        b.create().show();
        return true;
    }

    /**
     * 处理JavaScript Prompt事件
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                                       String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle("对话框");

        b.setMessage(message);
        // Single-line field prefilled with the page's default value; its text when OK is pressed
        // becomes prompt()'s return value, while cancel makes prompt() return null.
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        et.setText(defaultValue);
        b.setView(et)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm(et.getText()
                                        .toString());
                            }
                        })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.cancel();
                            }
                        });
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        // Same back-key handling as in confirm: the key is swallowed, so cancellation has to come
        // from the neutral button or another cancel path.
        b.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The handler returns without answering, so the script stays paused until one of the
        // listeners above calls confirm or cancel.
        b.create().show();
        return true;
    }

    /**
     * 处理页面加载进度改变事件
     */
    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap bitmap) {
        super.onReceivedIcon(view, bitmap);
    }

    /**
     * 获取web页面的title标题
     */
    @Override
    public void onReceivedTitle(WebView view, final String title) {
        super.onReceivedTitle(view, title);
    }


    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }
}
