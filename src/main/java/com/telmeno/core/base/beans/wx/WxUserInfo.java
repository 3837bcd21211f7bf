/*
 * Plain holder for the current user's bound Alipay id, null until set.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 当前登录用户的信息（含绑定的支付宝账号）
 */
public class WxUserInfo {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
