/*
 * Reacts to a package broadcast whose action matches the expected one. Off the main thread it
 * takes the package name from the intent's data URI, records the install, and shows a notice when
 * the store already holds a record for that package. It then informs both download trackers.
 */
package com.telmeno.core.adcore.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangInstallTracker;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AdDownloadHelper;
import unnamed.BackgroundTaskExecutor;
import unnamed.InstallNotifier;
import unnamed.InstallRecordStore;
import unnamed.InstallTracker;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Intents without a data URI are dropped, because the package name is read from it.
        if (null == context || null == intent || null == intent.getData()) {
            return;
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
            // The handlers run on BackgroundTaskExecutor rather than inside onReceive; context and
            // intent are final so the Runnable can capture them.
            BackgroundTaskExecutor.execute((new Runnable() {
                @Override
                public void run() {
                    // For a URI such as package:com.example.app, the scheme-specific part is the
                    // bare name com.example.app.
                    String pkg = intent.getData().getSchemeSpecificPart();
                    InstallTracker.getInstance().recordInstall(pkg);
                    // The notice is shown only for packages already held in InstallRecordStore,
                    // while the two tracker calls run for every installed package.
                    if (InstallRecordStore.getInstance().hasRecord(pkg)) {
                        InstallNotifier.showInstallNotice(context, pkg);
                    }
                    AdDownloadHelper.getInstance(context).onPackageInstalled(pkg);
                    MustangInstallTracker.getInstance(context).onPackageInstalled(pkg);
                }
            }));
        }
    }
}
