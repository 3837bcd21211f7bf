/*
 * Receives the result of a WeChat pay request. onCreate and onNewIntent pass the launching intent
 * to the SDK, which answers through onResp. If a callback is registered in WxPayCallbackHolder,
 * the parsed result goes to that callback, is shown as a toast and handled, and then the callback
 * is cleared and the activity finishes. Without a callback, only pay responses show their error
 * text.
 */
package com.syvetor.business.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.pay.WxPayResultParser;
import com.syvetor.business.utils.AppContextHolder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.WxConstants;

public abstract class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Created in onCreate, so onNewIntent depends on onCreate having run first.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (WxPayCallbackHolder.getInstance().getCallback() != null) {
            // The parser returns a pair: first is the code passed to handleResult, second is the
            // message shown in the toast.
            Pair<Integer, String> result = WxPayResultParser.parse(resp);
            WxPayCallbackHolder.getInstance().getCallback().onResult(result);
            ToastUtils.show(AppContextHolder.getContext(), result.second);
            WxPayResultParser.handleResult(result.first, result.second);
            // After the callback is cleared, a later response with no new registration takes the
            // else branch.
            WxPayCallbackHolder.getInstance().setCallback(null);
            finish();
        } else {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                ToastUtils.show(this, resp.errStr);
            }
        }
    }
}
