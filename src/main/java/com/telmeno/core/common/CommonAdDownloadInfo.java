/*
 * Serializable holder for a downloadable ad app: its download URL, app name, package name and a
 * notify flag, each set one by one after the no-arg constructor.
 */
package com.telmeno.core.common;

import java.io.Serializable;

/**
 * 广告应用的下载信息
 */
public class CommonAdDownloadInfo implements Serializable {
    private String downloadUrl;
    private String appName;
    private String packageName;
    private boolean needNotify;

    /**
     * The strings start as null and needNotify starts false until the setters run.
     */
    public CommonAdDownloadInfo() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}
