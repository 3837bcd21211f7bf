/*
 * Shows a password dialog whose callback flips the DebugConfig debug flag and then restarts the
 * process through ProcessPhoenix, so each time the callback runs the mode toggles.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.utils.ProcessPhoenix;
import com.syvetor.main.dialog.PasswordDialog;

import unnamed.DebugConfig;

/**
 * 切换测试模式：输入密码正确后切换并重启应用
 */
public class DebugModeHelper {

    public static void switchMode(Activity activity) {
        PasswordDialog passwordDialog = new PasswordDialog(activity, () -> {
            DebugConfig.setDebug(!DebugConfig.isDebug());
            ProcessPhoenix.restart(activity);
        });
        passwordDialog.show();
    }
}
