package unnamed;

import android.app.Activity;

import com.syvetor.business.statistics.EventStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the opening of the main page as an event on the app server.
 */
public class ActivityTracker {

    public void attach(Activity activity) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", activity.getClass().getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventStatistics.track("page_attach", properties);
    }
}
