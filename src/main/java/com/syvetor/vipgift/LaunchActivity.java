/*
 * Runs the app's launch flow: it ends early for a non-root relaunch, then shows the privacy
 * agreement, decides whether to ask for permissions, activates the device and finally opens
 * MainActivity with any parsed scheme. Control moves through callbacks: accepting the agreement
 * calls requestPermission, which either opens MustCheckPermissionActivity for a result or calls
 * handleActivityResult directly, and onActivityResult re-enters handleActivityResult only on
 * RESULT_OK. handleActivityResult calls deviceActivate, whose success result stores channel and
 * attribution data in AppConfig before the callback uploads ECPM data and navigates, or shows a
 * relaunch dialog on failure. The scheme field is the mutable state carried between these steps.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.statistics.StatisticsHelper;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.PermissionStatus;
import com.syvetor.business.utils.SharedPrefsHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.AppProxy;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.EventTracker;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.deviceActivate.DeviceActivateResult;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import java.util.Objects;

import permissions.dispatcher.PermissionUtils;
import unnamed.ActionRecordManager;
import unnamed.ChannelReporter;
import unnamed.EcpmManager;
import unnamed.MainThreadHelper;

/**
 * description ：app启动页面
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Request code that ties the MustCheckPermissionActivity result back to onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 1;

    private final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Filled from SchemeParser in onCreate and forwarded to MainActivity as an extra only when
     * non-empty.
     */
    protected String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity isn't the task root and the intent carries the decrypted category and
        // action, it finishes at once, so no event is tracked, no scheme is parsed and no
        // agreement is shown.
        if (!isTaskRoot()
                && getIntent().hasCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && Objects.equals(getIntent().getAction(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            finish();
            return;
        }

        EventTracker.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Parsed before the agreement is shown, so the value is ready whenever any later path
        // reaches gotoMainActivity.
        scheme = SchemeParser.getInstance().parse(getIntent());
        checkPrivacyAgreement();
    }

    private void checkPrivacyAgreement() {
        // Nothing else happens until this callback fires; requestPermission runs only from
        // onAgreed.
        EventTracker.showPrivacyAgreement(this, new PrivacyAgreementCallback() {
            @Override
            public void onAgreed() {
                //隐私协议同意了
                EventStatistics.recordPrivacyAccepted();
                StatisticsHelper.eventTracker.track(-4);
                requestPermission();
            }

            @Override
            public void onResult(int code) {
                // Only codes 0, 1 and 2 are recorded; any other code is ignored.
                switch (code) {
                    case 0:
                        upLoadActionRecord(0);
                        break;
                    case 1:
                        upLoadActionRecord(1);
                        break;
                    case 2:
                        upLoadActionRecord(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 检测权限
     */
    private void requestPermission() {

        // Non-natural channels skip permission handling entirely and go straight to activation.
        if (!isNatureChannel()) {                                   //非自然量不申请权限
            LogUtils.log(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            handleActivityResult();
        } else {                                                    //自然量申请权限
            if (PermissionStatus.hasAllPermissions(this)) {         //有全部权限
                handleActivityResult();
            } else {
                // Asks for permissions when a request was already made earlier, or when neither
                // denial state applies; otherwise skips straight on. Example: never requested and
                // permanently denied gives false || !true, so it skips.
                if (AppConfig.getInstance().isPermissionRequested() || !skipPermission()) {                //没有全部权限
                    LogUtils.log(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                    // Even on the request path, MustCheckPermissionActivity can report that no
                    // request is needed, and then the flow continues without waiting for a result.
                    if (MustCheckPermissionActivity.needRequestPermission(this)) {
                        startActivityForResult(new Intent(this, MustCheckPermissionActivity.class), REQUEST_PERMISSION);
                    } else {
                        LogUtils.log(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        handleActivityResult();
                    }
                } else {
                    LogUtils.log(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    handleActivityResult();
                }
            }
        }
    }

    /**
     * 跳过权限
     */
    private boolean skipPermission() {
        // Returns true when either PermissionStatus denial check holds, settings denial checked
        // first.
        if (PermissionStatus.isSettingsDenied(this)) return true;

        if (PermissionStatus.isPermanentlyDenied(this)) return true;

        return false;
    }

    /**
     * 直接进入首页
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // An empty or null scheme adds no extra, so MainActivity gets a plain intent.
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), scheme);
        }
        startActivity(intent);
        // Finishing here goes through the overridden finish, so the switch to MainActivity has no
        // transition animation.
        finish();
    }

    private void upLoadActionRecord(int code) {
        ActionRecordManager.getInstance().getActionRecorder().record(code);
    }

    /**
     * 处理权限回调
     */
    private void handleActivityResult() {
        // On a first install that isn't yet activated, activation is started with no callback and
        // MainActivity opens at once without waiting for its result.
        if (AppConfig.getInstance().isFirstInstall() && !AppConfig.getInstance().isActivated()) {
            LogUtils.print(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            deviceActivate(null);
            gotoMainActivity();
        } else {
            deviceActivate(new ActivateCallback() {
                @Override
                public void onSuccess() {
                    // Returning users poll for a stored ECPM value via uploadEcpm; new users
                    // instead store a true flag and upload with false.
                    if (!AppConfig.getInstance().isNewUser()) {
                        LogUtils.print(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        MainThreadHelper.runOnMain(() -> uploadEcpm());
                    } else {
                        LogUtils.print(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(AppContextHolder.getContext());
                        sp.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                        sp.apply();
                        EcpmManager.getInstance().upload(false);
                    }
                    gotoMainActivity();
                }

                @Override
                public void onFailure() {
                    // On activation failure the user stays here and only the dialog offers a way
                    // forward, by relaunching the app.
                    MainThreadHelper.runOnMainLater(() -> showLaunchFailDialog());
                }

                private static void relaunchApp() {
                    AppUtils.relaunchApp(true);
                }

                private void showLaunchFailDialog() {
                    LaunchAppFailDialog dialog = new LaunchAppFailDialog(LaunchActivity.this, () -> relaunchApp());
                    // The dialog is skipped if the activity is already finishing.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            });
        }
    }
    private void deviceActivate(ActivateCallback callback) {
        // Activation type starts at 1 and becomes 2 when hasSelfPermissions reports false for the
        // given array.
        int type = 1;
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{})) {
            type = 2;
        }
        LogUtils.log(TAG, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (type == 1 ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        AppProxy appProxy = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        // The application proxy is started before activation only if one exists.
        if (appProxy != null) {
            appProxy.startProxy();
        }
        EventTracker.activateDevice(type, ret -> {
            // Only a CODE_SUCCESS result records the channel and updates AppConfig; any other code
            // goes to onFailure. A null callback, as on the first-install path, drops both
            // outcomes after the data is stored.
            if (ret.code == DeviceActivateResult.CODE_SUCCESS) {
                LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ret.isNature() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ret.activityChannel + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ret.attributionCount);
                ActionRecordManager.getInstance().getChannelRecorder().record(ret.activityChannel);
                AppConfig.getInstance().setNatureChannel(ret.isNature());
                AppConfig.getInstance().setAttributionCount(ret.attributionCount);
                if (callback != null) callback.onSuccess();
            } else {
                if (callback != null) callback.onFailure();
            }
        });
        // Checked after activateDevice returns rather than inside its callback, so it reflects
        // whatever DeviceActivateManager reports at that moment.
        if (isNatureChannel()) {
            ChannelReporter.getInstance().report();
        }
    }

    private void uploadEcpm() {
        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(AppContextHolder.getContext());
        String ecpmPush = sp.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        // Each retry sleeps 50 ms and rereads, so an empty value is given up after about 100
        // tries, roughly five seconds.
        int index = 0;
        // poll for the stored value, up to 100 times at 50 ms intervals
        while (TextUtils.isEmpty(ecpmPush) && index < 100) {
            try {
                Thread.sleep(50);
                ecpmPush = sp.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + index + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ecpmPush);
                ++index;
            } catch (Exception e) {
                e.printStackTrace();
                sp.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                sp.apply();
                EcpmManager.getInstance().upload(false, false);
            }
        }

        // A value equal to the decrypted marker is handled like an empty one: nothing is uploaded
        // and the flag is set to true.
        boolean isPOISON_PILL = ecpmPush.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(ecpmPush) || isPOISON_PILL) {
            LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ecpmPush);
            sp.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
            sp.apply();
        } else {
            EcpmManager.getInstance().upload(ecpmPush);
            LogUtils.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ecpmPush);
        }

        // Non-empty values end with upload(true, false) for a real value or upload(false, false)
        // for the marker; an empty value ends with clear instead.
        if (!ecpmPush.isEmpty()) EcpmManager.getInstance().upload(!isPOISON_PILL, false);
        else EcpmManager.getInstance().clear();
    }

    private boolean isNatureChannel() {
        // Reads DeviceActivateManager directly, not the value deviceActivate stores in AppConfig.
        return DeviceActivateManager.getInstance().isNature();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);  //去掉切换动画
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for this request leaves the launch screen showing with
        // no further step taken.
        if (requestCode == REQUEST_PERMISSION && resultCode == RESULT_OK) {
            handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Recorded after the default back handling has run.
        EventStatistics.recordEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

}
