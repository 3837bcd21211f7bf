/*
 * Immutable value that holds the ad position string of one ad request, fixed at construction.
 */
package com.telmeno.core.base.common.ad;

/**
 * 一次广告请求：广告位
 */
public class SceneAdRequest {
    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }
}
