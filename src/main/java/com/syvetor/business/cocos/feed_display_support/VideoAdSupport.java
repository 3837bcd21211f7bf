/*
 * Loads and shows video ads by position, keeping at most one AdWorker per position in a map. load
 * destroys any earlier worker for the position, then creates and starts a new one. That worker
 * reports through FeedAdDisplaySupport's StatusAdListener, so its status JSON matches the feed
 * ads. show looks up the worker and shows it over the activity, and destroy releases all of them.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励/全屏视频广告：按广告位加载和展示，加载、失败、关闭、奖励等通过回调回传
 */
public class VideoAdSupport {

    private final Activity mActivity;
    private final HashMap<String, AdWorker> mAdWorkers = new HashMap<>();

    public VideoAdSupport(Activity activity) {
        this.mActivity = activity;
    }

    public AdWorker load(JSONObject params, AdSupportCallback callback) throws JSONException {
        // A missing position throws JSONException to the caller, unlike the feed path, which
        // reports a failed status.
        String position = params.getString(FeedAdDisplaySupport.KEY_POSITION);
        AdWorker oldWorker = mAdWorkers.remove(position);
        if (oldWorker != null) {
            oldWorker.destroy();
        }
        // Default AdWorkerParams with no banner container, since no slot is positioned for these
        // ads.
        AdWorker adWorker = new AdWorker(mActivity, new SceneAdRequest(position), new AdWorkerParams(),
                new FeedAdDisplaySupport.StatusAdListener(position, callback));
        mAdWorkers.put(position, adWorker);
        adWorker.load();
        return adWorker;
    }

    public void loadAd(JSONObject params, FeedAdDisplaySupport.LoadResult result) throws JSONException {
        load(params, FeedAdDisplaySupport.answer(result));
    }

    /**
     * 展示已加载的广告
     */
    public void show(JSONObject params) throws JSONException {
        // An unregistered position is ignored silently; a missing position key still throws.
        AdWorker adWorker = mAdWorkers.get(params.getString(FeedAdDisplaySupport.KEY_POSITION));
        if (adWorker != null) {
            adWorker.show(mActivity);
        }
    }

    public void showAd(JSONObject params) throws JSONException {
        show(params);
    }

    /**
     * @return 是本对象加载的广告位时返回true
     */
    public boolean handleTrackMGet(JSONObject params) {
        return mAdWorkers.containsKey(params.optString(FeedAdDisplaySupport.KEY_POSITION));
    }

    public boolean handleTrackMPrepare(JSONObject params) {
        return mAdWorkers.containsKey(params.optString(FeedAdDisplaySupport.KEY_POSITION));
    }

    public void destroy() {
        for (AdWorker adWorker : mAdWorkers.values()) {
            adWorker.destroy();
        }
        mAdWorkers.clear();
    }
}
