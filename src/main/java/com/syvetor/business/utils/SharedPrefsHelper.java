/*
 * Wraps one app-private SharedPreferences file behind a lazily created process-wide singleton.
 * Reads go straight to the preferences and return the caller's default when the stored value has
 * another type. Writes are batched: each put call adds to one shared Editor created on first use,
 * and nothing is persisted until apply() commits it and drops it, so the next put starts a new
 * batch. The put methods and apply() share the instance lock, so puts cannot interleave with a
 * commit.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装：put* 暂存修改，apply() 提交
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile SharedPrefsHelper sInstance;

    private final SharedPreferences mPrefs;
    /**
     * Editor for the current batch; null when no put has happened since the last apply().
     */
    private SharedPreferences.Editor mEditor;

    private SharedPrefsHelper(Context context) {
        // The application context is used so the singleton does not keep the caller's activity
        // alive.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The unlocked null test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from each creating one. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPrefsHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static SharedPrefsHelper get(Context context) {
        return getInstance(context);
    }

    /*
     * 取值时若该键存的是别的类型（隐藏的键都是同一个 ""），按没有存过处理，返回默认值
     */
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPrefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        try {
            return mPrefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return mPrefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return mPrefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public synchronized SharedPrefsHelper putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    public synchronized SharedPrefsHelper putLong(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    /**
     * Commits the pending batch asynchronously and clears mEditor; with no pending puts it does
     * nothing.
     */
    public synchronized void apply() {
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }

    /**
     * Called only from the synchronized put methods, so the lazy creation here runs under the
     * instance lock.
     */
    private SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPrefs.edit();
        }
        return mEditor;
    }
}
