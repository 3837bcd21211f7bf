/*
 * Shared singleton that POSTs one statistics event as a JSON body to the event-upload path through
 * UrlConstants.post; the server's JSON answer reaches listener, a failure reaches errorListener.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Uploads statistics events to the app server.
 */
public class EventUploader {

    private static final EventUploader sInstance = new EventUploader();

    public static EventUploader getInstance() {
        return sInstance;
    }

    public void upload(JSONObject event, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        UrlConstants.post(UrlConstants.PATH_EVENT_UPLOAD, event, listener, errorListener);
    }
}
