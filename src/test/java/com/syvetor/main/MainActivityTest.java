/*
 * Opens MainActivity under Robolectric and follows its startup: the app-info request, and the
 * error view and retry when that request fails. It also covers the splash and its countdown, and a
 * bridge call that waits for the splash to hide. Tests that need answers start the local server
 * through TestSupport; the rest run without one, so the request fails and shows a toast.
 */
package com.syvetor.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.exception.HandlerException;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.web.BaseWebInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import stubs.server.AppServer;
import testsupport.TestSupport;
import unnamed.EcpmUploadedEvent;
import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so stop() can destroy the activity after each test.
     */
    private ActivityController<MainActivity> screen;

    @After
    public void stop() {
        TestSupport.stopServer();
        screen.destroy(); // leaves EventBus
    }

    private MainActivity open() {
        screen = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return screen.setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void appInfoFromTheServerGoesToTheHiddenPageRoute() throws Exception {
        AppServer server = TestSupport.server();
        // the web page's route is a hidden string ("" here), so ARouter refuses it and the page never loads
        assertThrows(HandlerException.class, () -> {
            open();
            TestSupport.waitFor(() -> !AppConfig.getInstance().isFirstLaunch()); // set as the app info arrives, just before the route
        });
        // The app-info request carries the channel name, checked on the first body the server
        // received.
        assertEquals("official", server.received("/api/app/info").get(0).getString("channel"));
    }

    @Test
    public void appInfoFailureShowsTheErrorViewAndRetries() {
        MainActivity main = open();
        // Without a server the request fails: one toast naming the connection error, the loading
        // view gone and the error content shown.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        View content = main.findViewById(R.id.ll_error_content);
        assertTrue(content.isShown());

        // Retry shows the spinner, sends the request again and fails a second time, returning to
        // the error content.
        main.findViewById(R.id.tv_error_retry).performClick();
        assertTrue(main.findViewById(R.id.pb_error_loading).isShown());
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertTrue(content.isShown());

        // A long press on the channel view toasts the channel name.
        main.findViewById(R.id.v_channel).performLongClick();
        assertEquals("official", ShadowToast.getTextOfLatestToast());
        // no page was loaded to take the back press: one press leaves
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageLearnsTheLaunchStatusOnceTheSplashHides() throws Exception {
        ShadowChoreographer.setPaused(true);
        MainActivity main = open();
        // A separate DWebView carries the base bridge, and its Java interface is reached by
        // reflection to invoke call as a page would.
        DWebView page = new DWebView(main);
        page.setJavascriptInterface(new BaseWebInterface(main, page, null));
        ShadowWebView shadow = shadowOf(page);
        Object bridge = shadow.getJavascriptInterface(DWebView.BRIDGE_NAME);
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        View splash = main.findViewById(R.id.layout_startup);
        assertTrue(splash.isShown());

        // While the splash shows, getLaunchStatus gets no answer. Skipping the splash delivers the
        // held callback with true, and a later call is answered at once.
        call.invoke(bridge, "getLaunchStatus", "{\"_dscbstub\":\"cb1\"}");
        idle(10);
        assertNull(shadow.getLastEvaluatedJavascript());
        main.findViewById(R.id.splash_count_time_view).performClick(); // the user skips the splash
        idle(10);
        assertFalse(splash.isShown());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb1("));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("true"));

        call.invoke(bridge, "getLaunchStatus", "{\"_dscbstub\":\"cb2\"}");
        idle(10);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb2("));
    }

    @Test
    public void splashSkipsWhenItsCountdownEnds() {
        // With frames paused, the splash is still up after one second and gone after six, once its
        // countdown ends.
        ShadowChoreographer.setPaused(true);
        MainActivity main = open();
        View splash = main.findViewById(R.id.layout_startup);
        idle(1000);
        assertTrue(splash.isShown());
        idle(5000);
        assertFalse(splash.isShown());
    }

    @Test
    public void ecpmUploadRefetchesAppInfo() {
        open();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1));
        // Posting the event makes the activity fetch app info again, and the second failure adds a
        // second toast.
        EventBus.getDefault().post(new EcpmUploadedEvent());
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2));
    }
}
