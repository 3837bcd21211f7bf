/*
 * Lets a window's content extend into the display cutout on Android P and later; earlier versions
 * are left unchanged. applyFullScreen simply delegates to adapt.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class DisplayCutoutUtil {

    /**
     * 全屏页面内容延伸到刘海区域
     */
    public static void adapt(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are read, changed and set back, because setAttributes is what applies
            // the new cutout mode to the window.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void applyFullScreen(Activity activity) {
        adapt(activity);
    }
}
