/*
 * Robolectric tests of the title-bar screen setup seen through ShareActivity and AdPageActivity:
 * fixed font scale, transparent status bar drawn under, and a hidden bar whose back button still
 * finishes the page.
 */
package com.syvetor.business.activity;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.business.share.ShareActivity;
import com.syvetor.main.AdPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTitleBarActivityTest {

    @Test
    public void screenDrawsUnderATransparentStatusBarAndIgnoresTheSystemFontSize() {
        // A system font scale of 1.5 must not reach the screen's configuration, which stays at 1.
        RuntimeEnvironment.setFontScale(1.5f);
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();

        assertEquals(1f, screen.getResources().getConfiguration().fontScale, 0f);
        assertEquals(Color.TRANSPARENT, screen.getWindow().getStatusBarColor());
        assertNotEquals(0, screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Test
    public void pageWithoutTitleOptionsHidesTheBarAndShowsItsLayoutInTheContentArea() {
        // Only create runs, so the layout is checked before the page starts or resumes.
        AdPageActivity page = Robolectric.buildActivity(AdPageActivity.class).create().get();

        View bar = page.findViewById(R.id.base_title_bar);
        assertEquals(View.GONE, bar.getVisibility());
        // The page's own splash view is expected inside the base content container.
        assertSame(page.findViewById(R.id.base_fl_main), ((View) page.findViewById(com.syvetor.main.R.id.view_splash)).getParent());
        assertFalse(page.isFinishing());
        // Clicking back on the hidden bar still finishes the page.
        bar.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
