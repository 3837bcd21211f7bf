/*
 * Maps a payment SDK response to a result code and a localized message, and logs a result code
 * before tracking it as one of three statistics events. parse and handleResult share the codes 0,
 * -1 and -2, so a code from parse can be passed straight to handleResult.
 */
package com.syvetor.business.pay;

import android.util.Pair;

import com.syvetor.business.R;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果：errCode 转成 (结果码, 提示文字)，并上报
 */
public class WxPayResultParser {

    private static final String TAG = "WxPayResultParser";

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = -1;
    private static final int CODE_CANCELLED = -2;

    private static final String EVENT_PAY_SUCCESS = "wx_pay_success";
    private static final String EVENT_PAY_FAILED = "wx_pay_failed";
    private static final String EVENT_PAY_CANCELLED = "wx_pay_cancelled";

    public static Pair<Integer, String> parse(BaseResp resp) {
        // Only ERR_OK and ERR_USER_CANCEL get their own code; any other errCode, e.g.
        // ERR_AUTH_DENIED, yields (-1, the pay_failed string).
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The messages come from AppContextHolder's context, which must be available when
                // a result arrives.
                return new Pair<>(CODE_SUCCESS, AppContextHolder.getContext().getString(R.string.pay_success));
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return new Pair<>(CODE_CANCELLED, AppContextHolder.getContext().getString(R.string.pay_cancelled));
            default:
                return new Pair<>(CODE_FAILED, AppContextHolder.getContext().getString(R.string.pay_failed));
        }
    }

    /**
     * 上报支付结果
     */
    public static void handleResult(int code, String msg) {
        LogUtils.log(TAG, code + " " + msg);
        // Any code other than 0 or -2 is tracked as a failure, so unknown codes are still
        // reported.
        switch (code) {
            case CODE_SUCCESS:
                EventStatistics.track(EVENT_PAY_SUCCESS);
                break;
            case CODE_CANCELLED:
                EventStatistics.track(EVENT_PAY_CANCELLED);
                break;
            default:
                EventStatistics.track(EVENT_PAY_FAILED);
                break;
        }
    }
}
