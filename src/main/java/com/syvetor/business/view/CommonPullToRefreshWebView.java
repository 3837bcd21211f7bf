/*
 * A SmartRefreshLayout whose content is a BaseWebView created in the constructor, with the custom
 * header set and load-more turned off so only pull-down refresh works. The webView field also
 * follows a BaseWebView later passed to the one-argument setRefreshContent, and
 * getRefreshableView() and the location helper read that field.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvetor.business.view.refreshlayout.CommonSmartRefreshHeaderView;

/**
 * 可下拉刷新的webview，内容为 BaseWebView
 */
public class CommonPullToRefreshWebView extends SmartRefreshLayout {

    private BaseWebView webView;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new CommonSmartRefreshHeaderView(context));
        setEnableLoadMore(false);
        webView = new BaseWebView(context);
        // The field is assigned before this call, so it holds the view whichever overload runs.
        setRefreshContent(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    /**
     * 结束下拉刷新
     */
    public void onRefreshComplete() {
        finishRefresh();
    }

    /**
     * webview在屏幕上的位置 {x, y}
     */
    public int[] getWebViewLocationOnScreen() {
        // Starts at {0, 0}, which is returned unchanged when there is no web view.
        int[] location = new int[]{0, 0};
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }

    @Override
    public CommonPullToRefreshWebView setRefreshContent(View content) {
        super.setRefreshContent(content);
        // Content that is not a BaseWebView is still installed but leaves webView pointing at the
        // previous view.
        if (content instanceof BaseWebView) {
            webView = (BaseWebView) content;
        }
        return this;
    }
}
