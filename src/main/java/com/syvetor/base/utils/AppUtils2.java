/*
 * Static helpers that ask the package and activity managers about installed apps and the current
 * process, and post a low-importance download notification. isAppInstalled and getAppName look the
 * package up with flags 0 and turn NameNotFoundException into false or null instead of throwing.
 * showDownloadNotification gets its channel id from NotificationUtils.createChannel before it
 * builds the notification, so on Android O and later the channel exists by the time notify runs.
 */
package com.syvetor.base.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.syvetor.business.R;

import java.util.List;

public class AppUtils2 {

    /**
     * One channel id is shared by every download notification this class posts.
     */
    private static final String DOWNLOAD_CHANNEL_ID = "download";

    /**
     * 应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前进程名
     */
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running processes the activity manager reports;
        // the result is null when that list is null or holds no matching pid.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * 发出"正在下载"通知
     *
     * @param iconRes 通知小图标
     * @param url     下载地址
     */
    public static void showDownloadNotification(int iconRes, Context context, String url, String iconUrl) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // createChannel returns the id unchanged below Android O, so the builder gets the same id
        // on every API level.
        String channelId = NotificationUtils.createChannel(context, DOWNLOAD_CHANNEL_ID,
                context.getString(R.string.download_notification_title), NotificationManager.IMPORTANCE_LOW);
        // The content text is the url's last path segment, so a url whose path ends in
        // /files/game.apk shows game.apk; setAutoCancel removes the notification when it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getString(R.string.download_notification_title))
                .setContentText(Uri.parse(url).getLastPathSegment())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // The id is url.hashCode(), so a second call with the same url replaces the earlier
        // notification instead of adding another.
        nm.notify(url.hashCode(), builder.build());
    }
}
