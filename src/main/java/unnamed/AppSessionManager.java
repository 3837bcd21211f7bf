package unnamed;

import android.os.SystemClock;

/**
 * Foreground sessions of the app: each session's duration is added to the app's use time.
 */
public class AppSessionManager {

    private static final AppSessionManager sInstance = new AppSessionManager();

    /**
     * Start of the running foreground session (0 while in the background).
     */
    private long mSessionStart;

    public static AppSessionManager getInstance() {
        return sInstance;
    }

    public synchronized void onForeground() {
        mSessionStart = SystemClock.elapsedRealtime();
    }

    public synchronized void onBackground() {
        long time = getSessionTime();
        mSessionStart = 0;
        AppUsageTracker.getInstance().addUseTime(time);
    }

    synchronized long getSessionTime() {
        return mSessionStart == 0 ? 0 : SystemClock.elapsedRealtime() - mSessionStart;
    }
}
