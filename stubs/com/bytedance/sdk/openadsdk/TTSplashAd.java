package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's TTSplashAd (an ad service, not rebuilt; no ad is ever served): a plain splash
 * ad that keeps its click-eye listener and tells it when the app reports the click-eye animation finished.
 */
public class TTSplashAd {

    private ISplashClickEyeListener splashClickEyeListener;

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        this.splashClickEyeListener = listener;
    }

    public void splashClickEyeAnimationFinish() {
        if (splashClickEyeListener != null) {
            splashClickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }
}
