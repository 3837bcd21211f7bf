/*
 * Receives the outcome of device activation as one result object.
 */
package com.telmeno.core.deviceActivate;

/**
 * 设备激活的结果回调
 */
public interface DeviceActivateCallback {
    void onResult(DeviceActivateResult ret);
}
