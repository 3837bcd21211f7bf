/*
 * Hook through which core-module statistics events and their JSON parameters are handed to the app
 * for upload.
 */
package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 核心模块的统计事件转交给应用上报
 */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String event, JSONObject param);
}
