/*
 * Reports app version and device details as a "startup" event through EventStatistics.send. Only a
 * successful response sets the startup-reported flag in AppConfig. upload itself does not read
 * that flag, so the caller must check isStartupReported to keep this to one report. A failed
 * upload leaves the flag false, which allows a later retry.
 */
package com.syvetor.business.statistics;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次启动信息上报（只上报一次）
 */
public class LaunchStatistics {

    private static final String EVENT_STARTUP = "startup";

    public static void upload() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("appVersion", AppUtils.getAppVersionName());
            properties.put("versionCode", AppUtils.getAppVersionCode());
            properties.put("brand", Build.BRAND);
            properties.put("model", Build.MODEL);
            properties.put("osVersion", Build.VERSION.RELEASE);
            properties.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventStatistics.send(EVENT_STARTUP, properties,
                response -> AppConfig.getInstance().setStartupReported(true));
    }
}
