/*
 * Runs the install flow end to end against a stub app server and a throwaway local file server: a
 * mustang plan's apk is downloaded and its package recorded, then install broadcasts arrive for
 * the ad app and for an unrelated app. Only the ad app's broadcast must clear the tracked download
 * and the install record, post a notification whose id is the package name's hash, and upload one
 * event naming the package. The After hook stops the stub server so the next test starts without
 * it.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangInstallTracker;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;

import stubs.server.AppServer;
import testsupport.TestSupport;
import unnamed.DownloadManager;
import unnamed.InstallRecordStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

    /**
     * PKG is the tracked ad app; OTHER is set up the same way but never tracked, to show unrelated
     * installs are ignored.
     */
    private static final String PKG = "com.example.moon", OTHER = "com.example.other";

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void onlyAnInstalledAdAppIsReportedNoticedAndForgotten() throws Exception {
        AppServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
        // After EventTracker.start a receiver answering package-added intents must be registered
        // on the application.
        EventTracker.start();
        assertTrue(shadowOf(app).hasReceiverForIntent(added));
        // Both packages get a launcher activity, so a launch intent exists for either and any
        // difference in outcome comes from tracking alone.
        for (String pkg : new String[]{PKG, OTHER}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        // a mustang plan's app is downloaded
        HttpServer files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path answers 200 with the three bytes apk, enough for the download to produce a
        // file.
        files.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write("apk".getBytes());
            ex.close();
        });
        files.start();
        AdPlanDto plan = new AdPlanDto();
        plan.setPlanId("plan-3");
        plan.setAppName("Moon Shop");
        plan.setPackageName(PKG);
        // The server was bound to port 0, so the port the system chose is read back into the
        // download link.
        plan.setDownloadLink("http://localhost:" + files.getAddress().getPort() + "/moon.apk");
        plan.makeDownLoadLaunch();
        MustangInstallTracker.getInstance(app).track(plan);
        // The download is awaited by polling until the apk file exists; only then is the file
        // server stopped.
        assertTrue(TestSupport.waitFor(() -> DownloadManager.getInstance(app).getFile(PKG + ".apk").exists()));
        files.stop(0);
        assertTrue(InstallRecordStore.getInstance().hasRecord(PKG));

        // the action the receiver compares with is a hidden string
        String action = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The unrelated package arrives with the same action as PKG, so only tracking can separate
        // the two.
        new AppInstallReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + OTHER)));
        new AppInstallReceiver().onReceive(app, new Intent(action, added.getData()));

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                app.getSystemService(Application.NOTIFICATION_SERVICE));
        assertTrue(TestSupport.waitFor(() -> MustangInstallTracker.getInstance(app).getLatestDownload() == null));
        assertFalse(InstallRecordStore.getInstance().hasRecord(PKG));
        // Notifications are looked up by each package name's hashCode as id; the ad app's must
        // carry a content intent and the other app must have none.
        assertNotNull(notifications.getNotification(PKG.hashCode()).contentIntent);
        assertNull(notifications.getNotification(OTHER.hashCode()));
        // Exactly one upload is expected, so the untracked install must send no event.
        assertTrue(TestSupport.waitFor(() -> server.received("/api/event/upload").size() == 1));
        assertEquals(PKG, server.received("/api/event/upload").get(0).getJSONObject("properties").getString("packageName"));
    }
}
