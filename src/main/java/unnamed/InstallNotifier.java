/*
 * Posts a tap-to-open notification for an installed package, and checks for the Alipay package.
 * showInstallNotice resolves the package's launch intent and label, wraps the intent in a
 * PendingIntent and posts the notice on the channel from createChannel. The same package always
 * maps to the same request code and notification id.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.business.utils.AppContextHolder;
import com.telmeno.core.R;

/**
 * 安装提醒：广告下载的应用安装完成后提示“点击打开”；以及支付宝是否已安装
 */
public class InstallNotifier {

    static final String CHANNEL_ID = "ad_app_download";

    public static void showInstallNotice(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
        // Packages without a launchable activity get no notice, since there would be nothing to
        // open.
        if (launchIntent == null) {
            return;
        }
        CharSequence appName;
        try {
            appName = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found also gets no notice.
            return;
        }
        // FLAG_UPDATE_CURRENT with the package hash as request code lets a repeated notice for one
        // package replace the earlier intent; FLAG_IMMUTABLE is required for PendingIntents on
        // Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, pkg.hashCode(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel(context))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.install_notice_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing pkg.hashCode() as the id replaces any earlier notice for the same package
        // instead of stacking a second one.
        manager.notify(pkg.hashCode(), builder.build());
    }

    /**
     * 支付宝是否已安装
     */
    public static boolean isInstalled(Context context) {
        return AppUtils2.isAppInstalled(context, AppContextHolder.PACKAGE_ALIPAY);
    }

    /**
     * 广告应用下载/安装通知所用的通知渠道
     */
    static String createChannel(Context context) {
        return NotificationUtils.createChannel(context, CHANNEL_ID,
                context.getString(R.string.ad_download_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
    }
}
