/*
 * Builds the JSON bodies for the two server calls of the Ali login flow, one fetching an
 * authorization sign and one binding the authorized user, and posts them through
 * UrlConstants.post. Both bodies carry the Android ID as deviceId.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.app.Application;

import com.android.volley.Response;
import com.blankj.utilcode.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UrlConstants;

/**
 * 支付宝登录的服务端请求
 */
public class AliLoginNetController {
    private static final String PATH_SIGN = "/api/alipay/sign";
    private static final String PATH_LOGIN = "/api/alipay/login";

    public AliLoginNetController(Application application) {
    }

    /**
     * 获取支付宝授权签名
     */
    public void requestSign(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", DeviceUtils.getAndroidID());
        } catch (JSONException e) {
            // A failed put is only printed; the request is still posted with whatever fields were
            // added.
            e.printStackTrace();
        }
        UrlConstants.post(PATH_SIGN, body, listener, errorListener);
    }

    /**
     * 上传支付宝授权结果，绑定账号
     */
    public void requestLogin(String openId, String aliUserId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", DeviceUtils.getAndroidID());
            // org.json drops a key whose value is null, so a null openId or aliUserId is simply
            // absent from the body.
            body.put("openId", openId);
            body.put("aliUserId", aliUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlConstants.post(PATH_LOGIN, body, listener, errorListener);
    }
}
