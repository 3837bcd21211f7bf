/*
 * Shared property-name constants for analytics events, so senders and readers use identical JSON
 * keys.
 */
package com.syvetor.business.statistics;

/**
 * 统计属性名
 */
public class StatisticsKeys {

    public static final String PATH_ID = "path_id";
    public static final String ERROR_TYPE = "error_type";
    public static final String TITLE = "title";
    public static final String SHARE_PLATFORM = "share_platform";
}
