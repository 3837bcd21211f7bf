/*
 * Declares the account service that other modules obtain through ARouter's IProvider lookup. Login
 * and Alipay authorization report back through callbacks. Token, user info and user id are read
 * directly, and account listeners are registered with addListener.
 */
package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.AccountListener;
import unnamed.AccountLoginCallback;
import unnamed.UserInfo;

public interface IAccountService extends IProvider {

    void login(Context context, AccountLoginCallback accountLoginCallback);
    void authWithAlipay(Context context, AlipayAuthCallback alipayAuthCallback);

    String getToken();

    void setToken(String token);

    UserInfo getUserInfo();

    void logout();

    void addListener(AccountListener listener);

    String getUserId();
}
