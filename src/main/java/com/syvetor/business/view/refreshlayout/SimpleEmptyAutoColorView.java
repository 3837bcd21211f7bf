/*
 * A CommonErrorView that can be built in code without attributes and has a transparent background
 * so the list behind it shows through.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.graphics.Color;

import com.syvetor.business.view.CommonErrorView;

/**
 * 默认空页面：加载中转圈，失败时显示错误提示和重试按钮，背景透明跟随列表颜色
 */
public class SimpleEmptyAutoColorView extends CommonErrorView {

    public SimpleEmptyAutoColorView(Context context) {
        super(context, null);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
