/*
 * Builds the common request header JSON from device, app build and channel data, optionally with
 * the logged-in user's uid and token, and returns the single server address. The extra method
 * names are aliases: every header builder ends in getPheadJson, every host getter ends in getHost,
 * and every environment check returns false.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRecordManager;
import unnamed.ChannelUtils;
import unnamed.DebugConfig;
import unnamed.LoginInfo;
import unnamed.UrlConstants;

/**
 * 公共请求头（phead）与服务器地址。
 * 应用只有一个服务器地址（配置 server_base_url），调试与正式环境相同。
 */
public class NetHeaders {

    /**
     * 公共请求头：设备、应用、渠道信息，withUser 时带上登录用户的 uid/token
     */
    public static JSONObject getPheadJson(Context context, boolean withUser) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("deviceId", DeviceUtils.getAndroidID());
            phead.put("channel", ChannelUtils.getChannel(context));
            phead.put("packageName", context.getPackageName());
            phead.put("appVersion", AppUtils.getAppVersionName());
            phead.put("versionCode", AppUtils.getAppVersionCode());
            phead.put("platform", "android");
            phead.put("osVersion", Build.VERSION.RELEASE);
            phead.put("brand", Build.BRAND);
            phead.put("model", Build.MODEL);
            // uid and token are added only when requested and a login exists; otherwise the header
            // is returned without user fields.
            if (withUser) {
                LoginInfo loginInfo = ActionRecordManager.getInstance().getAccountService().getLoginInfo();
                if (loginInfo != null) {
                    phead.put("uid", loginInfo.uid);
                    phead.put("token", loginInfo.token);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    public static JSONObject buildPhead(Context context, boolean withUser) {
        return getPheadJson(context, withUser);
    }

    public static JSONObject getHeaders(Context context) {
        return getPheadJson(context, true);
    }

    public static JSONObject buildHeaders(Context context) {
        return getHeaders(context);
    }

    /**
     * 服务器地址
     */
    public static String getHost(boolean debug) {
        // The debug flag does not change the result; every caller gets the same address.
        return UrlConstants.serverUrl("");
    }

    public static String getHost(DebugConfig debugConfig) {
        return getHost(DebugConfig.isDebug());
    }

    public static String getBaseHost(boolean debug) {
        return getHost(debug);
    }

    /**
     * 是否使用开发环境服务器（只有一个服务器，不是）
     */
    public static boolean isDevEnv() {
        return false;
    }

    public static boolean isStaging() {
        return isDevEnv();
    }

    /**
     * 是否使用测试环境服务器（只有一个服务器，不是）
     */
    public static boolean isTestEnv() {
        return false;
    }

    public static boolean isPreview() {
        return isTestEnv();
    }
}
