/*
 * Callbacks AdWorker drives: load result, click, show, show failure, and on full-screen close the
 * video, reward and close callbacks in sequence.
 */
package com.telmeno.core.adcore.core;

/**
 * 广告的加载、展示、关闭和奖励回调
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onSkippedVideo();

    void onVideoFinish();

    void onStimulateSuccess();

    void onRewardFinish();
}
