package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Debug switch: on in a debuggable build unless switched (setDebug, kept across restarts).
 * Static-safe: it may be read in field initializers before any page is created.
 */
public class DebugConfig {

    private static final String PREFS_NAME = "debug_config";
    private static final String KEY_DEBUG = "debug";

    private static final DebugConfig sInstance = new DebugConfig();

    private static Boolean sDebug;

    public static DebugConfig getInstance() {
        return sInstance;
    }

    public static synchronized boolean isDebug() {
        if (sDebug == null) {
            sDebug = getPreferences().getBoolean(KEY_DEBUG, AppUtils.isAppDebug());
        }
        return sDebug;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    /**
     * Switches debug mode; written at once, as the app restarts right after.
     */
    public static synchronized void setDebug(boolean debug) {
        sDebug = debug;
        getPreferences().edit().putBoolean(KEY_DEBUG, debug).commit();
    }

    private static SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
