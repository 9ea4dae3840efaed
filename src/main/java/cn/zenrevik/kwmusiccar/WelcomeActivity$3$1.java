/*
 * Overrides nothing, so each event reaches AppObserver's empty bodies. It only keeps the
 * WelcomeActivity$3 it was created with.
 */
package cn.zenrevik.kwmusiccar;

import cn.zenrevik.core.observers.ext.AppObserver;

class WelcomeActivity$3$1 extends AppObserver {
    final WelcomeActivity$3 this$1;

    WelcomeActivity$3$1(WelcomeActivity$3 this$1) {
        this.this$1 = this$1;
    }
}
