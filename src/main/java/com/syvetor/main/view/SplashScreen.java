/*
 * A full-screen view that starts a countdown as soon as it is built and, when ads are enabled,
 * requests a splash ad into its container at the same time. The countdown starts at 2000 ms; a
 * loaded ad is shown and restarts it at 5000 ms. The splash hides on countdown end, a tap on the
 * countdown, or the ad's close callback, unless mWaitingForAd holds off the countdown hide;
 * onResume clears that flag and restarts the timer. Hiding happens once and notifies
 * SplashClickEyeManager and the SplashVisibilityListener.
 */
package com.syvetor.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.SplashClickEyeManager;

/**
 * 开屏：展示开屏广告（没有广告时展示默认开屏），倒计时结束或跳过后隐藏自己
 */
public class SplashScreen extends FrameLayout {

    private static final String SPLASH_AD_POSITION = "splash";
    private static final long DEFAULT_SPLASH_DURATION = 2000;   // 默认开屏展示时长
    private static final long AD_SPLASH_DURATION = 5000;        // 开屏广告展示时长

    private FrameLayout mAdContainer;
    private SplashCountTimeView mCountTimeView;
    private AdWorker mAdWorker;
    private SplashVisibilityListener mVisibilityListener;
    /**
     * Starts at the default duration and is raised to AD_SPLASH_DURATION only when an ad loads;
     * each startCountDown uses the current value.
     */
    private long mCountTime = DEFAULT_SPLASH_DURATION;
    private boolean mWaitingForAd;
    /**
     * Set once by hideSplash; afterwards countdowns no longer start and a late ad load is ignored,
     * so the splash is never hidden twice.
     */
    private boolean mFinished;

    public SplashScreen(Context context) {
        this(context, null);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(getContext(), R.layout.main_splash_screen_content, this);

        mAdContainer = findViewById(R.id.fl_splash_ad_container);
        mCountTimeView = findViewById(R.id.splash_count_time_view);
        // 点击倒计时跳过开屏
        mCountTimeView.setOnClickListener(v -> {
            hideSplash();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (AppConfig.getInstance().isAdEnabled()) {
            loadSplashAd();
        }
        // Runs regardless of ad loading, so with ads disabled or failing the splash still hides
        // after 2000 ms.
        startCountDown();
    }

    public void setSplashVisibilityListener(SplashVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    /**
     * 等待中（如权限页打开时）倒计时结束也不隐藏开屏
     */
    public void setWaitingForAd(boolean waitingForAd) {
        // Only blocks the hide when the countdown ends; a skip tap or an ad close still hides the
        // splash.
        mWaitingForAd = waitingForAd;
    }

    public void cancelCountDown() {
        mCountTimeView.cancelCountDown();
    }

    /**
     * 从权限页回来，继续开屏倒计时
     */
    public void onResume() {
        // Clears the wait before restarting, so the fresh countdown can hide the splash when it
        // ends; the restart uses the whole mCountTime.
        mWaitingForAd = false;
        startCountDown();
    }

    private void loadSplashAd() {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        AdWorkerParams adParams = new AdWorkerParams();
        adParams.setBannerContainer(mAdContainer);
        mAdWorker = new AdWorker(activity, new SceneAdRequest(SPLASH_AD_POSITION), adParams, new IAdListener() {
            @Override
            public void onAdLoaded() {
                // An ad arriving after the splash has already hidden is not shown.
                if (mFinished) {
                    return;
                }
                mAdWorker.show(activity);
                // 开屏广告及其视图交给点睛管理，开屏关闭时缩成小窗
                SplashClickEyeManager.getInstance().setSplashInfo(new TTSplashAd(), mAdWorker.getLoader().getAdView(), true);
                // Example: an ad loading 1 s into the 2 s default restarts the countdown at 5 s,
                // so the splash ends about 6 s after creation.
                mCountTime = AD_SPLASH_DURATION;
                // While waiting, the new duration is only stored; onResume starts it later.
                if (!mWaitingForAd) {
                    startCountDown();
                }
            }

            @Override
            public void onAdFailed(String s) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdClosed() {
                hideSplash();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onRewardFinish() {
            }
        });
        mAdWorker.load();
    }

    private void startCountDown() {
        if (mFinished) {
            return;
        }
        // Cancelling first keeps a single countdown active when this is called again, as after an
        // ad load or onResume.
        mCountTimeView.cancelCountDown();
        mCountTimeView.startCountDown(mCountTime, () -> {
            if (!mWaitingForAd) {
                hideSplash();
            }
        });
    }

    private void hideSplash() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        mCountTimeView.cancelCountDown();
        setVisibility(GONE);
        SplashClickEyeManager.getInstance().onSplashClosed();
        if (mVisibilityListener != null) {
            mVisibilityListener.onSplashInvisible();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers the case where ads were disabled and no worker was ever made.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }

    public interface SplashVisibilityListener {
        void onSplashInvisible();
    }
}
