/*
 * Starts an Activity from any Context, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, which Android requires in that case.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 从非Activity的Context（如后台时的Application）启动页面
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Intent intent) {
        // The flag is added to the caller's own Intent object, so it stays set if that Intent is
        // reused.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
