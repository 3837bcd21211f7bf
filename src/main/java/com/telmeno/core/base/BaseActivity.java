package com.telmeno.core.base;

import android.app.Activity;

/**
 * 核心模块页面的基类
 */
public class BaseActivity extends Activity {
}
