package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.telmeno.core.deviceActivate.DeviceActivateResult;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    private static DeviceActivateResult activate(int type) {
        List<DeviceActivateResult> got = new ArrayList<>();
        EventTracker.activateDevice(type, got::add);
        assertTrue(TestSupport.waitFor(() -> !got.isEmpty()));
        return got.get(0);
    }

    @Test
    public void activatesTheDeviceAndCountsAttributions() throws Exception {
        AppServer server = TestSupport.server();
        DeviceActivateResult first = activate(1);
        DeviceActivateResult second = activate(2);
        assertEquals(DeviceActivateResult.CODE_SUCCESS, first.code);
        assertTrue(first.isNature());
        assertEquals("official", first.activityChannel);
        assertEquals(first.attributionCount + 1, second.attributionCount);
        assertEquals(2, server.received("/api/device/activate").get(1).getIntValue("type"));
        assertEquals("official", server.received("/api/device/activate").get(0).getString("channel"));
    }

    @Test
    public void activationWithoutServerFails() {
        DeviceActivateResult result = activate(1);
        assertNotEquals(DeviceActivateResult.CODE_SUCCESS, result.code);
        assertNull(result.activityChannel);
    }

    @Test
    public void privacyAgreementIsShownOnceAndRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PrivacyAgreementCallback callback = new PrivacyAgreementCallback() {
            public void onAgreed() { calls.add("agreed"); }
            public void onResult(int code) { calls.add("result " + code); }
        };
        EventTracker.showPrivacyAgreement(activity, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("result 0", "result 1", "agreed"), calls);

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
            public void onAgreed() { results.add(-1); }
            public void onResult(int code) { results.add(code); }
        };
        EventTracker.showPrivacyAgreement(activity, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 2), results);
        assertTrue(activity.isFinishing());
        ShadowDialog.reset();
        EventTracker.showPrivacyAgreement(Robolectric.buildActivity(Activity.class).setup().get(), callback);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
