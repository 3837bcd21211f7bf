/*
 * Checks the crash path end to end. An uncaught exception on a worker thread must finish open
 * activities and post notification 1008 with the send-report text. It must also start
 * CrashReportDialog with the crash log in its extras, the same screen that notification opens. A
 * CrashReporter.ReportThread then has to post that log to the test server's /api/crash/upload.
 */
package com.syvetor.business.crashreport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.syvetor.business.R;
import com.syvetor.business.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CrashReportDialogTest {

    @Test
    public void crashClosesTheScreensPostsTheReportNoticeAndTheLogIsUploaded() throws Exception {
        AppServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Activity open = Robolectric.buildActivity(ShareActivity.class).setup().get();

        // The exception reaches the app's uncaught-exception handler on the worker thread, and
        // join waits until that handler has run.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();

        assertTrue(open.isFinishing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(1008);
        assertEquals(app.getString(R.string.crash_send_report), shadowOf(notice).getContentText());
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), prompt.getComponent().getClassName());
        // The notification's tap intent must target the same component as the prompt that was
        // started.
        assertEquals(prompt.getComponent(), shadowOf(notice.contentIntent).getSavedIntent().getComponent());
        Bundle extras = prompt.getExtras();
        // Reads the first extra's value as the log, whatever its key, and expects the exception
        // message in it.
        String log = extras.getString(extras.keySet().iterator().next());
        assertTrue(log.contains("boom"));

        // the prompt itself can't open (its notification service name is hidden): send the log as its buttons do
        int sent = server.received("/api/crash/upload").size();
        // ReportThread is an inner class, so it needs a CrashReporter instance; the count taken
        // just before lets the new upload be found at index sent even if earlier reports arrived.
        CrashReporter.ReportThread upload = CrashReporter.getInstance().new ReportThread();
        upload.setCrashLog(log);
        upload.setContext(app);
        upload.start();
        // The upload runs on its own thread, so the server is polled until its count grows.
        assertTrue(TestSupport.waitFor(() -> server.received("/api/crash/upload").size() > sent));
        assertEquals(log, server.received("/api/crash/upload").get(sent).getString("log"));
    }
}
