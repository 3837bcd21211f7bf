/*
 * Sends launch funnel steps as "launch_step" events whose properties hold only the step number.
 */
package com.syvetor.business.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动漏斗步骤统计
 */
public class StatisticsHelper {

    public static final EventTracker eventTracker = new EventTracker();

    public static class EventTracker {

        private static final String EVENT_LAUNCH_STEP = "launch_step";

        /**
         * @param step 漏斗步骤（-4 同意隐私协议，-2 进入首页）
         */
        public static void track(int step) {
            // For example, track(-4) sends event launch_step with properties {"step": -4} through
            // EventStatistics.track.
            JSONObject properties = new JSONObject();
            try {
                properties.put("step", step);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventStatistics.track(EVENT_LAUNCH_STEP, properties);
        }
    }
}
