/*
 * Plain holder for the user id returned by an Alipay login; the value is null until set.
 */
package com.telmeno.core.base.beans.ali;

/**
 * 支付宝登录结果
 */
public class AliUserInfo {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
