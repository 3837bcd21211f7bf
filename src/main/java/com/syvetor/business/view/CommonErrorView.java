/*
 * A full-area overlay that switches between an error panel with a retry button and a loading
 * spinner, implementing the EmptyView states. showError() and showLoading() each hide one child,
 * show the other and make the overlay itself visible; hide() removes the whole overlay from
 * layout. Retry clicks go to the listener set through any of the three setter names, which all
 * delegate to setOnRetryClickListener.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.business.view.refreshlayout.EmptyView;

/**
 * 加载失败/无网络页面，带重试按钮和加载中状态
 */
public class CommonErrorView extends EmptyView {

    private View errorLayout;
    private View retryView;
    private View loadingView;

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so the ids below must exist in it.
        LayoutInflater.from(context).inflate(R.layout.business_common_error_view_layout, this);
        errorLayout = findViewById(R.id.ll_error_content);
        retryView = findViewById(R.id.tv_error_retry);
        loadingView = findViewById(R.id.pb_error_loading);
        // 错误页本身拦截点击，避免点到下面的页面
        setClickable(true);
    }

    /**
     * 设置重试点击事件，null 时清除
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        // A non-null listener makes the view clickable again, so clearing and later setting a
        // listener works.
        retryView.setOnClickListener(listener);
        // A null listener alone would leave the view clickable; this turns that off so taps do
        // nothing.
        if (listener == null) {
            retryView.setClickable(false);
        }
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    /**
     * 显示错误页
     */
    @Override
    public void showError() {
        ViewVisibilityUtils.hide(loadingView);
        ViewVisibilityUtils.show(errorLayout);
        ViewVisibilityUtils.show(this);
    }

    /**
     * 隐藏整个页面
     */
    public void hideError() {
        ViewVisibilityUtils.hide(this);
    }

    @Override
    public void hide() {
        hideError();
    }

    /**
     * 重试中：隐藏错误内容，显示加载
     */
    @Override
    public void showLoading() {
        // Only the spinner is shown during a retry, so the retry button cannot be tapped again
        // meanwhile.
        ViewVisibilityUtils.hide(errorLayout);
        ViewVisibilityUtils.show(loadingView);
        ViewVisibilityUtils.show(this);
    }
}
