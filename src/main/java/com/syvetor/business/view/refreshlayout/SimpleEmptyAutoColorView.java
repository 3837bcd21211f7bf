package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.business.view.ViewVisibilityUtils;

/**
 * 默认空页面：加载中转圈，失败时显示错误提示和重试按钮，背景透明跟随列表颜色
 */
public class SimpleEmptyAutoColorView extends EmptyView {

    private final View errorLayout;
    private final View retryView;
    private final View loadingView;

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.business_common_error_view_layout, this);
        errorLayout = findViewById(R.id.ll_error_content);
        retryView = findViewById(R.id.tv_error_retry);
        loadingView = findViewById(R.id.pb_error_loading);
        setBackgroundColor(0x00000000);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }

    @Override
    public void showLoading() {
        ViewVisibilityUtils.hide(errorLayout);
        ViewVisibilityUtils.show(loadingView);
        ViewVisibilityUtils.show(this);
    }

    @Override
    public void showError() {
        ViewVisibilityUtils.hide(loadingView);
        ViewVisibilityUtils.show(errorLayout);
        ViewVisibilityUtils.show(this);
    }

    @Override
    public void hide() {
        ViewVisibilityUtils.hide(this);
    }
}
