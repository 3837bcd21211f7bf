/*
 * Process-wide singleton that starts a download for an ad plan's app, remembers it by package
 * name, and reports download and install events through EventTracker. track adds an entry and
 * reports mustang_download; onPackageInstalled removes the matching entry and reports
 * mustang_install, so each tracked entry reports its install at most once. All map access is
 * synchronized on the instance.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.content.Context;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.core.EventTracker;
import com.telmeno.core.common.CommonAdDownloadInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDownloadHelper;

/**
 * mustang广告：下载广告应用并记住，安装后上报
 */
public class MustangInstallTracker {
    private static volatile MustangInstallTracker instance;

    private final Context context;
    /**
     * 已开始下载、还没安装的应用，按包名
     */
    private final Map<String, MustangDownloadBean> downloads = new LinkedHashMap<>();

    private MustangInstallTracker(Context context) {
        // Only the application context is kept, not the context passed by the first caller.
        this.context = context.getApplicationContext();
    }

    public static MustangInstallTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangInstallTracker.class) {
                if (instance == null) {
                    instance = new MustangInstallTracker(context);
                }
            }
        }
        return instance;
    }

    public synchronized void track(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
        MustangDownloadBean bean = new MustangDownloadBean(info.getDownloadUrl(), info.getAppName(), info.getPackageName(), adPlanDto);
        bean.setLastUpdateTime(System.currentTimeMillis());
        // Stored before the download starts, so an install arriving later finds the entry.
        downloads.put(info.getPackageName(), bean);
        AdDownloadHelper.getInstance(context).startDownload(info.getDownloadUrl(), info.getAppName(), info.getPackageName(), info.isNeedNotify());
        report("mustang_download", bean);
    }

    public synchronized void onPackageInstalled(String pkg) {
        MustangDownloadBean bean = downloads.remove(pkg);
        // Packages never tracked, or already reported, are ignored.
        if (bean != null) {
            report("mustang_install", bean);
        }
    }

    /**
     * 最近一次下载、还没安装上报的应用
     */
    public synchronized MustangDownloadBean getLatestDownload() {
        MustangDownloadBean latest = null;
        for (MustangDownloadBean bean : downloads.values()) {
            // Using >= lets a later entry with an equal timestamp win; for times 100, 200, 200 the
            // third is returned. Returns null when nothing is pending.
            if (latest == null || bean.getLastUpdateTime() >= latest.getLastUpdateTime()) {
                latest = bean;
            }
        }
        return latest;
    }

    private void report(String event, MustangDownloadBean bean) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("planId", bean.getAdPlanDto().getPlanId());
            properties.put("appName", bean.getAppName());
            properties.put("packageName", bean.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(event, properties);
    }
}
