/*
 * Checks what VipgiftApplication sets up before any screen, using the application instance
 * Robolectric creates from the manifest. It also checks that activity lifecycle changes feed the
 * activity stack manager and AppUsageTracker's foreground time.
 */
package com.syvetor.vipgift.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.business.crashreport.CrashReporter;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.utils.ActivityStackManager;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AppUsageTracker;

@RunWith(RobolectricTestRunner.class)
public class VipgiftApplicationTest {

    @Test
    public void bootstrapPreparesTheAppBeforeAnyScreen() {
        VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
        // A non-null application proxy is expected for the main process, which is the process the
        // app runs in under Robolectric.
        assertNotNull("main process", app.getApplicationProxy());
        assertSame(app, AppContextHolder.getContext());
        // The crash reporter must be installed as the JVM-wide default uncaught exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        assertTrue(AppConfig.getInstance().getLaunchChecker() instanceof ADSdkPageLaunchChecker);
    }

    @Test
    public void tracksTheScreensAndTheForegroundTime() {
        // The tracker is a singleton that may already hold time from earlier tests, so only the
        // gain is compared.
        long used = AppUsageTracker.getInstance().getAppUseTime();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The last page name is the simple name of the latest screen's class, here plain
        // "Activity".
        assertEquals("Activity", ActivityStackManager.getInstance().getLastPageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        first.pause().stop();
        second.pause().stop(); // the app goes to the background
        // Three simulated seconds with screens in the foreground give a gain of at least 3000 ms
        // once both stop. This relies on the tracker's clock following the simulated time that
        // idleFor advances.
        assertTrue(AppUsageTracker.getInstance().getAppUseTime() - used >= 3000);
        first.destroy();
        second.destroy();
    }
}
