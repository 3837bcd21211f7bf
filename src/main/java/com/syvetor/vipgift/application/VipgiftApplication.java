package com.syvetor.vipgift.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.statistics.EventStatistics;
import com.syvetor.business.utils.ActivityNavigator;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.ActivityStackManager;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefsHelper;
import com.syvetor.business.utils.VipStatusChecker;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.LaunchActivity;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.vipgift.router.RouterConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionRecordManager;
import unnamed.MainThreadHelper;
import unnamed.PageLaunchChecker;
import unnamed.PullBackEvent;
import unnamed.ResourcesManager;
import unnamed.AppSessionManager;
import unnamed.SplashActivity;

public class VipgiftApplication extends MultiDexApplication {

    public static VipgiftApplication vipgiftApplication;
    /**
     * 应用活动的界面个数
     */
    private int mCount;
    /**
     * 应用进入前台的时间
     */
    private long mStartTime = System.currentTimeMillis();
    /**
     * 记录最后后台的时间
     */
    private long mLastStopTime = -1;

    private ApplicationProxy applicationProxy;

    private int pullUpTimes = 0;
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        return ResourcesManager.getInstance().wrap(resources);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        vipgiftApplication = this;
        closeAndroidPDialog();
        initRouterConfig();
        applicationProxy = isMainProcess(this) ? new AppProxy(this) : new SubProcessProxy(this);
        applicationProxy.init();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                String className = activity.getLocalClassName();
                if (className.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals(SplashActivity.class.getCanonicalName(), className)) {
                        return;
                    }
                    ActivityStackManager.getInstance().add(activity);
                }
                if (activity instanceof MainActivity) {
                    if (!AppConfig.getInstance().isFirstLaunch() && applicationProxy instanceof AppProxy) {
                        ((AppProxy) applicationProxy).onMainActivityCreated();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mCount++;
                //如果mCount==1，说明是从后台到前台
                if (mCount == 1) {
                    AppSessionManager.getInstance().onForeground();
                    mStartTime = System.currentTimeMillis();
                    //说明是热启动
                    if (mLastStopTime != -1) {
                        int intervalTime = 1000 * AppConfig.getInstance().getIntervalSeconds();
                        if (mStartTime - mLastStopTime > intervalTime && AppConfig.getInstance().isInterceptEnabled()) {

                            if (AppConfig.getInstance().isAdEnabled()) {
                                PageLaunchChecker pageLaunchChecker = AppConfig.getInstance().getLaunchChecker();
                                if (pageLaunchChecker != null && pageLaunchChecker instanceof ADSdkPageLaunchChecker) {
                                    ((ADSdkPageLaunchChecker)pageLaunchChecker).setIsIntercept(true);
                                }
                                if (!VipStatusChecker.isVip(false)) {
                                    ARouter.getInstance()
                                            .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                            .withTransition(0, 0).navigation(activity);
                                }
                            }
                        }
                        mLastStopTime = -1;
                    }

                    MainThreadHelper.removeCallbacks(pullUpRunable);
                    MainThreadHelper.removeCallbacks(pullUpLiveRunable);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().setResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount--;
                //如果mCount==0，说明是前台到后台
                if (mCount == 0) {
                    AppSessionManager.getInstance().onBackground();
                    mLastStopTime = System.currentTimeMillis();
                    SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(AppContextHolder.getContext());
                    boolean isPullUpOff = prefs.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                    int pullUpTime = prefs.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                    LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isPullUpOff + pullUpTime);
                    // 在后台 pullUpTime 秒后拉起
                    if (!isPullUpOff && !AppConfig.getInstance().isPullUpBlocked() && pullUpTime > 0) {
                        MainThreadHelper.post(pullUpRunable, pullUpTime * 1000);
                        MainThreadHelper.postDelayed(pullUpLiveRunable, 10 * 1000);
                    }
                    EventStatistics.onEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));


                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().remove(activity);
            }
        });

        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });

    }

    private void initRouterConfig() {
        ActionRecordManager.getInstance().setConfig(new RouterConfig(this));
    }

    public ApplicationProxy createProxy(Application application) {
        String processName = AppUtils2.getProcessName(application);
        if (!TextUtils.isEmpty(processName) && processName.equals(application.getPackageName())) {
            return new AppProxy(application);
        }
        return new SubProcessProxy(application);
    }

    /**
     * 当前是否是主进程
     */
    private boolean isMainProcess(Application cxt) {
        String processName = AppUtils2.getProcessName(cxt);
        return !TextUtils.isEmpty(processName) && processName.equals(cxt.getPackageName());
    }

    private Runnable pullUpRunable = () -> {
        ActivityNavigator.startActivity(getApplicationContext(), new Intent(getApplicationContext(), LaunchActivity.class));
        EventBus.getDefault().post(new PullBackEvent());
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(AppContextHolder.getContext());
        prefs.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),true);
        prefs.apply();
        LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pullUpTimes);
    };
    private Runnable pullUpLiveRunable = () -> {
        pullUpTimes += 10;
        LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pullUpTimes);
        MainThreadHelper.postDelayed(this.pullUpLiveRunable,  10 * 1000);
    };

    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class aClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method declaredMethod = cls.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppProxy getApplicationProxy() {
        if (applicationProxy instanceof AppProxy) {
            return (AppProxy) applicationProxy;
        }
        return null;
    }
}
