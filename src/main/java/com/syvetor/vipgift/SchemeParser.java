/*
 * A singleton that returns the launch Intent's data URI as a string, or null when the Intent or
 * its data is missing.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.net.Uri;

/**
 * 从启动 Intent 中解析出要跳转的 scheme
 */
public class SchemeParser {

    private static final SchemeParser INSTANCE = new SchemeParser();

    private SchemeParser() {
    }

    public static SchemeParser getInstance() {
        return INSTANCE;
    }

    public String parse(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        return data.toString();
    }
}
