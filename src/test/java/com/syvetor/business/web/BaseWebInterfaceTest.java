package com.syvetor.business.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.web.CommonWebViewActivity;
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

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

import stubs.server.AppServer;
import testsupport.TestSupport;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge as a page in the full-screen web screen calls it through DSBridge's "_dsbridge" object. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {
    private static final String URL = "http://localhost:18080/page";
    private ActivityController<CommonWebViewActivity> screen;
    private CommonWebViewActivity page;
    private ShadowWebView web;
    private int calls;

    @Before
    public void openPage() {
        TestSupport.arouter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("", URL);
        screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        page = screen.get();
        web = shadowOf(((CommonPullToRefreshWebView) page.findViewById(R.id.webView)).getRefreshableView());
    }

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    private String call(String method, String args) {
        String answer = ((DWebView.JsBridge) web.getJavascriptInterface(DWebView.BRIDGE_NAME)).call(method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** An async call; gives the name of the page's callback, whose answer {@link #answer} reads. */
    private String ask(String method, String args) throws Exception {
        String cb = "cb" + ++calls;
        call(method, new JSONObject(args).put(DWebView.CALLBACK_KEY, cb).toString());
        return cb;
    }

    private String answer(String cb) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        if (js == null || !js.startsWith("try{" + cb + "(")) return null;
        return URLDecoder.decode(js.substring(js.indexOf("(\"") + 2, js.indexOf("\")")), "UTF-8");
    }

    private String askAndWait(String method, String args) throws Exception {
        String cb = ask(method, args);
        TestSupport.waitFor(() -> { try { return answer(cb) != null; } catch (Exception e) { return false; } });
        return answer(cb);
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void requestHeaderIsTheDeviceAndAppInfo() throws Exception {
        JSONObject head = new JSONObject(call("getPheadString", "{}"));
        assertEquals("com.syvetor.vipgift", head.getString("packageName"));
        assertEquals("official", head.getString("channel"));
    }

    @Test
    public void badOrEmptyJsonFromThePageIsAnsweredWithNothing() throws Exception {
        assertEquals("", call("getPheadString", "{not json"));
        assertEquals("", call("noSuchMethod", "{}"));
        String cb = ask("share", "{}"); // no share data
        assertNull(answer(cb));
        assertFalse(page.isFinishing());
    }

    @Test
    public void shareTellsThePageTheResultAndTheUserWhenThePlatformAppIsMissing() throws Exception {
        // a web link with the default platform: nothing to share to
        assertNotNull(askAndWait("share", "{\"\":{\"title\":\"T\",\"webUrl\":\"http%3A%2F%2Fa.b\"}}"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // a picture for WeChat with WeChat missing: a toast, no share screen, the page is answered
        // (the page's keys are hidden, so one value is both the platform type 1 and the base64 image)
        ShadowToast.reset();
        assertNotNull(askAndWait("sharePic", "{\"\":\"0001\"}"));
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        // with WeChat there, the picture goes to WeChat's share screen, and its result reaches the page
        install("com.tencent.mm");
        String cb = ask("sharePic", "{\"\":\"0001\"}");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertNull(answer(cb));
        shadowOf(page).receiveResult(share, Activity.RESULT_OK, null);
        assertNotNull(answer(cb));
    }

    @Test
    public void pageDrivesItsScreen() throws Exception {
        View loading = page.findViewById(com.syvetor.web.R.id.page_loading);
        call("showLoadingPage", "{}");
        assertEquals(View.VISIBLE, loading.getVisibility());
        call("hideLoadingPage", "{}");
        assertNotEquals(View.VISIBLE, loading.getVisibility());
        call("showLoadingDialog", "{}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingV2Dialog && dialog.isShowing());
        call("hideLoadingDialog", "{}");
        assertFalse(dialog.isShowing());
        // the covered title bar: the page learns the bar's height in dp
        assertEquals("{\"\":44}", askAndWait("updateCoveredTitleBar", "{}"));
        call("close", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharedHelpers() throws Exception {
        assertEquals("true", call("isAppInstall", "{\"packageName\":\"com.syvetor.vipgift\"}"));
        assertEquals("false", call("isAppInstall", "{\"packageName\":\"no.such.app\"}"));
        call("toast", "{\"text\":\"Hi\"}");
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        assertEquals("true", call("setItem", "{\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals("v", call("getItem", "{\"key\":\"k\"}"));
        call("removeItem", "{\"key\":\"k\"}");
        assertEquals("", call("getItem", "{\"key\":\"k\"}"));
        String zipped = call("saveDateForCompress", "{\"data\":\"abc\"}");
        byte[] raw = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(zipped, 0))).readAllBytes();
        assertEquals("abc", new String(raw, "UTF-8"));
        assertEquals(0, new JSONObject(call("userInfo", "{}")).getInt("isLogin"));
        assertEquals(call("getNetworkState", "{}"), askAndWait("getNetworkState", "{}"));
        call("showLoading", "{\"text\":\"Wait\"}");
        LoadingV2Dialog loading = (LoadingV2Dialog) ShadowDialog.getLatestDialog();
        assertEquals("Wait", ((TextView) loading.findViewById(R.id.tv_loading_text)).getText().toString());
        call("hideLoading", "{}");
        assertFalse(loading.isShowing());
        assertEquals("1", askAndWait("openByBrowser", "{\"url\":\"http://a.b/c\"}"));
        assertEquals("http://a.b/c", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals("0", askAndWait("openByBrowser", "{}"));
        call("launch", "{\"path\":\"/no/such/page\"}");
        assertFalse(page.isFinishing());
        String cb = ask("showNoNetworkDialog", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(call("getNetworkState", "{}"), answer(cb));
    }

    @Test
    public void apkDownloadTheServerLacksIsReportedAsFailed() throws Exception {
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
        assertEquals(8, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        call("launchSettingPage", "{\"\":false}");
        assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void bindAlipay() throws Exception {
        AppServer server = TestSupport.server();
        assertEquals("{\"\":0}", askAndWait("bind", "{}")); // Alipay missing
        install("com.eg.android.AlipayGphone");
        ServiceLocator.get(IUserService.class).saveAliInfoToAccount("ali-7"); // signed in with Alipay before
        assertEquals("{\"\":1}", askAndWait("bind", "{}"));
        com.alibaba.fastjson.JSONObject bind = server.received("/api/user/bind").get(0);
        assertEquals("alipay", bind.getString("type"));
        assertEquals("ali-7", bind.getString("aliUserId"));
        assertTrue(server.received("/api/alipay/sign").isEmpty());
        call("logout", "{}"); // the page logs out: Alipay must authorise anew, and the stand-in refuses
        assertEquals("{\"\":0}", askAndWait("bind", "{}"));
        assertEquals(1, server.received("/api/alipay/sign").size());
        assertEquals(1, server.received("/api/user/bind").size());
    }

    @Test
    public void loginIsNotGranted() throws Exception {
        assertEquals("{\"\":0}", askAndWait("login", "{}"));
    }

    @Test
    public void appInstalledCheckDoesNotLaunch() throws Exception {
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
        assertEquals("{\"\":1}", askAndWait("saveBase64Picture", "{\"\":\"" + png + "\"}"));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertEquals("{\"\":2}", askAndWait("saveBase64Picture", "{\"\":\"AAAA\"}"));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void videoAdLoadsAndShowsWithProgressToThePage() throws Exception {
        String cb = ask("loadAdSdk", "{\"position\":\"v1\"}");
        TestSupport.waitFor(() -> web.getLastLoadedUrl() != null);
        JSONObject loaded = new JSONObject(answer(cb));
        assertEquals("v1", loaded.getString("position"));
        assertEquals("loaded", loaded.getString("status"));
        call("showAd", "{\"position\":\"v1\"}");
        assertEquals("showed", new JSONObject(answer(cb)).getString("status"));
        assertTrue(TestSupport.tree(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("\"AD\""));
    }

    @Test
    public void feedAdLoadsIntoTheScreensContainerAndShowsOrHides() throws Exception {
        ViewGroup container = page.findViewById(R.id.ad_container_view);
        call("loadAdView", "{\"position\":\"f1\",\"top\":10}");
        TestSupport.waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals("loaded", new JSONObject(web.getLastLoadedUrl()).getString("status"));
        View slot = container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.GONE, slot.getVisibility());
        call("showAdView", "{\"position\":\"f1\"}");
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(TestSupport.tree(slot).contains("\"AD\""));
        call("hideAdView", "{\"position\":\"f1\"}");
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void adDialogShowsThePagesTextAndAnswersTheButton() throws Exception {
        call("preloadAdDialog", "{\"\":\"b1\"}");
        String cb = ask("showAdDialog", "{\"title\":\"Bonus\",\"btnTopText\":\"Get it\"}");
        AdDialogView dialog = page.findViewById(android.R.id.content).findViewWithTag(AdDialogView.class.getName());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Bonus", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_btn).performClick();
        assertEquals("{\"\":\"Get it\"}", answer(cb));
        call("closeAdDialog", "{}");
        assertEquals(View.GONE, dialog.getVisibility());
    }

    @Test
    public void gdtApkDialogNeedsADownloadedAdApp() {
        call("showOpenOrInstallAppDialog", "{}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchStatusWaitsForTheMainScreen() throws Exception {
        assertNull(answer(ask("getLaunchStatus", "{}"))); // no main screen here to answer it
    }

    @Test
    public void statusBarHeightInPx() throws Exception {
        assertEquals("{\"\":24}", askAndWait("getStatusBarHeight", "{}"));
    }

    @Test
    public void signingIsTheLowercaseMd5AndCryptoNeedsALogin() {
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
        assertEquals("false", call("isSkipAd", "{}"));
        AppConfig.getInstance().setNatureChannel(true);
        assertEquals("true", call("isNaturalChannel", "{}"));
        assertTrue(Long.parseLong(call("getAppUserTime", "{}")) >= 0);
    }

    @Test
    public void coverLoadingShowsAndHides() {
        call("showCoverPageLoading", "{}");
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover instanceof CoverPageLoadingDialog && cover.isShowing());
        call("hideCoverPageLoading", "{}");
        assertFalse(cover.isShowing());
    }

    @Test
    public void packageInfoDialogAndNoPushInfo() {
        assertEquals("", call("getPushInfo", "{}"));
        call("showPackageInfo", "{}");
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(info, info.startsWith("com.syvetor.vipgift\n1.0.0 (1)\nofficial"));
    }

    @Test
    public void afterTheScreenIsDestroyedAdsAreNoLongerLoaded() {
        ViewGroup container = page.findViewById(R.id.ad_container_view);
        int before = container.getChildCount();
        screen.pause().stop().destroy();
        call("loadAdView", "{\"position\":\"f2\"}");
        assertEquals(before, container.getChildCount());
    }
}
