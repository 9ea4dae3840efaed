/*
 * Checks Permission.hasPermissions against Robolectric's shadow application. It must be false
 * while one of the two permissions is denied and true once both are granted.
 */
package cn.zenrevik.base.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void hasPermissionsOnlyWhenEveryOneIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both are denied first, so the result does not depend on what the manifest grants by
        // default.
        shadowOf(app).denyPermissions(permissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(Permission.hasPermissions(app, permissions));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(Permission.hasPermissions(app, permissions));
    }
}
