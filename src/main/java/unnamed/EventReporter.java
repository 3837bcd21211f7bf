/*
 * Writes debug log lines; a null tag falls back to "EventReporter" and a null message logs as
 * "null".
 */
package unnamed;

import android.util.Log;

/**
 * Log helper for the module services.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    public static void report(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        report(tag, msg);
    }
}
