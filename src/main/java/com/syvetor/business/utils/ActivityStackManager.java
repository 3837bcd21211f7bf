/*
 * Process-wide singleton that tracks live Activities in the order they were added, plus the most
 * recently resumed one. It uses them to name the page opened before the current one. Callers add
 * and remove Activities from their lifecycle and call setResumed. The list holds strong references
 * until remove runs.
 */
package com.syvetor.business.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity和当前resume的Activity
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Weak so the resumed Activity can still be collected; once it is cleared, getLastPage treats
     * it as not found.
     */
    private WeakReference<Activity> mResumed;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized void setResumed(Activity activity) {
        mResumed = new WeakReference<>(activity);
    }

    /**
     * 上一个页面的名称
     */
    public String getLastPageName() {
        Activity last = getLastPage();
        return last != null ? last.getClass().getSimpleName() : null;
    }

    /**
     * 上一个页面的路径
     */
    public String getLastPagePath() {
        Activity last = getLastPage();
        return last != null ? last.getClass().getName() : null;
    }

    /**
     * 当前页面之前打开的页面
     */
    private synchronized Activity getLastPage() {
        Activity current = mResumed != null ? mResumed.get() : null;
        // Example: with list [A, B, C] and B resumed, index is 1 and A is returned. If the resumed
        // Activity is missing or cleared, index becomes 3 and C is returned. With A resumed or an
        // empty list, the result is null.
        int index = current != null ? mActivities.lastIndexOf(current) : -1;
        if (index < 0) {
            index = mActivities.size();
        }
        return index > 0 ? mActivities.get(index - 1) : null;
    }
}
