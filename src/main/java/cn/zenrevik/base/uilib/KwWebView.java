/*
 * WebView from the com.tencent.smtt.sdk library, adding only the code and XML-inflation
 * constructors.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 广告落地页（AdOpenActivity）用的网页视图。
 */
public class KwWebView extends WebView {

    public KwWebView(Context context) {
        super(context);
    }

    public KwWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
