/*
 * Sends the device's Android ID, the manifest install channel and the channel kept by
 * ChannelRecorder to the channel-report path in one request. Only a successful reply marks
 * StatusProvider as STATUS_REPORTED; an error is just logged and the status stays as it was, so a
 * later report can still set it.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the install channel and the attributed channel of the device to the app server.
 */
public class ChannelReporter {

    private static final String TAG = "ChannelReporter";

    private static final ChannelReporter sInstance = new ChannelReporter();

    public static ChannelReporter getInstance() {
        return sInstance;
    }

    public void report() {
        Context context = AppContextHolder.getContext();
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", DeviceUtils.getAndroidID());
            body.put("channel", ChannelUtils.getChannel(context));
            // Empty when ChannelRecorder has stored nothing yet, so a report sent before
            // attribution carries an empty activityChannel.
            body.put("activityChannel", ActionRecordManager.getInstance().getChannelRecorder().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlConstants.post(UrlConstants.PATH_CHANNEL_REPORT, body,
                response -> ActionRecordManager.getInstance().getStatusProvider().setStatus(StatusProvider.STATUS_REPORTED),
                error -> LogUtils.logError(TAG, error));
    }
}
