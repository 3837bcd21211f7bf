package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ISplashClickEyeListener (an ad service, not rebuilt): callbacks around the
 * click-eye (small window) animation of a splash ad.
 */
public interface ISplashClickEyeListener {

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();

    boolean isSupportSplashClickEye(boolean isSupport);
}
