/*
 * Permission callback that passes success, denial and cancel alike to the activity's initOnCreate,
 * ignoring the request code.
 */
package cn.zenrevik.kwmusiccar;

import cn.zenrevik.base.permission.core.Callback;

/**
 * 启动权限的结果：不论授予与否都继续初始化，缺权限的功能各自失败
 */
class WelcomeActivity$1 implements Callback {
    final WelcomeActivity this$0;

    WelcomeActivity$1(WelcomeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(int requestCode) {
        this.this$0.initOnCreate();
    }

    @Override
    public void onFail(int requestCode, String[] permissions, int[] result) {
        // The permissions and result arrays go unread, so no denied permission changes the path.
        this.this$0.initOnCreate();
    }

    @Override
    public void onCancel(int requestCode) {
        this.this$0.initOnCreate();
    }
}
