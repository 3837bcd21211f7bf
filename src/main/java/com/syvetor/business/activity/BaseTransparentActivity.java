/*
 * Sets the content view from layoutResID() right after super.onCreate and then calls initView, so
 * subclasses can look up their views inside initView.
 */
package com.syvetor.business.activity;

import android.os.Bundle;

/**
 * 透明状态栏、无标题栏的activity
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());
        initView();
    }

    protected abstract int layoutResID();

    protected abstract void initView();
}
