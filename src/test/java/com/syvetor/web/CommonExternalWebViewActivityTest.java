/*
 * Checks that CommonExternalWebViewActivity passes its URL on and closes. When created with mUrl
 * set, it starts an intent whose data is that URL, with FLAG_ACTIVITY_NEW_TASK, and finishes.
 */
package com.syvetor.web;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonExternalWebViewActivityTest {

    @Test
    public void handsTheUrlToTheBrowserInANewTaskAndCloses() {
        ActivityController<CommonExternalWebViewActivity> c = Robolectric.buildActivity(CommonExternalWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonExternalWebViewActivity.class));
        c.get().mUrl = "https://example.com/deal"; // what ARouter's (inert) injection copies from the extras
        // Only create() is run, so the hand-off and finish happen in onCreate, which is why the
        // field must be set before it.
        CommonExternalWebViewActivity a = c.create().get();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals("https://example.com/deal", browser.getDataString());
        // The flag is tested as a bit mask, so other flags on the intent do not affect the check.
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(a.isFinishing());
    }
}
