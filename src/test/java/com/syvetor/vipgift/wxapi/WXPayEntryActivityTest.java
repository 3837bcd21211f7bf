/*
 * Drives WXPayEntryActivity with pay results built as the WeChat SDK sends them. payResult() fills
 * a PayResp and lets MMessageActV2.send start the target activity through the app context, then
 * takes that recorded intent back from the app's shadow. The activity passes a Pair of code and
 * message to the callback stored in WxPayCallbackHolder, toasts the message, clears the holder and
 * finishes. With no callback stored, it toasts WeChat's own errStr and stays open for a later
 * result sent through onNewIntent.
 */
package com.syvetor.vipgift.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.syvetor.business.R;
import com.syvetor.business.pay.wxpay.WxPayCallbackHolder;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-slot array lets the lambdas store the delivered Pair, since a lambda cannot assign a
     * local variable.
     */
    private final Pair<?, ?>[] result = new Pair<?, ?>[1];

    /** The intent WeChat sends back to <applicationId>.wxapi.WXPayEntryActivity with the pay result. */
    private Intent payResult(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The package and class name point the send at the activity under test, so the started
        // intent resolves to it.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // The start goes through the app context, so the intent is taken from the app's shadow;
        // the token is also copied onto it under wx_token_key.
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
    }

    @Test
    public void paidResultGoesToTheWaitingCallerThenThePageCloses() {
        WxPayCallbackHolder.getInstance().setCallback(r -> result[0] = r);
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(0, null)).setup().get();

        String paid = app.getString(R.string.pay_success);
        // Code 0 gives the pay_success text, not WeChat's errStr, which is null here.
        assertEquals(Pair.create(0, paid), result[0]);
        assertEquals(paid, ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // After one delivery the holder is empty again.
        assertNull(WxPayCallbackHolder.getInstance().getCallback());
    }

    @Test
    public void withNoCallerWeChatsOwnTextIsShownAndALaterResultReachesTheNextCaller() {
        ActivityController<WXPayEntryActivity> page =
                Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-2, "user cancelled")).setup();
        assertEquals("user cancelled", ShadowToast.getTextOfLatestToast());
        // With no caller the page stays open, which lets the next result reach it through
        // newIntent.
        assertFalse(page.get().isFinishing());

        WxPayCallbackHolder.getInstance().setCallback(r -> result[0] = r);
        // newIntent sends the result to the same running page. Code -1 gives pay_failed in place
        // of "sign error", and the page then finishes.
        page.newIntent(payResult(-1, "sign error"));
        String failed = app.getString(R.string.pay_failed);
        assertEquals(Pair.create(-1, failed), result[0]);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
    }
}
