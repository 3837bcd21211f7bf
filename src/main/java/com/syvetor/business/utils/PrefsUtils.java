/*
 * Lazily created singleton over a private SharedPreferences file for general string values.
 * getInstance needs AppContextHolder to be initialised first. putString uses apply, so the value
 * can be read at once in this process while the disk write happens later. getString returns the
 * given default when the key is absent.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用键值存储
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "common_prefs";

    private static volatile PrefsUtils sInstance;

    private final SharedPreferences mPrefs;

    private PrefsUtils(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsUtils getInstance() {
        if (sInstance == null) {
            synchronized (PrefsUtils.class) {
                if (sInstance == null) {
                    sInstance = new PrefsUtils(AppContextHolder.getContext());
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
