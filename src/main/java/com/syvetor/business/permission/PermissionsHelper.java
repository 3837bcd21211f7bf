/*
 * Drives the two runtime-permission flows of MustCheckPermissionActivity, one for storage alone
 * and one for storage plus phone state. Each request method first checks whether the permissions
 * are granted, then whether a rationale should be shown, and otherwise asks the system. The
 * activity must pass its permission results to handleRequestPermissionsResult, which routes them
 * to the granted, never-ask-again or denied hooks. Request carries a pending ask through the
 * rationale step so the activity can proceed or cancel later.
 */
package com.syvetor.business.permission;

import androidx.core.app.ActivityCompat;

import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.PermissionStatus;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * MustCheckPermissionActivity 的权限申请与结果分发
 */
final class PermissionsHelper {

    /**
     * The request codes also select the flow in handleRequestPermissionsResult and Request.cancel,
     * so they must stay distinct.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final int REQUEST_STORAGE_AND_PHONE_STATE = 1;

    private static final String[] PERMISSION_STORAGE = PermissionStatus.STORAGE;

    private static final String[] PERMISSION_STORAGE_AND_PHONE_STATE = PermissionStatus.STORAGE_AND_PHONE_STATE;

    private PermissionsHelper() {
    }

    /**
     * 只申请存储权限
     */
    static void requestStoragePermission(MustCheckPermissionActivity target) {
        // Permissions already granted skip the system dialog and go straight to the granted hook.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE)) {
            // The rationale hook gets a Request, so the activity decides after explaining whether
            // to proceed or cancel.
            target.onStorageNotPhoneStateShowRationale(new Request(target, PERMISSION_STORAGE, REQUEST_STORAGE));
        } else {
            // Reached on a first ask and also after the user chose never ask again; the result
            // handler tells these cases apart.
            request(target, PERMISSION_STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * 申请存储和电话状态权限
     */
    static void requestStorageAndPhoneStatePermission(MustCheckPermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE_AND_PHONE_STATE)) {
            target.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE_AND_PHONE_STATE)) {
            target.onStorageShowRationale(new Request(target, PERMISSION_STORAGE_AND_PHONE_STATE,
                    REQUEST_STORAGE_AND_PHONE_STATE));
        } else {
            request(target, PERMISSION_STORAGE_AND_PHONE_STATE, REQUEST_STORAGE_AND_PHONE_STATE);
        }
    }

    /**
     * Results are matched by request code only, not by the permission names in the result.
     */
    static void handleRequestPermissionsResult(MustCheckPermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // Every entry must be granted; an empty grant array counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE)) {
                    // A denial with no rationale allowed means never ask again was chosen, so
                    // later requests will not show the system dialog.
                    target.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    target.onStorageNotPhoneStateDenied();
                }
                break;
            case REQUEST_STORAGE_AND_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE_AND_PHONE_STATE)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            // Unknown request codes are ignored, leaving other requests from the same activity to
            // their own handling.
            default:
                break;
        }
    }

    private static void request(MustCheckPermissionActivity target, String[] permissions, int requestCode) {
        // The flag is set before asking, so it stays set even if the user then denies.
        AppConfig.getInstance().setPermissionRequested(true);
        ActivityCompat.requestPermissions(target, permissions, requestCode);
    }

    /**
     * 说明弹框后继续或取消申请
     */
    private static final class Request implements PermissionRequest {

        /**
         * Weak reference so a pending rationale does not keep a finished activity alive; proceed
         * and cancel do nothing once it is gone.
         */
        private final WeakReference<MustCheckPermissionActivity> weakTarget;
        private final String[] permissions;
        private final int requestCode;

        private Request(MustCheckPermissionActivity target, String[] permissions, int requestCode) {
            this.weakTarget = new WeakReference<>(target);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            request(target, permissions, requestCode);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            // Any code other than REQUEST_STORAGE is treated as the storage-and-phone flow.
            if (requestCode == REQUEST_STORAGE) {
                target.onStorageNotPhoneStateDenied();
            } else {
                target.onStorageDenied();
            }
        }
    }
}
