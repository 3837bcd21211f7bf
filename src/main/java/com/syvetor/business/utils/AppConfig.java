/*
 * Holds app switches and state in one private SharedPreferences file behind a lazily created
 * singleton. The constructor decides whether this process is the first run after install by
 * checking for a saved install date, and writes today's date if none exists. Date checks compare
 * formatted date strings from DateUtils. Ad visibility combines the close-ad flag, the
 * market-audit flag and VIP status. The page-launch checker is created once, on first request.
 * Every write uses apply, so later reads in this process see it at once while the disk write is
 * queued.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;

import java.util.Date;

import unnamed.PageLaunchChecker;
import unnamed.RunInterceptor;

/**
 * 应用的开关与状态，保存在 SharedPreferences 中
 */
public class AppConfig {

    private static final String PREFS_NAME = "app_config";

    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_DATE = "launch_date";
    private static final String KEY_NATURE_CHANNEL = "nature_channel";
    private static final String KEY_ATTRIBUTION_COUNT = "attribution_count";
    private static final String KEY_STARTUP_REPORTED = "startup_reported";
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";
    private static final String KEY_MARKET_AUDIT = "market_audit";
    private static final String KEY_DELAY_APP_INFO = "delay_app_info";
    private static final String KEY_CLOSE_AD = "close_ad";
    private static final String KEY_IMEI_ALLOWED = "imei_allowed";
    private static final String KEY_INTERCEPT_ENABLED = "intercept_enabled";
    private static final String KEY_INTERVAL_SECONDS = "interval_seconds";
    private static final String KEY_PULL_UP_BLOCKED = "pull_up_blocked";

    /**
     * 热启动开屏间隔默认值（秒）
     */
    private static final int DEFAULT_INTERVAL_SECONDS = 30;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppConfig sInstance;

    private final SharedPreferences mPrefs;
    /**
     * 本次进程是否是安装后的第一次运行
     */
    private final boolean mFirstInstall;
    private ADSdkPageLaunchChecker mPageLaunchChecker;

    private AppConfig(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Decided once per process: the flag stays true for this whole run even though the date is
        // written right away.
        mFirstInstall = !mPrefs.contains(KEY_INSTALL_DATE);
        if (mFirstInstall) {
            mPrefs.edit().putString(KEY_INSTALL_DATE, today()).apply();
        }
    }

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    // AppContextHolder.init must have run before the first call, or there is no
                    // context to open the preferences with.
                    sInstance = new AppConfig(AppContextHolder.getContext());
                }
            }
        }
        return sInstance;
    }

    private static String today() {
        return DateUtils.formatDate(new Date());
    }

    /* ---------- 安装、启动、激活 ---------- */

    public boolean isFirstInstall() {
        return mFirstInstall;
    }

    /**
     * 安装当天为新用户
     */
    public boolean isNewUser() {
        // True only on the calendar day stored at install, compared as DateUtils.formatDate
        // strings.
        return today().equals(mPrefs.getString(KEY_INSTALL_DATE, null));
    }

    /**
     * 首页内容还从未展示过
     */
    public boolean isFirstLaunch() {
        // isFirstLaunch and shouldRefreshAppInfo both read launch_date, so setLaunchDate changes
        // the result of both.
        return !mPrefs.contains(KEY_LAUNCH_DATE);
    }

    /**
     * 记录首页内容展示的日期
     */
    public void setLaunchDate(String date) {
        mPrefs.edit().putString(KEY_LAUNCH_DATE, date).apply();
    }

    /**
     * 应用信息每天刷新一次
     */
    public boolean shouldRefreshAppInfo() {
        // Also true when no launch date was ever saved, because today's string never equals null.
        return !today().equals(mPrefs.getString(KEY_LAUNCH_DATE, null));
    }

    public boolean shouldDelayAppInfo() {
        return mPrefs.getBoolean(KEY_DELAY_APP_INFO, false);
    }

    /**
     * 设备激活成功后会保存自然量结果
     */
    public boolean isActivated() {
        // The presence of the key counts, not its value, so setNatureChannel(false) still marks
        // the device as activated.
        return mPrefs.contains(KEY_NATURE_CHANNEL);
    }

    public void setNatureChannel(boolean nature) {
        mPrefs.edit().putBoolean(KEY_NATURE_CHANNEL, nature).apply();
    }

    public boolean isNaturalChannel() {
        return mPrefs.getBoolean(KEY_NATURE_CHANNEL, false);
    }

    public void setAttributionCount(int count) {
        mPrefs.edit().putInt(KEY_ATTRIBUTION_COUNT, count).apply();
    }

    public boolean isStartupReported() {
        return mPrefs.getBoolean(KEY_STARTUP_REPORTED, false);
    }

    public void setStartupReported(boolean reported) {
        mPrefs.edit().putBoolean(KEY_STARTUP_REPORTED, reported).apply();
    }

    public boolean isPermissionRequested() {
        return mPrefs.getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    public void setPermissionRequested(boolean requested) {
        mPrefs.edit().putBoolean(KEY_PERMISSION_REQUESTED, requested).apply();
    }

    public boolean isImeiAllowed() {
        return mPrefs.getBoolean(KEY_IMEI_ALLOWED, false);
    }

    /* ---------- 审核、会员、广告 ---------- */

    public boolean isMarketAudit() {
        return mPrefs.getBoolean(KEY_MARKET_AUDIT, false);
    }

    public boolean isVip() {
        return VipStatusChecker.isVip(false);
    }

    /**
     * 广告被用户/配置关闭
     */
    public boolean isCloseAd() {
        return mPrefs.getBoolean(KEY_CLOSE_AD, false);
    }

    /**
     * 不展示广告：已关闭、审核中或会员
     */
    public boolean isAdBlocked() {
        // Ads are hidden if any one of the three conditions holds; isAdEnabled is simply the
        // negation.
        return isCloseAd() || isMarketAudit() || isVip();
    }

    public boolean isAdEnabled() {
        return !isAdBlocked();
    }

    /* ---------- 热启动开屏与拉活 ---------- */

    public boolean isInterceptEnabled() {
        // Defaults to on when the key has never been written.
        return mPrefs.getBoolean(KEY_INTERCEPT_ENABLED, true);
    }

    public int getIntervalSeconds() {
        // Falls back to 30 seconds when no interval is stored.
        return mPrefs.getInt(KEY_INTERVAL_SECONDS, DEFAULT_INTERVAL_SECONDS);
    }

    public boolean isPullUpBlocked() {
        return mPrefs.getBoolean(KEY_PULL_UP_BLOCKED, false);
    }

    /* ---------- 页面跳转拦截器 ---------- */

    public synchronized RunInterceptor<Runnable> getPageLaunchChecker() {
        // Synchronized lazy creation, so every caller shares a single ADSdkPageLaunchChecker.
        if (mPageLaunchChecker == null) {
            mPageLaunchChecker = new ADSdkPageLaunchChecker();
        }
        return mPageLaunchChecker;
    }

    public PageLaunchChecker getLaunchChecker() {
        // Returns the same shared checker instance as getPageLaunchChecker.
        return getPageLaunchChecker();
    }
}
