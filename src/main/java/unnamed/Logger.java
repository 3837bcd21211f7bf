/*
 * Thin Log.d wrapper bound to one tag; create, withTag and forTag are equivalent and each returns
 * a new instance.
 */
package unnamed;

import android.util.Log;

/**
 * 带 tag 的调试日志
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public static Logger withTag(String tag) {
        return create(tag);
    }

    public static Logger forTag(String tag) {
        return create(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }
}
