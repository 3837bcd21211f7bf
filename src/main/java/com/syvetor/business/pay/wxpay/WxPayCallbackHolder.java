/*
 * Process-wide singleton holding one payment result callback; setting a new one replaces the old,
 * and readers get null when none is set.
 */
package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/**
 * 保存发起微信支付时设置的结果回调
 */
public class WxPayCallbackHolder {

    private static final WxPayCallbackHolder INSTANCE = new WxPayCallbackHolder();

    private Callback callback;

    public interface Callback {
        void onResult(Pair<Integer, String> result);
    }

    public static WxPayCallbackHolder getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
