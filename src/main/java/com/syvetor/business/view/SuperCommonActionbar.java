/*
 * Adds nothing to CommonActionBar; it inflates the same layout through the inherited constructor.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面基类使用的标题栏：返回按钮 + 标题
 */
public class SuperCommonActionbar extends CommonActionBar {

    public SuperCommonActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
