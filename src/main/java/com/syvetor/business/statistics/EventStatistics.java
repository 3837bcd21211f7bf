/*
 * Builds analytics events and sends them through EventUploader. Each public entry point funnels
 * into track(event, properties), which calls send with a listener that only logs success. send
 * wraps the event name and properties with the device id, channel and a millisecond timestamp into
 * one JSON body. Other classes in this package call send directly when they need their own success
 * handling. Upload failures are only logged, so callers never learn whether an event arrived.
 */
package com.syvetor.business.statistics;

import com.android.volley.Response;
import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.EventUploader;

/**
 * 事件统计，经 EventUploader 上传到服务器 /api/event/upload
 */
public class EventStatistics {

    private static final String TAG = "EventStatistics";

    private static final String EVENT_PRIVACY_ACCEPTED = "privacy_accepted";
    private static final String EVENT_ENTER_MAIN_PAGE = "enter_main_page";
    private static final String EVENT_PERMISSION_SHOWN = "permission_shown";
    private static final String EVENT_PHONE_STATE_REQUEST = "permission_phone_state_request";
    private static final String EVENT_STORAGE_RESULT = "permission_storage_result";
    private static final String EVENT_PHONE_STATE_RESULT = "permission_phone_state_result";
    private static final String EVENT_PERMISSION_FINISH = "permission_finish";

    /**
     * Sends the event with an empty properties object, since send replaces null with a new
     * JSONObject.
     */
    public static void track(String event) {
        track(event, null);
    }

    /**
     * recordEvent and onEvent are aliases that behave exactly like track(event).
     */
    public static void recordEvent(String event) {
        track(event);
    }

    public static void onEvent(String event) {
        track(event);
    }

    public static void recordPrivacyAccepted() {
        track(EVENT_PRIVACY_ACCEPTED);
    }

    public static void trackEnterMainPage() {
        track(EVENT_ENTER_MAIN_PAGE);
    }

    /* ---------- 权限页 ---------- */

    public static void reportPermissionShown() {
        track(EVENT_PERMISSION_SHOWN);
    }

    public static void reportPhoneStateRequest() {
        track(EVENT_PHONE_STATE_REQUEST);
    }

    /**
     * Properties become {"granted": true} or {"granted": false}, so the storage and phone-state
     * results share one field name.
     */
    public static void reportStorage(boolean granted) {
        track(EVENT_STORAGE_RESULT, grantedProperties(granted));
    }

    public static void reportPhoneState(boolean granted) {
        track(EVENT_PHONE_STATE_RESULT, grantedProperties(granted));
    }

    public static void reportFinish() {
        track(EVENT_PERMISSION_FINISH);
    }

    /**
     * Builds the single-field properties object used by the two permission result events.
     */
    private static JSONObject grantedProperties(boolean granted) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("granted", granted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    public static void track(String event, JSONObject properties) {
        // On success this only logs the event name; errors are handled inside send.
        send(event, properties, response -> LogUtils.log(TAG, event + " uploaded"));
    }

    /**
     * 上传一个事件：{event, properties, deviceId, channel, time}
     */
    static void send(String event, JSONObject properties, Response.Listener<JSONObject> ok) {
        // A JSONException here is printed and swallowed, so the upload still runs with whatever
        // fields were put before the failure.
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            body.put("properties", properties != null ? properties : new JSONObject());
            body.put("deviceId", DeviceUtils.getAndroidID());
            // The channel lookup needs AppContextHolder to have been initialised first.
            body.put("channel", ChannelUtils.getChannel(AppContextHolder.getContext()));
            body.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The error listener only logs, so a failed event is dropped and not retried.
        EventUploader.getInstance().upload(body, ok, error -> LogUtils.logError(TAG, error));
    }
}
