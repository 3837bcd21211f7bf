/*
 * Follows a splash ad on the main activity from load to skip: after the skip the ad's container
 * hangs directly off the window's decor view, and once the choreographer resumes for a second the
 * ad is scaled down and its container detached. The choreographer is paused first so nothing
 * animates until the test allows it. Afterwards isSupportSplashClickEye must report false.
 */
package com.telmeno.core.csjcore;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.main.MainActivity;
import com.syvetor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TTSplashUtilTest {

    @Test
    public void theSkippedSplashAdShrinksIntoTheMainPageAndGoes() {
        ShadowChoreographer.setPaused(true); // the splash counts down only as the clock does
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        shadowOf(Looper.getMainLooper()).idle(); // the splash ad loads
        View ad = ((ViewGroup) main.findViewById(R.id.fl_splash_ad_container)).getChildAt(0);
        assertTrue(ad.isShown());

        main.findViewById(R.id.splash_count_time_view).performClick(); // the user skips the splash
        // The ad's parent is captured now because after the animation it is detached and can no
        // longer be reached from the activity.
        ViewGroup window = (ViewGroup) ad.getParent();
        assertSame(main.getWindow().getDecorView(), window.getParent());
        ShadowChoreographer.setPaused(false); // the shrink animation runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A scale below 1 shows the shrink ran, and the null parent on the next line shows its
        // container was removed at the end.
        assertTrue(ad.getScaleX() < 1);
        assertNull(window.getParent());
        assertFalse(TTSplashUtil.isSupportSplashClickEye());
        screen.destroy();
    }
}
