/*
 * Immutable record of a loaded ad: the source, position id, ecpm info and the view to display;
 * AdWorker builds one per successful load and reads the view from it when showing or destroying.
 */
package com.telmeno.core.adcore.ad.loader;

import android.view.View;

import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * 一个加载成功的广告：广告源、广告位、广告信息和广告视图
 */
public class AdLoader {
    private final AdSource source;
    private final String positionId;
    private final AdInfo adInfo;
    private final View adView;

    public AdLoader(AdSource source, String positionId, AdInfo adInfo, View adView) {
        this.source = source;
        this.positionId = positionId;
        this.adInfo = adInfo;
        this.adView = adView;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * 广告信息
     */
    public static class AdInfo {
        /**
         * AdWorker.load passes 0 here for placeholder-source ads.
         */
        private final double ecpm;

        public AdInfo(double ecpm) {
            this.ecpm = ecpm;
        }

        /**
         * ecpm
         */
        public double getEcpm() {
            return ecpm;
        }
    }
}
