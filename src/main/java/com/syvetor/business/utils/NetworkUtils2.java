/*
 * Network state and status-bar helpers. Connectivity is read from the active NetworkInfo. The
 * network type is mapped from the utility library's enum to local int codes. The status bar height
 * comes from the system dimension resource, so a placeholder view can be sized to it.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 网络与状态栏相关工具
 */
public class NetworkUtils2 {

    /**
     * Codes returned by getNetworkType; only TYPE_5G is visible outside this class.
     */
    private static final int TYPE_NO = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_2G = 2;
    private static final int TYPE_3G = 3;
    private static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;
    private static final int TYPE_ETHERNET = 6;
    private static final int TYPE_UNKNOWN = -1;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 当前网络类型，见 TYPE_* 常量
     */
    public static int getNetworkType() {
        // Any library value not listed here maps to -1.
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_NO:
                return TYPE_NO;
            case NETWORK_WIFI:
                return TYPE_WIFI;
            case NETWORK_2G:
                return TYPE_2G;
            case NETWORK_3G:
                return TYPE_3G;
            case NETWORK_4G:
                return TYPE_4G;
            case NETWORK_5G:
                return TYPE_5G;
            case NETWORK_ETHERNET:
                return TYPE_ETHERNET;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * 系统通知栏是否显示彩色小图标（5.0以下）
     */
    public static boolean useColoredSmallIcon() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system resource is not found.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 把状态栏占位View的高度设为状态栏高度
     */
    public static void adjustStatusBarView(Context context, View statusBarView) {
        // The view must already have layout params, for example from being inflated inside a
        // parent.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = getStatusBarHeight(context);
        statusBarView.setLayoutParams(lp);
    }

    public static void applyStatusFade(Context context, View statusBarView) {
        // Alias for adjustStatusBarView; it only sets the height.
        adjustStatusBarView(context, statusBarView);
    }
}
