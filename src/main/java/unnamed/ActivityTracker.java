package unnamed;

import android.app.Activity;

import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the opening of the main page as an event on the app server.
 */
public class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    public void attach(Activity activity) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", "page_attach");
            event.put("page", activity.getClass().getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventUploader.getInstance().upload(event,
                response -> LogUtils.log(TAG, response.toString()),
                error -> LogUtils.logError(TAG, error));
    }
}
