/*
 * Keeps one SharedPreferences entry per package name, valued with the time it was added in
 * milliseconds; only the key's presence is checked, a repeated add just overwrites the time, and
 * writes go through apply, so they are saved asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.business.utils.AppContextHolder;

/**
 * 持久化的“由广告下载、等待安装”的包名记录；安装后据此提醒用户打开
 */
public class InstallRecordStore {

    private static final String PREFS_NAME = "ad_install_records";

    private static final InstallRecordStore sInstance = new InstallRecordStore();

    public static InstallRecordStore getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        // Looked up on each call, so AppContextHolder must hold a context before any method runs.
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasRecord(String pkg) {
        return prefs().contains(pkg);
    }

    public void addRecord(String pkg) {
        prefs().edit().putLong(pkg, System.currentTimeMillis()).apply();
    }

    public void removeRecord(String pkg) {
        prefs().edit().remove(pkg).apply();
    }
}
