/*
 * Sums foreground time: the stored total covers ended sessions, added by AppSessionManager through
 * addUseTime on going to the background, and getAppUseTime adds the running session's elapsed time
 * on top.
 */
package unnamed;

/**
 * Time the app has spent in the foreground (ms), the running session included.
 */
public class AppUsageTracker {

    private static final String KEY_USE_TIME = "app_use_time";

    private static final AppUsageTracker sInstance = new AppUsageTracker();

    public static AppUsageTracker getInstance() {
        return sInstance;
    }

    public long getAppUseTime() {
        return ActionRecordManager.getPreferences().getLong(KEY_USE_TIME, 0)
                + AppSessionManager.getInstance().getSessionTime();
    }

    void addUseTime(long time) {
        long total = ActionRecordManager.getPreferences().getLong(KEY_USE_TIME, 0) + time;
        ActionRecordManager.getPreferences().edit().putLong(KEY_USE_TIME, total).apply();
    }
}
