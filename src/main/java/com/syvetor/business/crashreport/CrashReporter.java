/*
 * Handles every uncaught exception in the process. On a crash it posts a notification, launches
 * CrashReportDialog with the stack trace, finishes every tracked activity, and then hands the
 * exception to the handler that was installed before it. init must run first, because it stores
 * the application context that showReport uses and registers the lifecycle callbacks that feed
 * ActivityCrashGuard. Callers must set the log and the context on ReportThread before starting it.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.UrlConstants;

/**
 * 未捕获异常处理：记录崩溃日志，发出通知(1008)并打开 CrashReportDialog；
 * 用户确认后由 ReportThread 把日志上传到服务器。
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashReporter";
    private static final String PATH_CRASH_UPLOAD = "/api/crash/upload";
    /**
     * Used both as notification id and PendingIntent request code, so a new crash replaces the
     * earlier notification and its intent extras.
     */
    static final int NOTIFICATION_ID = 1008;
    private static final String CHANNEL_ID = "crash_report";
    /**
     * CrashReportDialog 读取崩溃日志用的 extra 键（隐藏字符串，运行时为空）
     */
    private static final String EXTRA_CRASH_LOG = "";

    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context mContext;
    /**
     * Handler that was the default before init; crashes are forwarded to it after reporting, and
     * it stays null if there was none.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 在 Application 启动时安装
     */
    public void init(Application application) {
        mContext = application;
        // 再次安装时保留原来的下一级处理器，不把自己接在自己后面
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Only the create and destroy callbacks do anything, which is enough to keep
        // ActivityCrashGuard's list in step with live activities.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityCrashGuard.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityCrashGuard.onActivityDestroyed(activity);
            }
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logged outside the try, so the trace reaches the log even if reporting fails.
        CrashLogger.e(TAG, "uncaught exception in thread " + thread.getName(), throwable);
        // Reporting is guarded so that a failure in it still lets the previous handler run below.
        try {
            showReport(Log.getStackTraceString(throwable));
            ActivityCrashGuard.finishAll();
        } catch (Exception e) {
            CrashLogger.e(TAG, "crash report failed", e);
        }
        // Forwarding keeps the previous handler's behaviour after the report has been shown.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * One intent serves twice: wrapped in the notification's PendingIntent and started directly,
     * so the dialog opens now and can be reopened from the notification.
     */
    private void showReport(String crashLog) {
        Intent intent = new Intent(mContext, CrashReportDialog.class);
        intent.putExtra(EXTRA_CRASH_LOG, crashLog);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK makes
        // the dialog the only activity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
        // code, so tapping opens the latest crash log.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = NotificationUtils.createChannel(mContext, CHANNEL_ID,
                mContext.getString(R.string.crash_send_report), NotificationManager.IMPORTANCE_DEFAULT);
        // Titled with the app's label; auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(R.drawable.business_app_icon_small_white)
                .setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                .setContentText(mContext.getString(R.string.crash_send_report))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());

        mContext.startActivity(intent);
    }

    /**
     * 上传崩溃日志：POST /api/crash/upload {log, deviceId, channel}
     */
    public class ReportThread extends Thread {

        /**
         * Both fields must be set before start(), since run reads them without checks.
         */
        private String crashLog;
        private Context context;

        public void setCrashLog(String crashLog) {
            this.crashLog = crashLog;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            JSONObject body = new JSONObject();
            // A JSON error is only logged, and the upload still goes out with whatever fields were
            // added.
            try {
                body.put("log", crashLog);
                body.put("deviceId", DeviceUtils.getAndroidID());
                body.put("channel", ChannelUtils.getChannel(context));
            } catch (JSONException e) {
                CrashLogger.e(TAG, "build crash report failed", e);
            }
            // The response and error callbacks here only log the outcome.
            UrlConstants.post(PATH_CRASH_UPLOAD, body,
                    response -> LogUtils.log(TAG, "crash log uploaded"),
                    error -> CrashLogger.e(TAG, "crash log upload failed", error));
        }
    }
}
