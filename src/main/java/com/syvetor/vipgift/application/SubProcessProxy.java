/*
 * Other-process setup that only stores the application context in AppContextHolder, skipping the
 * crash reporting, routing and SDK work done by AppProxy.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.syvetor.business.utils.AppContextHolder;

/**
 * 非主进程的初始化，只做最少的准备
 */
public class SubProcessProxy implements ApplicationProxy {

    private final Application application;

    public SubProcessProxy(Application application) {
        this.application = application;
    }

    @Override
    public void init() {
        AppContextHolder.init(application);
    }
}
