/*
 * A debug screen that loads a page into the pull-to-refresh web view, asks a BaseWebInterface
 * bound to that web view to load two ad placements described as JSON objects, and shows both ten
 * seconds later. The activity is also the WebActions host for that interface. Most callbacks do
 * nothing; getFeedAdContainer supplies the container the ads go into, and
 * getWebViewLocationOnScreen reports where the web view sits.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebActions;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadHelper;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebActions {
    /**
     * Handed to the web interface through getFeedAdContainer; null until initView has run.
     */
    private FeedAdContainerView mFlAdContainer;
    private CommonPullToRefreshWebView pullToRefreshWebView;
    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected void initView() {
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = findViewById(R.id.webView);
        // The page is loaded into the inner BaseWebView held by the pull-to-refresh wrapper, not
        // into the wrapper itself.
        BaseWebView webView = pullToRefreshWebView.getRefreshableView();
        String url = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        webView.loadUrl(url);
        // Reports the same URL load to the Sensors Data analytics helper.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // The activity is passed twice: as the context and as the WebActions host the interface
        // calls back into, for example to get the ad container.
        BaseWebInterface webInterface = new BaseWebInterface(this, webView, this);

        try {
            // Each placement is a JSON object of five numeric fields with keys from
            // StringDecryptor; loadAdView receives it now and showAdView receives the same
            // instance later.
            JSONObject feedAdPoint = new JSONObject();
            feedAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 358);
            feedAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 400);
            feedAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 60);
            feedAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            feedAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 150);
            webInterface.loadAdView(feedAdPoint);


            // The second placement is built the same way with its own values; both objects stay in
            // scope so the delayed task can pass them to showAdView.
            JSONObject recommendAdPoint = new JSONObject();
            recommendAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 359);
            recommendAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 400);
            recommendAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 60);
            recommendAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 150);
            recommendAdPoint.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 300);
            webInterface.loadAdView(recommendAdPoint);

            // Showing runs on the main thread 10000 ms (10 s) after the load requests. If the
            // first showAdView throws, the second is skipped, and the exception is printed rather
            // than propagated.
            MainThreadHelper.postDelayed(() -> {
                try {
                    webInterface.showAdView(feedAdPoint);
                    webInterface.showAdView(recommendAdPoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void updateCoveredActionBar(JSONObject actionbarOptions) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void close() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public void setActionButtons(String buttons) {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return mFlAdContainer;
    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to (0, 0) when called before initView has assigned the web view.
        int[] location = {0, 0};
        if (pullToRefreshWebView == null) {
            return location;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    public void showLoadingPage() {}

    @Override
    public void hideLoadingPage() {}
}
