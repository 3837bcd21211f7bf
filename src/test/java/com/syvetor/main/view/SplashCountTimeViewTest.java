/*
 * Tests the splash countdown ring by pixels. The view is inflated from the splash layout into a
 * bare activity and started with a duration and a finish callback. It is then drawn into a bitmap
 * whose pixels show how much red arc is left. With choreographer frames paused, time moves only
 * through idle(), so each check sees the ring at a known elapsed time. The second test checks that
 * cancelling or detaching the view keeps its callback from running.
 */
package com.syvetor.main.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // Inflating the whole splash layout gives the ring its real size and position, which
        // redAt() scales its points by.
        LayoutInflater.from(activity).inflate(R.layout.main_splash_screen_content, root, true);
        ring = root.findViewById(R.id.splash_count_time_view);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether the ring's stroke is red at a point given in fractions of its size. */
    private boolean redAt(float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // Fractions map to pixel indices over width-1 and height-1, so 1f hits the last column:
        // for a 100-wide ring, x=1f reads column 99 and x=0f reads column 0.
        int pixel = bitmap.getPixel((int) (x * (ring.getWidth() - 1)), (int) (y * (ring.getHeight() - 1)));
        // The pixel is packed ARGB, with alpha in bits 24-31, red in 16-23 and green in 8-15. Red
        // here means alpha and red above 0xc0 with green below 0x40; blue is not checked. The >>>
        // keeps alpha unsigned, since an opaque pixel is a negative int.
        return (pixel >>> 24) > 0xc0 && ((pixel >> 16) & 0xff) > 0xc0 && ((pixel >> 8) & 0xff) < 0x40;
    }

    @Test
    public void ringShrinksOverTheCountTimeThenHidesAndReports() {
        ring.startCountDown(2000, () -> finished.add("done"));
        idle(20);
        assertEquals(View.VISIBLE, ring.getVisibility());
        // Just after the start, both ends of the ring's horizontal middle line are red, so the
        // full ring is drawn.
        assertTrue(redAt(1f, 0.5f) && redAt(0f, 0.5f));

        idle(1000);
        assertTrue(finished.isEmpty());
        // After 1020 of the 2000 ms, the right point has lost its red but the left one keeps it.
        assertFalse("half the arc has gone", redAt(1f, 0.5f));
        assertTrue(redAt(0f, 0.5f));

        // The total of 2120 ms passes the 2000 ms duration, so the callback has run exactly once
        // and the ring is INVISIBLE, which keeps its layout space.
        idle(1100);
        assertEquals(List.of("done"), finished);
        assertEquals(View.INVISIBLE, ring.getVisibility());
    }

    @Test
    public void cancelledOrReleasedRingNeverReports() {
        ring.startCountDown(2000, () -> finished.add("cancelled"));
        // Cancelling hides the ring at once and drops the first callback.
        ring.cancelCountDown();
        assertEquals(View.INVISIBLE, ring.getVisibility());
        ring.startCountDown(2000, () -> finished.add("released"));
        idle(500);
        root.removeView(ring); // its screen goes away mid-count
        // Removing the ring detaches it 500 ms into a 2000 ms count. The following 3000 ms go past
        // the remaining time, so a count still running would have reported.
        idle(3000);
        assertEquals(List.of(), finished);
    }
}
