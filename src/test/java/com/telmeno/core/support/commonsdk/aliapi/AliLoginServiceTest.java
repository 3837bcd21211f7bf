/*
 * Checks the Alipay login service against the in-process app server. A first authorize, made with
 * no account saved, requests a sign and ends in failure. A repeat within a second is dropped. Once
 * an account is saved, the callback answers at once with its id.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.app.Activity;

import com.blankj.utilcode.util.DeviceUtils;
import com.telmeno.core.base.beans.ali.AliUserInfo;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.services.IAliLoginService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AliLoginServiceTest {

    /**
     * Each callback outcome appends one entry, so the list's size counts answers and its order
     * gives their order of arrival.
     */
    private final List<String> answers = new ArrayList<>();
    private final IAliCallback callback = new IAliCallback() {
        public void onLoginSuccessful(AliUserInfo info) { answers.add("ok " + info.getAliUserId()); }
        public void onLoginFailure(String msg) { answers.add("failed"); }
    };

    @After
    public void stop() {
        ServiceLocator.get(IUserService.class).logout();
        // The server sits in a static field of TestSupport, so it is stopped after each test to
        // start the next one from a fresh server.
        TestSupport.stopServer();
    }

    @Test
    public void alipayLoginIsNotGrantedAndABoundAccountIsReused() throws Exception {
        AppServer server = TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAliLoginService login = ServiceLocator.get(IAliLoginService.class);
        login.callAliLoginAuthorize(activity, callback);
        assertTrue(TestSupport.waitFor(() -> answers.size() == 1));
        assertEquals("failed", answers.get(0));
        // The sign request carries the device's Android ID as deviceId.
        assertEquals(DeviceUtils.getAndroidID(), server.received("/api/alipay/sign").get(0).getString("deviceId"));

        // a second tap within a second is ignored
        login.callAliLoginAuthorize(activity, callback);
        // Sleeping past the one-second window and then idling the looper once lets any late answer
        // to the second tap arrive before the counts are checked; waitFor(() -> true) returns
        // after a single idle.
        Thread.sleep(1100);
        TestSupport.waitFor(() -> true);
        assertEquals(1, answers.size());
        assertEquals(1, server.received("/api/alipay/sign").size());

        // an account already bound answers at once
        ServiceLocator.get(IUserService.class).saveAliInfoToAccount("ali-9");
        login.callAliLoginAuthorize(activity, callback);
        // This is checked with no waitFor, so the bound-account answer must be delivered during
        // the call itself.
        assertEquals("ok ali-9", answers.get(1));
    }
}
