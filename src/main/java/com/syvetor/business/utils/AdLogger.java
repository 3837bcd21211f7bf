/*
 * Logs ad-flow debug messages under a fixed tag; they are printed only when LogUtils debug output
 * is on.
 */
package com.syvetor.business.utils;

/**
 * 广告流程调试日志
 */
public class AdLogger {

    private static final String TAG = "AdLogger";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }
}
