// Stand-in for the X5 web view SDK (no package registry serves it): a JavaScript prompt's answer.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {

    void confirm(String result);
}
