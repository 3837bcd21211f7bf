/*
 * Activation outcome: a response code, an attribution channel and count, and a natural-traffic
 * flag that, unlike the other fields, cannot change after construction.
 */
package com.telmeno.core.deviceActivate;

/**
 * 设备激活结果
 */
public class DeviceActivateResult {
    /**
     * Only this code counts as success; any other code is a failure.
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * 200 = 激活成功，其余为失败（HTTP状态码或-1）
     */
    public int code;
    /**
     * 归因渠道
     */
    public String activityChannel;
    /**
     * 归因次数
     */
    public int attributionCount;
    /**
     * 是否自然量
     */
    private final boolean nature;

    public DeviceActivateResult(int code, boolean nature, String activityChannel, int attributionCount) {
        this.code = code;
        this.nature = nature;
        this.activityChannel = activityChannel;
        this.attributionCount = attributionCount;
    }

    public boolean isNature() {
        return nature;
    }
}
