/*
 * Checks the two-level refresh layout and its header view under Robolectric. The first test opens
 * the second floor, hears the moving and floor-start callbacks, and sees the state fall back to
 * None with no close call. It then runs a preview that reports another floor start and ends by
 * itself. The second test calls the header's onStateChanged directly and reads which child views
 * are visible.
 */
package com.syvetor.business.view.refreshlayout;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syvetor.business.R;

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
public class VipgiftTwoLevelHeaderSmartRefreshLayoutTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void opensTheSecondFloorClosesItByItselfAndPreviewsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipgiftTwoLevelHeaderSmartRefreshLayout layout = new VipgiftTwoLevelHeaderSmartRefreshLayout(activity);
        layout.setRefreshContent(new TextView(activity));
        activity.setContentView(layout);
        List<String> heard = new ArrayList<>();
        layout.setOnHeaderMovingListener(new VipgiftTwoLevelHeaderSmartRefreshLayout.HeaderMovingListener() {
            // Only the first onHeaderMoving is recorded, so the expected list does not depend on
            // how many offsets the animation reports.
            public void onHeaderMoving(int offset) { if (heard.isEmpty()) heard.add("moving"); }
            public void onTwoLevelStart() { heard.add("floor2"); }
        });
        idle();
        layout.setEnableTwoLevel(true);
        assertTrue(layout.isEnableTwoLevel());

        // Right after opening the state is TwoLevel; two more seconds of idle time bring it back
        // to None without any call to close it.
        layout.openTwoLevel();
        idle();
        assertEquals(List.of("moving", "floor2"), heard);
        assertEquals(RefreshState.TwoLevel, layout.getState());
        idle();
        assertEquals(RefreshState.None, layout.getState());

        layout.previewSecondFloor();
        // Half a second in, the preview is still running and has fired onTwoLevelStart a second
        // time; two seconds later it has ended and the state is None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(layout.isPreviewSecondFloor());
        assertEquals(List.of("moving", "floor2", "floor2"), heard);
        idle();
        assertFalse(layout.isPreviewSecondFloor());
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void headerShowsArrowOnlyForTwoLevelAndThePreviewStrip() {
        // Null is passed for the layout argument of onStateChanged below; only the header's own
        // child views are checked.
        VipgiftRefreshStyleTwoLevelHeaderView h = new VipgiftRefreshStyleTwoLevelHeaderView(Robolectric.buildActivity(Activity.class).get());
        View arrow = h.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        View progress = h.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        // By default the release state shows the progress view and hides the arrow;
        // setShowArrow(true) swaps the two.
        h.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        h.setShowArrow(true);
        h.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // With preview on, starting a pull shows the preview strip and hides the animator group.
        h.setPreviewSecondFloor(true);
        h.onStateChanged(null, RefreshState.None, RefreshState.PullDownToRefresh);
        assertEquals(View.VISIBLE, h.findViewById(R.id.preview_second_floor).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator).getVisibility());
    }
}
