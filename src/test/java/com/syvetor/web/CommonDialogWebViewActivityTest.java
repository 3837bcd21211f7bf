/*
 * One long test walks CommonDialogWebViewActivity through its states by calling the WebView
 * clients' callbacks directly instead of loading anything. A loading dialog shows while the page
 * loads. The close button and web view appear when progress reaches 100. An error view follows an
 * error or a timeout, and retry restarts the load. All steps share one activity, so each depends
 * on the state the previous step left.
 */
package com.syvetor.web;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogWebViewActivityTest {

    /**
     * Advances the main-looper clock by whole seconds, running timed work such as the load
     * timeout.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void loadsBehindALoadingDialogShowsCloseWhenDoneAndRetriesAfterAnErrorOrTimeout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogWebViewActivity.class)
                .putExtra(CommonDialogWebViewActivity.KEY_URL, "http://localhost:18080/dialog");
        CommonDialogWebViewActivity a = Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.dialog_webview);
        ShadowWebView sw = shadowOf(web);
        View close = a.findViewById(R.id.dialog_webview_close_bt);
        View error = a.findViewById(R.id.no_data_view);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, close.getVisibility());

        sw.getWebChromeClient().onProgressChanged(web, 100);
        // Progress 100 counts as loaded, and a second of idle lets the dialog close and the view
        // changes run.
        idle(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((wendu.dsbridge.DWebView.JsBridge) sw.getJavascriptInterface("_dsbridge")).call("enableOnBackpressed", "{\"\":true}");
        idle(0);
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // An error reported before progress 100 makes that completion show the error view instead
        // of the page.
        sw.getWebViewClient().onReceivedError(web, -2, "down", "http://localhost:18080/dialog");
        sw.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, error.getVisibility());
        a.findViewById(R.id.tv_error_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        // Retry hides the error view and shows the loading dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With no progress report, 30 seconds trip the load timeout: the error view comes back and
        // the dialog closes.
        idle(30);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_error_retry).performClick();
        sw.getWebChromeClient().onProgressChanged(web, 100);
        // Progress reaches 100 before the 30 seconds run out, so the timeout leaves the page
        // shown.
        idle(30);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // Tapping the outer layout around the web view closes the screen.
        a.findViewById(R.id.dialog_webview_layout).performClick();
        assertTrue(a.isFinishing());
    }
}
