/*
 * Shows a permission statement screen and requests storage permission. It also requests
 * phone-state permission below Android 10, but only when AppConfig allows IMEI. checkPermission
 * starts the screen as a new task from the app context. onCreate finishes at once if a denial was
 * saved within the last day. The package-private callbacks report storage and phone-state outcomes
 * to EventStatistics and close the screen. The two denial callbacks save the time that hasDenied
 * reads, so needRequestPermission stays false for a day after a refusal.
 */
package com.syvetor.business.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefsHelper;
import com.syvetor.vipgift.StringDecryptor;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MustCheckPermissionActivity extends AppCompatActivity {

    /**
     * The context here is the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an
     * activity from it.
     */
    public static void checkPermission() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the permissions are missing and no denial was saved in the last 24 hours.
     */
    public static boolean needRequestPermission(Context context) {
        return !hasPermission(context) && !hasDenied();
    }

    public static boolean hasPermission(Context context) {
        // Picks the permission set with the same test that onCreate uses to decide whether to ask
        // for phone state.
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context,
                    new String[]{});
        } else {
            return PermissionUtils.hasSelfPermissions(context,
                    new String[]{});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A denial less than a day old ends the screen without showing or requesting anything;
        // finish still reports and sets RESULT_OK.
        if (hasDenied()) {
            finish();
        } else {
            setContentView(R.layout.permission_statement);
            TextView permissionStorage = findViewById(R.id.permission_storage);
            SpannableString storageText = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Bolds characters 0 to 4 of the storage text, and the phone-state line below bolds 0
            // to 7. Each text must be at least that long, or setSpan throws.
            storageText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            permissionStorage.setText(storageText);
            TextView permissionPhonestate = findViewById(R.id.permission_phonestate);
            SpannableString phoneStateText = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            phoneStateText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            permissionPhonestate.setText(phoneStateText);

            // When phone state is not needed, its row is hidden and only storage is requested.
            // Otherwise both are requested, and the phone-state request is reported as well.
            if (isNotNeedImeiPermission()) {
                permissionPhonestate.setVisibility(View.GONE);
                PermissionsHelper.requestStoragePermission(this);
                EventStatistics.reportPermissionShown();
            } else {
                PermissionsHelper.requestStorageAndPhoneStatePermission(this);
                EventStatistics.reportPermissionShown();
                EventStatistics.reportPhoneStateRequest();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults are forwarded; the permissions array is not passed on.
        PermissionsHelper.handleRequestPermissionsResult(this, requestCode, grantResults);
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppContextHolder.getContext(),
        new String[]{});
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppContextHolder.getContext(),
        new String[]{});
    }

    /**
     * 权限获取成功
     */
    void checkStorageNeedPermission() {
        // On the combined path, success means both permissions were granted, so both are reported
        // true.
        EventStatistics.reportStorage(true);
        EventStatistics.reportPhoneState(true);
        finish();
    }

    /**
     * 存储权限获取成功
     */
    void checkStorageNotPhoneStateNeedPermission() {
        EventStatistics.reportStorage(true);
        finish();
    }

    /**
     * 存储卡权限被拒
     */
    void onStorageDenied() {
        // Saving the time first makes hasDenied block requests for the next day. The reports then
        // read the actual grants, because one of the pair may still have been granted.
        saveDenied();
        EventStatistics.reportStorage(hasStoragePermission());
        EventStatistics.reportPhoneState(hasPhoneStatePermission());
        finish();
    }

    /**
     * 存储卡权限被拒
     */
    void onStorageNotPhoneStateDenied() {
        saveDenied();
        EventStatistics.reportStorage(false);
        finish();
    }

    void onStorageShowRationale(PermissionRequest request) {
        // Continues the request at once, without showing a rationale.
        request.proceed();
    }

    void onStorageNotPhoneStateShowRationale(PermissionRequest request) {
        request.proceed();
    }
    /**
     * 存储卡权限永久拒绝
     */
    void onStorageNeverAskAgain() {
        // Unlike onStorageDenied, this callback saves no denial time, so hasDenied stays false.
        EventStatistics.reportStorage(hasStoragePermission());
        EventStatistics.reportPhoneState(hasPhoneStatePermission());
        finish();
    }

    /**
     * 存储卡权限永久拒绝
     */
    void onStorageNotPhoneStateNeverAskAgain() {
        EventStatistics.reportStorage(false);
        finish();
    }

    @Override
    public void finish() {
        // Every exit, including the early one in onCreate, reports finish and returns RESULT_OK
        // with no data.
        EventStatistics.reportFinish();
        setResult(Activity.RESULT_OK, null);
        super.finish();
        // Zero for both animations makes the screen close with no transition.
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(AppContextHolder.getContext());
        // Stores the current epoch milliseconds under the key that hasDenied reads.
        helper.putLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        helper.apply();
    }


    // 拒绝后一天内不再请求
    private static boolean hasDenied() {
        long denyTime = SharedPrefsHelper.getInstance(AppContextHolder.getContext()).getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
        // With no saved time the default is 0, so the difference is far above 86,400,000 ms and
        // the result is false. A denial 3 hours ago gives 10,800,000, which is under the limit, so
        // the result is true.
        return System.currentTimeMillis() - denyTime < 1000L * 60 * 60 * 24;
    }

    private static boolean isNotNeedImeiPermission() {
        // True on Android 10 (API 29) and above whatever the config says, and on older versions
        // when AppConfig disallows IMEI.
        boolean isNot = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !AppConfig.getInstance().isImeiAllowed();
        if (isNot) {
            LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return isNot;
    }

}
