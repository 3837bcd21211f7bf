/*
 * Tests CommonWebViewActivity by feeding its WebView clients the callbacks a device WebView would
 * make and by calling the page's bridge methods directly. open() creates the activity, sets url
 * and any fields a test needs before setup(), then keeps the inner BaseWebView. ctl, a and web
 * always refer to the screen from the latest open(). js() calls a bridge method and idles, so the
 * main-thread work it posted is visible to the next check. Timed behaviour such as the 30-second
 * load timeout and the ad dialog countdown is driven only through idle().
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.business.router.account.LoginEvent;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * The same value is both loaded and passed back in onReceivedError and onPageFinished, so
     * those callbacks refer to the screen's own page.
     */
    static final String URL = "http://localhost:18080/page";
    ActivityController<CommonWebViewActivity> ctl;
    CommonWebViewActivity a;
    BaseWebView web;

    /** Opens the screen by its Intent; ARouter's injection of the extras is inert here, so the fields it fills are set first. */
    void open(Consumer<CommonWebViewActivity> extras) {
        // The intent has no extras. Fields are set on the created but not yet set-up activity
        // instead, so onCreate sees them.
        ctl = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class));
        a = ctl.get();
        a.url = URL;
        // The test's setter runs after url is assigned, so it can replace url as well.
        extras.accept(a);
        ctl.setup();
        // getRefreshableView returns the inner web view, whose shadow records loads, clients and
        // bridge objects.
        web = ((CommonPullToRefreshWebView) a.findViewById(R.id.webView)).getRefreshableView();
    }

    ShadowWebView sw() {
        return shadowOf(web);
    }

    String js(String method, String args) {
        // The bridge returns the method's synchronous result as a string; idling afterwards lets
        // posted UI changes land before views are checked.
        String r = ((DWebView.JsBridge) sw().getJavascriptInterface("_dsbridge")).call(method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    /** The device WebView reports the page done. */
    void finished() {
        // Both completion signals are sent, progress 100 to the chrome client and page finished to
        // the view client, as a device WebView reports both.
        sw().getWebChromeClient().onProgressChanged(web, 100);
        sw().getWebViewClient().onPageFinished(web, URL);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    boolean shown(int id) {
        // Only VISIBLE counts, so GONE and INVISIBLE both read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loadsThePageWithHeadersAndShowsItWhenFinished() {
        // With title given, the bar keeps it even when the page later reports its own title
        // (checked below); injectJS is run once the page finishes.
        open(x -> { x.title = "Offers"; x.injectJS = "window.x=1"; });
        assertEquals("Offers", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(URL, sw().getLastLoadedUrl());
        // Only the first header value is checked, and only for containing deviceId; the header
        // name is not pinned.
        assertTrue(sw().getLastAdditionalHttpHeaders().values().iterator().next().contains("deviceId"));
        assertTrue(shown(R.id.page_loading));
        // Until the page finishes, the loading view covers it and the web view is not visible.
        assertNotEquals(View.VISIBLE, web.getVisibility());

        sw().getWebChromeClient().onProgressChanged(web, 50);
        // A partial progress value shows the progress bar.
        assertTrue(shown(R.id.common_webview_progressBar));
        finished();
        idle(1);
        assertFalse(shown(R.id.common_webview_progressBar));
        assertFalse(shown(R.id.page_loading));
        assertEquals(View.VISIBLE, web.getVisibility());
        // After the finish, the last loaded URL ends with the injected script, so the script is
        // run by a load after the page.
        assertTrue(sw().getLastLoadedUrl().endsWith("window.x=1"));
        sw().getWebChromeClient().onReceivedTitle(web, "Other");
        assertEquals("Offers", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        // A tel: link is taken over and handed on through an activity start that carries the link
        // as data.
        assertTrue(sw().getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", shadowOf(a).getNextStartedActivity().getDataString());
        // A link on the page's own host is also taken over and loaded again by the screen through
        // loadUrl.
        assertTrue(sw().getWebViewClient().shouldOverrideUrlLoading(web, URL + "/next"));
        assertEquals(URL + "/next", sw().getLastLoadedUrl());
        sw().getWebViewClient().onPageFinished(web, "http://other.example/page"); // another site gets no headers
        // No new load follows another site's page finishing, so the last loaded URL is still
        // /next.
        assertEquals(URL + "/next", sw().getLastLoadedUrl());
    }

    @Test
    public void fullScreenHidesTheTitleBar() {
        open(x -> { x.isFullScreen = true; x.title = "T"; });
        // isFullScreen hides the title bar even though a title is given and sets FLAG_FULLSCREEN
        // on the window.
        assertFalse(shown(R.id.actionbar));
        assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void showsTheErrorViewOnFailureOrTimeoutAndRetries() {
        open(x -> { });
        // With no title field set, the page's own title fills the bar, unlike in the first test.
        sw().getWebChromeClient().onReceivedTitle(web, "Shop");
        assertEquals("Shop", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // An error before the finish signals makes the finish show the error view instead of the
        // page.
        sw().getWebViewClient().onReceivedError(web, -2, "down", URL);
        finished();
        assertTrue(shown(R.id.no_data_view));
        assertNotEquals(View.VISIBLE, web.getVisibility());

        a.findViewById(R.id.tv_error_retry).performClick();
        assertFalse(shown(R.id.no_data_view));
        assertTrue(shown(R.id.page_loading));
        // Thirty seconds without a finish trip the load timeout, which brings back the error view
        // and hides the loading view.
        idle(30);
        assertTrue(shown(R.id.no_data_view));
        assertFalse(shown(R.id.page_loading));
        a.findViewById(R.id.tv_error_retry).performClick();
        finished();
        // A finish within the 30 seconds keeps the timeout from showing the error view.
        idle(30);
        assertFalse(shown(R.id.no_data_view));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void pageControlsLoadingDialogReloadAndClose() {
        open(x -> { });
        finished();
        // Each of these bridge methods takes an empty JSON object, and each check sees only the
        // effect of the call just made.
        js("showLoadingPage", "{}");
        assertTrue(shown(R.id.page_loading));
        js("hideLoadingPage", "{}");
        assertFalse(shown(R.id.page_loading));
        js("showLoadingDialog", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        js("hideLoadingDialog", "{}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // reload shows the loading view again while the page loads anew.
        js("reload", "{}");
        assertTrue(shown(R.id.page_loading));
        js("close", "{}");
        assertTrue(a.isFinishing());
    }

    @Test
    public void pullToRefreshIsOffUntilThePageTurnsItOnAndReloadsAfterATimeout() {
        open(x -> { });
        // No finish arrives, so after 30 seconds the timeout shows the error view.
        idle(30);
        assertTrue(shown(R.id.no_data_view));
        // Pull to refresh is off until the page enables it, so this call changes nothing.
        js("pullToRefresh", "{}");
        idle(1);
        assertTrue(shown(R.id.no_data_view));
        js("enablePullToRefresh", "{\"\":true}");
        // Once enabled, the same call reloads: the loading view returns, the error view goes and
        // the refresh indicator is not left spinning.
        js("pullToRefresh", "{}");
        idle(1);
        assertTrue(shown(R.id.page_loading));
        assertFalse(shown(R.id.no_data_view));
        assertFalse(((CommonPullToRefreshWebView) a.findViewById(R.id.webView)).isRefreshing());
    }

    @Test
    public void backGoesThroughHistoryThenToThePageThenCloses() {
        // With controlPageBack and isZeroBuy set, the title bar's back arrow neither goes back in
        // history nor closes the screen.
        open(x -> { x.controlPageBack = true; x.isZeroBuy = true; });
        finished();
        sw().setCanGoBack(true);
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(0, sw().getGoBackInvocations());
        assertFalse(a.isFinishing());
        // The system back goes back in history while the WebView reports it can.
        a.onBackPressed();
        assertEquals(1, sw().getGoBackInvocations());
        sw().setCanGoBack(false);
        // With no history left, enableOnBackpressed true hands back to the page and the screen
        // stays; false returns it, and back then closes the screen.
        js("enableOnBackpressed", "{\"\":true}");
        a.onBackPressed();
        assertFalse(a.isFinishing());
        js("enableOnBackpressed", "{\"\":false}");
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void adDialogFromThePageAnswersItsButtonAndHoldsBackUntilItsCountdownEnds() {
        open(x -> { });
        finished();
        // Preloading for dialog_banner fills the banner container before the dialog shows, so it
        // holds one view with the text AD.
        js("preloadAdDialog", "{\"\":\"dialog_banner\"}");
        // _dscbstub names the JavaScript callback cb that button taps are reported to. canClose 1
        // with delayCloseSecond 2 keeps the close button hidden for two seconds.
        js("showAdDialog", "{\"title\":\"Lucky\",\"btnTopText\":\"Claim\",\"btnTopColor\":\"#FF8800\","
                + "\"adPosition\":\"dialog_banner\",\"canClose\":1,\"delayCloseSecond\":2,\"_dscbstub\":\"cb\"}");
        // The dialog view is added to the content frame with its class name as tag, which is how
        // the test finds it.
        AdDialogView d = a.findViewById(android.R.id.content).findViewWithTag(AdDialogView.class.getName());
        assertEquals(View.VISIBLE, d.getVisibility());
        assertEquals("Lucky", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup banner = d.findViewById(R.id.fl_banner_container);
        assertEquals(1, banner.getChildCount());
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.view_close).getVisibility());

        d.findViewById(R.id.tv_btn).performClick();
        // The button tap calls cb inside a try, with data that includes the button text.
        assertTrue(sw().getLastEvaluatedJavascript().startsWith("try{cb("));
        assertTrue(sw().getLastEvaluatedJavascript().contains("Claim"));
        // While the close countdown runs, back is taken by the dialog: both the dialog and the
        // screen stay.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, d.getVisibility());
        // Two one-second idles cover delayCloseSecond 2, after which the close button shows.
        idle(1);
        idle(1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_close).getVisibility());
        // With the close button shown, back closes the dialog rather than the screen.
        a.onBackPressed();
        assertEquals(View.GONE, d.getVisibility());
        assertFalse(a.isFinishing());
        js("showAdDialog", "{\"canClose\":1,\"delayCloseSecond\":3,\"_dscbstub\":\"cb\"}");
        idle(1);
        // Closing mid-countdown and showing again with delayCloseSecond 0 gives a close button at
        // once and no countdown text, so the earlier countdown does not carry over.
        js("closeAdDialog", "{}"); // mid-countdown
        js("showAdDialog", "{\"canClose\":1,\"delayCloseSecond\":0,\"_dscbstub\":\"cb\"}");
        assertTrue(d.findViewById(R.id.view_close).isShown());
        assertEquals(View.GONE, d.findViewById(R.id.tv_countdown).getVisibility());
        js("closeAdDialog", "{}");
        assertEquals(View.GONE, d.getVisibility());
        // With no dialog showing, back closes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        js("showAdDialog", "{\"canClose\":1,\"delayCloseSecond\":2,\"_dscbstub\":\"cb\"}");
        // Destroying the screen during a 2-second countdown and then idling 3 seconds leaves the
        // close button hidden.
        ctl.pause().stop().destroy(); // the screen goes mid-countdown: the countdown goes with it
        idle(3);
        assertEquals(View.GONE, d.findViewById(R.id.view_close).getVisibility());
    }

    @Test
    public void pageSetsTitleBarButtonsAndACoveredBarThatFadesInOnScroll() {
        open(x -> x.title = "T");
        // Each button carries text and a JavaScript callback that is run with evaluateJavascript
        // when the button is tapped.
        js("setActionButtons", "{\"buttons\":[{\"text\":\"Rules\",\"callback\":\"showRules()\"}]}");
        TextView button = (TextView) ((ViewGroup) a.findViewById(R.id.actionbar).findViewById(R.id.ll_menu_container)).getChildAt(0);
        assertEquals("Rules", button.getText().toString());
        button.performClick();
        assertEquals("showRules()", sw().getLastEvaluatedJavascript());

        // Value 1 shows the covered bar over the page and hides the normal bar. The screen answers
        // cb with a URL-encoded JSON that the page decodes with decodeURIComponent.
        js("updateCoveredTitleBar", "{\"\":1,\"_dscbstub\":\"cb\"}");
        View covered = a.findViewById(R.id.covered_action_bar);
        assertEquals(View.VISIBLE, covered.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.actionbar).getVisibility());
        // the page learns the bar's height in dp
        assertTrue(sw().getLastEvaluatedJavascript().startsWith("try{cb(decodeURIComponent(\"%7B%22%22%3A44%7D\")"));
        // Once the covered bar is in use, new buttons go into its own menu container.
        js("setActionButtons", "{\"buttons\":[{\"text\":\"Share\"}]}");
        assertEquals("Share", ((TextView) ((ViewGroup) covered.findViewById(R.id.ll_menu_container)).getChildAt(0)).getText().toString());
        web.scrollTo(0, 100);
        // scrollTo fires the scroll listener at once, and at 100 px the bar's alpha is 0.5.
        assertEquals(0.5f, covered.getAlpha(), 0.01f);
        int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // At 100 px the light status-bar flag is set, and at 150 px it is cleared.
        assertEquals(light, a.getWindow().getDecorView().getSystemUiVisibility() & light);
        web.scrollTo(0, 150);
        assertEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & light);
    }

    @Test
    public void downloadAsksFirstAndOnOkFetchesTheFileWithANotification() {
        open(x -> { });
        // The download listener is called as a WebView would call it for an APK link, and the
        // screen first asks in a confirm dialog.
        sw().getDownloadListener().onDownloadStart("http://localhost:18080/files/app.apk", "ua",
                "attachment;filename=app.apk", "application/vnd.android.package-archive", 10);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Confirming closes the dialog and starts the download; its notification shows the file
        // name app.apk.
        d.findViewById(R.id.tv_confirm_positive).performClick();
        idle(1);
        assertFalse(d.isShowing());
        android.app.NotificationManager nm = a.getSystemService(android.app.NotificationManager.class);
        assertEquals("app.apk", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void fileInputPicksFromTheGalleryAndAnswersThePage() throws Exception {
        open(x -> { });
        List<Object> got = new ArrayList<>();
        // The callback records the first Uri, or "none" when given null; fileChooserParams are
        // passed as null.
        sw().getWebChromeClient().onShowFileChooser(web, v -> got.add(v == null ? "none" : v[0]), null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The pick is started for a result against the gallery's images URI.
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A cancelled pick answers the callback with null at once.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("none", got.get(0));

        // A real 20x20 PNG is written to the cache dir so the picked file exists and can be read.
        java.io.File png = new java.io.File(a.getCacheDir(), "p.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        got.clear();
        sw().getWebChromeClient().onShowFileChooser(web, v -> got.add(v == null ? "none" : v[0]), null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // An OK result reaches the callback only some time after receiveResult returns, so the
        // test polls before checking for a Uri.
        assertTrue(testsupport.TestSupport.waitFor(() -> !got.isEmpty()));
        assertTrue(got.get(0) instanceof Uri);
    }

    @Test
    public void followsTheScreenLifecycleAndReloadsOnAccountChangeWhenAsked() {
        open(x -> { });
        finished();
        ctl.pause();
        // The screen's pause and resume are passed on to the WebView.
        assertTrue(sw().wasOnPauseCalled());
        ctl.resume();
        assertTrue(sw().wasOnResumeCalled());
        // Without enableReloadWhenLogin, a LoginEvent does not reload; once the page enables it,
        // the next LoginEvent shows the loading view.
        EventBus.getDefault().post(new LoginEvent(3));
        assertFalse(shown(R.id.page_loading));
        js("enableReloadWhenLogin", "{\"\":true}");
        EventBus.getDefault().post(new LoginEvent(6));
        assertTrue(shown(R.id.page_loading));
        js("enableUploadAdSdkStatistic", "{\"\":true}");
        // Destroying the screen with the ad statistics flag on still destroys its WebView.
        ctl.pause().stop().destroy();
        assertTrue(sw().wasDestroyCalled());
    }
}
