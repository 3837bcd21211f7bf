/*
 * Notification helpers: checks whether the app may post notifications, opens the app's
 * notification settings, and creates channels. createChannel is called by AppUtils2 before it
 * posts, and openNotificationSetting launches through IntentUtil, so a missing settings screen is
 * ignored.
 */
package com.syvetor.base.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开应用的通知设置页
     */
    public static void openNotificationSetting(Context context) {
        Intent intent;
        // Android O and later have a notification settings page addressed by the package extra;
        // older versions fall back to the app details page addressed by a package: Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtil.startIntent(context, intent);
    }

    /**
     * 创建通知渠道（O 及以上），返回渠道 id
     */
    public static String createChannel(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
        // The id is returned whether or not a channel was created, so callers can pass it straight
        // to a builder on any API level.
        return id;
    }
}
