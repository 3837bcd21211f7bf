/*
 * Holds no state; the constructor takes a context and does nothing with it.
 */
package com.syvetor.vipgift.router;

import android.content.Context;

/**
 * 应用的全局配置，启动时交给 ActionRecordManager
 */
public class RouterConfig {

    public RouterConfig(Context context) {
    }
}
