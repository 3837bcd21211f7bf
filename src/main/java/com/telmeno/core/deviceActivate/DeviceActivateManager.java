/*
 * Process-wide singleton that holds the device activation result. setResult keeps the result in
 * memory for this run and persists only its nature flag. isNature prefers the in-memory result,
 * then the persisted flag, and treats a device never activated as natural. isActivated reflects
 * only setResult calls made in the current process.
 */
package com.telmeno.core.deviceActivate;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.business.utils.AppContextHolder;

/**
 * 保存设备激活结果：是否自然量。激活前沿用上次激活的结果，从未激活过时按自然量处理
 */
public class DeviceActivateManager {
    private static final String PREFS_NAME = "core_device_activate";
    private static final String KEY_NATURE = "nature";

    /**
     * Volatile, together with the double check in getInstance, so only one instance is built and
     * other threads see it fully constructed.
     */
    private static volatile DeviceActivateManager instance;

    private final SharedPreferences prefs;
    /**
     * 本次启动的激活结果
     */
    private DeviceActivateResult result;

    private DeviceActivateManager() {
        prefs = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    public void setResult(DeviceActivateResult result) {
        this.result = result;
        prefs.edit().putBoolean(KEY_NATURE, result.isNature()).apply();
    }

    /**
     * 本次启动是否已激活成功
     */
    public boolean isActivated() {
        return result != null;
    }

    public boolean isNature() {
        if (result != null) {
            return result.isNature();
        }
        // Defaults to true: before any result has ever been saved, such as on first launch, the
        // device counts as natural.
        return prefs.getBoolean(KEY_NATURE, true);
    }

    public boolean isNatural() {
        return isNature();
    }
}
