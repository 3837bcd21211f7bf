/*
 * Shows a non-cancelable privacy agreement dialog for an activity and records agreement in a
 * private preferences file. Static helpers read and remove that record. show does not check it and
 * displays the dialog whenever it is called.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.R;

/**
 * 隐私协议弹窗，同意的结果记在本地，只弹一次
 */
public class PrivacyAgreementDialog {
    /**
     * Codes passed to onResult, matching the callback's 0/1/2 contract.
     */
    public static final int RESULT_SHOW = 0;
    public static final int RESULT_AGREE = 1;
    public static final int RESULT_DISAGREE = 2;

    private static final String PREFS_NAME = "core_privacy_agreement";
    private static final String KEY_AGREED = "agreed";

    private final Activity activity;
    private final PrivacyAgreementCallback callback;

    public PrivacyAgreementDialog(Activity activity, PrivacyAgreementCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    /**
     * 撤回同意，下次启动重新弹出
     */
    public static void withdraw(Context context) {
        prefs(context).edit().remove(KEY_AGREED).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so any Context reaches the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void show() {
        // Not cancelable, so a back press or outside tap cannot close it without a choice.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_privacy_title)
                .setMessage(R.string.core_privacy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.core_privacy_agree, (dialog, which) -> {
                    // Saved before the callbacks run, so isAgreed is already true when onAgreed
                    // runs.
                    prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onResult(RESULT_AGREE);
                    callback.onAgreed();
                })
                .setNegativeButton(R.string.core_privacy_disagree, (dialog, which) -> {
                    callback.onResult(RESULT_DISAGREE);
                    // Disagreeing closes the hosting activity after the result is reported.
                    activity.finish();
                })
                .show();
        // Runs as soon as show returns, so RESULT_SHOW always arrives before the agree or disagree
        // result.
        callback.onResult(RESULT_SHOW);
    }
}
