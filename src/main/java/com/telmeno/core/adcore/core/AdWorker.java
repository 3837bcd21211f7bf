/*
 * Loads one ad for a request's position through PlaceholderAdSource and shows it either inside the
 * params' banner container or in a full-screen dialog. load must succeed before show, since show
 * reports onAdShowFailed when no loader is stored; a failed load clears the loader. The listener
 * hears each stage, and destroy drops it, closes any dialog and detaches the ad view, after which
 * this worker makes no more listener callbacks.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import stubs.ad.PlaceholderAdSource;

/**
 * 一个广告位的请求与展示
 */
public class AdWorker {
    private final Activity activity;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    /**
     * Not final because destroy clears it; every callback checks for null.
     */
    private IAdListener listener;
    /**
     * 加载成功的广告
     */
    private AdLoader loader;
    private Dialog fullScreenDialog;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    /**
     * 加载广告
     */
    public void load() {
        final String position = request.getAdPosition();
        PlaceholderAdSource.load(activity, position, new PlaceholderAdSource.Callback() {
            @Override
            public void onLoaded(View adView) {
                // Ecpm is 0 and the source is PLACEHOLDER for every ad loaded here.
                loader = new AdLoader(AdSource.PLACEHOLDER, position, new AdLoader.AdInfo(0), adView);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(String msg) {
                loader = null;
                if (listener != null) {
                    listener.onAdFailed(msg);
                }
            }
        });
    }

    /**
     * 展示广告：有容器时放进容器，否则全屏展示，关闭时发放奖励
     */
    public void show(Activity activity) {
        if (loader == null) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        View adView = loader.getAdView();
        // A view can have only one parent, so it is detached from any earlier container before
        // being added again.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container != null) {
            // Clearing the container first leaves the ad as its sole child.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        } else {
            showFullScreen(activity, adView);
        }
        if (listener != null) {
            // onAdShowed fires right after the view is placed or the dialog shown, not after the
            // dialog closes.
            listener.onAdShowed();
        }
    }

    private void showFullScreen(Activity activity, View adView) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView closeView = new ImageView(activity);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        fullScreenDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullScreenDialog.setContentView(root);
        // Back cannot dismiss the dialog; only the close icon or destroy can.
        fullScreenDialog.setCancelable(false);
        closeView.setOnClickListener(v -> fullScreenDialog.dismiss());
        fullScreenDialog.setOnDismissListener(dialog -> {
            // Cleared before the callbacks, so destroy called from them finds no dialog to dismiss
            // again.
            fullScreenDialog = null;
            if (listener != null) {
                // Closing counts as full completion: video finish, reward success, reward finish
                // and close are reported in that order on every dismiss.
                listener.onVideoFinish();
                listener.onStimulateSuccess();
                listener.onRewardFinish();
                listener.onAdClosed();
            }
        });
        fullScreenDialog.show();
    }

    /**
     * 加载成功的广告
     */
    public AdLoader getLoader() {
        return loader;
    }

    /**
     * 销毁
     */
    public void destroy() {
        listener = null;
        // Dismissing here runs the dismiss listener, but the listener is already null, so no
        // completion or reward callbacks fire.
        if (fullScreenDialog != null) {
            fullScreenDialog.dismiss();
        }
        if (loader != null) {
            View adView = loader.getAdView();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            loader = null;
        }
    }
}
