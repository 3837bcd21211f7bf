package com.telmeno.core.deviceActivate.operation;

/**
 * 首页激活的回调
 */
public interface ActivateCallback {
    /**
     * 设备已激活
     */
    void onActivated();

    /**
     * @param secondActive 是否在首页进行了二次激活
     */
    void onActivateResult(boolean secondActive);
}
