/*
 * Builds a settings list from a SettingBean's flags and sends each tapped row to its action. show
 * resolves an activity, collects the string resource ids of the enabled rows in a fixed order and
 * shows them as dialog items. onRowClick then uses the same ids as keys to choose the action, so a
 * row's label and its action always come from one id.
 */
package com.telmeno.core.support.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;
import com.telmeno.core.support.functions.setting.SettingBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThreadHelper;

/**
 * 设置页：按SettingBean显示选项
 */
public class SettingPage {

    public static void show(Context context, SettingBean settingBean) {
        // The dialog is built inside the posted task, after show has returned.
        MainThreadHelper.post(() -> {
            // Prefers the given context when it is an Activity, otherwise the current top
            // activity; with neither, nothing is shown.
            Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            // The order of these checks is the display order; with no flags set, the dialog shows
            // a title and no items.
            List<Integer> rows = new ArrayList<>();
            if (settingBean.isShowPrivacy()) rows.add(R.string.core_setting_privacy);
            if (settingBean.isShowUserTerm()) rows.add(R.string.core_setting_user_term);
            if (settingBean.isShowSDKList()) rows.add(R.string.core_setting_sdk_list);
            if (settingBean.isShowPermission()) rows.add(R.string.core_setting_permission);
            if (settingBean.isShowPushMessage()) rows.add(R.string.core_setting_push_message);
            if (settingBean.isShowFeedback()) rows.add(R.string.core_setting_feedback);
            if (settingBean.isShowLogoutAccount()) rows.add(R.string.core_setting_logout_account);
            if (settingBean.isShowRollback()) rows.add(R.string.core_setting_rollback);

            CharSequence[] titles = new CharSequence[rows.size()];
            for (int index = 0; index < rows.size(); index++) {
                titles[index] = activity.getString(rows.get(index));
            }
            // which indexes rows: with only privacy and feedback enabled, which 1 maps to the
            // feedback id and shows its text.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.core_setting_title)
                    .setItems(titles, (dialog, which) -> onRowClick(activity, rows.get(which)))
                    .show();
        });
    }

    private static void onRowClick(Activity activity, int row) {
        // Compares resource ids one by one; an id not listed here does nothing.
        if (row == R.string.core_setting_privacy) {
            showText(activity, row, R.string.core_privacy_content);
        } else if (row == R.string.core_setting_user_term) {
            showText(activity, row, R.string.core_user_term_content);
        } else if (row == R.string.core_setting_sdk_list) {
            showText(activity, row, R.string.core_sdk_list_content);
        } else if (row == R.string.core_setting_feedback) {
            showText(activity, row, R.string.core_feedback_content);
        } else if (row == R.string.core_setting_permission) {
            AppUtils.launchAppDetailsSettings();
        } else if (row == R.string.core_setting_push_message) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            // Opens the system notification settings for this app's package.
            activity.startActivity(intent);
        } else if (row == R.string.core_setting_logout_account) {
            // Logs out with no confirmation, unlike the rollback row below.
            SceneAdSdk.logout(activity);
        } else if (row == R.string.core_setting_rollback) {
            // 撤回隐私协议的同意：清除账号并退出，下次启动重新弹出隐私协议
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.core_setting_rollback_confirm)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Agreement and account are cleared before exitApp, so the next launch
                        // finds isAgreed false and asks again.
                        PrivacyAgreementDialog.withdraw(activity);
                        SceneAdSdk.logout(activity);
                        AppUtils.exitApp();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Shared by the four text rows: the title is the row's own label, the content a fixed string
     * resource, with a single OK button.
     */
    private static void showText(Activity activity, int title, int content) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
