/*
 * Drives the Cocos game bridge the way game script would, by calling CocosBridgeHandle.call with a
 * method name and JSON arguments on a live CocosGameActivity. It then checks the Android side
 * effects through Robolectric shadows. Synchronous answers come back as the call's return string.
 * Asynchronous ones are found by polling the scripts that CocosEngine recorded. JUnit builds a new
 * test instance per test, so the field initializers give each test a freshly set-up activity with
 * an empty ad container, no dialogs and no finishing state.
 */
package com.syvetor.business.cocos.bridge_interface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.business.R;
import com.syvetor.business.cocos.bridge.CocosBridgeHandle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.cocos.CocosEngine;
import stubs.cocos.CocosGameActivity;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CocosInterfaceImplTest {

    /**
     * The controller is kept as well as the activity so a test can drive the page through pause,
     * stop and destroy itself.
     */
    private final ActivityController<CocosGameActivity> game = Robolectric.buildActivity(CocosGameActivity.class).setup();
    private final CocosGameActivity page = game.get();

    /**
     * Calls with a null callback id; the tests using it read the returned string or only the side
     * effect.
     */
    private static String call(String method, String args) {
        return CocosBridgeHandle.call(method, args, null);
    }

    /**
     * Same call with the callback id cb1, used for methods the tests drive in their asynchronous
     * form.
     */
    private static String ask(String method, String args) {
        return CocosBridgeHandle.call(method, args, "cb1");
    }

    /** Results go back as the bare status JSON: the script call around them is hidden. */
    private static boolean scriptGets(String position, String status) {
        // Example: position feed1 with status loaded gives {"position":"feed1","status":"loaded"},
        // which must equal one recorded script exactly, since List.contains compares whole
        // elements.
        String script = "{\"position\":\"" + position + "\",\"status\":\"" + status + "\"}";
        // Polls rather than checking once, because ad results can be recorded after the bridge
        // call has already returned.
        return TestSupport.waitFor(() -> CocosEngine.scripts().contains(script));
    }

    @Test
    public void gameReadsTheRequestHeaderHostNetworkUserAndInstalledApps() throws Exception {
        // The request header JSON must carry this app's package name and the channel official.
        JSONObject phead = new JSONObject(call("getPheadString", "{}"));
        assertEquals(page.getPackageName(), phead.getString("packageName"));
        assertEquals("official", phead.getString("channel"));
        assertEquals(page.getString(R.string.server_base_url), call("getHost", "{}"));
        // With the active network info cleared, getNetworkState must answer no.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("no", call("getNetworkState", "{}"));
        JSONObject user = new JSONObject(call("userInfo", "{}"));
        assertEquals(0, user.getInt("isLogin"));
        assertEquals("official", user.getString("channel"));
        // Numbers and booleans come back as strings, such as "0.0", "false" and "true".
        assertEquals("0.0", call("notchHeight", "{}"));
        assertEquals("false", call("isCloseAd", "{}"));
        // Only packages the package manager knows count as installed: the app's own package is,
        // com.tencent.mm is not.
        assertEquals("true", call("isAppInstall", "{\"packageName\":\"" + page.getPackageName() + "\"}"));
        assertEquals("false", call("isAppInstall", "{\"packageName\":\"com.tencent.mm\"}"));
    }

    @Test
    public void feedAdShowsInTheGamesAdContainerUntilThePageGoesAndAVideoAdRewardsWhenClosed() {
        // The feed ad is placed at top 100 with height 80 but stays GONE until showAdView.
        call("loadAdView", "{\"position\":\"feed1\",\"top\":100,\"height\":80}");
        assertTrue(scriptGets("feed1", "loaded"));
        // The ad layout is looked up as the first child of the game fragment's ad container.
        ViewGroup container = ((CocosGameActivity.GameFragment) page.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getAdContainer();
        View adLayout = container.getChildAt(0);
        assertEquals(View.GONE, adLayout.getVisibility());
        call("showAdView", "{\"position\":\"feed1\"}");
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(TestSupport.tree(adLayout).contains("\"AD\""));
        call("hideAdView", "{\"position\":\"feed1\"}");
        assertEquals(View.GONE, adLayout.getVisibility());

        // Video ads load through loadAdSdk with a callback id and are shown as a dialog.
        ask("loadAdSdk", "{\"position\":\"video1\"}");
        assertTrue(scriptGets("video1", "loaded"));
        call("showAd", "{\"position\":\"video1\"}");
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.tree(video.getWindow().getDecorView()).contains("\"AD\""));
        // Dismissing the dialog closes the ad; both rewardFinish and closed must then be recorded
        // for video1.
        video.dismiss();
        assertTrue(scriptGets("video1", "rewardFinish"));
        assertTrue(scriptGets("video1", "closed"));
        // Destroying the page must take the feed ad layout out of the container, leaving 0
        // children.
        game.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void gameToastsShowsLoadingOpensTheBrowserVibratesAndClosesItsPage() {
        call("toast", "{\"text\":\"Level up\"}");
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        call("showLoading", "{\"text\":\"Loading level\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.tree(loading.getWindow().getDecorView()).contains("\"Loading level\""));
        call("hideLoading", "{}");
        // The loading dialog is checked only after a second of main-looper time, so queued work
        // can close it first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());

        // Opening by browser must start an ACTION_VIEW intent whose data is exactly the given URL.
        ask("openByBrowser", "{\"url\":\"https://gift.example/a\"}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://gift.example/a", browser.getDataString());
        ask("showNoNetworkDialog", "{}");
        // Idling lets the no-network dialog show before it is taken as the latest dialog and its
        // refresh view is clicked.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_refresh).performClick();
        // A vibrate call with duration 50 must leave the shadow Vibrator vibrating.
        call("vibrate", "{\"duration\":50}");
        assertTrue(shadowOf((Vibrator) page.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // An unknown path must leave the page open, while close must finish it.
        call("launch", "{\"path\":\"/no/such/page\"}");
        assertFalse(page.isFinishing());
        call("close", "{}");
        assertTrue(page.isFinishing());
    }
}
