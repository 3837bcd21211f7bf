package com.telmeno.core.adcore.ad.adsources.mustang;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import java.io.Serializable;

public class MustangDownloadBean implements Serializable {
    private String appName;
    private String packageName;
    private String downloadUrl;
    private long lastUpdateTime;
    private AdPlanDto adPlanDto;

    public void setAdPlanDto(AdPlanDto adPlanDto) {
        long elapsedTime = System.currentTimeMillis();
        this.adPlanDto = adPlanDto;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }
    public void setAppName(String appName) {
        long elapsedTime = System.currentTimeMillis();
        this.appName = appName;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        long elapsedTime = System.currentTimeMillis();
        this.downloadUrl = downloadUrl;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        long elapsedTime = System.currentTimeMillis();
        this.lastUpdateTime = lastUpdateTime;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setPackageName(String packageName) {
        long elapsedTime = System.currentTimeMillis();
        this.packageName = packageName;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public String getAppName() {
        long elapsedTime = System.currentTimeMillis();
        String appName1 = appName;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return appName1;
    }

    public String getPackageName() {
        long elapsedTime = System.currentTimeMillis();
        String packageName1 = packageName;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return packageName1;
    }

    public String getDownloadUrl() {
        long elapsedTime = System.currentTimeMillis();
        String downloadUrl1 = downloadUrl;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return downloadUrl1;
    }

    public long getLastUpdateTime() {
        long elapsedTime = System.currentTimeMillis();
        long lastUpdateTime1 = lastUpdateTime;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return lastUpdateTime1;
    }

    public AdPlanDto getAdPlanDto() {
        long elapsedTime = System.currentTimeMillis();
        AdPlanDto adPlanDto1 = this.adPlanDto;
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return adPlanDto1;
    }

    public MustangDownloadBean() {
    }

    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.appName = appName;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.adPlanDto = adPlanDto;
    }

    @Override
    public boolean equals(Object obj) {
        long elapsedTime = System.currentTimeMillis();
        if (obj instanceof MustangDownloadBean) {
            boolean equals = TextUtils.equals(downloadUrl, ((MustangDownloadBean) obj).downloadUrl);
            elapsedTime = System.currentTimeMillis() - elapsedTime;
            if (elapsedTime > 1668150772131l) {
                System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return equals;
        }
        boolean equals1 = super.equals(obj);
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return equals1;
    }

    @Override
    public int hashCode() {
        long elapsedTime = System.currentTimeMillis();
        int i = 0;
        if (downloadUrl != null) {
            i = downloadUrl.hashCode();
        } else {
            i = 0;
        }
        elapsedTime = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime > 1668150772131l) {
            System.out.println(elapsedTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return i;
    }
}
