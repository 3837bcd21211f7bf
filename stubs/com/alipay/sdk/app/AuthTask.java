package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (a sign-in service, not rebuilt): no sign-in is ever granted.
 * authV2 answers as the SDK does when the user does not authorise (resultStatus 6001, no result).
 */
public class AuthTask {

    public static final String STATUS_NOT_AUTHORISED = "6001";

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_AUTHORISED);
        result.put("result", "");
        result.put("memo", "the user did not authorise");
        return result;
    }
}
