/*
 * Abstract FrameLayout base defining three display states, loading, error and hidden, which
 * subclasses such as CommonErrorView implement.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表的空页面：加载中 / 加载失败 / 隐藏
 */
public abstract class EmptyView extends FrameLayout {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showLoading();

    public abstract void showError();

    public abstract void hide();
}
