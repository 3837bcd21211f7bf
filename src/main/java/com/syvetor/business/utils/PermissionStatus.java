/*
 * Checks the runtime permissions needed at startup. The required set is storage alone, or storage
 * plus phone state on releases below Q when AppConfig allows IMEI. The checks then tell apart
 * three states: all granted, denied with a rationale, and denied with no prompt left.
 */
package com.syvetor.business.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 启动所需运行时权限（存储，Q以下且允许IMEI时还有电话状态）的状态
 */
public class PermissionStatus {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] STORAGE_AND_PHONE_STATE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private static String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && AppConfig.getInstance().isImeiAllowed()) {
            return STORAGE_AND_PHONE_STATE;
        }
        return STORAGE;
    }

    /**
     * 存储权限已授予
     */
    public static boolean isGranted(Context context) {
        // Checks only the storage pair, even when phone state is also required.
        return PermissionUtils.hasSelfPermissions(context, STORAGE);
    }

    /**
     * 所需权限全部已授予
     */
    public static boolean hasAllPermissions(Activity activity) {
        return PermissionUtils.hasSelfPermissions(activity, requiredPermissions());
    }

    /**
     * 有权限被用户拒绝过（弹框拒绝或在设置中关闭），系统会再给出说明
     */
    public static boolean isSettingsDenied(Activity activity) {
        for (String permission : requiredPermissions()) {
            // A permission counts only when it is missing and the system would show a rationale,
            // which means the user denied it before without blocking further prompts.
            if (!PermissionUtils.hasSelfPermissions(activity, permission)
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 申请过后有权限被拒绝且勾选了"不再询问"
     */
    public static boolean isPermanentlyDenied(Activity activity) {
        // Before the first request the rationale check is also false, so without this guard every
        // missing permission would look permanently denied.
        if (!AppConfig.getInstance().isPermissionRequested()) {
            return false;
        }
        for (String permission : requiredPermissions()) {
            // A permission that is missing with no rationale after a request means the user chose
            // not to be asked again.
            if (!PermissionUtils.hasSelfPermissions(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
