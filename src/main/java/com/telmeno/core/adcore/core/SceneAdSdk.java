/*
 * Static helpers for core-module pages: launchSdkPage parses a JSON launch request, reports it and
 * routes to param.path when present; trackPageShow and trackPageStay report page events tagged
 * with the title and the last value given to setStartFrom; logout goes through the user service
 * found by ServiceLocator.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.RouteJumper;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景广告SDK的入口：打开SDK页面、入口来源、退出登录、页面统计
 */
public class SceneAdSdk {
    /**
     * 进入SDK页面的来源
     */
    private static String startFrom;

    /**
     * 按启动协议（JSON：type + param）打开SDK页面：param里带页面路由path时跳转过去，并上报这次启动
     */
    public static void launchSdkPage(Context context, String launchJson) {
        JSONObject launch;
        try {
            launch = new JSONObject(launchJson);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is logged and dropped: nothing is reported and no page opens.
            return;
        }
        EventTracker.track("sdk_page_launch", launch);
        JSONObject param = launch.optJSONObject("param");
        // Example: {"type":1,"param":{"path":"/a/b"}} routes to /a/b; without param or path the
        // value is empty and no jump happens.
        String path = param != null ? param.optString("path") : "";
        if (!TextUtils.isEmpty(path)) {
            RouteJumper.jump(path, context);
        }
    }

    /**
     * 设置进入SDK页面的来源
     */
    public static void setStartFrom(String from) {
        startFrom = from;
    }

    /**
     * 退出登录：清除核心模块保存的账号
     */
    public static void logout(Activity activity) {
        ServiceLocator.get(IUserService.class).logout();
    }

    /**
     * SDK页面开始展示
     */
    public static void trackPageShow(String pageTitle) {
        EventTracker.track("sdk_page_show", pageProperties(pageTitle));
    }

    /**
     * SDK页面的停留时长
     */
    public static void trackPageStay(String pageTitle, long durationMs) {
        JSONObject properties = pageProperties(pageTitle);
        try {
            properties.put("duration", durationMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track("sdk_page_stay", properties);
    }

    private static JSONObject pageProperties(String pageTitle) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("title", pageTitle);
            // If setStartFrom was never called this is null, and JSONObject.put with null removes
            // the key, so from is then absent.
            properties.put("from", startFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
