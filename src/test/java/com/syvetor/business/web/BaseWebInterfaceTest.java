/*
 * Exercises the web screen's JavaScript bridge by calling it the way a page would, through the
 * interface registered under DWebView.BRIDGE_NAME. Synchronous methods return their answer from
 * call(). Asynchronous methods get a numbered callback name in their arguments and reply by
 * evaluating script on the web view, which answer() parses out of the last evaluated script. A
 * fresh screen is opened before each test, and stop() shuts down the local server that some tests
 * start. Robolectric shadows record toasts, dialogs, started intents, installed packages and
 * notification settings.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.syvetor.business.R;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.web.CommonWebViewActivity;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangInstallTracker;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.time.Duration;

import stubs.server.AppServer;
import testsupport.TestSupport;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge as a page in the full-screen web screen calls it through DSBridge's "_dsbridge" object. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {
    /**
     * Page address handed to the screen; getLastPageInfo is expected to echo it back.
     */
    private static final String URL = "http://localhost:18080/page";
    private ActivityController<CommonWebViewActivity> screen;
    private CommonWebViewActivity page;
    private ShadowWebView web;
    /**
     * Counter behind the callback names, so each async call within a test gets its own name.
     */
    private int calls;

    @Before
    public void openPage() {
        // TestSupport.arouter() runs before the screen is built; the address goes in as an intent
        // extra.
        TestSupport.arouter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("", URL);
        screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        page = screen.get();
        // The bridge is registered on the inner web view of the pull-to-refresh wrapper, so every
        // later call goes through that view's shadow.
        web = shadowOf(((CommonPullToRefreshWebView) page.findViewById(R.id.webView)).getRefreshableView());
    }

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    /**
     * Calls a bridge method synchronously, then drains the main looper so anything the method
     * posted has run before the caller checks results.
     */
    private String call(String method, String args) {
        String answer = ((DWebView.JsBridge) web.getJavascriptInterface(DWebView.BRIDGE_NAME)).call(method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** An async call; gives the name of the page's callback, whose answer {@link #answer} reads. */
    private String ask(String method, String args) throws Exception {
        // The pre-increment makes names start at cb1, and the name is put under
        // DWebView.CALLBACK_KEY so the bridge replies through it.
        String cb = "cb" + ++calls;
        call(method, new JSONObject(args).put(DWebView.CALLBACK_KEY, cb).toString());
        return cb;
    }

    private String answer(String cb) throws Exception {
        // Only the last evaluated script counts, and only if it calls this callback. For example,
        // try{cb2("%7B%7D")...} read for cb2 yields the URL-decoded text between (" and "), here
        // {}.
        String js = web.getLastEvaluatedJavascript();
        if (js == null || !js.startsWith("try{" + cb + "(")) return null;
        return URLDecoder.decode(js.substring(js.indexOf("(\"") + 2, js.indexOf("\")")), "UTF-8");
    }

    /**
     * Polls until the callback's answer appears, for methods that reply from background work, then
     * returns it.
     */
    private String askAndWait(String method, String args) throws Exception {
        String cb = ask(method, args);
        TestSupport.waitFor(() -> { try { return answer(cb) != null; } catch (Exception e) { return false; } });
        return answer(cb);
    }

    /**
     * Registers a package with the shadow package manager so the bridge sees that app as
     * installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareTellsThePageTheResultAndTheUserWhenThePlatformAppIsMissing() throws Exception {
        // a web link with the default platform: nothing to share to
        assertNotNull(askAndWait("share", "{\"\":{\"title\":\"T\",\"webUrl\":\"http%3A%2F%2Fa.b\"}}"));
        // The page is answered, yet no activity is started.
        assertNull(shadowOf(page).getNextStartedActivity());
        // a picture for WeChat with WeChat missing: a toast, no share screen, the page is answered
        // (the page's keys are hidden, so one value is both the platform type 1 and the base64 image)
        ShadowToast.reset();
        assertNotNull(askAndWait("sharePic", "{\"\":\"0001\"}"));
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        // with WeChat there, the picture goes to WeChat's share screen, and its result reaches the page
        install("com.tencent.mm");
        // With the app installed, the share intent goes out at once. The callback stays unanswered
        // until the share screen's result comes back through receiveResult.
        String cb = ask("sharePic", "{\"\":\"0001\"}");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertNull(answer(cb));
        shadowOf(page).receiveResult(share, Activity.RESULT_OK, null);
        assertNotNull(answer(cb));
    }

    @Test
    public void apkDownloadTheServerLacksIsReportedAsFailed() throws Exception {
        // The server is started so a download can be attempted. An empty address is refused with a
        // message, a file the server lacks reports status 0, and the downloaded list stays empty.
        TestSupport.server();
        assertEquals("{\"status\":0,\"msg\":\"empty url\"}", askAndWait("downloadApkByProgressRate", "{}"));
        JSONObject result = new JSONObject(askAndWait("downloadApkByProgressRate",
                "{\"url\":\"http://localhost:" + AppServer.DEFAULT_PORT + "/files/game.apk\"}"));
        assertEquals(0, result.getInt("status"));
        assertEquals("[]", askAndWait("downloadedApkFileList", "{}"));
    }

    @Test
    public void settingsPageShowsTheRowsThePageAsksFor() {
        call("launchSettingPage", "{}");
        // Without arguments the settings dialog has eight rows; passing false for its one option
        // leaves none.
        assertEquals(8, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        call("launchSettingPage", "{\"\":false}");
        assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void bindAlipay() throws Exception {
        AppServer server = TestSupport.server();
        // Bind answers 0 while the needed app is missing. Once the app is installed and an account
        // id is saved, bind answers 1 and posts that id to the bind endpoint without touching the
        // sign endpoint.
        assertEquals("{\"\":0}", askAndWait("bind", "{}")); // Alipay missing
        install("com.eg.android.AlipayGphone");
        ServiceLocator.get(IUserService.class).saveAliInfoToAccount("ali-7"); // signed in with Alipay before
        assertEquals("{\"\":1}", askAndWait("bind", "{}"));
        com.alibaba.fastjson.JSONObject bind = server.received("/api/user/bind").get(0);
        assertEquals("alipay", bind.getString("type"));
        assertEquals("ali-7", bind.getString("aliUserId"));
        assertTrue(server.received("/api/alipay/sign").isEmpty());
        call("logout", "{}"); // the page logs out: Alipay must authorise anew, and the stand-in refuses
        // After logout, bind goes through the sign endpoint once, is refused, answers 0 and posts
        // no second bind.
        assertEquals("{\"\":0}", askAndWait("bind", "{}"));
        assertEquals(1, server.received("/api/alipay/sign").size());
        assertEquals(1, server.received("/api/user/bind").size());
    }

    @Test
    public void appInstalledCheckDoesNotLaunch() throws Exception {
        // launchApp only reports whether a package is installed: 1 for the app's own package, 0
        // for an unknown or absent name, and nothing is launched.
        assertEquals("{\"\":1}", askAndWait("launchApp", "{\"\":\"com.syvetor.vipgift\"}"));
        assertEquals("{\"\":0}", askAndWait("launchApp", "{\"\":\"no.such.app\"}"));
        assertEquals("{\"\":0}", askAndWait("launchApp", "{}"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void lastPageInfoNamesThisScreensPath() throws Exception {
        assertEquals(URL, new JSONObject(askAndWait("getLastPageInfo", "{}")).getString(""));
    }

    @Test
    public void notifications() throws Exception {
        assertEquals("{\"\":1}", askAndWait("isNotificationEnabled", "{}"));
        // With notifications switched off in the shadow, the check answers 0, and openNotification
        // starts the system's notification settings for this package.
        shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals("{\"\":0}", askAndWait("isNotificationEnabled", "{}"));
        call("openNotification", "{}");
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.syvetor.vipgift", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void base64PictureIsSavedToTheGalleryOrRefused() throws Exception {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
        // A decodable picture is saved and handed to the media scanner, answering 1; the second
        // string answers 2 and adds no scanned path.
        assertEquals("{\"\":1}", askAndWait("saveBase64Picture", "{\"\":\"" + png + "\"}"));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertEquals("{\"\":2}", askAndWait("saveBase64Picture", "{\"\":\"AAAA\"}"));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void gdtApkDialogOffersToInstallTheDownloadedAdApp() {
        AdPlanDto plan = new AdPlanDto();
        plan.setAppName("Moon Shop");
        plan.setPackageName("com.example.sun");
        plan.setDownloadLink("http://localhost:18080/files/sun.apk");
        plan.makeDownLoadLaunch();
        // Tracking the plan records a finished ad download, and the dialog's message then names
        // the plan's app.
        MustangInstallTracker.getInstance(page).track(plan); // the user agreed to download the ad's app
        call("showOpenOrInstallAppDialog", "{}");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Moon Shop has been downloaded. Install it now?", dialog.getMessage().toString());
    }

    @Test
    public void statusBarHeightInPx() throws Exception {
        // The answer is the status bar height in pixels under the test's default display.
        assertEquals("{\"\":24}", askAndWait("getStatusBarHeight", "{}"));
    }

    @Test
    public void signingIsTheLowercaseMd5AndCryptoNeedsALogin() {
        // value answers a fixed lowercase hex digest of its argument; et and dt answer empty
        // strings here, with no user signed in.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("value", "{\"\":\"AbC\"}"));
        assertEquals("", call("et", "{\"\":\"k\"}"));
        assertEquals("", call("dt", "{\"\":\"k\"}"));
    }

    @Test
    public void permissionPromptOpensThePermissionScreen() {
        call("startPermissionRequest", "{}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MustCheckPermissionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appFlags() {
        // isSkipAd is false by default and isNaturalChannel follows AppConfig. After three idle
        // seconds getAppUserTime is at least 3000, so it counts milliseconds.
        assertEquals("false", call("isSkipAd", "{}"));
        AppConfig.getInstance().setNatureChannel(true);
        assertEquals("true", call("isNaturalChannel", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the page is in the foreground
        assertTrue(Long.parseLong(call("getAppUserTime", "{}")) >= 3000);
    }

    @Test
    public void coverLoadingShowsAndHides() {
        // The show call opens a CoverPageLoadingDialog, and the hide call dismisses that same
        // dialog.
        call("showCoverPageLoading", "{}");
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover instanceof CoverPageLoadingDialog && cover.isShowing());
        call("hideCoverPageLoading", "{}");
        assertFalse(cover.isShowing());
    }

    @Test
    public void packageInfoDialogAndNoPushInfo() {
        // getPushInfo answers empty. The package dialog begins with the package name, then version
        // name and code, then channel, one per line.
        assertEquals("", call("getPushInfo", "{}"));
        call("showPackageInfo", "{}");
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(info, info.startsWith("com.syvetor.vipgift\n1.0.0 (1)\nofficial"));
    }

    @Test
    public void afterTheScreenIsDestroyedAdsAreNoLongerLoaded() {
        // Once the screen is destroyed, loadAdView adds no child to the ad container.
        ViewGroup container = page.findViewById(R.id.ad_container_view);
        int before = container.getChildCount();
        screen.pause().stop().destroy();
        call("loadAdView", "{\"position\":\"f2\"}");
        assertEquals(before, container.getChildCount());
    }
}
