/*
 * Turns the Ali authorization result map into status, result and memo fields, then takes user_id
 * from the ampersand-separated result string. One flag both strips braces from each map value and
 * strips quotes from the user id. A null map leaves every field null.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2返回的resultStatus、result、memo）
 */
public class AliAuthResult {
    private static final String KEY_RESULT_STATUS = "resultStatus";
    private static final String KEY_RESULT = "result";
    private static final String KEY_MEMO = "memo";
    private static final String KEY_USER_ID = "user_id";

    private String resultStatus;
    private String result;
    private String memo;
    private String userId;

    public AliAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String value = removeBrackets ? removeBrackets(entry.getValue()) : entry.getValue();
            if (TextUtils.equals(entry.getKey(), KEY_RESULT_STATUS)) {
                resultStatus = value;
            } else if (TextUtils.equals(entry.getKey(), KEY_RESULT)) {
                result = value;
            } else if (TextUtils.equals(entry.getKey(), KEY_MEMO)) {
                memo = value;
            }
        }
        if (result != null) {
            // result形如 success=true&result_code=200&user_id=xxx
            for (String pair : result.split("&")) {
                if (pair.startsWith(KEY_USER_ID + "=")) {
                    // Keeps everything after the first '=': user_id="abc" with the flag on gives
                    // abc.
                    String value = pair.substring(KEY_USER_ID.length() + 1);
                    userId = removeBrackets ? removeQuotes(value) : value;
                }
            }
        }
    }

    private static String removeBrackets(String value) {
        if (value == null) {
            return null;
        }
        // Each end is trimmed independently and at most once: "{x}" and "{x" both give x, and
        // "{{x}}" gives {x}.
        if (value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    private static String removeQuotes(String value) {
        // The length check stops a lone quote from counting as both ends, so it is returned as is,
        // while two quotes give an empty string.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return memo;
    }
}
