/*
 * Tests the launcher screen's start flow against the test server from TestSupport. Each test
 * starts LaunchActivity from the package's launch intent, answers the privacy agreement dialog,
 * then polls for server requests or the next screen. Agreeing leads to device activation, a
 * channel report and a start of MainActivity that carries the deep link. Refusing finishes the
 * screen without activation. A failed activation shows the launch-fail dialog. Setting AppConfig's
 * nature-channel flag before launch switches the flow to the returning-device path, and stop()
 * ends the server after every test.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.syvetor.business.utils.AppConfig;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    /** The launcher screen as the launcher starts it (here with a deep link), showing the privacy agreement. */
    private ActivityController<LaunchActivity> controller;

    private LaunchActivity launch(Uri link) {
        // Taking the intent from the package manager starts the activity as the manifest's
        // launcher entry would. setData attaches the deep link, and null attaches none.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syvetor.vipgift").setData(link);
        // The controller is kept in a field so a test can drive this screen's lifecycle later, as
        // the last test does.
        controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        return controller.get();
    }

    private static void answerAgreement(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the button posted, so the flow after the answer has begun before
        // the tests poll.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void agreedLaunchActivatesTheDeviceAndOpensTheMainScreen() throws Exception {
        AppServer server = TestSupport.server();
        // no runtime permission granted: the launch still goes on without asking (the permission lists are hidden)
        LaunchActivity activity = launch(Uri.parse("vipgift://app/web/page?id=7"));
        answerAgreement(AlertDialog.BUTTON_POSITIVE);
        // Activation and navigation happen later than the click, so waitFor polls for both.
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        assertTrue(TestSupport.waitFor(() -> !server.received("/api/channel/report").isEmpty()
                && shadowOf(activity).peekNextStartedActivity() != null));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The deep link is checked only as text inside the extras bundle, so the extra's key is
        // not pinned.
        assertTrue(String.valueOf(next.getExtras()).contains("vipgift://app/web/page?id=7"));
        assertTrue(activity.isFinishing());
        // Request bodies are parsed with fastjson. Activation must be the first body on its path,
        // and its type and channel fields, together with the report's channel, are pinned to the
        // values below.
        com.alibaba.fastjson.JSONObject activation = server.received("/api/device/activate").get(0);
        assertEquals(1, activation.getIntValue("type"));
        assertEquals("official", activation.getString("channel"));
        assertEquals("official", server.received("/api/channel/report").get(0).getString("channel"));
    }

    @Test
    public void failedActivationShowsTheLaunchFailDialog() {
        // a returning device (activated before) waits for the server, which is down
        AppConfig.getInstance().setNatureChannel(true);
        LaunchActivity activity = launch(null);
        answerAgreement(AlertDialog.BUTTON_POSITIVE);

        // The fail dialog appears only after the activation request fails, so the test polls for
        // it instead of reading it right after the answer.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LaunchAppFailDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(com.syvetor.main.R.id.retry_btn));
        dialog.cancel();
        // The fail dialog ignores cancel, no next screen has been started and the launch screen
        // stays open, which leaves the dialog's retry button as the way on.
        assertTrue("not cancelable", dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedAgreementLeavesWithoutActivation() throws Exception {
        AppServer server = TestSupport.server();
        LaunchActivity activity = launch(null);
        answerAgreement(AlertDialog.BUTTON_NEGATIVE);

        // Refusing finishes the screen at once and starts no other.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the agreement's outcomes are recorded: shown (0), refused (2)
        assertTrue(TestSupport.waitFor(() -> server.received("/api/event/upload").size() == 2));
        assertEquals(2, server.received("/api/event/upload").get(1).getJSONObject("properties").getIntValue("code"));
        // This is checked after the event uploads have arrived, so activation had that time to be
        // sent and was not.
        assertTrue(server.received("/api/device/activate").isEmpty());
    }

    @Test
    public void returningNewUserUploadsTheEcpmAndReachesTheMainScreen() throws Exception {
        AppServer server = TestSupport.server();
        AppConfig.getInstance().setNatureChannel(true); // activated at an earlier launch today
        LaunchActivity activity = launch(Uri.parse("vipgift://app/web/page"));
        answerAgreement(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestSupport.waitFor(() -> !server.received("/api/ecpm/upload").isEmpty()
                && shadowOf(activity).peekNextStartedActivity() != null));
        // The ecpm upload for this returning device must carry newUser true.
        assertTrue(server.received("/api/ecpm/upload").get(0).getBooleanValue("newUser"));

        // The server is stopped before MainActivity starts, so its requests fail and it shows the
        // error view with the retry button that the wait looks for.
        TestSupport.stopServer();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertTrue(TestSupport.waitFor(() -> main.get().findViewById(com.syvetor.main.R.id.tv_error_retry) != null));
        // Both screens are paused and stopped so none is left in the foreground, and MainActivity
        // is then destroyed.
        controller.pause().stop();
        main.pause().stop(); // the app goes to the background
        main.destroy();
    }
}
