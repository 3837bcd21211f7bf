/*
 * A single eagerly created clock that returns System.currentTimeMillis through getInstance.
 */
package com.syvetor.base.utils;

/**
 * 计时用的时钟
 */
public class TimeSource {

    private static final TimeSource INSTANCE = new TimeSource();

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
