/*
 * Reads the stored VIP flag through SharedPrefsHelper, returning the caller's default when no
 * boolean is stored under that key.
 */
package com.syvetor.business.utils;

/**
 * 会员状态（会员不展示广告）
 */
public class VipStatusChecker {

    private static final String KEY_VIP = "vip_status";

    /**
     * @param defValue 尚无会员状态时的结果
     */
    public static boolean isVip(boolean defValue) {
        return SharedPrefsHelper.getInstance(AppContextHolder.getContext()).getBoolean(KEY_VIP, defValue);
    }
}
