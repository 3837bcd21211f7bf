/*
 * Operations a page host, such as an activity, fragment or view, offers to the JS bridge: loading
 * indicators, pull-to-refresh and lifecycle switches, closing, title-bar buttons, page data and
 * feed-ad placement. Implementations may leave many as no-ops, as WebViewContainerFragment does.
 */
package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * 网页容器（Activity/Fragment/View）提供给JS桥调用的操作
 */
public interface WebActions {

    /**
     * 显示webview loading页
     */
    void showLoadingPage();

    /**
     * 关闭webview loading页
     */
    void hideLoadingPage();

    /**
     * 显示loading控件
     */
    void showLoadingDialog();

    /**
     * 关闭loading控件
     */
    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void close();

    void setActionButtons(String buttons);

    void reload();

    Activity getActivity();

    void enableUploadAdSdkStatistic(boolean enable);

    FeedAdContainerView getFeedAdContainer();

    int[] getWebViewLocationOnScreen();

    String getPathId();

    void updateTipStatus(int status);

    String getWebviewTitle();

    String getPushArriveId();

    void updateCoveredActionBar(JSONObject actionBar);
}
