/*
 * A plain FrameLayout with the three standard view constructors, so it can be created in code or
 * from XML, with or without a default style.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 覆盖在网页上方的信息流广告容器，广告按页面给的位置放在其中
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
