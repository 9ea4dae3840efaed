// Stand-in for the X5 web view SDK (no package registry serves it): a JavaScript dialog's answer.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void confirm();

    void cancel();
}
