/*
 * Starts an activity from an Intent and swallows ActivityNotFoundException when nothing can handle
 * it, so callers get no error and no result.
 */
package com.syvetor.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    /**
     * 启动Intent，没有可处理的页面时忽略
     */
    public static void startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
