package unnamed;

import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the outcome of the privacy agreement dialog (result code) as an event on the app server.
 */
public class ActionRecorder {

    private static final String TAG = "ActionRecorder";

    public void record(int code) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", "privacy_agreement");
            event.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventUploader.getInstance().upload(event,
                response -> LogUtils.log(TAG, response.toString()),
                error -> LogUtils.logError(TAG, error));
    }
}
