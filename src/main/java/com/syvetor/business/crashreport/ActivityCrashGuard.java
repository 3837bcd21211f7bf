/*
 * Tracks created activities as weak references in one static list so the crash handler can finish
 * them. Lifecycle callbacks add an entry on create and remove it on destroy. finishAll finishes
 * every still-reachable activity and empties the list. All three methods synchronize on the class.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录存活的Activity；崩溃时把它们全部关闭，避免系统重建崩溃前的页面栈
 */
public class ActivityCrashGuard {

    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    static synchronized void onActivityCreated(Activity activity) {
        sActivities.add(new WeakReference<>(activity));
    }

    public static synchronized void onActivityDestroyed(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = sActivities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            // Pruning cleared references here keeps the list from growing with collected
            // activities.
            if (item == null || item == activity) {
                iterator.remove();
            }
        }
    }

    static synchronized void finishAll() {
        for (WeakReference<Activity> reference : sActivities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
