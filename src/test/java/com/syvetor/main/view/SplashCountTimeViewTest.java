package com.syvetor.main.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashCountTimeViewTest {

    private FrameLayout root;
    private SplashCountTimeView ring;
    private final List<String> finished = new ArrayList<>();

    @Before
    public void inflate() {
        ShadowChoreographer.setPaused(true); // the ring moves only as the clock does
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        LayoutInflater.from(activity).inflate(R.layout.main_splash_screen_content, root, true);
        ring = root.findViewById(R.id.splash_count_time_view);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void ringCountsDownOverTheCountTimeThenHidesAndReports() {
        ring.startCountDown(2000, () -> finished.add("done"));
        idle(20);
        assertEquals(View.VISIBLE, ring.getVisibility());

        idle(1000);
        assertTrue(finished.isEmpty());
        assertEquals(View.VISIBLE, ring.getVisibility());

        idle(1100);
        assertEquals(List.of("done"), finished);
        assertEquals(View.INVISIBLE, ring.getVisibility());
    }

    @Test
    public void cancelledOrReleasedRingNeverReports() {
        ring.startCountDown(2000, () -> finished.add("cancelled"));
        ring.cancelCountDown();
        assertEquals(View.INVISIBLE, ring.getVisibility());
        ring.startCountDown(2000, () -> finished.add("released"));
        idle(500);
        root.removeView(ring); // its screen goes away mid-count
        idle(3000);
        assertEquals(List.of(), finished);
    }
}
