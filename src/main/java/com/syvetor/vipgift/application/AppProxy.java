/*
 * Main-process setup: init prepares the context holder, crash reporting, ARouter, ad-event
 * forwarding and a connectivity receiver, while startProxy registers the WeChat API later.
 * startProxy does its work at most once per instance, guarded by proxyStarted, so
 * onMainActivityCreated and other callers may both invoke it.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.crashreport.CrashReporter;
import com.syvetor.business.net.NetWorkChangeBroadcastReceiver;
import com.syvetor.business.utils.AppContextHolder;
import com.telmeno.core.adcore.core.EventTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.DebugConfig;
import unnamed.WxConstants;

/**
 * 主进程的初始化：在任何页面打开前准备好应用需要的组件
 */
public class AppProxy implements ApplicationProxy {

    private final Application application;
    /**
     * 需要用户同意隐私协议后才能启动的 SDK 是否已启动
     */
    private boolean proxyStarted;

    public AppProxy(Application application) {
        this.application = application;
    }

    @Override
    public void init() {
        // Runs before the rest because EventTracker.track reads AppContextHolder's context when
        // forwarding events to AdStatistics.
        AppContextHolder.init(application);
        CrashReporter.getInstance().init(application);

        // ARouter logging and debug mode are switched on before ARouter.init, and only in debug
        // mode.
        if (DebugConfig.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);

        // 广告核心的统计事件转给应用上报
        EventTracker.setThirdPartyStatistics(new AdStatistics());

        // Android N 以上网络变化广播只能动态注册
        application.registerReceiver(new NetWorkChangeBroadcastReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 设备激活前启动需要隐私授权的 SDK
     */
    public void startProxy() {
        if (proxyStarted) {
            return;
        }
        // Set before the registration so any repeat call returns early.
        proxyStarted = true;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(application, WxConstants.APP_ID, true);
        wxApi.registerApp(WxConstants.APP_ID);
    }

    /**
     * 非首次启动时首页创建：隐私协议已同意过，直接启动 SDK
     */
    public void onMainActivityCreated() {
        startProxy();
    }
}
