/*
 * Checks that NoNetworkDialog.showNoNetworkDialog shares one showing dialog among all callers and
 * that tapping refresh runs every caller's action in call order and closes it. The dialog refuses
 * cancel. A call made after it closes shows a new dialog.
 */
package com.syvetor.main.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.syvetor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkDialogTest {

    @Test
    public void oneDialogCollectsEveryCallerAndRefreshCallsThemAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> refreshed = new ArrayList<>();
        NoNetworkDialog.showNoNetworkDialog(activity, () -> refreshed.add("page"));
        NoNetworkDialog.showNoNetworkDialog(activity, () -> refreshed.add("game"));
        // Idles so any show queued on the main looper has run before the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // cancel(), which the back key also triggers, leaves this dialog showing.
        assertTrue("not cancelable", dialog.isShowing());

        dialog.findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list order shows the actions run in the order they were registered, each once.
        assertEquals(List.of("page", "game"), refreshed);
        assertFalse(dialog.isShowing());

        // the next caller gets a new dialog
        NoNetworkDialog.showNoNetworkDialog(activity, () -> refreshed.add("again"));
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs counts every dialog shown during the test, so 2 means one more was shown
        // for the new caller.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
