/*
 * Thin wrapper that sends crash-related errors to Android's error log.
 */
package com.syvetor.business.crashreport;

import android.util.Log;

/**
 * 崩溃上报相关的错误日志
 */
public class CrashLogger {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
