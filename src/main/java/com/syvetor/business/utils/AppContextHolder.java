/*
 * Stores the application Context for static access, and offers package-installed checks and a
 * flag-saving helper. init must be called first; until then getContext and isAlipayInstalled see a
 * null context.
 */
package com.syvetor.business.utils;

import android.content.Context;

import com.syvetor.base.utils.AppUtils2;

/**
 * 持有Application Context（由 AppProxy.init 设置）
 */
public class AppContextHolder {

    public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";
    private static final String PACKAGE_WEIXIN = "com.tencent.mm";

    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context rather than the passed one avoids holding an Activity
        // past its lifetime.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isAlipayInstalled() {
        return AppUtils2.isAppInstalled(sContext, PACKAGE_ALIPAY);
    }

    public static boolean isWeixinInstalled(Context context) {
        return AppUtils2.isAppInstalled(context, PACKAGE_WEIXIN);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isWeixinInstalled(context);
    }

    /**
     * 保存一个开关标记（如权限被永久拒绝后不再申请）
     */
    public static void saveFlag(Context context, String key, boolean value) {
        // Writes the value and then commits it with apply on the same helper instance.
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context);
        helper.putBoolean(key, value);
        helper.apply();
    }
}
