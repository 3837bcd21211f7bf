/*
 * Puts a VipgiftRefreshLayout with a plain text view as its content into a live Robolectric
 * activity. It then walks the layout through one refresh cycle and one load-more cycle, logging
 * listener callbacks in order. Each call that starts or finishes an action is followed by idle(),
 * so posted work runs before the state is checked.
 */
package com.syvetor.business.view.refreshlayout;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipgiftRefreshLayoutTest {

    /**
     * Moves the main looper's clock forward two seconds and runs everything due by then, so the
     * layout's posted callbacks have fired before each check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void refreshesOnDemandEvenWhenBusyAndLoadsMoreOnlyOnceEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipgiftRefreshLayout layout = new VipgiftRefreshLayout(activity);
        layout.setRefreshContent(new TextView(activity));
        activity.setContentView(layout);
        List<String> calls = new ArrayList<>();
        layout.setOnVipgiftRefreshLoadMoreListener(new OnVipgiftRefreshLoadMoreListener() {
            @Override
            public void onRefresh(VipgiftRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(VipgiftRefreshLayout l) {
                calls.add("more");
            }
        });
        idle();
        assertTrue(layout.autoRefresh());
        idle();
        assertTrue(layout.isRefreshing());
        // Asking again while already refreshing still returns true and calls onRefresh a second
        // time, which is why two entries are expected below.
        assertTrue(layout.autoRefresh());
        idle();
        assertEquals(List.of("refresh", "refresh"), calls);
        layout.finishRefresh();
        idle();
        assertFalse(layout.isRefreshing());

        // Load more starts disabled, so this returns false and logs nothing; entry 2 appears only
        // after it is enabled.
        assertFalse(layout.autoLoadMore());
        layout.setEnableLoadMore(true);
        assertTrue(layout.autoLoadMore());
        idle();
        assertEquals("more", calls.get(2));
        layout.finishLoadMore();
        idle();
        assertFalse(layout.isLoading());
    }
}
