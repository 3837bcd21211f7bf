/*
 * An activity drawn as a title-less dialog that offers to send a crash log passed in through the
 * intent that launched it. onCreate reads the log, wires a confirm button that hands the log to a
 * background reporting thread from the crash reporter singleton, wires a cancel button that just
 * finishes, and removes the crash notification. The log is held in a field from onCreate until
 * onDestroy clears it.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {

    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String crashLog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_crash);

        // The log comes in as a string extra whose key is returned by the decryptor; a missing
        // extra leaves the field null.
        this.crashLog = getIntent().getStringExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        if (this.crashLog == null) {
            this.finish();
        }

        Button sureBtn = findViewById(R.id.sure_report);
        Button cancelBtn = findViewById(R.id.cancel_report);

        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // reportCrash finishes the activity itself, but finish only schedules destruction,
                // so the click tracking call below still runs.
                reportCrash();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dismissNotification();
    }

    protected void dismissNotification() {
        // The service name comes from the decryptor, and the cancel uses the same id the crash
        // reporter posted under, so the notification goes away once the dialog is up.
        NotificationManager nm = (NotificationManager) getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        nm.cancel(CrashReporter.NOTIFICATION_ID);
    }

    private void reportCrash() {
        try {
            CrashReporter report = CrashReporter.getInstance();
            // ReportThread is an inner class, so it needs the singleton as its outer instance; it
            // gets the application context because this activity finishes right after start().
            CrashReporter.ReportThread crashTask = report.new ReportThread();
            crashTask.setCrashLog(this.crashLog);
            crashTask.setContext(getApplicationContext());
            crashTask.start();
        } catch (Exception e) {
            // Any failure while building or starting the thread is only logged, and the dialog
            // still closes below.
            CrashLogger.e(logTag, "", e);
        }
        closeDialog();
    }

    private void closeDialog() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.crashLog = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes only to push analytics; crashLog is not read again, so a reused
        // instance keeps the log from its first launch.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
