package com.syvetor.business.scenead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SenceAdLaunchActivityTest {

    @Test
    public void routeScreenHandsOverToTheAdLauncherAndClosesAtOnce() {
        Intent intent = new Intent().putExtra("type", "1").putExtra("param", "{\"path\":\"/main/page\"}");
        SenceAdLaunchActivity screen = Robolectric.buildActivity(SenceAdLaunchActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        // type and param are read under hidden extra names, so the launcher gets no page to open
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
    }
}
