/*
 * Static entry point of the core module: track sends an event to Sensors analytics and to any
 * registered third-party statistics, showPrivacyAgreement skips the dialog once agreement is
 * stored, activateDevice posts device id, type and channel and wraps the reply in a
 * DeviceActivateResult, and start registers a package-install receiver once. activate reuses a
 * stored activation; otherwise it picks the type from the phone-state permission and calls
 * activateDevice.
 */
package com.telmeno.core.adcore.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.business.utils.AppContextHolder;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.deviceActivate.DeviceActivateCallback;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.deviceActivate.DeviceActivateResult;
import com.telmeno.core.deviceActivate.operation.ActivateCallback;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.UrlConstants;

/**
 * 核心模块的入口：隐私协议、设备激活、事件统计
 */
public class EventTracker {
    private static final String PATH_DEVICE_ACTIVATE = "/api/device/activate";

    /**
     * 设备激活类型：1 = 有电话权限，2 = 没有
     */
    private static final int TYPE_WITH_PERMISSION = 1;
    private static final int TYPE_WITHOUT_PERMISSION = 2;

    /**
     * Null until setThirdPartyStatistics is called; until then events go to Sensors only.
     */
    private static IThirdPartyStatistics thirdPartyStatistics;
    private static AppInstallReceiver appInstallReceiver;

    /**
     * 应用接收核心模块的统计事件
     */
    public static void setThirdPartyStatistics(IThirdPartyStatistics statistics) {
        thirdPartyStatistics = statistics;
    }

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
        if (thirdPartyStatistics != null) {
            thirdPartyStatistics.execUpload(AppContextHolder.getContext(), event, properties);
        }
    }

    public static void trackEvent(String event) {
        track(event, new JSONObject());
    }

    /**
     * 弹出隐私协议，已同意过的直接回调同意
     */
    public static void showPrivacyAgreement(Activity activity, PrivacyAgreementCallback callback) {
        // With agreement already stored the callback runs at once, synchronously, and no dialog is
        // shown.
        if (PrivacyAgreementDialog.isAgreed(activity)) {
            callback.onAgreed();
            return;
        }
        new PrivacyAgreementDialog(activity, callback).show();
    }

    /**
     * 向服务端激活设备，结果保存在DeviceActivateManager
     */
    public static void activateDevice(int type, DeviceActivateCallback callback) {
        Context context = AppContextHolder.getContext();
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", DeviceUtils.getAndroidID());
            body.put("type", type);
            body.put("channel", ChannelUtils.getChannel(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlConstants.post(PATH_DEVICE_ACTIVATE, body, response -> {
            DeviceActivateManager manager = DeviceActivateManager.getInstance();
            DeviceActivateResult result;
            // A missing code reads as -1 and is handled as a failure.
            int code = response.optInt("code", -1);
            if (code == DeviceActivateResult.CODE_SUCCESS) {
                // nature defaults to true when the reply omits it.
                result = new DeviceActivateResult(code,
                        response.optBoolean("nature", true),
                        response.optString("channel"),
                        response.optInt("attributionCount"));
                // Only a success is stored in the manager; failures leave earlier state untouched.
                manager.setResult(result);
            } else {
                // Failures carry the manager's last known nature, no channel and zero attribution
                // count.
                result = new DeviceActivateResult(code, manager.isNature(), null, 0);
            }
            callback.onResult(result);
        }, error -> {
            // An HTTP error uses its status code, for example 500; a failure with no response
            // becomes -1.
            int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
            callback.onResult(new DeviceActivateResult(code, DeviceActivateManager.getInstance().isNature(), null, 0));
        });
    }

    /**
     * 首页激活：本次启动还没激活成功时再激活一次
     */
    public static void activate(Activity activity, ActivateCallback callback) {
        // When already activated, no request is sent: onActivated runs, then onActivateResult gets
        // false.
        if (DeviceActivateManager.getInstance().isActivated()) {
            callback.onActivated();
            callback.onActivateResult(false);
            return;
        }
        // Type 1 when READ_PHONE_STATE is granted at call time, otherwise 2.
        int type = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                ? TYPE_WITH_PERMISSION : TYPE_WITHOUT_PERMISSION;
        activateDevice(type, ret -> {
            boolean success = ret.code == DeviceActivateResult.CODE_SUCCESS;
            if (success) {
                callback.onActivated();
            }
            callback.onActivateResult(success);
        });
    }

    /**
     * 启动核心模块：监听应用安装（广告应用的安装上报与提醒）
     */
    public static void start() {
        // A second call returns early, so the receiver is registered at most once per process.
        if (appInstallReceiver != null) {
            return;
        }
        appInstallReceiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        Context context = AppContextHolder.getContext();
        // API 33 added the exported flag for receivers registered at run time, so it is passed
        // only there and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(appInstallReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(appInstallReceiver, filter);
        }
    }

    /**
     * 开屏结束
     */
    public static void onSplashFinished(Activity activity) {
        // Only records a splash_finished event; the activity is not used.
        trackEvent("splash_finished");
    }
}
