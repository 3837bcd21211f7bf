package com.syvetor.main.debug;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class DebugAdShowActivityTest {

    @Test
    public void showsTheTestPageWithItsFeedAdContainer() {
        DebugAdShowActivity activity = Robolectric.buildActivity(DebugAdShowActivity.class).setup().get();
        CommonPullToRefreshWebView page = activity.findViewById(R.id.webView);
        assertTrue(page.isShown());
        assertSame(activity.findViewById(R.id.fl_ad_container), activity.getFeedAdContainer());
        assertFalse(activity.findViewById(com.syvetor.business.R.id.base_title_bar).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the ads are shown 10 s later
        assertFalse(activity.isFinishing());
    }
}
