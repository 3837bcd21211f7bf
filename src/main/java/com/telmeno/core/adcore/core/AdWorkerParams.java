/*
 * Carries the optional container for an ad; when it is null, AdWorker.show opens a full-screen
 * dialog instead.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * 广告展示参数：有容器时广告展示在容器里，否则全屏展示
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
