/*
 * Registers a TuiAHdWebInterface on a plain web view and calls its page-facing methods directly:
 * reward sets the shared RewardState flag, and close runs the close callback given at construction
 * exactly once.
 */
package com.telmeno.core.adcore.ad.loader.tuia;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.RewardState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TuiAHdWebInterfaceTest {

    @Test
    public void thePageRewardsAndClosesItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        List<String> closed = new ArrayList<>();
        webView.addJavascriptInterface(new TuiAHdWebInterface(activity, webView, () -> closed.add("closed")),
                TuiAHdWebInterface.NAME_INTERFACE);
        // Reading the instance back from the shadow under NAME_INTERFACE also confirms it was
        // registered under that name.
        TuiAHdWebInterface page = (TuiAHdWebInterface) shadowOf(webView).getJavascriptInterface(TuiAHdWebInterface.NAME_INTERFACE);
        // RewardState.rewarded is static, so it is reset first; a true left by another test would
        // otherwise pass the check without reward doing anything.
        RewardState.rewarded = false;
        page.reward("{\"coin\":10}");
        assertTrue(RewardState.rewarded);
        page.close();
        assertEquals(List.of("closed"), closed);
    }
}
