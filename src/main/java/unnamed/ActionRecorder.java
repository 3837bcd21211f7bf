package unnamed;

import com.syvetor.business.statistics.EventStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the outcome of the privacy agreement dialog (result code) as an event on the app server.
 */
public class ActionRecorder {

    public void record(int code) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventStatistics.track("privacy_agreement", properties);
    }
}
