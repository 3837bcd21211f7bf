/*
 * Mutable holder for the user id returned by an authorization flow; the id stays null until set.
 */
package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权结果
 */
public class AlipayAuthBean {

    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
