/*
 * Posts the device's Android ID and install channel to the app-info path and wraps the reply's
 * appInfo field in an AppInfoResult for onSuccess; a request error reaches onFailure as its string
 * form.
 */
package unnamed;

import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.business.utils.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the app info (the main H5 page's info) from the app server.
 */
public class AppInfoRequester {

    public void request(AppInfoCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", DeviceUtils.getAndroidID());
            body.put("channel", ChannelUtils.getChannel(AppContextHolder.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlConstants.post(UrlConstants.PATH_APP_INFO, body, response -> {
            AppInfoResult result = new AppInfoResult();
            // optString gives an empty string when the reply lacks appInfo, so the result never
            // carries null here.
            result.appInfo = response.optString("appInfo");
            callback.onSuccess(result);
        }, error -> callback.onFailure(error.toString()));
    }
}
