/*
 * Tests the zhike confirm screen, which receives a CommonAdDownloadInfo extra. Confirming closes
 * the screen, posts a notification titled with the app name and records the package; the link
 * cannot be fetched here, so the test then waits for the failure to remove both the record and the
 * notification. Cancelling, or opening without the extra, closes the screen without recording
 * anything.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.telmeno.core.R;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.TestSupport;
import unnamed.InstallRecordStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadActivityTest {

    /**
     * Each screen gets the same info with needNotify set, which is why a notification is expected
     * on confirm; withData false omits the extra entirely.
     */
    private static Activity open(boolean withData) {
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Star Game");
        info.setPackageName("com.example.star");
        info.setDownloadUrl("http://localhost:18080/files/star.apk");
        info.setNeedNotify(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class);
        if (withData) {
            intent.putExtra(ConfirmDownloadActivity.KEY_DATA, info);
        }
        return Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void okStartsTheDownloadWithItsNotification() {
        Activity activity = open(true);
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                activity.getSystemService(Activity.NOTIFICATION_SERVICE));
        // Only the first posted notification is read, and its title extra must be the app name.
        assertEquals("Star Game", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(InstallRecordStore.getInstance().hasRecord("com.example.star"));
        // the file cannot be fetched: the record and the notification go
        assertTrue(TestSupport.waitFor(() -> !InstallRecordStore.getInstance().hasRecord("com.example.star")));
        // A size of zero means the notification was cancelled after the download failed, not just
        // replaced.
        assertEquals(0, notifications.size());
    }

    @Test
    public void cancelOrMissingDataJustCloses() {
        Activity activity = open(true);
        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        // No record for the package means cancel never began a download.
        assertFalse(InstallRecordStore.getInstance().hasRecord("com.example.star"));
        assertTrue(open(false).isFinishing());
    }
}
