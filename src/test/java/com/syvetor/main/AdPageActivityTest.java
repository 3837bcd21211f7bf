/*
 * Checks the hot-start splash screen together with the launch checker that holds back ad SDK
 * pages. A run queued while interception is on is kept, not run, until the splash activity is
 * destroyed. After that interception is off and runs go straight through.
 */
package com.syvetor.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdPageActivityTest {

    @Test
    public void hotStartSplashShowsTheAdThenLetsHeldPagesOpen() {
        // Pausing the choreographer keeps frame-driven work from running while the looper's clock
        // is advanced by hand.
        ShadowChoreographer.setPaused(true);
        // a hot start turned interception on; an ad SDK page asks to open meanwhile
        ADSdkPageLaunchChecker checker = (ADSdkPageLaunchChecker) AppConfig.getInstance().getLaunchChecker();
        checker.setIsIntercept(true);
        List<String> opened = new ArrayList<>();
        Runnable page = () -> opened.add("ad page");
        assertTrue(checker.interceptRun(page));

        // The splash is visible and its view tree contains an ad label, while the title bar stays
        // hidden.
        ActivityController<AdPageActivity> controller = Robolectric.buildActivity(AdPageActivity.class).setup();
        AdPageActivity activity = controller.get();
        View splash = activity.findViewById(R.id.view_splash);
        assertTrue(splash.isShown());
        assertTrue(TestSupport.tree(splash).contains("\"AD\""));
        assertFalse(activity.findViewById(com.syvetor.business.R.id.base_title_bar).isShown());

        // Still open after one second and finishing after six, and the held page has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(activity.isFinishing());
        assertTrue(opened.isEmpty());

        controller.pause().stop().destroy();
        assertEquals(List.of("ad page"), opened);
        assertFalse(checker.interceptRun(page));
    }
}
