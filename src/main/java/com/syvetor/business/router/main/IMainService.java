/*
 * Declares the main-module service obtained through ARouter's IProvider lookup. It exposes login
 * and VIP state, main view creation, tab navigation, refresh and update checks. Its network
 * methods take a Volley listener and error-listener pair that receive JSONObject results. Each of
 * them declares throws Exception, so callers must catch exceptions thrown directly by the call as
 * well as handle the error listener.
 */
package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.MainCallback;
import unnamed.MainListener;
import unnamed.RefreshListener;

public interface IMainService extends IProvider {

    boolean isLoggedIn();

    boolean isVip();

    View createMainView(Context context);

    void setCallback(MainCallback callback);

    void loadWithCallback(MainCallback callback, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void loadUrl(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void loadMainData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void bindAlipay(AlipayAuthBean alipayAuthInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void addListener(MainListener listener);

    void addRefreshListener(Context context, RefreshListener listener);

    void refresh();

    void checkUpdate(Activity activity);

    void openMain();

    void openTab(int tab);
}
