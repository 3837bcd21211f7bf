/*
 * Checks the restart trampoline. restartWithIntent must finish the caller and start ProcessPhoenix
 * with exactly FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK. ProcessPhoenix, built from
 * that intent, must start the given launch intent's target, LaunchActivity, and finish itself.
 */
package com.syvetor.business.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvetor.business.share.ShareActivity;
import com.syvetor.vipgift.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessPhoenixTest {

    @Test
    public void restartGoesThroughTheTrampolineInANewTaskThatOpensTheGivenScreen() {
        Activity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The package's launcher intent, whose target the test expects to be LaunchActivity.
        Intent launcher = screen.getPackageManager().getLaunchIntentForPackage(screen.getPackageName());

        ProcessPhoenix.restartWithIntent(screen, launcher);
        Intent trampoline = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), trampoline.getComponent().getClassName());
        // assertEquals on the whole flag value means no flag other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, trampoline.getFlags());
        assertTrue(screen.isFinishing());

        // Building ProcessPhoenix from the trampoline intent is what hands it the restart target.
        ProcessPhoenix phoenix = Robolectric.buildActivity(ProcessPhoenix.class, trampoline).setup().get();
        assertEquals(LaunchActivity.class.getName(), shadowOf(phoenix).getNextStartedActivity().getComponent().getClassName());
        assertTrue(phoenix.isFinishing());
    }
}
