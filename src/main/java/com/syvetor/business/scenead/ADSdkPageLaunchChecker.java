/*
 * Holds back page-launch Runnables while interception is on and replays them once it is switched
 * off. interceptRun delegates to the checker registered in AppConfig rather than using this
 * instance, so the queue that matters is the registered one. Queued tasks are kept only through
 * weak references, so a task with no other strong reference can be collected and dropped before
 * replay.
 */
package com.syvetor.business.scenead;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.syvetor.business.utils.AppConfig;

import unnamed.RunInterceptor;

/**
 * 广告页面跳转拦截器：拦截开启时缓存页面跳转请求，关闭拦截后依次执行缓存的请求。
 */
public class ADSdkPageLaunchChecker implements RunInterceptor<Runnable> {

    /**
     * Created on the first add and cleared after each replay; every access happens inside
     * synchronized(this).
     */
    private List<WeakReference<Runnable>> mAdSdkPageLauncherCache;//页面跳转缓存的弱引用列表
    /**
     * 是否拦截页面跳转
     */
    private boolean mIsIntercept = false;

    /**
     * true tells the caller the runnable was taken over and must not run now; false means run it
     * normally, including when no ADSdkPageLaunchChecker is registered in AppConfig.
     */
    @Override
    public boolean interceptRun(Runnable runnable) {
        RunInterceptor<Runnable> checker = AppConfig.getInstance().getPageLaunchChecker();
        if (checker != null && checker instanceof ADSdkPageLaunchChecker) {
            return ((ADSdkPageLaunchChecker) checker).check(runnable);
        }
        return false;
    }

    /**
     * Switching interception off replays the queue immediately on the calling thread; switching it
     * on only affects later check calls.
     */
    public void setIsIntercept(boolean isIntercept) {
        this.mIsIntercept = isIntercept;
        if (!isIntercept) {
            run();
        }
    }

    public boolean check(Runnable runnable) {
        if (mIsIntercept) {
            add(runnable);
            return true;
        }
        return false;
    }

    private void add(Runnable runnable) {
        synchronized (this) {
            if (null == mAdSdkPageLauncherCache) {
                mAdSdkPageLauncherCache = new ArrayList<>();
            }
            WeakReference<Runnable> reference = new WeakReference<>(runnable);
            mAdSdkPageLauncherCache.add(reference);
        }
    }

    private void run() {
        synchronized (this) {
            if (null == mAdSdkPageLauncherCache) {
                return;
            }
            Runnable runnable;

            // Tasks run in the order they were queued, and entries whose referent was already
            // collected are skipped.
            for (WeakReference<Runnable> reference : mAdSdkPageLauncherCache) {
                if (null != reference && null != reference.get()) {
                    runnable = reference.get();
                    runnable.run();
                }
            }
            mAdSdkPageLauncherCache.clear();
        }
    }
}
