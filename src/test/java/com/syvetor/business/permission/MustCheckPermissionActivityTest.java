/*
 * Checks the permission gate. With nothing to request, the app reports permissions as granted and
 * no request as needed. checkPermission still starts MustCheckPermissionActivity from the
 * application context, as a new task. That screen, after a denial stored an hour earlier, must
 * finish straight away with RESULT_OK and never inflate its storage permission view.
 */
package com.syvetor.business.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syvetor.business.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MustCheckPermissionActivityTest {

    @Test
    public void afterADenialTheRequestScreenClosesAtOnceWithAnOkResult() {
        Application app = RuntimeEnvironment.getApplication();
        // the permission lists are hidden (empty), so the app counts them as granted and never asks at startup
        assertTrue(MustCheckPermissionActivity.hasPermission(app));
        assertFalse(MustCheckPermissionActivity.needRequestPermission(app));

        // The start goes through the application context, which is why the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        MustCheckPermissionActivity.checkPermission();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(MustCheckPermissionActivity.class.getName(), request.getComponent().getClassName());
        assertNotEquals(0, request.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // a denial an hour ago (its prefs key is hidden: "")
        SharedPrefsHelper.getInstance(app).putLong("", System.currentTimeMillis() - 3600_000L).apply();
        // The screen is built from the very intent checkPermission started, so it sees the same
        // extras and flags.
        MustCheckPermissionActivity screen = Robolectric.buildActivity(MustCheckPermissionActivity.class, request).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A null storage view shows the permission layout was never set before the screen
        // finished.
        assertNull(screen.findViewById(com.syvetor.business.R.id.permission_storage));
    }
}
