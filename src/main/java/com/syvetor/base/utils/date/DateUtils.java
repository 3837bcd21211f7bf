/*
 * Formats a Date as yyyy-MM-dd in the default time zone with Locale.US, so the digits stay ASCII
 * on any device locale. A new formatter per call means callers share no SimpleDateFormat state.
 */
package com.syvetor.base.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
