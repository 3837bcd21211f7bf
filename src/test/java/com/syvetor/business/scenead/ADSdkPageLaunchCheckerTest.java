/*
 * Checks the page launch checker taken from AppConfig. While interception is on and the splash ad
 * page is open, interceptRun holds each Runnable and returns true. Destroying the ad page runs the
 * held ones once, in the order they were added. Calls made after that return false and are not run
 * by the checker.
 */
package com.syvetor.business.scenead;

import static org.junit.Assert.*;

import com.syvetor.business.utils.AppConfig;
import com.syvetor.main.AdPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.RunInterceptor;

@RunWith(RobolectricTestRunner.class)
public class ADSdkPageLaunchCheckerTest {

    /**
     * Records each run in order, so the test sees both the sequence and that nothing ran twice.
     */
    private final List<String> opened = new ArrayList<>();

    @Test
    public void launchesWaitWhileTheSplashAdPageShowsAndRunOnceWhenItCloses() {
        RunInterceptor<Runnable> checker = AppConfig.getInstance().getPageLaunchChecker();
        Runnable first = () -> opened.add("first");
        Runnable second = () -> opened.add("second");
        // With interception off, the call returns false and the checker does not run the task; the
        // list later holds only first and second.
        assertFalse(checker.interceptRun(() -> opened.add("not held")));

        ((ADSdkPageLaunchChecker) checker).setIsIntercept(true);
        ActivityController<AdPageActivity> adPage = Robolectric.buildActivity(AdPageActivity.class).setup();
        assertTrue(checker.interceptRun(first));
        assertTrue(checker.interceptRun(second));
        assertTrue(opened.isEmpty());

        // Destroying the ad page must release the held tasks in the order they were added.
        adPage.pause().stop().destroy();
        assertEquals(List.of("first", "second"), opened);
        // After the release, with the flag still set, the task is neither held nor run by the
        // checker.
        assertFalse(checker.interceptRun(() -> opened.add("after")));
        ((ADSdkPageLaunchChecker) checker).setIsIntercept(false);
        // Turning interception off must not run anything more.
        assertEquals(List.of("first", "second"), opened);
    }
}
