/*
 * Starts the debug ad screen through its whole lifecycle and checks its layout and what it loads
 * into its web view. The pull-to-refresh web view must show and the title bar from the business
 * module must not. The ad request's outcome is read back as the last string handed to the web
 * view's load.
 */
package com.syvetor.main.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugAdShowActivityTest {

    @Test
    public void asksForItsFeedAdsAndTellsTheTestPageWhatCameBack() {
        // setup() runs create, start, post-create, resume and visible, so any ad request made
        // while the screen starts has finished before the web view is read.
        DebugAdShowActivity activity = Robolectric.buildActivity(DebugAdShowActivity.class).setup().get();
        CommonPullToRefreshWebView page = activity.findViewById(R.id.webView);
        assertTrue(page.isShown());
        assertFalse(activity.findViewById(com.syvetor.business.R.id.base_title_bar).isShown());

        // the ad points' keys are hidden, so the ads are asked for without a position: the page hears they failed
        assertEquals("{\"position\":\"\",\"status\":\"failed\",\"msg\":\"no position or container\"}",
                shadowOf(page.getRefreshableView()).getLastLoadedUrl());
    }
}
