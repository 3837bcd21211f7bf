package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppContextHolder;

import org.json.JSONObject;

/**
 * Addresses of the app server and the one request queue every request goes through.
 */
public class UrlConstants {

    /**
     * Host placeholder in H5 URLs, replaced by the test host in debug builds.
     */
    public static final String HOST_PLACEHOLDER = "{host}";
    public static final String PLACEHOLDER = HOST_PLACEHOLDER;

    public static final String PATH_APP_INFO = "/api/app/info";
    public static final String PATH_CHANNEL_REPORT = "/api/channel/report";
    public static final String PATH_ECPM_UPLOAD = "/api/ecpm/upload";
    public static final String PATH_EVENT_UPLOAD = "/api/event/upload";
    public static final String PATH_USER_BIND = "/api/user/bind";

    private static RequestQueue sRequestQueue;

    public static String serverUrl(String path) {
        return AppContextHolder.getContext().getString(R.string.server_base_url) + path;
    }

    /**
     * POSTs the JSON body to the server path; the answer (a JSON object) goes to ok, a refusal to err.
     */
    public static void post(String path, JSONObject body, Response.Listener<JSONObject> ok, Response.ErrorListener err) {
        getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, serverUrl(path), body, ok, err));
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(AppContextHolder.getContext());
        }
        return sRequestQueue;
    }
}
