/*
 * Callback for an authorization flow, ending in success with a result bean, an error message, or
 * cancellation.
 */
package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权结果回调
 */
public interface AlipayAuthCallback {

    void onSuccess(AlipayAuthBean alipayAuthBean);

    void onError(String msg);

    void onCancel();
}
