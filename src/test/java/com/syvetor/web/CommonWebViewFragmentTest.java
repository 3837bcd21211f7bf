/*
 * Drives a web view fragment inside a Robolectric host activity and checks, in one running
 * sequence, its first load with extra headers, back handling with and without a page-side
 * override, reloads on login events, pausing, and the file chooser callback for a cancelled pick
 * and for a lost camera photo. Every step uses the same fragment and its shadowed web view, so
 * later assertions depend on state that earlier steps left, such as the headers map captured on
 * the first load.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.business.router.account.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.TestSupport;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewFragmentTest {

    /**
     * Advances the main looper clock by the given seconds and runs the tasks due by then; idle(0)
     * runs only tasks already queued, such as work posted during the commit or by the bridge call.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void mainTabLoadsItsUrlAndHandlesBackLoginAndFileInput() {
        TestSupport.arouter();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CommonWebViewFragment f = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("", "http://localhost:18080/tab");
        f.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and web view exist before
        // getWebView is called.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle(0);
        WebView web = f.getWebView();
        ShadowWebView sw = shadowOf(web);
        assertEquals("http://localhost:18080/tab", sw.getLastLoadedUrl());
        Map<String, String> firstLoad = sw.getLastAdditionalHttpHeaders();
        // Only the first header value is inspected, and it only has to contain a deviceId field.
        assertTrue(firstLoad.values().iterator().next().contains("deviceId"));
        sw.getWebViewClient().onPageFinished(web, "http://localhost:18080/tab");

        sw.setCanGoBack(true);
        // With history available, back is consumed by one goBack on the web view instead of
        // leaving the screen.
        assertTrue(f.onBackPressed());
        assertEquals(1, sw.getGoBackInvocations());
        sw.setCanGoBack(false);
        assertFalse(f.onBackPressed());
        ((DWebView.JsBridge) sw.getJavascriptInterface("_dsbridge")).call("enableOnBackpressed", "{\"\":true}");
        idle(0);
        // After the page turned on its own back handling through the bridge call above, back is
        // reported as handled even with no history.
        assertTrue(f.onBackPressed());

        // Login event 3 leaves the very same headers map in place, so no reload happened; event 4
        // replaces the map, so the page was loaded again.
        EventBus.getDefault().post(new LoginEvent(3));
        assertSame(firstLoad, sw.getLastAdditionalHttpHeaders());
        EventBus.getDefault().post(new LoginEvent(4));
        assertNotSame(firstLoad, sw.getLastAdditionalHttpHeaders());

        host.pause();
        assertTrue(sw.wasOnPauseCalled());

        List<Object> got = new ArrayList<>();
        // The pick started here is answered with a cancel, and the callback must still be called
        // with null, recorded as none.
        sw.getWebChromeClient().onShowFileChooser(web, v -> got.add(v == null ? "none" : v), null);
        Intent pick = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        shadowOf(host.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("none", got.get(0));

        // A second chooser is opened so the camera result finds a pending callback; with its photo
        // file absent the callback still gets null.
        got.clear();
        sw.getWebChromeClient().onShowFileChooser(web, v -> got.add(v == null ? "none" : v), null);
        f.onActivityResult(CommonWebViewFragment.REQUEST_CODE_CAPTURE_CAMERA, Activity.RESULT_OK, null); // its photo file is gone
        idle(0);
        assertEquals(List.of("none"), got);
    }
}
