/*
 * Thin wrapper over android.util.Log that prints only when DebugConfig reports debug mode. print
 * and logInfo are aliases for log, which writes at debug level; logError writes at error level
 * with the stack trace.
 */
package com.syvetor.business.utils;

import android.util.Log;

import unnamed.DebugConfig;

/**
 * 调试日志，仅调试模式输出
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (DebugConfig.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void logError(String tag, Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
