/*
 * Downloads an advertised app's APK through DownloadManager, marks the package as pending in
 * InstallRecordStore, and can mirror progress in an ongoing notification. startDownload adds the
 * record first; a failed download removes it, while a successful one leaves it for
 * onPackageInstalled, which drops the record and deletes the APK. Installation itself is started
 * by DownloadManager, because install-when-done is passed as true.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.io.File;

/**
 * 广告应用下载：下载安装包（可带进度通知），完成后拉起安装；应用安装后清理安装包与记录
 */
public class AdDownloadHelper {

    private static volatile AdDownloadHelper sInstance;

    private final Context mContext;

    private AdDownloadHelper(Context context) {
        // Keeps the application context so the singleton never holds an activity; the context of
        // the first caller is the one kept.
        mContext = context.getApplicationContext();
    }

    public static AdDownloadHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdDownloadHelper.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void startDownload(String url, String appName, String packageName, boolean needNotify) {
        InstallRecordStore.getInstance().addRecord(packageName);
        // The package name's hash keeps one notification per package, so downloading the same
        // package again updates the same notification.
        final int notificationId = packageName.hashCode();
        final NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = needNotify
                ? new NotificationCompat.Builder(mContext, InstallNotifier.createChannel(mContext))
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentTitle(appName)
                        .setOnlyAlertOnce(true)
                        .setOngoing(true)
                        .setProgress(100, 0, false)
                : null;
        if (builder != null) {
            manager.notify(notificationId, builder.build());
        }
        DownloadManager.getInstance(mContext).download(url, apkName(packageName), new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (builder != null) {
                    builder.setProgress(100, progress, false);
                    manager.notify(notificationId, builder.build());
                }
            }

            @Override
            public void onFinish(File file) {
                if (builder != null) {
                    // The notification is removed on finish as on failure; starting the install is
                    // left to DownloadManager.
                    manager.cancel(notificationId);
                }
            }

            @Override
            public void onFail(String message) {
                // Dropping the record here leaves only successful downloads pending until their
                // package is installed.
                InstallRecordStore.getInstance().removeRecord(packageName);
                if (builder != null) {
                    manager.cancel(notificationId);
                }
            }
        }, true);
    }

    public void onPackageInstalled(String pkg) {
        InstallRecordStore.getInstance().removeRecord(pkg);
        File apk = DownloadManager.getInstance(mContext).getFile(apkName(pkg));
        // Deleting only when present means an install event for a package not downloaded here just
        // removes the record.
        if (apk.exists()) {
            apk.delete();
        }
    }

    /**
     * Both startDownload and onPackageInstalled derive the file from this, e.g. com.example.app
     * becomes com.example.app.apk; the two must agree for cleanup to find the file.
     */
    private static String apkName(String packageName) {
        return packageName + ".apk";
    }
}
