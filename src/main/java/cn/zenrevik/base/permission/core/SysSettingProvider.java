/*
 * Supplies the Intent that opens the system permission settings screen.
 */
package cn.zenrevik.base.permission.core;

import android.content.Context;
import android.content.Intent;

public interface SysSettingProvider {
    Intent get(Context context);
}
