/*
 * Offers the latest ad app download tracked for the top activity. If its package is installed, the
 * dialog opens the app; otherwise it hands the URL, name and package to
 * AdDownloadHelper.startDownload. The work is posted through MainThreadHelper. The callback gets
 * the dialog type on confirm or cancel, or NO_APP when there is nothing to offer.
 */
package com.telmeno.core.gdtcore.apk;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangDownloadBean;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangInstallTracker;

import unnamed.AdDownloadHelper;
import unnamed.MainThreadHelper;

/**
 * "安装或打开已下载的广告应用"弹窗
 */
public class GdtApkDialog {

    public static void show(final GdtApkDialogCallback callback) {
        MainThreadHelper.post(() -> {
            Activity activity = ActivityUtils.getTopActivity();
            // With no top activity there is no tracker to ask, so this case also ends as NO_APP.
            MustangDownloadBean download = activity != null ? MustangInstallTracker.getInstance(activity).getLatestDownload() : null;
            if (download == null) {
                callback.onCancel(GdtApkType.Type.NO_APP);
                return;
            }
            String pkg = download.getPackageName();
            boolean installed = AppUtils.isAppInstalled(pkg);
            // installed decides everything after this point: the message, the button label, the
            // click action and the type reported to the callback.
            GdtApkType.Type type = installed ? GdtApkType.Type.OPEN : GdtApkType.Type.INSTALL;
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(installed ? R.string.core_apk_open_tip : R.string.core_apk_install_tip, download.getAppName()))
                    .setPositiveButton(installed ? R.string.core_apk_open : R.string.core_apk_install, (dialog, which) -> {
                        if (installed) {
                            // The tracker is told the package is installed before the app is
                            // launched.
                            MustangInstallTracker.getInstance(activity).onPackageInstalled(pkg);
                            AppUtils.launchApp(pkg);
                        } else {
                            AdDownloadHelper.getInstance(activity).startDownload(download.getDownloadUrl(), download.getAppName(), pkg, false);
                        }
                        // Runs after either action, with OPEN or INSTALL.
                        callback.onConfirm(type);
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancel(type))
                    .show();
        });
    }
}
