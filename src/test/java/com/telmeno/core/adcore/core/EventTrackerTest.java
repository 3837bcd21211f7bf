/*
 * Tests the privacy agreement dialog that EventTracker shows. Agreeing reports result codes 0 then
 * 1 and then onAgreed, and the choice is remembered, so a later request shows no dialog and only
 * calls onAgreed. Refusing reports 0 then 2, finishes the activity and is not remembered, so the
 * next request shows the dialog again.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void privacyAgreementIsShownOnceAndRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Both callback methods write to one list so their relative order can be asserted.
        PrivacyAgreementCallback callback = new PrivacyAgreementCallback() {
            public void onAgreed() { calls.add("agreed"); }
            public void onResult(int code) { calls.add("result " + code); }
        };
        EventTracker.showPrivacyAgreement(activity, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets any work posted by the click run before the order is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("result 0", "result 1", "agreed"), calls);

        // reset clears the latest dialog, so a null afterwards means the second request created
        // none.
        ShadowDialog.reset();
        calls.clear();
        EventTracker.showPrivacyAgreement(activity, callback);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("agreed"), calls);
    }

    @Test
    public void refusingThePrivacyAgreementClosesTheScreenAndAsksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        PrivacyAgreementCallback callback = new PrivacyAgreementCallback() {
            // onAgreed is recorded as -1 to keep it apart from result codes; its absence shows
            // refusal never reports agreement.
            public void onAgreed() { results.add(-1); }
            public void onResult(int code) { results.add(code); }
        };
        EventTracker.showPrivacyAgreement(activity, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 2), results);
        assertTrue(activity.isFinishing());
        ShadowDialog.reset();
        // A fresh activity is used because the first one is already finishing.
        EventTracker.showPrivacyAgreement(Robolectric.buildActivity(Activity.class).setup().get(), callback);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
