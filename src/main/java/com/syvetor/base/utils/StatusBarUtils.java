/*
 * Sets up the status bar and how content lays out beneath it. setTranslucentStatusBar makes the
 * bar transparent, lets content draw under it and then calls setLightMode for the icon colour;
 * setStatusBar is an alias. setFitsSystemWindows is separate and decides whether the root layout
 * pads itself away from the bar.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param lightMode 是否浅色状态栏（深色图标）
     */
    public static void setTranslucentStatusBar(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it overlays its own tint, which would cover the
        // transparent colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only while the window draws system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // Existing flags are kept and LAYOUT_FULLSCREEN with LAYOUT_STABLE added, so content lays
        // out under the bar at a stable inset.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setLightMode(activity, lightMode);
    }

    public static void setStatusBar(Activity activity, boolean lightMode) {
        setTranslucentStatusBar(activity, lightMode);
    }

    /**
     * 状态栏图标深色（浅色模式）或浅色
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        // Light status bar icons exist from Android M; below that the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is set or cleared; the other visibility flags are kept as
        // read.
        int flags = decorView.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 设置内容根布局的 fitsSystemWindows
     */
    public static void setFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Works on the first child of android.R.id.content, the activity's own layout root;
        // nothing happens if no layout is set.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
            // Insets are requested again so the changed setting applies without waiting for the
            // next layout pass.
            root.requestApplyInsets();
        }
    }
}
