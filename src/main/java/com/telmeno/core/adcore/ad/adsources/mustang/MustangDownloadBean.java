/*
 * Holds one app download's details as a Serializable value: name, package, URL, last update time
 * and the ad plan it came from. Two beans are equal when their download URLs match, and hashCode
 * follows the same URL. Hash sets and maps therefore treat beans with one URL as duplicates,
 * whatever their other fields.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import java.io.Serializable;

public class MustangDownloadBean implements Serializable {
    private String appName;
    private String packageName;
    private String downloadUrl;
    private long lastUpdateTime;
    private AdPlanDto adPlanDto;

    public void setAdPlanDto(AdPlanDto adPlanDto) {
        this.adPlanDto = adPlanDto;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public AdPlanDto getAdPlanDto() {
        return this.adPlanDto;
    }

    public MustangDownloadBean() {
    }

    /**
     * Takes the URL first, unlike the field order, and leaves lastUpdateTime at 0 until
     * setLastUpdateTime is called.
     */
    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.appName = appName;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.adPlanDto = adPlanDto;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MustangDownloadBean) {
            // TextUtils.equals treats two null URLs as equal, so two beans with no URL match each
            // other.
            return TextUtils.equals(downloadUrl, ((MustangDownloadBean) obj).downloadUrl);
        }
        // Any non-bean, including null, falls to Object's identity check, which cannot match here,
        // so the result is false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null URL hashes to 0, which keeps equal null-URL beans in one bucket; two beans with
        // URL "a" both return "a".hashCode().
        int i = 0;
        if (downloadUrl != null) {
            i = downloadUrl.hashCode();
        } else {
            i = 0;
        }
        return i;
    }
}
