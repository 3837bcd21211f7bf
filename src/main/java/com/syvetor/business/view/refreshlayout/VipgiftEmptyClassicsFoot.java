/*
 * Footer that fills the RefreshFooter slot without drawing anything, because every constructor
 * chains to one that hides the view.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

public class VipgiftEmptyClassicsFoot extends SimpleComponent implements RefreshFooter {

    public VipgiftEmptyClassicsFoot(Context context) {
        this(context, null);
    }

    public VipgiftEmptyClassicsFoot(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected VipgiftEmptyClassicsFoot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
