/*
 * Exercises QuanWebView as inflated from its layout inside a plain Activity. The @Before step
 * starts the test server, inflates the widget, keeps its BaseWebView and that view's Robolectric
 * shadow, and sets a null web interface; @After stops the server. Tests call the WebViewClient and
 * WebChromeClient callbacks directly through the shadow. They then check which of the loading,
 * error and web views is visible, what was loaded and what the listeners heard.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import com.syvetor.business.R;
import com.syvetor.business.web.ProgressWebChromeClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import testsupport.TestSupport;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The embedded H5 widget as the main tab inflates it from its layout, with the app server's stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class QuanWebViewTest {
    private static final String URL = "http://localhost:18080/tab";
    private Activity host;
    private QuanWebView quan;
    private BaseWebView webView;
    private ShadowWebView web;

    @Before
    public void inflate() throws Exception {
        TestSupport.server();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        quan = (QuanWebView) LayoutInflater.from(host).inflate(R.layout.web_fragment_common_webview, null);
        // The web view is read once here; the tests where it is replaced, renderer loss and
        // destroy, read it again from quan.
        webView = (BaseWebView) quan.getWebView();
        web = shadowOf(webView);
        quan.setWebInterface(null);
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so the server never stays up into the next test.
        TestSupport.stopServer();
    }

    private View view(int id) {
        return quan.findViewById(id);
    }

    @Test
    public void loadsWithTheCommonHeadersAndShowsThePageWhenFinished() throws Exception {
        quan.loadUrl(URL, true);
        assertEquals(URL, web.getLastLoadedUrl());
        JSONObject headers = new JSONObject(web.getLastAdditionalHttpHeaders().get(""));
        assertEquals("com.syvetor.vipgift", headers.getString("packageName"));
        // Until onPageFinished, the loading view shows and the web view stays GONE.
        assertEquals(View.VISIBLE, view(R.id.page_loading).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        web.getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.GONE, view(R.id.page_loading).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, view(R.id.no_data_view).getVisibility());
    }

    @Test
    public void failedSslOrTimedOutLoadShowsTheErrorViewAndRetryReloads() {
        quan.loadUrl(URL, false);
        WebViewClient client = web.getWebViewClient();
        // An error reported before onPageFinished makes the finish show the error view instead of
        // the page.
        client.onReceivedError(webView, -2, "down", URL);
        client.onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, view(R.id.no_data_view).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Retry must hide the error view and show loading again.
        view(R.id.tv_error_retry).performClick();
        assertEquals(View.GONE, view(R.id.no_data_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.page_loading).getVisibility());
        boolean[] cancelled = {false};
        // The SSL error must be answered by cancel on the handler; a null error object is passed.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        // Advancing 31 seconds with no finish takes the timeout path: error view shown, loading
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, view(R.id.no_data_view).getVisibility());
        assertEquals(View.GONE, view(R.id.page_loading).getVisibility());
    }

    @Test
    public void theWidgetItselfHostsThePagesBridgeCalls() {
        boolean[] resume = {false};
        quan.setResumeListener(enabled -> resume[0] = enabled);
        // The bridge object is taken from the shadow under DWebView.BRIDGE_NAME and called the way
        // page script would call it.
        DWebView.JsBridge bridge = (DWebView.JsBridge) web.getJavascriptInterface(DWebView.BRIDGE_NAME);
        bridge.call("showLoadingPage", "{}");
        // Bridge calls reach the widget through the main looper, so it is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.page_loading).getVisibility());
        bridge.call("enableOnResumeOnPause", "{\"\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resume[0]);
        bridge.call("showLoading", "{}"); // the widget has no activity: no dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void killedRendererGetsANewWebViewAndThePageAgain() {
        quan.loadUrl(URL, false);
        // Reports a renderer that did not crash and exited at priority 0.
        boolean handled = web.getWebViewClient().onRenderProcessGone(webView, new android.webkit.RenderProcessGoneDetail() {
            public boolean didCrash() {
                return false;
            }

            public int rendererPriorityAtExit() {
                return 0;
            }
        });
        assertTrue(handled); // the app goes on
        // After the loss, the widget holds a new BaseWebView that has loaded the last URL again.
        BaseWebView rebuilt = (BaseWebView) quan.getWebView();
        assertNotSame(webView, rebuilt);
        assertEquals(URL, shadowOf(rebuilt).getLastLoadedUrl());
    }

    @Test
    public void pageDownloadStartsWithANotification() {
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a Content-Disposition no notification is posted; with attachment;
        // filename=game.apk one is posted whose text is that file name.
        web.getDownloadListener().onDownloadStart(URL + "/game.apk", "ua", null, "application/vnd.android.package-archive", 10);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        web.getDownloadListener().onDownloadStart(URL + "/game.apk", "ua", "attachment; filename=game.apk", "application/vnd.android.package-archive", 10);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("game.apk", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void appLinksLeaveThePageAndScrollIsReported() {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", shadowOf(host).getNextStartedActivity().getDataString());
        // An http link is overridden too, but loaded again in the same web view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, URL + "/next"));
        assertEquals(URL + "/next", web.getLastLoadedUrl());
        int[] scrolled = {-1};
        quan.setScrollListener(y -> scrolled[0] = y);
        // scrollTo must report the new vertical offset, 50, to the scroll listener.
        webView.scrollTo(0, 50);
        assertEquals(50, scrolled[0]);
    }

    @Test
    public void lifecycleAndFileChooserArePassedOnUntilDestroyed() {
        ValueCallback<?>[] asked = {null};
        quan.setFileChooserCallback(new ProgressWebChromeClient.FileChooserCallback() {
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
                asked[0] = filePathCallback;
            }
        });
        ValueCallback<Uri[]> pick = uris -> { };
        // onShowFileChooser must return true and pass the very same callback object to the
        // widget's chooser callback.
        assertTrue(web.getWebChromeClient().onShowFileChooser(webView, pick, null));
        assertSame(pick, asked[0]);
        quan.pauseWebView();
        quan.resumeWebView();
        assertTrue(web.wasOnPauseCalled() && web.wasOnResumeCalled());
        boolean[] loaded = {false};
        quan.setLoadedListener(() -> loaded[0] = true);
        quan.loadUrl(URL, false);
        // Progress 100 counts as loaded and must call the loaded listener.
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertTrue(loaded[0]);
        // Because the load completed, 31 seconds later no timeout error is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, view(R.id.no_data_view).getVisibility()); // loaded in time: no timeout
        // After destroy the web view reference is dropped, and canGoBack answers false without
        // one.
        quan.destroy();
        assertTrue(web.wasDestroyCalled());
        assertNull(quan.getWebView());
        assertFalse(quan.canGoBack());
    }
}
