/*
 * Places feed ads inside a shared container view, giving each position string its own FrameLayout
 * slot sized and offset from dp values in the caller's JSON. load creates or reuses the slot,
 * destroys any earlier AdWorker for that position, and starts a new worker whose StatusAdListener
 * turns ad events into small status JSON objects for the callback. show and hide act only on
 * positions that load has registered, and they toggle the slot's visibility. destroy tears down
 * every worker and removes every slot. Both maps are keyed by the same position string.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvetor.business.view.FeedAdContainerView;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流广告：按页面给的广告位和位置（dp，相对容器）加载到容器中，按广告位显示/隐藏
 */
public class FeedAdDisplaySupport {

    /**
     * Package-visible so VideoAdSupport reads the position with the same key and emits the same
     * status JSON shape.
     */
    static final String KEY_POSITION = "position";
    static final String KEY_STATUS = "status";
    static final String KEY_MSG = "msg";
    /**
     * Geometry keys, all in dp relative to the container; layoutParams converts them to pixels.
     */
    private static final String KEY_LEFT = "left";
    private static final String KEY_TOP = "top";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    /**
     * 加载结果（状态json字符串）
     */
    public interface LoadResult {
        void onResult(String code);
    }

    private final FeedAdContainerView mContainer;
    private final Activity mActivity;
    /**
     * At most one live worker per position; load destroys and replaces the previous one.
     */
    private final HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Slots are created once per position and reused across loads; only destroy removes them from
     * the container.
     */
    private final HashMap<String, FrameLayout> mAdLayouts = new HashMap<>();

    public FeedAdDisplaySupport(FeedAdContainerView container, Activity activity) {
        this.mContainer = container;
        this.mActivity = activity;
    }

    /**
     * 加载广告，加载结果及点击、关闭等事件通过callback回传
     */
    public AdWorker load(JSONObject params, AdSupportCallback callback) {
        // A missing position reads as empty and takes the error branch, so the caller gets a
        // failed status rather than an exception.
        String position = params.optString(KEY_POSITION);
        if (TextUtils.isEmpty(position) || mContainer == null || mActivity == null) {
            // The failure is reported synchronously and null is returned, so callers of load must
            // handle a null worker.
            callback.onError(status(position, "failed", "no position or container"));
            return null;
        }
        FrameLayout adLayout = mAdLayouts.get(position);
        // New slots start GONE so nothing appears until show is called.
        if (adLayout == null) {
            adLayout = new FrameLayout(mActivity);
            adLayout.setVisibility(View.GONE);
            mContainer.addView(adLayout);
            mAdLayouts.put(position, adLayout);
        }
        // Geometry is reapplied on every load, so reloading a position can move or resize its
        // existing slot.
        adLayout.setLayoutParams(layoutParams(params));

        // The earlier worker for this position is destroyed before the new one is created, keeping
        // one worker per position.
        AdWorker oldWorker = mAdWorkers.remove(position);
        if (oldWorker != null) {
            oldWorker.destroy();
        }
        AdWorkerParams workerParams = new AdWorkerParams();
        // Each position's worker gets its own slot as banner container, so ads for different
        // positions have separate, separately placed parents.
        workerParams.setBannerContainer(adLayout);
        AdWorker adWorker = new AdWorker(mActivity, new SceneAdRequest(position), workerParams,
                new StatusAdListener(position, callback));
        // Registered before load() starts, so show and the handleTrackMGet check see the position
        // while the ad is still loading.
        mAdWorkers.put(position, adWorker);
        adWorker.load();
        return adWorker;
    }

    public void loadAd(JSONObject params, LoadResult result) {
        load(params, answer(result));
    }

    /**
     * 加载结果（成功或失败）原样交给 LoadResult
     */
    static AdSupportCallback answer(LoadResult result) {
        // Success and error both forward the same serialized status, so the receiver can tell them
        // apart only by its status field, e.g. {"position":"p1","status":"failed","msg":"no
        // position or container"}.
        return new AdSupportCallback() {
            @Override
            public void onLoad(JSONObject obj) {
                result.onResult(obj.toString());
            }

            @Override
            public void onError(JSONObject obj) {
                result.onResult(obj.toString());
            }
        };
    }

    /**
     * 展示已加载的广告
     */
    public void show(JSONObject params) {
        String position = params.optString(KEY_POSITION);
        AdWorker adWorker = mAdWorkers.get(position);
        FrameLayout adLayout = mAdLayouts.get(position);
        // Does nothing unless load registered this position; a position rejected early in load has
        // neither entry.
        if (adWorker == null || adLayout == null) {
            return;
        }
        // Only a top or left key triggers re-layout, and then width and height not given in this
        // call fall back to MATCH_PARENT and WRAP_CONTENT rather than the sizes set in load.
        if (params.has(KEY_TOP) || params.has(KEY_LEFT)) {
            adLayout.setLayoutParams(layoutParams(params));
        }
        // The worker is asked to show before the slot becomes visible; this method does not check
        // whether loading has finished.
        adWorker.show(mActivity);
        adLayout.setVisibility(View.VISIBLE);
    }

    public void showAd(JSONObject params) {
        show(params);
    }

    /**
     * Hides only the slot; the worker stays registered, so a later show can reuse it without
     * reloading.
     */
    public void hide(JSONObject params) {
        FrameLayout adLayout = mAdLayouts.get(params.optString(KEY_POSITION));
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public void hideAd(JSONObject params) {
        hide(params);
    }

    /**
     * @return 是本对象加载的广告位时返回true
     */
    public boolean handleTrackMGet(JSONObject params) {
        // True from the moment load registered the position, whether or not the ad has loaded.
        return mAdWorkers.containsKey(params.optString(KEY_POSITION));
    }

    public boolean handleTrackMPrepare(JSONObject params) {
        return mAdWorkers.containsKey(params.optString(KEY_POSITION));
    }

    /**
     * Workers are destroyed before the slots are removed; both maps are then cleared, so a later
     * load builds a fresh slot.
     */
    public void destroy() {
        for (AdWorker adWorker : mAdWorkers.values()) {
            adWorker.destroy();
        }
        mAdWorkers.clear();
        for (FrameLayout adLayout : mAdLayouts.values()) {
            mContainer.removeView(adLayout);
        }
        mAdLayouts.clear();
    }

    /**
     * Multiplies dp by density and truncates; at density 2.75, width 100 gives 275 px and left
     * 10.5 gives 28 (from 28.875). Missing width means MATCH_PARENT, missing height means
     * WRAP_CONTENT, and missing left or top means 0.
     */
    private FrameLayout.LayoutParams layoutParams(JSONObject params) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        int width = params.has(KEY_WIDTH) ? (int) (params.optDouble(KEY_WIDTH) * metrics.density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params.has(KEY_HEIGHT) ? (int) (params.optDouble(KEY_HEIGHT) * metrics.density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = (int) (params.optDouble(KEY_LEFT, 0) * metrics.density);
        layoutParams.topMargin = (int) (params.optDouble(KEY_TOP, 0) * metrics.density);
        return layoutParams;
    }

    /**
     * msg is added only when non-null; a JSONException is only printed, and the object built so
     * far is returned.
     */
    static JSONObject status(String position, String status, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_POSITION, position);
            object.put(KEY_STATUS, status);
            if (msg != null) {
                object.put(KEY_MSG, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 把广告事件转成状态json：加载失败、展示失败走onError，其余走onLoad
     */
    static class StatusAdListener implements IAdListener {

        /**
         * Each listener event maps to one status string; only failed and showFailed go to onError,
         * and only failed carries a msg.
         */
        private final String position;
        private final AdSupportCallback callback;

        StatusAdListener(String position, AdSupportCallback callback) {
            this.position = position;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded() {
            callback.onLoad(status(position, "loaded", null));
        }

        @Override
        public void onAdFailed(String msg) {
            callback.onError(status(position, "failed", msg));
        }

        @Override
        public void onAdClicked() {
            callback.onLoad(status(position, "clicked", null));
        }

        @Override
        public void onAdShowed() {
            callback.onLoad(status(position, "showed", null));
        }

        @Override
        public void onAdShowFailed() {
            callback.onError(status(position, "showFailed", null));
        }

        @Override
        public void onAdClosed() {
            callback.onLoad(status(position, "closed", null));
        }

        @Override
        public void onSkippedVideo() {
            callback.onLoad(status(position, "skipped", null));
        }

        @Override
        public void onVideoFinish() {
            callback.onLoad(status(position, "videoFinish", null));
        }

        /**
         * Reward and video events also arrive through onLoad, so callers must switch on status,
         * not on which callback method fired.
         */
        @Override
        public void onStimulateSuccess() {
            callback.onLoad(status(position, "stimulateSuccess", null));
        }

        @Override
        public void onRewardFinish() {
            callback.onLoad(status(position, "rewardFinish", null));
        }
    }
}
